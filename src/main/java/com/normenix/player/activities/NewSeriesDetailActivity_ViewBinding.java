/*
 * Binds the series detail screen's views into fields of NewSeriesDetailActivity and sends taps on
 * eleven views to the activity's single onclick method, which receives the tapped view. The
 * constructor resolves each view by id inside the source view. Plain views go straight into a
 * typed field. Clickable views are read as a View, cast into the field and given a debouncing
 * click listener. Each clickable view is also kept in its own View field here so unbind can detach
 * its listener after clearing the activity's fields. Construction must finish before unbind, and
 * unbind may run only once.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.player.R;

public class NewSeriesDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value to reject a repeat call.
     */
    private NewSeriesDetailActivity target;

    /**
     * Kept only for unbind. Each field holds the same object as the matching activity field,
     * except llAddPlaylistView, which has no activity field.
     */
    private View tvSeasonTitleView;
    private View llSeasonTitleView;
    private View viewPagerView;
    private View ivDownView;
    private View rlVideoLayoutView;
    private View ivBackView;
    private View ivPlayView;
    private View llSeasonFocusView;
    private View llHeartFavouriteView;
    private View llWatchTaillerView;
    private View llAddPlaylistView;

    /**
     * Every lookup is independent, so their order does not matter. A missing or wrongly typed view
     * throws partway through and leaves the earlier target fields already set.
     */
    public NewSeriesDetailActivity_ViewBinding(NewSeriesDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the onclick method, so the error for a missing
        // id shows which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_season_title, "field 'tv_season_title' and method 'onclick'");
        target.tv_season_title = Utils.castView(view, R.id.tv_season_title, "field 'tv_season_title'", TextView.class);
        tvSeasonTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the constructor parameter captured by the listener, not the field, so
                // clicks reach the activity until unbind sets the listener to null.
                target.onclick(v);
            }
        });
        // findRequiredViewAsType looks up and casts in one step, and throws if the id is missing
        // or the view has another type.
        target.tv_series_name = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'tv_series_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_season_title, "field 'll_season_title' and method 'onclick'");
        target.ll_season_title = Utils.castView(view, R.id.ll_season_title, "field 'll_season_title'", LinearLayout.class);
        llSeasonTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tv_favourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
        target.ll_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_movie_detail, "field 'll_movie_detail'", LinearLayout.class);
        target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
        target.ll_inner_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_inner_movie_detail, "field 'll_inner_movie_detail'", LinearLayout.class);
        target.ll_other_data = Utils.findRequiredViewAsType(source, R.id.ll_other_data, "field 'll_other_data'", LinearLayout.class);
        target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
        target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
        target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
        target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The pager is bound both as a field and as a click source, so unbind clears it in both
        // places.
        view = Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager' and method 'onclick'");
        target.viewPager = Utils.castView(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        viewPagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.nested_other_data = Utils.findRequiredViewAsType(source, R.id.nested_other_data, "field 'nested_other_data'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down' and method 'onclick'");
        target.iv_down = Utils.castView(view, R.id.iv_down, "field 'iv_down'", ImageView.class);
        ivDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_videolayout, "field 'rl_videolayout' and method 'onclick'");
        target.rl_videolayout = Utils.castView(view, R.id.rl_videolayout, "field 'rl_videolayout'", RelativeLayout.class);
        rlVideoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.ll_director = Utils.findRequiredViewAsType(source, R.id.ll_director, "field 'll_director'", LinearLayout.class);
        target.ll_rating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'll_rating'", LinearLayout.class);
        target.ll_genre = Utils.findRequiredViewAsType(source, R.id.ll_genre, "field 'll_genre'", LinearLayout.class);
        target.ll_cast = Utils.findRequiredViewAsType(source, R.id.ll_cast, "field 'll_cast'", LinearLayout.class);
        target.ll_plot = Utils.findRequiredViewAsType(source, R.id.ll_plot, "field 'll_plot'", LinearLayout.class);
        target.ll_release_date = Utils.findRequiredViewAsType(source, R.id.ll_release_date, "field 'll_release_date'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onclick'");
        target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        // The season title text, the season title row and this season focus row all call the same
        // onclick, so the activity can tell them apart only by the view it receives.
        view = Utils.findRequiredView(source, R.id.ll_season_focus, "field 'll_season_focus' and method 'onclick'");
        target.ll_season_focus = Utils.castView(view, R.id.ll_season_focus, "field 'll_season_focus'", LinearLayout.class);
        llSeasonFocusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.rl_new_series_outer = Utils.findRequiredViewAsType(source, R.id.rl_new_series_outer, "field 'rl_new_series_outer'", RelativeLayout.class);
        target.iv_favourite_heart = Utils.findRequiredViewAsType(source, R.id.iv_favourite_heart, "field 'iv_favourite_heart'", ImageView.class);
        // The id is ll_heart_favourite, while the activity field is ll_heart_favouritel. The
        // lookup and the cast use the id, and the description uses the field name as it stands.
        view = Utils.findRequiredView(source, R.id.ll_heart_favourite, "field 'll_heart_favouritel' and method 'onclick'");
        target.ll_heart_favouritel = Utils.castView(view, R.id.ll_heart_favourite, "field 'll_heart_favouritel'", LinearLayout.class);
        llHeartFavouriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_watch_tailler, "field 'll_watch_tailler' and method 'onclick'");
        target.ll_watch_tailler = Utils.castView(view, R.id.ll_watch_tailler, "field 'll_watch_tailler'", LinearLayout.class);
        llWatchTaillerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.ll_option_fav_pl_wt = Utils.findRequiredViewAsType(source, R.id.ll_option_fav_pl_wt, "field 'll_option_fav_pl_wt'", LinearLayout.class);
        // ll_add_playlist is bound only for its click. No activity field receives it, so unbind
        // detaches its listener without clearing a field.
        view = Utils.findRequiredView(source, R.id.ll_add_playlist, "method 'onclick'");
        llAddPlaylistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local first lets the null check reject a repeat call, while the
        // remaining lines still reach the activity.
        NewSeriesDetailActivity boundTarget = target;
        if (boundTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Every field the constructor assigns is cleared here, so the activity holds no views
        // after unbind. A field added to the constructor needs a matching line in this block.
        boundTarget.tv_season_title = null;
        boundTarget.tv_series_name = null;
        boundTarget.ll_season_title = null;
        boundTarget.tv_favourite = null;
        boundTarget.ll_movie_detail = null;
        boundTarget.tv_director = null;
        boundTarget.ll_inner_movie_detail = null;
        boundTarget.ll_other_data = null;
        boundTarget.tv_release_date = null;
        boundTarget.tv_rating = null;
        boundTarget.tv_genre = null;
        boundTarget.tv_cast = null;
        boundTarget.tv_plot = null;
        boundTarget.recyclerView = null;
        boundTarget.viewPager = null;
        boundTarget.nested_other_data = null;
        boundTarget.iv_down = null;
        boundTarget.rl_videolayout = null;
        boundTarget.ll_director = null;
        boundTarget.ll_rating = null;
        boundTarget.ll_genre = null;
        boundTarget.ll_cast = null;
        boundTarget.ll_plot = null;
        boundTarget.ll_release_date = null;
        boundTarget.iv_back = null;
        boundTarget.ll_progress = null;
        boundTarget.iv_play = null;
        boundTarget.ll_season_focus = null;
        boundTarget.rl_new_series_outer = null;
        boundTarget.iv_favourite_heart = null;
        boundTarget.ll_heart_favouritel = null;
        boundTarget.ll_watch_tailler = null;
        boundTarget.ll_option_fav_pl_wt = null;

        // Listeners are removed through the stored View fields, because the activity fields above
        // are already null.
        tvSeasonTitleView.setOnClickListener(null);
        tvSeasonTitleView = null;
        llSeasonTitleView.setOnClickListener(null);
        llSeasonTitleView = null;
        viewPagerView.setOnClickListener(null);
        viewPagerView = null;
        ivDownView.setOnClickListener(null);
        ivDownView = null;
        rlVideoLayoutView.setOnClickListener(null);
        rlVideoLayoutView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        llSeasonFocusView.setOnClickListener(null);
        llSeasonFocusView = null;
        llHeartFavouriteView.setOnClickListener(null);
        llHeartFavouriteView = null;
        llWatchTaillerView.setOnClickListener(null);
        llWatchTaillerView = null;
        // After the last listener is removed, the binding holds no views and cannot be used again.
        llAddPlaylistView.setOnClickListener(null);
        llAddPlaylistView = null;
    }
}
