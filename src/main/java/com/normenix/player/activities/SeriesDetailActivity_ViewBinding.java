/*
 * Connects a SeriesDetailActivity to the views of its already inflated layout through ButterKnife.
 * The constructor looks up each view by resource id and stores it in the activity's fields. For
 * six text views it also attaches a debounced click listener that calls the activity's
 * onclick(View). unbind() undoes this by nulling every bound field and removing each listener, and
 * it may run only once per binding. The private view fields keep the clickable views apart from
 * the activity's fields, so unbind() can still reach them after those fields are cleared.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.normenix.player.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.rd.PageIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity only between construction and unbind(); a null target marks the binding as
 * already released.
 */
public class SeriesDetailActivity_ViewBinding implements Unbinder {
  private SeriesDetailActivity target;

  // Views with a click listener, detached again in unbind()
  private View viewTvMovieName;

  private View viewTvFavourite;

  private View viewTvPlaylist;

  private View viewTvEpisode;

  private View viewTvSession;

  private View viewTvYoutubeTrailer;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws
   * IllegalStateException with the quoted description. That stops binding partway and leaves the
   * fields and listeners set so far in place. The source view must already contain the inflated
   * layout.
   */
  public SeriesDetailActivity_ViewBinding(final SeriesDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used here instead of findRequiredViewAsType because the untyped view is
    // needed twice: once for the cast into the field and once for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_movie_name, "field 'tv_movie_name' and method 'onclick'");
    target.tv_movie_name = Utils.castView(view, R.id.tv_movie_name, "field 'tv_movie_name'", TextView.class);
    viewTvMovieName = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind() removes it. DebouncingOnClickListener drops further clicks on any debounced view
    // until the main thread has handled a post queued after the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views call the same onclick, so the handler has to tell them apart
        // from the view it is passed.
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favourite, "field 'tv_favourite' and method 'onclick'");
    target.tv_favourite = Utils.castView(view, R.id.tv_favourite, "field 'tv_favourite'", TextView.class);
    viewTvFavourite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Views without a click handler need only a lookup and a type check, so they get no private
    // copy and nothing to detach later.
    target.ll_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_movie_detail, "field 'll_movie_detail'", LinearLayout.class);
    target.iv_videoimage = Utils.findRequiredViewAsType(source, R.id.iv_videoimage, "field 'iv_videoimage'", ImageView.class);
    target.tv_director = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tv_director'", TextView.class);
    target.ll_inner_movie_detail = Utils.findRequiredViewAsType(source, R.id.ll_inner_movie_detail, "field 'll_inner_movie_detail'", LinearLayout.class);
    target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.tv_genre = Utils.findRequiredViewAsType(source, R.id.tv_genre, "field 'tv_genre'", TextView.class);
    target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
    target.tv_no_Detail_found = Utils.findRequiredViewAsType(source, R.id.tv_no_Detail_found, "field 'tv_no_Detail_found'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.rl_videolayout = Utils.findRequiredViewAsType(source, R.id.rl_videolayout, "field 'rl_videolayout'", RelativeLayout.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
    target.ll_relatedVideos = Utils.findRequiredViewAsType(source, R.id.ll_relatedVideos, "field 'll_relatedVideos'", LinearLayout.class);
    target.progress_relatedVideos = Utils.findRequiredViewAsType(source, R.id.progress_relatedVideos, "field 'progress_relatedVideos'", SpinKitView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_related_movies = Utils.findRequiredViewAsType(source, R.id.tv_related_movies, "field 'tv_related_movies'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_playlist, "field 'tv_playlist' and method 'onclick'");
    target.tv_playlist = Utils.castView(view, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
    viewTvPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tv_no_related_movies_found = Utils.findRequiredViewAsType(source, R.id.tv_no_related_movies_found, "field 'tv_no_related_movies_found'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_episode, "field 'tv_episode' and method 'onclick'");
    target.tv_episode = Utils.castView(view, R.id.tv_episode, "field 'tv_episode'", TextView.class);
    viewTvEpisode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_session, "field 'tv_session' and method 'onclick'");
    target.tv_session = Utils.castView(view, R.id.tv_session, "field 'tv_session'", TextView.class);
    viewTvSession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_youtube_trailer, "field 'tv_youtube_trailer' and method 'onclick'");
    target.tv_youtube_trailer = Utils.castView(view, R.id.tv_youtube_trailer, "field 'tv_youtube_trailer'", TextView.class);
    viewTvYoutubeTrailer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before nulling anything, so a second unbind()
    // fails the null check and throws instead of running again.
    SeriesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding views of a layout that is being torn
    // down.
    target.tv_movie_name = null;
    target.tv_favourite = null;
    target.ll_movie_detail = null;
    target.iv_videoimage = null;
    target.tv_director = null;
    target.ll_inner_movie_detail = null;
    target.tv_release_date = null;
    target.tv_rating = null;
    target.tv_genre = null;
    target.tv_cast = null;
    target.tv_no_Detail_found = null;
    target.progress = null;
    target.rl_videolayout = null;
    target.tv_download = null;
    target.tv_plot = null;
    target.ll_relatedVideos = null;
    target.progress_relatedVideos = null;
    target.recyclerView = null;
    target.tv_related_movies = null;
    target.tv_playlist = null;
    target.tv_no_related_movies_found = null;
    target.tv_episode = null;
    target.tv_session = null;
    target.tv_youtube_trailer = null;
    target.viewPager = null;
    target.pageIndicatorView = null;

    // Listeners are removed through the private copies, because the activity fields were nulled
    // above. This drops the reference to the activity that each listener holds through its
    // captured target.
    viewTvMovieName.setOnClickListener(null);
    viewTvMovieName = null;
    viewTvFavourite.setOnClickListener(null);
    viewTvFavourite = null;
    viewTvPlaylist.setOnClickListener(null);
    viewTvPlaylist = null;
    viewTvEpisode.setOnClickListener(null);
    viewTvEpisode = null;
    viewTvSession.setOnClickListener(null);
    viewTvSession = null;
    viewTvYoutubeTrailer.setOnClickListener(null);
    viewTvYoutubeTrailer = null;
  }
}
