/*
 * Binds MovieCatFragment to its inflated layout. It fills the view fields the fragment declares
 * with @BindView and routes clicks on iv_search, iv_cancel, iv_option and iv_searchicon to the
 * fragment's single onclick, which tells them apart by id. Each lookup is required, so a missing
 * id or a view of another type stops construction with an error naming the field. unbind may run
 * once; it nulls the fields and removes the listeners it set.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.player.R;

public class MovieCatFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats null as already unbound.
   */
  private MovieCatFragment target;

  /**
   * Held only for unbind, which must reach these views to remove their listeners.
   */
  private View ivSearchView;

  private View ivCancelView;

  private View ivOptionView;

  private View ivSearchIconView;

  public MovieCatFragment_ViewBinding(final MovieCatFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field \'recyclerView\'", RecyclerView.class);
    target.tv_no_movie_cat_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_cat_found, "field \'tv_no_movie_cat_found\'", TextView.class);
    target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field \'ll_search_appbar\'", LinearLayout.class);
    // Found once as a View because it serves both the iv_search field and the click handler, so
    // the cast and the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.iv_search, "field \'iv_search\' and method \'onclick\'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field \'iv_search\'", ImageView.class);
    ivSearchView = view;
    // Debouncing drops a click that comes in before the last one was handled, so a fast double tap
    // does not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field \'iv_cancel\' and method \'onclick\'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field \'iv_cancel\'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field \'et_searchText\'", EditText.class);
    target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field \'rl_appbar\'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field \'swipeRefreshLayout\'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tv_title\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field \'iv_option\' and method \'onclick\'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field \'iv_option\'", ImageView.class);
    ivOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field \'ll_no_data_found\'", LinearLayout.class);
    // iv_searchicon is only a click target with no field, so ivSearchIconView is the one reference
    // left for unbind.
    view = Utils.findRequiredView(source, R.id.iv_searchicon, "method \'onclick\'");
    ivSearchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MovieCatFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_movie_cat_found = null;
    target.ll_search_appbar = null;
    target.iv_search = null;
    target.iv_cancel = null;
    target.et_searchText = null;
    target.rl_appbar = null;
    target.swipeRefreshLayout = null;
    target.tv_title = null;
    target.iv_option = null;
    target.ll_no_data_found = null;

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // fragment alive after unbind.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivOptionView.setOnClickListener(null);
    ivOptionView = null;
    ivSearchIconView.setOnClickListener(null);
    ivSearchIconView = null;
  }
}
