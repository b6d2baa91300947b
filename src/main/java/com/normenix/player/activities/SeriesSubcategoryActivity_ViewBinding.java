/*
 * Binds a SeriesSubcategoryActivity to the views of its inflated layout with ButterKnife. The
 * constructor finds each view by resource id and type-checks it into an activity field. It wires
 * fifteen field views plus one field-less view to the activity's onclick(View) through debounced
 * listeners. unbind() runs once: it nulls the activity fields and then detaches every listener
 * through the sixteen private view copies. The bound views include a RecyclerView, an EditText,
 * and several layouts, text views and image views.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance serves one activity instance; target becomes null after unbind(), and any later
 * unbind() call throws.
 */
public class SeriesSubcategoryActivity_ViewBinding implements Unbinder {
  private SeriesSubcategoryActivity target;

  // Views with a click listener, detached again in unbind()
  private View viewIvMenu;

  private View viewIvSearch;

  private View viewIvCancel;

  private View viewIvSearchicon;

  private View viewIvOption;

  private View viewIvBack;

  private View viewLlMovie;

  private View viewLlFavourites;

  private View viewLlPlaylist;

  private View viewLlSeries;

  private View viewLlSearch;

  private View viewLlOption;

  private View viewLlBack;

  private View viewLlHome;

  private View viewLlLive;

  /**
   * This is the only copy with no matching activity field: ll_searchicon is bound for its click
   * alone, so this reference is the only one the binding keeps to it.
   */
  private View viewLlSearchicon;

  /**
   * Lookups run in the order written, and each one is required. A missing id or a wrong view class
   * throws IllegalStateException and leaves the views bound up to that point, listeners included,
   * still attached.
   */
  public SeriesSubcategoryActivity_ViewBinding(final SeriesSubcategoryActivity target, View source) {
    this.target = target;

    View view;
    // recyclerView takes no click, so it needs only a typed lookup and no private copy.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    viewIvMenu = view;
    // Each listener forwards to the single onclick(View), so the activity must decide the action
    // from the view it is passed. Repeated clicks on any debounced view are dropped until the main
    // thread has handled a post queued after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);
    target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
    // Like every clickable view here, iv_search gets its own listener instance, yet all of them
    // end in the same onclick. A new clickable view therefore needs both a binding here and
    // handling for its view in onclick.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // et_searchText is only looked up; this binding attaches no text or click listener to it.
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_searchicon, "field 'iv_searchicon' and method 'onclick'");
    target.iv_searchicon = Utils.castView(view, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
    viewIvSearchicon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
    target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
    viewIvOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // From ll_movie on, the clickable layouts are bound the same way as the image views above.
    // Their tv_ and iv_ views of the same suffix are bound further down as plain lookups without
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    viewLlMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    target.ll_favourites = Utils.castView(view, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
    viewLlFavourites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
    target.ll_playlist = Utils.castView(view, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
    viewLlPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
    target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    viewLlSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
    target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
    target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
    target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
    target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onclick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option' and method 'onclick'");
    target.ll_option = Utils.castView(view, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    viewLlOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onclick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    viewLlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // iv_home and tv_home are plain lookups between the ll_home and ll_live bindings; their
    // position matters only when a lookup throws.
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onclick'");
    target.ll_live = Utils.castView(view, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    viewLlLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The description names only the method because the activity declares no field for
    // ll_searchicon, so no castView step follows and the view stays typed as View.
    view = Utils.findRequiredView(source, R.id.ll_searchicon, "method 'onclick'");
    viewLlSearchicon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This is the same handler as for the other fifteen clickable views; ll_searchicon and
        // iv_searchicon both reach onclick, and the handler sees which one by the view passed in.
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method keep working on the activity after this.target is nulled.
    // Nulling it first marks the binding as released before any cleanup runs.
    SeriesSubcategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, thirty-two in all; ll_searchicon has no field,
    // so it is handled only in the listener section below.
    target.recyclerView = null;
    target.iv_menu = null;
    target.tv_title = null;
    target.tv_no_movie_found = null;
    target.ll_search_appbar = null;
    target.iv_search = null;
    target.iv_cancel = null;
    target.et_searchText = null;
    target.iv_searchicon = null;
    target.rl_appbar = null;
    target.iv_option = null;
    target.iv_back = null;
    target.ll_movie = null;
    target.ll_favourites = null;
    target.ll_playlist = null;
    target.ll_series = null;
    target.tv_playlist = null;
    target.tv_movie = null;
    target.tv_favourites = null;
    target.tv_series = null;
    target.iv_series = null;
    target.iv_favourite = null;
    target.iv_playlist = null;
    target.iv_movie = null;
    target.ll_no_data_found = null;
    target.ll_search = null;
    target.ll_option = null;
    target.ll_back = null;
    target.ll_home = null;
    target.iv_home = null;
    target.tv_home = null;
    target.ll_live = null;

    // Each of the sixteen private copies loses its listener. This must go through the copies
    // because the activity fields are already null. It also drops the reference each listener
    // holds to the activity through its captured target.
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvSearchicon.setOnClickListener(null);
    viewIvSearchicon = null;
    viewIvOption.setOnClickListener(null);
    viewIvOption = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlMovie.setOnClickListener(null);
    viewLlMovie = null;
    viewLlFavourites.setOnClickListener(null);
    viewLlFavourites = null;
    viewLlPlaylist.setOnClickListener(null);
    viewLlPlaylist = null;
    viewLlSeries.setOnClickListener(null);
    viewLlSeries = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewLlOption.setOnClickListener(null);
    viewLlOption = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlLive.setOnClickListener(null);
    viewLlLive = null;
    // Detached last like the rest; without this, ll_searchicon, which has no activity field, would
    // keep the activity reachable through its listener.
    viewLlSearchicon.setOnClickListener(null);
    viewLlSearchicon = null;
  }
}
