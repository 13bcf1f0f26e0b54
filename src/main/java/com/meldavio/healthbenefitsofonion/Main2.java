/*
 * Shows one of four two-column topic lists chosen by an integer "key" argument: health, hair, skin
 * or side effects. onCreateView reads key from the arguments and colors the host.
 * onActivityCreated then picks the title array and heading for that key. A tap waits 50 ms on a
 * worker thread, then on the main thread opens a Webpage for the file at the same position in the
 * file array of that key. The page is added to the back stack. While the fragment is attached,
 * back starts MainActivity.
 */
package com.meldavio.healthbenefitsofonion;

import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.meldavio.healthbenefitsofonion.backonfragment.BackButtonHandlerInterface;
import com.meldavio.healthbenefitsofonion.backonfragment.OnBackClickListener;

public class Main2 extends Fragment implements OnBackClickListener {
  private View v;
  /**
   * Heading view found in the host activity's layout, not in this fragment's view.
   */
  TextView text;
  private RecyclerView recyclerView;
  private RecyclerAdapter adapter;

  private String heading;
  /**
   * Read once in onCreateView and used again in onActivityCreated and in the tap handler. A value
   * outside 1 to 4 leaves adapter null, so the grid is empty and the heading is unchanged.
   */
  private int key;
  /**
   * Parallel to Filename1, with the same 13 entries. Position 2 "Digestion" opens "health4" and
   * position 11 "10 Magical Benefits of Raw Onions" opens "health9".
   */
  private String Text1[]=new String[]{"Relieves Stress",
          "Anti-Inflammatory",
          "Digestion",
          "Lowers Blood Pressure",
          "Bone Density",
          "Prevents Diabetes",
          "Improved Immunity",
          "Fight Cancer",
          "Improve Heart Health",
          "Improve Sleep",
          "Enhance Brain Health",
          "10 Magical Benefits of Raw Onions",
          "Major Benifits of Onion"};
  /**
   * Must match Text1 in length and order, because the tapped position indexes both arrays.
   */
  private String Filename1[] =new String[]{"health1", "health2","health4","health5","health6","health7","health8","health11","health12","health13","health14","health9","health10"};

  /**
   * Seven titles, parallel to Filename2, so position i opens hair(i+1): position 0 "Remove
   * Dandruff" opens "hair1".
   */
  private String[] Text2 = new String[]{"Remove Dandruff",
          "Natural Hair Conditioners",
          "Onions for Hair Thinning",
          "Use Onion Juice for Hair Growth",
          "Yogurt and Onion Hair Pack for Stronger Hair",
          "Honey and Onion Juice Hair Pack For Hair Growth",
          "Onion and Curry Leaves Hair Mask"};
  private String[] Filename2=new String[]{"hair1","hair2","hair3","hair4","hair5","hair6","hair7"};

  /**
   * Eight titles, parallel to Filename3: position 3 "Onions for Acne" opens "onion4".
   */
  private String[] Text3=new String[]{"Skin Pack",
          "Acne Face Mask",
          "Rejuvenate your skin",
          "Onions for Acne",
          "Onion Massage for Skin",
          "To Prevent Aging",
          "To Get Lighter Complexion",
          "To Remove Spots, Patches and Pigmentation"};
  private String[] Filename3=new String[]{"onion1","onion2","onion3","onion4","onion5","onion6","onion7","onion8"};

  /**
   * Six titles, parallel to Filename4: position 5 "Too Much Fiber is Bad" opens "side6".
   */
  private String[] Text4=new String[]{"Not Safe For Individuals Who Are Allergic To Onions",
          "May Cause Heartburn",
          "Too Much Potassium Is Bad For Our Health",
          "May Cause Bad Breath And Strong After Smell",
          "May Lowers Blood Sugar To Dangerously Low Level",
          "Too Much Fiber is Bad"};
  private String[] Filename4=new String[]{"side1","side2","side3","side4","side5","side6"};

  /**
   * Headings indexed by key minus one: key 3 shows headings[2].
   */
  private String[] headings=new String[]{"Health Benefits of Onion","Hair Benefits of Onion","Skin Benefits of Onion","Side Effect of Onion"};

  /**
   * Non-null only between onAttach and onDetach.
   */
  private BackButtonHandlerInterface backButtonHandler;
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Reuses the same layout as the top menu, so the grid is found under the same recycler_view
    // id.
    v=inflater.inflate(R.layout.main,container,false);

    LinearLayout linearLayout=getActivity().findViewById(R.id.activity_main);
    linearLayout.setBackgroundColor(Color.parseColor("#9e7399"));
    // Looked up here and written in onActivityCreated, which runs later, once the heading for key
    // is known.
    text=getActivity().findViewById(R.id.textheading);

    Bundle bundle=this.getArguments();
    // The fragment must be created with arguments, or bundle is null here. A Bundle without "key"
    // yields 0, which matches no list.
    key=bundle.getInt("key");

    return v;
  }

  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // key selects the title array here and the file array in the click handler. Both must use the
    // same number so a position maps to the tile that was tapped.
    if (key==1){
      adapter=new RecyclerAdapter(Text1);
      text.setText(headings[0]);
    }
    else if(key==2) {
      adapter = new RecyclerAdapter(Text2);
      text.setText(headings[1]);
    }
    else if(key==3) {
      adapter = new RecyclerAdapter(Text3);
      text.setText(headings[2]);
    }
    else if(key==4) {
      adapter = new RecyclerAdapter(Text4);
      text.setText(headings[3]);
    }
    // Runs for every key. With an invalid key, setAdapter receives null and the grid shows
    // nothing.
    recyclerView=v.findViewById(R.id.recycler_view);
    // Two columns, as in the top menu.
    RecyclerView.LayoutManager mlayoutmanager=new GridLayoutManager(getActivity(),2);
    recyclerView.setLayoutManager(mlayoutmanager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);

    recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
      @Override
      public void onClick(View view, final int position) {
        // Captured on the main thread for the worker below to post back to.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
          ((MainActivity) activity).showInterstitial();
        }
        // Delays the page swap by about 50 ms after the interstitial request without blocking the
        // main thread.
        Thread thread=new Thread(){
          @Override
          public void run() {
            try {
              sleep(50);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            finally {
              // The page opens on the main thread, and only while this list is still shown.
              activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (!isAdded()) {
                    return;
                  }
                  // key is not changed after onCreateView, so this branch matches the list the
                  // adapter was built from in onActivityCreated.
                  if (key==1){
                    Webpage frag1 = new Webpage();
                    frag1.setChaptername(Filename1[position]);
                    // Added to the back stack so back from the page returns to this list.
                    // Allowing state loss lets a tap made just before the screen stops open its
                    // page on return.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.replace, frag1, "WebPage").addToBackStack(null).commitAllowingStateLoss();
                  }
                  else if (key==2){
                    Webpage frag2=new Webpage();
                    frag2.setChaptername(Filename2[position]);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.replace, frag2, "WebPage").addToBackStack(null).commitAllowingStateLoss();
                  }
                  else if (key==3){
                    Webpage frag3=new Webpage();
                    frag3.setChaptername(Filename3[position]);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.replace, frag3, "WebPage").addToBackStack(null).commitAllowingStateLoss();
                  }
                  else if (key==4){
                    // key 4 reads Filename4, keeping the side-effect titles paired with their
                    // files.
                    Webpage frag3=new Webpage();
                    frag3.setChaptername(Filename4[position]);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.replace, frag3, "WebPage").addToBackStack(null).commitAllowingStateLoss();
                  }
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
    // The host must implement BackButtonHandlerInterface, or this cast throws ClassCastException.
    backButtonHandler=(BackButtonHandlerInterface)context;
    backButtonHandler.addBackClickListener(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Removes the listener added in onAttach before the handler reference is dropped.
    backButtonHandler.removeBackClickListener(this);
    backButtonHandler=null;
  }


  @Override
  public boolean onBackClick() {
    // Back starts MainActivity with a new intent instead of popping the back stack. This activity
    // is not finished here.
    startActivity(new Intent(getActivity(),MainActivity.class));
    return true;
  }


}
