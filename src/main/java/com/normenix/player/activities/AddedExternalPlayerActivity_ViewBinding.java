package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import n1.b_2;
import n1.c_2;

/**
 * Binds AddedExternalPlayerActivity fields and routes clicks on five views to target.onclick.
 * Those view references are kept only so unbind can detach their listeners.
 */
public class AddedExternalPlayerActivity_ViewBinding implements Unbinder {
  private AddedExternalPlayerActivity target;

  private View viewAddPlayer1;

  private View viewAddPlayerText;

  private View viewNoDataFound;

  private View viewAddPlayerIcon;

  private View viewAddPlayer;

  public AddedExternalPlayerActivity_ViewBinding(final AddedExternalPlayerActivity target,
      View source) {
    this.target = target;

    View view;
    target.ll_progressbar = c_2.c(source, R.id.ll_progressbar, "field 'll_progressbar'", LinearLayout.class);
    // ll_no_data_found is both a field and a click source. The view is fetched once and reused for
    // the typed field and the listener.
    view = c_2.b(source, R.id.ll_no_data_found, "field 'll_no_data_found' and method 'onclick'");
    target.ll_no_data_found = c_2.a(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    viewNoDataFound = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onclick(v);
      }
    });
    target.recyclerView = c_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = c_2.b(source, R.id.ll_add_player, "field 'll_add_player' and method 'onclick'");
    target.ll_add_player = c_2.a(view, R.id.ll_add_player, "field 'll_add_player'", LinearLayout.class);
    viewAddPlayer = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onclick(v);
      }
    });
    view = c_2.b(source, R.id.ll_add_player1, "field 'll_add_player1' and method 'onclick'");
    target.ll_add_player1 = c_2.a(view, R.id.ll_add_player1, "field 'll_add_player1'", LinearLayout.class);
    viewAddPlayer1 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onclick(v);
      }
    });
    target.iv_back = c_2.c(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // iv_add_player and tv_add_player are not fields on the target. They are only click sources,
    // held here so their listeners can be removed.
    view = c_2.b(source, R.id.iv_add_player, "method 'onclick'");
    viewAddPlayerIcon = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onclick(v);
      }
    });
    view = c_2.b(source, R.id.tv_add_player, "method 'onclick'");
    viewAddPlayerText = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddedExternalPlayerActivity target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_progressbar = null;
    target.ll_no_data_found = null;
    target.recyclerView = null;
    target.ll_add_player = null;
    target.ll_add_player1 = null;
    target.iv_back = null;

    // Each listener captured the target at construction. Detaching them stops clicks from reaching
    // the activity after unbind.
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
