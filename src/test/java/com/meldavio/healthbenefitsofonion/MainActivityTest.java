/*
 * Drives MainActivity under Robolectric through the options menu, synthetic touches, back presses
 * and lifecycle steps. The tests check headings, tile counts, the asset URL a tap loads and
 * whether an ad dialog appeared. A fresh activity is built before each test. Taps are real down/up
 * pairs sent through the activity, so they pass through the RecyclerTouchListener. openedPage
 * polls for a page fragment, which lets a tap open its page after a delay.
 */
package com.meldavio.healthbenefitsofonion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  @Before
  public void launch() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    // Runs the fragment transaction committed in onCreate so that the tiles exist before any
    // lookup.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private RecyclerView tiles() {
    return activity.findViewById(R.id.recycler_view);
  }

  private String heading() {
    return ((TextView) activity.findViewById(R.id.textheading)).getText().toString();
  }

  private void openList(int menuItemId) {
    // This goes through onOptionsItemSelected, which picks the list by the item's order, not by
    // this id.
    shadowOf(activity).getOptionsMenu().performIdentifierAction(menuItemId, 0);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void tapAt(float x, float y) {
    long now = SystemClock.uptimeMillis();
    activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    // The up comes 20 ms after the down at the same point, well short of a long press, so the
    // detector reports a single tap.
    activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
  }

  private void tapTile(int position) {
    // This returns null for a tile that is not laid out, so the position must be on screen.
    View tile = tiles().findViewHolderForAdapterPosition(position).itemView;
    int[] xy = new int[2];
    tile.getLocationInWindow(xy);
    tapAt(xy[0] + tile.getWidth() / 2f, xy[1] + tile.getHeight() / 2f);
  }

  /** The page a tap opened, or null when none opened within a second. */
  private String openedPage() throws InterruptedException {
    for (int i = 0; i < 100; i++) {
      // Idling before each lookup runs whatever the tap posted to the main thread.
      shadowOf(Looper.getMainLooper()).idle();
      Fragment page = activity.getSupportFragmentManager().findFragmentByTag("WebPage");
      if (page != null) {
        return shadowOf((WebView) page.getView()).getLastLoadedUrl();
      }
      Thread.sleep(10);
    }
    return null;
  }

  @Test
  public void launchShowsTheMenuTiles() {
    assertEquals("Health Benefits of Onion", heading());
    assertEquals(13, tiles().getAdapter().getItemCount());
    assertEquals("Introduction", ((TextView) tiles().getChildAt(0)).getText().toString());
  }

  @Test
  public void backOnTheMenuFinishes() {
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void menuItemOpensItsListAndBackStartsMainActivity() {
    openList(R.id.skin);
    assertEquals("Skin Benefits of Onion", heading());
    assertEquals(8, tiles().getAdapter().getItemCount());

    activity.onBackPressed();
    // Back from a list starts a new MainActivity rather than popping a back stack.
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
  }

  @Test
  public void tapOnMenuTileOpensThePageOfItsPosition() throws Exception {
    tapTile(9);
    assertEquals("file:///android_asset/chapter011.html", openedPage());
  }

  @Test
  public void tapOnListTileOpensItsPageAndBackReturnsToTheList() throws Exception {
    openList(R.id.health);
    tapTile(2);
    assertEquals("file:///android_asset/health4.html", openedPage());

    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    // Back pops the page without starting another activity.
    assertNull(activity.getSupportFragmentManager().findFragmentByTag("WebPage"));
    assertEquals(13, tiles().getAdapter().getItemCount());
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void leavingTheMenuRightAfterATapOpensNoPageAndNothingCrashes() throws Exception {
    List<Throwable> crashes = new ArrayList<>();
    // A page opened late, after the menu fragment is gone, could fail outside the test's own
    // stack. The default handler catches that, and it is cleared in finally so later tests are
    // unaffected.
    Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
    try {
      tapTile(9);
      openList(R.id.hair);
      assertNull(openedPage());
      assertEquals("Hair Benefits of Onion", heading());
      assertTrue(crashes.isEmpty());
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(null);
    }
  }

  @Test
  public void tapOnListTileJustBeforeTheScreenStopsOpensItsPageOnReturn() throws Exception {
    openList(R.id.health);
    tapTile(2);
    // Once state is saved, a fragment commit is no longer allowed. The test expects the tapped
    // page to appear after restart rather than be lost or throw.
    controller.pause().saveInstanceState(new Bundle()).stop();
    Thread.sleep(100);
    controller.restart().resume();
    assertEquals("file:///android_asset/health4.html", openedPage());
  }

  @Test
  public void tapBesideTheTilesOpensNothing() throws Exception {
    openList(R.id.side);
    int[] xy = new int[2];
    tiles().getLocationInWindow(xy);
    // This aims 2 pixels above the list's bottom edge, expected to be below the last tile, so
    // findChildViewUnder finds nothing.
    tapAt(xy[0] + tiles().getWidth() / 2f, xy[1] + tiles().getHeight() - 2);
    assertNull(openedPage());
  }

  @Test
  public void everyTileNamesAPageTheAppHolds() throws Exception {
    for (Fragment fragment : new Fragment[] {new Main(), new Main2()}) {
      // Every field in Main and Main2 whose name starts with "Filename" is read as a String array.
      // Each name must open as an asset, or open throws and fails the test.
      for (Field field : fragment.getClass().getDeclaredFields()) {
        if (field.getName().startsWith("Filename")) {
          field.setAccessible(true);
          for (String name : (String[]) field.get(fragment)) {
            activity.getAssets().open(name + ".html").close();
          }
        }
      }
    }
  }

  @Test
  public void tapWhenConnectedShowsTheAdAndOpensThePage() throws Exception {
    // Robolectric's default active network is connected, so this broadcast loads the ad.
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    tapTile(0);
    // The loaded ad is shown by the tap, and the page still opens afterwards.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertEquals("file:///android_asset/intro.html", openedPage());
  }

  @Test
  public void tapWithNoNetworkOpensThePageWithNoAd() throws Exception {
    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network makes the receiver report a disconnect, so no ad is loaded.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    tapTile(0);
    assertEquals("file:///android_asset/intro.html", openedPage());
    assertNull(ShadowDialog.getLatestDialog());
  }
}
