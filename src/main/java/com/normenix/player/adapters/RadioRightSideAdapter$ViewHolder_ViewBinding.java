/*
 * Fills RadioRightSideAdapter.ViewHolder's name TextView and favourite AnimationView from the row
 * view by id, and clears both again on unbind.
 */
package com.normenix.player.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;

import butterknife.internal.Utils;

public class RadioRightSideAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RadioRightSideAdapter.ViewHolder holder;

  public RadioRightSideAdapter$ViewHolder_ViewBinding(RadioRightSideAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    holder.SeriesName = Utils.findRequiredViewAsType(view, R.id.tv_series_name, "field 'SeriesName'", TextView.class);
    holder.ivFavourite = Utils.findRequiredViewAsType(view, R.id.iv_favourite, "field 'ivFavourite'", AnimationView.class);
  }

  @Override
  public void unbind() {
    RadioRightSideAdapter.ViewHolder holder = this.holder;
    // Unbinding works once: holder is nulled before the fields, so a second call throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.SeriesName = null;
    holder.ivFavourite = null;
  }
}
