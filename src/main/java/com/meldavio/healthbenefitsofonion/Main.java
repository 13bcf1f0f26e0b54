/*
 * Shows the top-level menu as a two-column grid of chapter titles and opens the matching page when
 * a tile is tapped. Text and Filename are parallel arrays, both indexed by the tapped position. A
 * tap asks MainActivity for an interstitial, then a short-lived thread waits 50 ms and posts back
 * to the main thread. That runnable replaces the R.id.replace container with a Webpage for the
 * chosen file. Between onAttach and onDetach the fragment is registered with the host's back
 * handler, and back closes the activity.
 */
package com.meldavio.healthbenefitsofonion;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meldavio.healthbenefitsofonion.backonfragment.BackButtonHandlerInterface;
import com.meldavio.healthbenefitsofonion.backonfragment.OnBackClickListener;

public class Main extends Fragment implements OnBackClickListener {
  private View v;
  private RecyclerView recyclerView;
  private RecyclerAdapter adapter;
  /**
   * Titles in tile order, parallel to Filename. The order of the two arrays differs near the end:
   * position 9 "Lowers Blood Pressure" opens "chapter011" and position 10 "10 Magical Benefits of
   * Raw Onions" opens "chapter09".
   */
  private String[] Text = new String[]{"Introduction",
          "Hair Benefits",
          "Anti-Aging Benefits",
          "Treatment Of Acne",
          "Lightens The Complexion",
          "Treatment Of Dark Spots And Pigmentation",
          "Relieves Stress",
          "Anti-Inflammatory",
          "Remove dark patches or pigments",
          "Lowers Blood Pressure",

          "10 Magical Benefits of Raw Onions",
          "Major Benifits of Onion",
          "Benefits Of Onion In Hindi"};
  /**
   * Must keep the same length (13) and order as Text, since one tap position indexes both arrays.
   */
  private String Filename[] =new String[]{"intro", "chapter01","chapter02","chapter03","chapter04","chapter05","chapter06","chapter07","chapter08","chapter011","chapter09","chapter010","lehsun"};

  /**
   * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
   * attached.
   */
  private BackButtonHandlerInterface backButtonHandler;
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Kept in v because onActivityCreated looks up the grid inside it. attachToRoot is false
    // because the fragment manager adds the view to the container itself.
    v=inflater.inflate(R.layout.main,container,false);
    // Colors the host activity's root layout rather than this fragment's view, so the host must
    // contain a LinearLayout with id activity_main.
    LinearLayout linearLayout=getActivity().findViewById(R.id.activity_main);
    linearLayout.setBackgroundColor(Color.parseColor("#22001f"));
    return v;
  }

  /**
   * Runs after onCreateView, so v is already inflated when the grid is looked up.
   */
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    adapter = new RecyclerAdapter(Text);
    recyclerView=v.findViewById(R.id.recycler_view);
    // Span count 2 lays the titles out two per row, so position 3 is the second tile of the second
    // row.
    RecyclerView.LayoutManager mlayoutmanager=new GridLayoutManager(getActivity(),2);
    recyclerView.setLayoutManager(mlayoutmanager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);

    // The touch listener turns touches on the grid into ClickListener calls carrying the item
    // position used below.
    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
      @Override
      public void onClick(View view, final int position) {
        // Captured on the main thread so the worker thread can post back to this activity later.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
          ((MainActivity) activity).showInterstitial();
        }
        // A new thread per tap delays the page swap by about 50 ms after the interstitial request
        // without blocking the main thread.
        Thread thread=new Thread(){
          @Override
          public void run() {
            try {
              sleep(50);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            finally {
              // Runs in finally, so the page still opens if the 50 ms sleep is interrupted. The
              // page opens on the main thread, and only while this menu is still shown.
              activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (!isAdded()) {
                    return;
                  }
                  Webpage frag2 = new Webpage();
                  frag2.setChaptername(Filename[position]);
                  // Not added to the back stack. Allowing state loss lets a tap made just before
                  // the screen stops open its page when the user returns.
                  getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.replace, frag2, "WebPage").commitAllowingStateLoss();
                }
              });
            }
            super.run();
          }
        };
        thread.start();

      }

      @Override
      public void onLongClick(View view, int position) {

      }
    }));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement BackButtonHandlerInterface, or this cast throws
    // ClassCastException. The listener added here is removed in onDetach.
    backButtonHandler=(BackButtonHandlerInterface)context;
    backButtonHandler.addBackClickListener(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    backButtonHandler.removeBackClickListener(this);
    backButtonHandler=null;
  }


  @Override
  public boolean onBackClick() {
    // Back from the top menu closes the whole activity instead of popping a fragment.
    this.getActivity().finish();
    return true;
  }

}
