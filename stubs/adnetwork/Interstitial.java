package adnetwork;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for an ad network's interstitial ad: no ad network can be had here. Loading needs no
 * network; showing puts up a plain dialog that says it is an ad, and a shown ad is no longer loaded.
 */
public class Interstitial {
  private Context context;
  private boolean loaded;

  public Interstitial(Context context) {
    this.context = context;
  }

  public void load() {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    loaded = false;
    new AlertDialog.Builder(context).setMessage("Advertisement").setPositiveButton("Close", null).show();
  }
}
