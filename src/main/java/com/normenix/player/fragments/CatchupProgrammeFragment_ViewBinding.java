/*
 * Binds the catch-up programme fragment's list and two message text views by id from a root view,
 * and nulls them on unbind, which may run only once.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class CatchupProgrammeFragment_ViewBinding implements Unbinder {
  private CatchupProgrammeFragment target;

  public CatchupProgrammeFragment_ViewBinding(CatchupProgrammeFragment target, View source) {
    // Each lookup throws if its id is missing from source or has the wrong class, so the layout
    // must contain all three.
    this.target = target;

    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.tvNoStream = Utils.findRequiredViewAsType(source, R.id.tv_noStream, "field 'tvNoStream'", TextView.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tv_no_record_found, "field 'tvNoRecordFound'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the guard clear the reference first; a second unbind then throws.
    CatchupProgrammeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecyclerView = null;
    target.tvNoStream = null;
    target.tvNoRecordFound = null;
  }
}
