/*
 * Connects EPGTimeShiftActivity's fields and click handling to its layout. The constructor looks
 * up the title, back icon, spinner and two buttons, and sends clicks on both buttons to
 * onViewClicked, which tells them apart by view id. unbind clears the fields and detaches both
 * listeners, and throws if called a second time.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.player.R;

public class EPGTimeShiftActivity_ViewBinding implements Unbinder {
  private EPGTimeShiftActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on this view.
   */
  private View saveChangesView;

  private View backPlayerSelectionView;

  public EPGTimeShiftActivity_ViewBinding(EPGTimeShiftActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    View view;
    // An untyped lookup comes first because the same view is used both as a field and as a click
    // source, and it is cast afterwards.
    view = Utils.findRequiredView(source, R.id.bt_save_changes, "field 'btSaveChanges' and method 'onViewClicked'");
    target.btSaveChanges = Utils.castView(view, R.id.bt_save_changes, "field 'btSaveChanges'", Button.class);
    saveChangesView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinnerEPG = Utils.findRequiredViewAsType(source, R.id.spinner_epg, "field 'spinnerEPG'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_back_playerselection, "field 'btnBackPlayerselection' and method 'onViewClicked'");
    target.btnBackPlayerselection = Utils.castView(view, R.id.btn_back_playerselection, "field 'btnBackPlayerselection'", Button.class);
    backPlayerSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EPGTimeShiftActivity target = this.target;
    // Calling unbind twice fails here, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.btSaveChanges = null;
    target.spinnerEPG = null;
    target.btnBackPlayerselection = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    saveChangesView.setOnClickListener(null);
    saveChangesView = null;
    backPlayerSelectionView.setOnClickListener(null);
    backPlayerSelectionView = null;
  }
}
