/*
 * Connects AddedExternalPlayerActivity's fields and click handling to its inflated layout. The
 * constructor looks up each required view and fails if any is missing. Five of the views send
 * their clicks to target.onclick(View), so that one method must tell them apart by the view's id.
 * The views that have listeners are kept in private fields so unbind can detach those listeners
 * after it clears the target's fields.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddedExternalPlayerActivity_ViewBinding implements Unbinder {
  private AddedExternalPlayerActivity target;

  /**
   * These keep the clickable views, including the two that have no field in the activity, so their
   * listeners can be removed in unbind.
   */
  private View viewAddPlayer1;

  private View viewAddPlayerText;

  private View viewNoDataFound;

  private View viewAddPlayerIcon;

  private View viewAddPlayer;

  public AddedExternalPlayerActivity_ViewBinding(final AddedExternalPlayerActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", LinearLayout.class);
    // The description string is used only in the error raised when the id is missing from the
    // layout or has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_no_data_found, "field 'll_no_data_found' and method 'onclick'");
    target.ll_no_data_found = Utils.castView(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    viewNoDataFound = view;
    // ButterKnife's debouncing listener ignores a repeated click that arrives in quick succession
    // before passing the view to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_player, "field 'll_add_player' and method 'onclick'");
    target.ll_add_player = Utils.castView(view, R.id.ll_add_player, "field 'll_add_player'", LinearLayout.class);
    viewAddPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_player1, "field 'll_add_player1' and method 'onclick'");
    target.ll_add_player1 = Utils.castView(view, R.id.ll_add_player1, "field 'll_add_player1'", LinearLayout.class);
    viewAddPlayer1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The add-player icon and text are only wired for clicks; the activity gets no field for them,
    // and their clicks reach the same onclick as the layouts.
    view = Utils.findRequiredView(source, R.id.iv_add_player, "method 'onclick'");
    viewAddPlayerIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_player, "method 'onclick'");
    viewAddPlayerText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  /**
   * After the fields are cleared, each listener is set to null so the views no longer reference
   * the activity. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    AddedExternalPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_progressbar = null;
    target.ll_no_data_found = null;
    target.recyclerView = null;
    target.ll_add_player = null;
    target.ll_add_player1 = null;
    target.iv_back = null;

    viewNoDataFound.setOnClickListener(null);
    viewNoDataFound = null;
    viewAddPlayer.setOnClickListener(null);
    viewAddPlayer = null;
    viewAddPlayer1.setOnClickListener(null);
    viewAddPlayer1 = null;
    viewAddPlayerIcon.setOnClickListener(null);
    viewAddPlayerIcon = null;
    viewAddPlayerText.setOnClickListener(null);
    viewAddPlayerText = null;
  }
}
