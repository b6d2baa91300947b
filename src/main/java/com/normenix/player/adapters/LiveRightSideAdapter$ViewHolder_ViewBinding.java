/*
 * Connects the two ButterKnife-bound views of a LiveRightSideAdapter.ViewHolder: the constructor
 * finds the name TextView and the favourite AnimationView in the row and stores them on the
 * holder, and unbind clears them along with the target.
 */
package com.normenix.player.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;

public class LiveRightSideAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LiveRightSideAdapter.ViewHolder target;

    public LiveRightSideAdapter$ViewHolder_ViewBinding(LiveRightSideAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // findRequiredViewAsType throws if the layout lacks this id, and the message names the
        // field.
        viewHolder.SeriesName = Utils.findRequiredViewAsType(view, R.id.tv_series_name, "field 'SeriesName'", TextView.class);
        viewHolder.ivFavourite = Utils.findRequiredViewAsType(view, R.id.iv_favourite, "field 'ivFavourite'", AnimationView.class);
    }

    @Override
    public void unbind() {
        LiveRightSideAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so a second unbind throws above.
        this.target = null;
        viewHolder.SeriesName = null;
        viewHolder.ivFavourite = null;
    }
}
