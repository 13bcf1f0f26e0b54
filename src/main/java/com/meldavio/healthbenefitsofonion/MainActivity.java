/*
 * Keeps one fragment at a time in R.id.replace. It starts with Main, and each options-menu choice
 * swaps in a Main2 that gets the item's order under "key". Between onStart and onStop a
 * connectivity receiver loads the interstitial whenever a connected network is reported, and
 * showInterstitial puts the ad up only once it has loaded. Back presses with an empty back stack
 * go to the registered OnBackClickListeners in the order they were added, and the first that
 * returns true consumes the press.
 */
package com.meldavio.healthbenefitsofonion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.meldavio.healthbenefitsofonion.backonfragment.BackButtonHandlerInterface;
import com.meldavio.healthbenefitsofonion.backonfragment.OnBackClickListener;

import java.util.ArrayList;
import java.util.List;

import adnetwork.Interstitial;

/**
 * Hosts Main, the lists (Main2, from the options menu) and the pages (Webpage) in R.id.replace.
 */
public class MainActivity extends FragmentActivity implements BackButtonHandlerInterface {
  /**
   * Kept in registration order. A listener added twice is asked twice, and remove drops only its
   * first occurrence.
   */
  private List<OnBackClickListener> backClickListeners = new ArrayList<>();
  private Interstitial interstitial;
  private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The receiver reads the current active network rather than the broadcast's extras. A null
      // network counts as disconnected.
      NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      onNetworkConnectionChanged(network != null && network.isConnected());
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    interstitial = new Interstitial(this);
    // On recreation the fragment manager restores the shown fragment itself, so adding Main again
    // would stack a second one over it.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.replace, new Main()).commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Paired with the unregister in onStop. Unregistering a receiver that was never registered
    // throws IllegalArgumentException.
    registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Override
  protected void onStop() {
    unregisterReceiver(connectivityReceiver);
    super.onStop();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.categories, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Bundle bundle = new Bundle();
    // The order is the item's orderInCategory from the menu resource, not its id, so reordering
    // the menu changes which list opens.
    bundle.putInt("key", item.getOrder());
    Main2 main2 = new Main2();
    main2.setArguments(bundle);
    // The replace is not added to the back stack, so back from a list falls through to the
    // listeners in onBackPressed.
    getSupportFragmentManager().beginTransaction().replace(R.id.replace, main2).commit();
    return true;
  }

  @Override
  public void onBackPressed() {
    // A page on the back stack goes back to its list; otherwise the shown fragment decides.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      for (OnBackClickListener listener : backClickListeners) {
        if (listener.onBackClick()) {
          return;
        }
      }
    }
    super.onBackPressed();
  }

  @Override
  public void addBackClickListener(OnBackClickListener onBackClickListener) {
    backClickListeners.add(onBackClickListener);
  }

  @Override
  public void removeBackClickListener(OnBackClickListener onBackClickListener) {
    backClickListeners.remove(onBackClickListener);
  }

  @Override
  public void onNetworkConnectionChanged(boolean isConnected) {
    if (isConnected) {
      // A disconnect does nothing, so an ad that has already loaded stays loaded. Every reconnect
      // loads again.
      interstitial.load();
    }
  }

  public void showInterstitial() {
    // Before any connected broadcast this does nothing, so the caller carries on without an ad.
    if (interstitial.isLoaded()) {
      interstitial.show();
    }
  }
}
