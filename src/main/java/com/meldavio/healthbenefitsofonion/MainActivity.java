package com.meldavio.healthbenefitsofonion;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.meldavio.healthbenefitsofonion.backonfragment.BackButtonHandlerInterface;
import com.meldavio.healthbenefitsofonion.backonfragment.OnBackClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts Main, the lists (Main2, from the options menu) and the pages (Webpage) in R.id.replace.
 */
public class MainActivity extends FragmentActivity implements BackButtonHandlerInterface {
  private List<OnBackClickListener> backClickListeners = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.replace, new Main()).commit();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.categories, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Bundle bundle = new Bundle();
    bundle.putInt("key", item.getOrder());
    Main2 main2 = new Main2();
    main2.setArguments(bundle);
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
  }

  public void showInterstitial() {
  }
}
