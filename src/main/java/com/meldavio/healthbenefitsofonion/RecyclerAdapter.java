/*
 * Feeds a RecyclerView one tile per entry of the given array, keeping the array reference it was
 * given. Each tile is inflated from R.layout.tile and gets its text from the title at its
 * position.
 */
package com.meldavio.healthbenefitsofonion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One tile per title, in order.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.TileHolder> {
  private String[] titles;

  public RecyclerAdapter(String[] titles) {
    this.titles = titles;
  }

  static class TileHolder extends RecyclerView.ViewHolder {
    TileHolder(View itemView) {
      super(itemView);
    }
  }

  @Override
  public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the view itself. The parent is
    // passed only so the layout params are resolved.
    return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tile, parent, false));
  }

  /**
   * The cast requires the root of R.layout.tile to be a TextView.
   */
  @Override
  public void onBindViewHolder(TileHolder holder, int position) {
    ((TextView) holder.itemView).setText(titles[position]);
  }

  @Override
  public int getItemCount() {
    return titles.length;
  }
}
