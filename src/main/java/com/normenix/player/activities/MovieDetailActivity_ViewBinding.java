/*
 * Wires the views of the movie detail screen into a MovieDetailActivity and sends taps on 21 of
 * them to its onclick method. The constructor resolves each id under the root view. Plain views go
 * straight into the activity's fields; clickable ones are also kept as raw views in private fields
 * and get a debouncing listener. unbind undoes both halves: it nulls every activity field, then
 * detaches each listener through the kept views. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.player.R;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.ybq.android.spinkit.SpinKitView;

public class MovieDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private MovieDetailActivity target;

    /**
     * Each of these holds a view that got a click listener, so unbind can remove the listener
     * later. The activity's matching field is already null by then and cannot be used for it.
     */
    private View videolayoutView;
    private View playView;
    private View videoImageView;
    private View backView;
    private View heartFavouriteView;
    private View downloadView;
    private View addPlaylistView;
    private View movieNameView;
    private View infoView;
    private View playLayoutView;
    private View movieView;
    private View favouritesView;
    private View playlistView;
    private View seriesView;
    private View playlistTextView;
    private View watchTrailerView;
    private View homeView;
    private View liveView;
    private View favButtonView;
    private View playListButtonView;
    private View watchTrailerButtonView;

    /**
     * source is the root of the inflated detail layout. Every lookup below throws if its id is
     * missing or the view has another class, so the layout must contain all of them.
     */
    public MovieDetailActivity_ViewBinding(MovieDetailActivity target, View source) {
        this.target = target;

        // Plain fields use findRequiredViewAsType, which finds and casts in one step. The quoted
        // string only labels the field in the error thrown on failure.
        target.tv_movie_name = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tv_movie_name'", TextView.class);
        target.tv_favourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
        target.ll_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_movie_detail, "field 'll_movie_detail'", LinearLayout.class);
        target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
        target.ll_inner_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_inner_movie_detail, "field 'll_inner_movie_detail'", LinearLayout.class);
        target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
        target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
        target.tv_no_Detail_found = Utils.findRequiredViewAsType(source, R.id.tv_no_Detail_found, "field 'tv_no_Detail_found'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);

        // Clickable views are first found as a plain View, so one lookup serves both the field and
        // the listener. The description names both the field and onclick, so an error for a
        // missing id reports both uses.
        View v = Utils.findRequiredView(source, R.id.rl_videolayout, "field 'rl_videolayout' and method 'onclick'");
        // castView checks the view already found against RelativeLayout and throws with the field
        // label on a mismatch, before any listener is attached.
        target.rl_videolayout = Utils.castView(v, R.id.rl_videolayout, "field 'rl_videolayout'", RelativeLayout.class);
        // Kept so unbind can detach the listener even after target.rl_videolayout has been nulled.
        videolayoutView = v;
        // DebouncingOnClickListener uses one enabled flag shared by all its instances. It clears
        // the flag on a click and posts a reset to the view, so a second tap on any debounced view
        // before that reset runs is dropped and onclick fires once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The anonymous listener captures the target parameter, so it keeps the activity
                // reachable until unbind removes it. onclick gets the tapped view and must tell
                // the 21 sources apart by it.
                target.onclick(view);
            }
        });

        // tv_download gets no listener. Taps reach onclick only through views wired with one, such
        // as ll_download further down.
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.ll_relatedVideos = Utils.findRequiredViewAsType(source, R.id.ll_relatedVideos, "field 'll_relatedVideos'", LinearLayout.class);
        // progress_relatedVideos is typed as a SpinKitView from the spinkit library, so the layout
        // must declare that class at this id.
        target.progress_relatedVideos = Utils.findRequiredViewAsType(source, R.id.progress_relatedVideos, "field 'progress_relatedVideos'", SpinKitView.class);
        // recyclerView and rec_cast are two separate RecyclerViews. Both are only bound here and
        // get no layout manager or adapter from this class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_related_movies = Utils.findRequiredViewAsType(source, R.id.tv_related_movies, "field 'tv_related_movies'", TextView.class);
        target.tv_no_related_movies_found = Utils.findRequiredViewAsType(source, R.id.tv_no_related_movies_found, "field 'tv_no_related_movies_found'", TextView.class);

        // iv_play, iv_videoimage and rl_videolayout all send their taps to the same onclick
        // method, each through its own listener instance.
        View v1 = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onclick'");
        target.iv_play = Utils.castView(v1, R.id.iv_play, "field 'iv_play'", ImageView.class);
        playView = v1;
        v1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View v2 = Utils.findRequiredView(source, R.id.iv_videoimage, "field 'iv_videoimage' and method 'onclick'");
        target.iv_videoimage = Utils.castView(v2, R.id.iv_videoimage, "field 'iv_videoimage'", ImageView.class);
        videoImageView = v2;
        v2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        target.video_progrssbar = Utils.findRequiredViewAsType(source, R.id.video_progrssbar, "field 'video_progrssbar'", ProgressBar.class);
        target.iv_favourite_heart = Utils.findRequiredViewAsType(source, R.id.iv_favourite_heart, "field 'iv_favourite_heart'", ImageView.class);

        // iv_back is both a field and a click source, so its ImageView cast must succeed before
        // its listener is set.
        View v3 = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(v3, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = v3;
        v3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // From here through v20 the same four steps repeat: find the view, cast it to the field's
        // type, keep it, and attach a listener that forwards to onclick.
        View v4 = Utils.findRequiredView(source, R.id.ll_heart_favourite, "field 'll_heart_favourite' and method 'onclick'");
        target.ll_heart_favourite = Utils.castView(v4, R.id.ll_heart_favourite, "field 'll_heart_favourite'", LinearLayout.class);
        heartFavouriteView = v4;
        v4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View v5 = Utils.findRequiredView(source, R.id.ll_download, "field 'll_download' and method 'onclick'");
        target.ll_download = Utils.castView(v5, R.id.ll_download, "field 'll_download'", LinearLayout.class);
        downloadView = v5;
        v5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View v6 = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'll_add_playlist' and method 'onclick'");
        target.ll_add_playlist = Utils.castView(v6, R.id.ll_add_playlist, "field 'll_add_playlist'", LinearLayout.class);
        addPlaylistView = v6;
        v6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);

        // rl_movie_name and rl_videolayout are the only RelativeLayout casts. Changing either id's
        // class in the layout breaks its cast here.
        View v7 = Utils.findRequiredView(source, R.id.rl_movie_name, "field 'rl_movie_name' and method 'onclick'");
        target.rl_movie_name = Utils.castView(v7, R.id.rl_movie_name, "field 'rl_movie_name'", RelativeLayout.class);
        movieNameView = v7;
        v7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // These six LinearLayouts are bound without listeners, so taps on them do not reach
        // onclick unless a clickable view wired here receives them.
        target.ll_description = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'll_description'", LinearLayout.class);
        target.ll_director = Utils.findRequiredViewAsType(source, R.id.ll_director, "field 'll_director'", LinearLayout.class);
        target.ll_release_date = Utils.findRequiredViewAsType(source, R.id.ll_release_date, "field 'll_release_date'", LinearLayout.class);
        target.ll_duration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'll_duration'", LinearLayout.class);
        target.ll_genre = Utils.findRequiredViewAsType(source, R.id.ll_genre, "field 'll_genre'", LinearLayout.class);
        target.ll_cast = Utils.findRequiredViewAsType(source, R.id.ll_cast, "field 'll_cast'", LinearLayout.class);

        // ll_info and ll_play follow the same find, cast, keep and listen sequence, and each keeps
        // its own view field for unbind.
        View v8 = Utils.findRequiredView(source, R.id.ll_info, "field 'll_info' and method 'onclick'");
        target.ll_info = Utils.castView(v8, R.id.ll_info, "field 'll_info'", LinearLayout.class);
        infoView = v8;
        v8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View v9 = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play' and method 'onclick'");
        target.ll_play = Utils.castView(v9, R.id.ll_play, "field 'll_play'", LinearLayout.class);
        playLayoutView = v9;
        v9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // ll_movie, ll_favourites, ll_playlist, ll_series, ll_home and ll_live all forward to
        // onclick. tv_movie, iv_movie and similar views below are bound without a listener.
        View v10 = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
        target.ll_movie = Utils.castView(v10, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
        movieView = v10;
        v10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View v11 = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
        target.ll_favourites = Utils.castView(v11, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
        favouritesView = v11;
        v11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View v12 = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
        target.ll_playlist = Utils.castView(v12, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
        playlistView = v12;
        v12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View v13 = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
        target.ll_series = Utils.castView(v13, R.id.ll_series, "field 'll_series'", LinearLayout.class);
        seriesView = v13;
        v13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // tv_playlist is the only TextView given a listener. Unlike tv_movie or tv_series, it is
        // therefore found as a View and then cast with castView.
        View v14 = Utils.findRequiredView(source, R.id.tv_playlist, "field 'tv_playlist' and method 'onclick'");
        target.tv_playlist = Utils.castView(v14, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        playlistTextView = v14;
        v14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
        target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
        target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
        target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
        target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
        target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
        target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);

        // ll_watch_tailler and bt_watch_trailer are separate ids with separate listeners, and both
        // end in the same onclick.
        View v15 = Utils.findRequiredView(source, R.id.ll_watch_tailler, "field 'll_watch_tailler' and method 'onclick'");
        target.ll_watch_tailler = Utils.castView(v15, R.id.ll_watch_tailler, "field 'll_watch_tailler'", LinearLayout.class);
        watchTrailerView = v15;
        v15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // ll_option_fav_pl_wt gets no listener and is only stored on the activity.
        target.ll_option_fav_pl_wt = Utils.findRequiredViewAsType(source, R.id.ll_option_fav_pl_wt, "field 'll_option_fav_pl_wt'", LinearLayout.class);

        View v16 = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
        target.ll_home = Utils.castView(v16, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        homeView = v16;
        v16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);

        View v17 = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onclick'");
        target.ll_live = Utils.castView(v17, R.id.ll_live, "field 'll_live'", LinearLayout.class);
        liveView = v17;
        v17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // bt_fav, bt_playList and bt_watch_trailer are cast to Button. If the layout uses another
        // widget class at any of these ids, this constructor throws.
        View v18 = Utils.findRequiredView(source, R.id.bt_fav, "field 'bt_fav' and method 'onclick'");
        target.bt_fav = Utils.castView(v18, R.id.bt_fav, "field 'bt_fav'", Button.class);
        favButtonView = v18;
        v18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        View v19 = Utils.findRequiredView(source, R.id.bt_playList, "field 'bt_playList' and method 'onclick'");
        target.bt_playList = Utils.castView(v19, R.id.bt_playList, "field 'bt_playList'", Button.class);
        playListButtonView = v19;
        v19.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        View v20 = Utils.findRequiredView(source, R.id.bt_watch_trailer, "field 'bt_watch_trailer' and method 'onclick'");
        target.bt_watch_trailer = Utils.castView(v20, R.id.bt_watch_trailer, "field 'bt_watch_trailer'", Button.class);
        watchTrailerButtonView = v20;
        v20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onclick(view);
            }
        });

        // rec_cast and iv_videoimage_motion are the last lookups. iv_videoimage_motion must be a
        // KenBurnsView from the kenburnsview library.
        target.rec_cast = Utils.findRequiredViewAsType(source, R.id.rec_cast, "field 'rec_cast'", RecyclerView.class);
        target.iv_videoimage_motion = Utils.findRequiredViewAsType(source, R.id.iv_videoimage_motion, "field 'iv_videoimage_motion'", KenBurnsView.class);
    }

    /**
     * Releases in two passes: first every activity field, then every listener through the kept
     * views, dropping those references as well.
     */
    @Override
    public void unbind() {
        MovieDetailActivity target = this.target;
        // The null check turns a second unbind into an IllegalStateException. Without it, the
        // listener pass below would dereference fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before any other work, so a repeat call fails at the check even if a
        // later step in this call threw.
        this.target = null;

        // Nulling the fields lets the views be collected along with the layout even if the
        // activity outlives it.
        target.tv_movie_name = null;
        target.tv_favourite = null;
        target.ll_movie_detail = null;
        target.tv_director = null;
        target.ll_inner_movie_detail = null;
        target.tv_release_date = null;
        target.tv_duration = null;
        target.tv_genre = null;
        target.tv_cast = null;
        target.tv_no_Detail_found = null;
        target.progress = null;
        target.rl_videolayout = null;
        target.tv_download = null;
        target.tv_description = null;
        target.ll_relatedVideos = null;
        target.progress_relatedVideos = null;
        target.recyclerView = null;
        target.tv_related_movies = null;
        target.tv_no_related_movies_found = null;
        target.iv_play = null;
        target.iv_videoimage = null;
        target.video_progrssbar = null;
        target.iv_favourite_heart = null;
        target.iv_back = null;
        target.ll_heart_favourite = null;
        target.ll_download = null;
        target.ll_add_playlist = null;
        target.iv_down = null;
        target.rl_movie_name = null;
        target.ll_description = null;
        target.ll_director = null;
        target.ll_release_date = null;
        target.ll_duration = null;
        target.ll_genre = null;
        target.ll_cast = null;
        target.ll_info = null;
        target.ll_play = null;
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
        target.ll_watch_tailler = null;
        target.ll_option_fav_pl_wt = null;
        target.ll_home = null;
        target.iv_home = null;
        target.tv_home = null;
        target.ll_live = null;
        target.bt_fav = null;
        target.tv_title = null;
        target.bt_playList = null;
        target.bt_watch_trailer = null;
        target.rec_cast = null;
        target.iv_videoimage_motion = null;

        // Removing each listener drops the anonymous object that captured target. This pass covers
        // all 21 kept views, matching the 21 listeners set in the constructor.
        videolayoutView.setOnClickListener(null);
        videolayoutView = null;
        playView.setOnClickListener(null);
        playView = null;
        videoImageView.setOnClickListener(null);
        videoImageView = null;
        backView.setOnClickListener(null);
        backView = null;
        heartFavouriteView.setOnClickListener(null);
        heartFavouriteView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        addPlaylistView.setOnClickListener(null);
        addPlaylistView = null;
        movieNameView.setOnClickListener(null);
        movieNameView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        playLayoutView.setOnClickListener(null);
        playLayoutView = null;
        movieView.setOnClickListener(null);
        movieView = null;
        favouritesView.setOnClickListener(null);
        favouritesView = null;
        playlistView.setOnClickListener(null);
        playlistView = null;
        seriesView.setOnClickListener(null);
        seriesView = null;
        playlistTextView.setOnClickListener(null);
        playlistTextView = null;
        watchTrailerView.setOnClickListener(null);
        watchTrailerView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        liveView.setOnClickListener(null);
        liveView = null;
        favButtonView.setOnClickListener(null);
        favButtonView = null;
        playListButtonView.setOnClickListener(null);
        playListButtonView = null;
        // watchTrailerButtonView is the last kept view. A new clickable view added to the
        // constructor needs its own kept field and a matching pair of lines here, or its listener
        // keeps the activity reachable.
        watchTrailerButtonView.setOnClickListener(null);
        watchTrailerButtonView = null;
    }
}
