/*
 * Connects LiveSubcategoryActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's field, and for fifteen of them it also installs a click
 * listener that forwards to the activity's onclick. Each clicked view is also kept in a private
 * field so that unbind can later detach exactly those listeners. unbind nulls all thirty-two
 * activity fields, removes the fifteen listeners, and may run only once. The layout must contain
 * every id with a compatible type, or construction throws.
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

public class LiveSubcategoryActivity_ViewBinding implements Unbinder {
    private LiveSubcategoryActivity target;
    /**
     * With the fourteen fields below, holds one view for each view that got a listener. unbind
     * nulls the activity's own fields first, so these private copies are how it still reaches the
     * views to remove their listeners.
     */
    private View viewIvMenu;
    private View viewIvSearch;
    private View viewIvCancel;
    private View viewIvSearchicon;
    private View viewIvOption;
    private View viewIvBack;
    private View viewLlOption;
    private View viewLlBack;
    private View viewLlSearch;
    private View viewLlSearchicon;
    private View viewLlMovie;
    private View viewLlFavourites;
    private View viewLlPlaylist;
    private View viewLlSeries;
    private View viewLlHome;

    /**
     * Runs the lookups in a fixed order, so a missing id or wrong type throws partway and leaves
     * earlier fields set and earlier listeners attached. Each listener captures the target
     * parameter, not this.target, so it keeps pointing at the activity even after unbind clears
     * this.target, until the listener itself is removed.
     */
    public LiveSubcategoryActivity_ViewBinding(LiveSubcategoryActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Clickable views take two steps: findRequiredView fetches the plain View, castView checks
        // it as an ImageView for the field, and the uncast reference is kept for the listener. The
        // description names both the field and onclick, so a failure message points at both uses.
        View view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'");
        target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        this.viewIvMenu = view;
        // DebouncingOnClickListener calls doClick only if no other debounced click is pending; a
        // tap that arrives before the reset it posts to the main thread has run is dropped, not
        // delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                // All fifteen listeners forward to this same method, so onclick can tell them
                // apart only by v; a tap on iv_menu arrives with v being the iv_menu view.
                target.onclick(v);
            }
        });
        // Display-only views use findRequiredViewAsType, which looks up and casts in one call and
        // keeps no private reference, because there is no listener to detach later.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);
        target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
        target.iv_search = Utils.castView(view2, R.id.iv_search, "field 'iv_search'", ImageView.class);
        this.viewIvSearch = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
        target.iv_cancel = Utils.castView(view3, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        this.viewIvCancel = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // et_searchText gets no listener from this binder; unbind only nulls its field.
        target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
        View view4 = Utils.findRequiredView(source, R.id.iv_searchicon, "field 'iv_searchicon' and method 'onclick'");
        target.iv_searchicon = Utils.castView(view4, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
        this.viewIvSearchicon = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        target.iv_option = Utils.castView(view5, R.id.iv_option, "field 'iv_option'", ImageView.class);
        this.viewIvOption = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view6, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.viewIvBack = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The ll_* containers also route to onclick, so ll_back and iv_back both reach it, each
        // passing its own view as v, and the activity sees a different id for each.
        View view7 = Utils.findRequiredView(source, R.id.ll_option, "field 'll_option' and method 'onclick'");
        target.ll_option = Utils.castView(view7, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        this.viewLlOption = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onclick'");
        target.ll_back = Utils.castView(view8, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        this.viewLlBack = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onclick'");
        target.ll_search = Utils.castView(view9, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        this.viewLlSearch = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.ll_searchicon, "field 'll_searchicon' and method 'onclick'");
        target.ll_searchicon = Utils.castView(view10, R.id.ll_searchicon, "field 'll_searchicon'", LinearLayout.class);
        this.viewLlSearchicon = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // A plain field like tv_no_movie_found, looked up without a listener.
        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        View view11 = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
        target.ll_movie = Utils.castView(view11, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
        this.viewLlMovie = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
        target.ll_favourites = Utils.castView(view12, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
        this.viewLlFavourites = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
        target.ll_playlist = Utils.castView(view13, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
        this.viewLlPlaylist = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
        target.ll_series = Utils.castView(view14, R.id.ll_series, "field 'll_series'", LinearLayout.class);
        this.viewLlSeries = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The labels and icons of the bottom entries are bound without listeners; of that row,
        // only the containers ll_movie, ll_favourites, ll_playlist, ll_series and ll_home receive
        // clicks.
        target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
        target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
        target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
        target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
        target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
        target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
        target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
        // ll_home is the fifteenth and last clickable view; iv_home and tv_home after it are plain
        // fields.
        View view15 = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
        target.ll_home = Utils.castView(view15, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        this.viewLlHome = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    }

    /**
     * Clears the activity fields first and then the listeners. Removing the listeners matters
     * because each anonymous listener holds the activity, so a view that outlived the activity
     * would otherwise keep it reachable.
     */
    @Override
    public void unbind() {
        LiveSubcategoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this.target before anything else is what makes a later call stop at the check
        // above instead of repeating the work.
        this.target = null;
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
        target.ll_option = null;
        target.ll_back = null;
        target.ll_search = null;
        target.ll_searchicon = null;
        target.ll_no_data_found = null;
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
        target.ll_home = null;
        target.iv_home = null;
        target.tv_home = null;
        // Each listener is removed from its view before the private reference is dropped. These
        // fields are used without a null check, so this part relies on the constructor having
        // finished, which is where all fifteen were set.
        this.viewIvMenu.setOnClickListener(null);
        this.viewIvMenu = null;
        this.viewIvSearch.setOnClickListener(null);
        this.viewIvSearch = null;
        this.viewIvCancel.setOnClickListener(null);
        this.viewIvCancel = null;
        this.viewIvSearchicon.setOnClickListener(null);
        this.viewIvSearchicon = null;
        this.viewIvOption.setOnClickListener(null);
        this.viewIvOption = null;
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewLlOption.setOnClickListener(null);
        this.viewLlOption = null;
        this.viewLlBack.setOnClickListener(null);
        this.viewLlBack = null;
        this.viewLlSearch.setOnClickListener(null);
        this.viewLlSearch = null;
        this.viewLlSearchicon.setOnClickListener(null);
        this.viewLlSearchicon = null;
        this.viewLlMovie.setOnClickListener(null);
        this.viewLlMovie = null;
        this.viewLlFavourites.setOnClickListener(null);
        this.viewLlFavourites = null;
        this.viewLlPlaylist.setOnClickListener(null);
        this.viewLlPlaylist = null;
        this.viewLlSeries.setOnClickListener(null);
        this.viewLlSeries = null;
        this.viewLlHome.setOnClickListener(null);
        this.viewLlHome = null;
    }
}
