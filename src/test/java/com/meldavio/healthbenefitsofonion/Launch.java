/*
 * Runs MainActivity under Robolectric with native graphics through create, start, resume and
 * visible. It draws the decor view into a bitmap of the same size and writes it as a PNG to
 * target/launch.png, relative to the working directory, then prints the absolute path. Nothing is
 * asserted, so the test fails only if startup, drawing or writing throws.
 */
package com.meldavio.healthbenefitsofonion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would (`mvn test -Dtest=Launch`) and writes a screenshot of its window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
  @Test
  public void start() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
    View window = activity.getWindow().getDecorView();
    // createBitmap rejects a zero width or height, so the window must already be shown by
    // visible().
    Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(screenshot));
    File file = new File("target/launch.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file.getAbsolutePath());
  }
}
