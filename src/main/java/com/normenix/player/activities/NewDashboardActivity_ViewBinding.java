/*
 * Connects the views of NewDashboardActivity's layout to that activity's fields and sends clicks
 * on many of them to its onclick method. The constructor looks up each view by id in the supplied
 * root view, casts it to the field's declared type and stores it on the activity. For clickable
 * views it also attaches a debouncing listener that forwards to target.onclick. This class keeps
 * its own reference to every clickable view so that unbind can later detach those listeners.
 * Construction must happen before the activity uses any of these fields, and unbind may run only
 * once, because a second call throws.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.normenix.player.R;
import com.google.android.material.navigation.NavigationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity being bound and, separately, each view that was given a click listener;
 * unbind clears the two sets of references in two passes.
 */
public class NewDashboardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private NewDashboardActivity target;

  /**
   * Each viewXxx field keeps the view a listener was attached to, so unbind can still call
   * setOnClickListener(null) on it after the activity's own field for that view has been set to
   * null.
   */
  private View viewIvMenu;

  private View viewTvPlaylist;

  private View viewTvPlaylistDr;

  private View viewLlMovie;

  private View viewLlFavourites;

  private View viewLlPlaylist;

  private View viewLlSeries;

  private View viewLlLive;

  private View viewLlMenu;

  private View viewLlSort;

  private View viewLlCatchup;

  private View viewLlRadio;

  private View viewTvLogout;

  private View viewTvRefeshMovie;

  private View viewTvRefeshEpg;

  private View viewTvAccountInfo;

  private View viewTvSetting;

  private View viewTvNavSeries;

  private View viewTvNavMovie;

  private View viewLlHome;

  private View viewLlMainSearch;

  private View viewTvNavHome;

  private View viewTvLock;

  private View viewLlNotes;

  private View viewLlVpn;

  private View viewLlRecording;

  private View viewTvBackup;

  private View viewIvSort;

  /**
   * tv_speedtest has no matching field on the activity, so this reference is the only handle this
   * class keeps for removing its listener.
   */
  private View viewTvSpeedtest;

  /**
   * source must be a root that contains every id looked up here. findRequiredView throws an
   * exception whose message includes the description string when an id is absent, and castView
   * throws when the view is not of the requested class. A layout change that drops or retypes any
   * of these views therefore fails here instead of leaving a null field.
   */
  public NewDashboardActivity_ViewBinding(final NewDashboardActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view: the view is found untyped, cast for
    // the activity's field, saved in the matching viewXxx field, and only then given its listener.
    View view;
    // Views without click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one step and keeps no extra reference in this class.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    viewIvMenu = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // then calls doClick. Every listener in this constructor hands the clicked view to the same
    // target.onclick, so the activity must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This anonymous listener captures target, so a view keeps a path to the activity until
        // unbind removes the listener.
        target.onclick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_bottom_navigation = Utils.findRequiredViewAsType(source, R.id.ll_bottom_navigation, "field 'll_bottom_navigation'", LinearLayout.class);
    // tv_playlist and tv_playlist_dr are separate views with separate listeners, although both
    // lead to the same onclick.
    view = Utils.findRequiredView(source, R.id.tv_playlist, "field 'tv_playlist' and method 'onclick'");
    target.tv_playlist = Utils.castView(view, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    viewTvPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_playlist_dr, "field 'tv_playlist_dr' and method 'onclick'");
    target.tv_playlist_dr = Utils.castView(view, R.id.tv_playlist_dr, "field 'tv_playlist_dr'", TextView.class);
    viewTvPlaylistDr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These label views are bound so the activity can update them, but they get no listener here,
    // so this class does not forward clicks on them.
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_live = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tv_live'", TextView.class);
    target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
    // nav_view is bound as a NavigationView; this class attaches no listener to it.
    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", NavigationView.class);
    // From here each ll_ container is bound as a LinearLayout and made clickable with the same
    // steps used for iv_menu.
    view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
    target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
    viewLlMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
    target.ll_favourites = Utils.castView(view, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
    viewLlFavourites = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
    target.ll_playlist = Utils.castView(view, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
    viewLlPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
    target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    viewLlSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onclick'");
    target.ll_live = Utils.castView(view, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    viewLlLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu, "field 'll_menu' and method 'onclick'");
    target.ll_menu = Utils.castView(view, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    viewLlMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'll_sort' and method 'onclick'");
    target.ll_sort = Utils.castView(view, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    viewLlSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_catchup, "field 'll_catchup' and method 'onclick'");
    target.ll_catchup = Utils.castView(view, R.id.ll_catchup, "field 'll_catchup'", LinearLayout.class);
    viewLlCatchup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_radio, "field 'll_radio' and method 'onclick'");
    target.ll_radio = Utils.castView(view, R.id.ll_radio, "field 'll_radio'", LinearLayout.class);
    viewLlRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tv_catchup = Utils.findRequiredViewAsType(source, R.id.tv_catchup, "field 'tv_catchup'", TextView.class);
    target.tv_radio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tv_radio'", TextView.class);
    // lv_catchup is bound as an ImageView; the type that is checked is the class argument, not the
    // field's name prefix.
    target.lv_catchup = Utils.findRequiredViewAsType(source, R.id.lv_catchup, "field 'lv_catchup'", ImageView.class);
    target.iv_radio = Utils.findRequiredViewAsType(source, R.id.iv_radio, "field 'iv_radio'", ImageView.class);
    target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
    // The drawer entries from tv_logout through tv_setting each get a forwarding listener, and
    // onclick receives the clicked view and must handle each of these ids itself.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onclick'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refesh_movie, "field 'tv_refesh_movie' and method 'onclick'");
    target.tv_refesh_movie = Utils.castView(view, R.id.tv_refesh_movie, "field 'tv_refesh_movie'", TextView.class);
    viewTvRefeshMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refesh_epg, "field 'tv_refesh_epg' and method 'onclick'");
    target.tv_refesh_epg = Utils.castView(view, R.id.tv_refesh_epg, "field 'tv_refesh_epg'", TextView.class);
    viewTvRefeshEpg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_info, "field 'tv_account_info' and method 'onclick'");
    target.tv_account_info = Utils.castView(view, R.id.tv_account_info, "field 'tv_account_info'", TextView.class);
    viewTvAccountInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onclick'");
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tv_appname is only looked up and cast; it gets no listener.
    target.tv_appname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tv_appname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nav_series, "field 'tv_nav_series' and method 'onclick'");
    target.tv_nav_series = Utils.castView(view, R.id.tv_nav_series, "field 'tv_nav_series'", TextView.class);
    viewTvNavSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nav_movie, "field 'tv_nav_movie' and method 'onclick'");
    target.tv_nav_movie = Utils.castView(view, R.id.tv_nav_movie, "field 'tv_nav_movie'", TextView.class);
    viewTvNavMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The icon views are bound by type only; the click listeners sit on containers such as
    // ll_movie and ll_series, not on these icons.
    target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
    target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
    target.iv_live = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'iv_live'", ImageView.class);
    target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
    target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    viewLlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_search, "field 'll_main_search' and method 'onclick'");
    target.ll_main_search = Utils.castView(view, R.id.ll_main_search, "field 'll_main_search'", LinearLayout.class);
    viewLlMainSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // iv_home and tv_home are not clickable through this class; only the surrounding ll_home
    // forwards clicks.
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nav_home, "field 'tv_nav_home' and method 'onclick'");
    target.tv_nav_home = Utils.castView(view, R.id.tv_nav_home, "field 'tv_nav_home'", TextView.class);
    viewTvNavHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tv_contact_us is bound without a listener, unlike the neighbouring tv_lock and ll_notes.
    target.tv_contact_us = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tv_contact_us'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lock, "field 'tv_lock' and method 'onclick'");
    target.tv_lock = Utils.castView(view, R.id.tv_lock, "field 'tv_lock'", TextView.class);
    viewTvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notes, "field 'll_notes' and method 'onclick'");
    target.ll_notes = Utils.castView(view, R.id.ll_notes, "field 'll_notes'", LinearLayout.class);
    viewLlNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vpn, "field 'll_vpn' and method 'onclick'");
    target.ll_vpn = Utils.castView(view, R.id.ll_vpn, "field 'll_vpn'", LinearLayout.class);
    viewLlVpn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recording, "field 'll_recording' and method 'onclick'");
    target.ll_recording = Utils.castView(view, R.id.ll_recording, "field 'll_recording'", LinearLayout.class);
    viewLlRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backup, "field 'tv_backup' and method 'onclick'");
    target.tv_backup = Utils.castView(view, R.id.tv_backup, "field 'tv_backup'", TextView.class);
    viewTvBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // iv_sort and ll_sort both get listeners that forward to onclick, so either view can trigger
    // whatever the activity does for its id.
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'iv_sort' and method 'onclick'");
    target.iv_sort = Utils.castView(view, R.id.iv_sort, "field 'iv_sort'", ImageView.class);
    viewIvSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Only the listener is needed for tv_speedtest, so the view is found but never cast or stored
    // on the activity, and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.tv_speedtest, "method 'onclick'");
    viewTvSpeedtest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Releases what the constructor set up: first the activity's view fields, then each stored click
   * listener.
   */
  @Override
  public void unbind() {
    NewDashboardActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target was read into a local first, so the activity's fields can still be cleared after this
    // class drops its own reference.
    this.target = null;

    // After these assignments the activity holds no bound views, so any later access to these
    // fields in the activity sees null.
    target.drawer = null;
    target.iv_menu = null;
    target.tv_title = null;
    target.ll_bottom_navigation = null;
    target.tv_playlist = null;
    target.tv_playlist_dr = null;
    target.tv_movie = null;
    target.tv_live = null;
    target.tv_favourites = null;
    target.nav_view = null;
    target.ll_movie = null;
    target.ll_favourites = null;
    target.ll_playlist = null;
    target.ll_series = null;
    target.ll_live = null;
    target.ll_menu = null;
    target.ll_sort = null;
    target.ll_catchup = null;
    target.ll_radio = null;
    target.tv_catchup = null;
    target.tv_radio = null;
    target.lv_catchup = null;
    target.iv_radio = null;
    target.tv_series = null;
    target.tv_logout = null;
    target.tv_refesh_movie = null;
    target.tv_refesh_epg = null;
    target.tv_account_info = null;
    target.tv_setting = null;
    target.tv_appname = null;
    target.tv_nav_series = null;
    target.tv_nav_movie = null;
    target.iv_movie = null;
    target.iv_series = null;
    target.iv_live = null;
    target.iv_favourite = null;
    target.iv_playlist = null;
    target.ll_home = null;
    target.ll_main_search = null;
    target.iv_home = null;
    target.tv_home = null;
    target.tv_nav_home = null;
    target.tv_contact_us = null;
    target.tv_lock = null;
    target.ll_notes = null;
    target.ll_vpn = null;
    target.ll_recording = null;
    target.tv_backup = null;
    target.iv_sort = null;

    // Listeners are removed through the saved viewXxx references because the activity's fields
    // were just cleared. Each view is detached and then forgotten, so neither the view nor the
    // captured activity stays reachable from this object.
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewTvPlaylist.setOnClickListener(null);
    viewTvPlaylist = null;
    viewTvPlaylistDr.setOnClickListener(null);
    viewTvPlaylistDr = null;
    viewLlMovie.setOnClickListener(null);
    viewLlMovie = null;
    viewLlFavourites.setOnClickListener(null);
    viewLlFavourites = null;
    viewLlPlaylist.setOnClickListener(null);
    viewLlPlaylist = null;
    viewLlSeries.setOnClickListener(null);
    viewLlSeries = null;
    viewLlLive.setOnClickListener(null);
    viewLlLive = null;
    viewLlMenu.setOnClickListener(null);
    viewLlMenu = null;
    viewLlSort.setOnClickListener(null);
    viewLlSort = null;
    viewLlCatchup.setOnClickListener(null);
    viewLlCatchup = null;
    viewLlRadio.setOnClickListener(null);
    viewLlRadio = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewTvRefeshMovie.setOnClickListener(null);
    viewTvRefeshMovie = null;
    viewTvRefeshEpg.setOnClickListener(null);
    viewTvRefeshEpg = null;
    viewTvAccountInfo.setOnClickListener(null);
    viewTvAccountInfo = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvNavSeries.setOnClickListener(null);
    viewTvNavSeries = null;
    viewTvNavMovie.setOnClickListener(null);
    viewTvNavMovie = null;
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlMainSearch.setOnClickListener(null);
    viewLlMainSearch = null;
    viewTvNavHome.setOnClickListener(null);
    viewTvNavHome = null;
    viewTvLock.setOnClickListener(null);
    viewTvLock = null;
    viewLlNotes.setOnClickListener(null);
    viewLlNotes = null;
    viewLlVpn.setOnClickListener(null);
    viewLlVpn = null;
    viewLlRecording.setOnClickListener(null);
    viewLlRecording = null;
    viewTvBackup.setOnClickListener(null);
    viewTvBackup = null;
    viewIvSort.setOnClickListener(null);
    viewIvSort = null;
    // tv_speedtest is cleared the same way even though it was never stored in an activity field.
    viewTvSpeedtest.setOnClickListener(null);
    viewTvSpeedtest = null;
  }
}
