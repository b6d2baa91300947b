/*
 * Wires the views of a MovieSubcategoryActivity layout to the activity's fields and sends their
 * clicks to its onclick method, then undoes that wiring on request. The constructor looks up each
 * view by resource id under a given root and stores a typed reference in the target's matching
 * field. For sixteen clickable views it also keeps a private reference, so their listeners can be
 * detached later. Every listener passes the clicked view to the same target.onclick, so the
 * activity must tell the views apart from the argument. unbind may be called once after
 * construction; it nulls the target's fields and then removes each listener.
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
 * Implements the Unbinder contract: the constructor does the binding, and unbind reverses it once,
 * while a second unbind throws.
 */
public class MovieSubcategoryActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled, kept so unbind can clear them; unbind sets it to null
     * to mark the binding as cleared.
     */
    private MovieSubcategoryActivity target;
    /**
     * Each view* field holds a click-bound view, kept apart from the target's field so unbind can
     * still detach the listener after it has nulled the target's fields.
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
    private View viewLlLive;

    /**
     * source is the root searched for every id. A missing required id, or a view of the wrong
     * class, makes Utils throw during construction, leaving the target partly bound because fields
     * are assigned in order.
     */
    public MovieSubcategoryActivity_ViewBinding(final MovieSubcategoryActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view between lookup, cast, storage and
        // listener registration; the next lookup overwrites it.
        View view;
        // Fields with no click handler use findRequiredViewAsType, which finds and casts in one
        // step; the quoted text only labels the field in the error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Click-bound views take two steps, find then cast, so the untyped View can also be kept
        // for the listener; the description names both the field and the method, so a missing id
        // points at both.
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onclick'");
        // castView checks the found view against ImageView and reports the field description if
        // the class does not match.
        target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        // Stored only so that unbind can clear this view's listener.
        viewIvMenu = view;
        // The debouncing listener drops any click that arrives before the main thread has run the
        // re-enable task posted by the previous accepted click, so a quick double tap reaches
        // onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the captured final target rather than this.target, so clicks reach the
                // activity through this listener until unbind removes it.
                target.onclick(v);
            }
        });
        // tv_title and tv_no_movie_found get no click handling; they are only looked up and cast.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);
        target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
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
        // The search text field is bound for reading and writing only; it gets no listener here,
        // so text changes are not sent to onclick.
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
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onclick'");
        target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        viewLlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_searchicon, "field 'll_searchicon' and method 'onclick'");
        target.ll_searchicon = Utils.castView(view, R.id.ll_searchicon, "field 'll_searchicon'", LinearLayout.class);
        viewLlSearchicon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // ll_no_data_found sits between click-bound views but gets no listener; the order of
        // lookups only decides which missing id fails first.
        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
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
        // The playlist, movie, favourites and series labels and icons are bound as display views
        // only; clicks for those sections are registered on the ll_* views bound above.
        target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
        target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
        target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
        target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
        target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
        target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
        target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
        // ll_home and ll_live follow the same find, cast, keep and listen sequence as the other
        // click-bound views, and both end up calling onclick.
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
        target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        viewLlHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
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
    }

    /**
     * Clears the binding in two phases: first every field the constructor set on the activity,
     * then each stored listener view.
     */
    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the rest of the method can
        // still reach the activity after this.target is nulled.
        MovieSubcategoryActivity target = this.target;
        // A null target means unbind has already run; the exception stops a second call from
        // dereferencing the view* fields, which are null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this first marks the binding as cleared, even if a later step throws.
        this.target = null;

        // Nulling these means the activity no longer holds the bound views. The list matches the
        // thirty-three fields assigned in the constructor, so a field added there must also be
        // cleared here.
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
        target.ll_live = null;

        // Listeners are removed through the stored views because the target's matching fields were
        // nulled just above; removing each listener also drops the anonymous class's reference to
        // the target.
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
        viewLlOption.setOnClickListener(null);
        viewLlOption = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewLlSearch.setOnClickListener(null);
        viewLlSearch = null;
        viewLlSearchicon.setOnClickListener(null);
        viewLlSearchicon = null;
        viewLlMovie.setOnClickListener(null);
        viewLlMovie = null;
        viewLlFavourites.setOnClickListener(null);
        viewLlFavourites = null;
        viewLlPlaylist.setOnClickListener(null);
        viewLlPlaylist = null;
        viewLlSeries.setOnClickListener(null);
        viewLlSeries = null;
        viewLlHome.setOnClickListener(null);
        viewLlHome = null;
        // ll_live is the last of the sixteen listener views. Each one registered in the
        // constructor needs a matching pair of lines here, or its listener keeps calling onclick
        // on the unbound activity.
        viewLlLive.setOnClickListener(null);
        viewLlLive = null;
    }
}
