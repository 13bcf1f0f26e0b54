/*
 * Shows an HTML asset in a new WebView, named by chaptername, which must be set before
 * onCreateView runs.
 */
package com.meldavio.healthbenefitsofonion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the page assets/&lt;chaptername&gt;.html.
 */
public class Webpage extends Fragment {
  private String chaptername;

  public void setChaptername(String chaptername) {
    this.chaptername = chaptername;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    WebView webView = new WebView(getActivity());
    webView.loadUrl("file:///android_asset/" + chaptername + ".html");
    return webView;
  }
}
