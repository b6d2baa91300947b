/*
 * Shows one episode's details and a grid of the other episodes from the same cached list. onCreate
 * reads the episode's values from the launching intent, and populateDetails writes them into the
 * detail panel with a fallback text for blank values. loadData then builds the series base URL,
 * sets the title and takes the episode list from EpisodeSessionCache before loadRelatedEpisodes
 * fills the grid. setEpisodeInfo repeats the same two steps for a new episode on the open screen,
 * and tapping the title opens or closes the detail panel.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.EpisodeSessonModelClass;
import com.github.ybq.android.spinkit.SpinKitView;

import adapters.EpisodeAdapter2;
import app.data.EpisodeSessionCache;
import app.database.AccountPrefs;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EpisodeDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @BindView(R.id.tv_favourite)
    TextView tv_favourite;
    @BindView(R.id.ll_movie_detail)
    LinearLayout ll_movie_detail;
    @BindView(R.id.iv_videoimage)
    ImageView iv_videoimage;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.ll_inner_movie_detail)
    LinearLayout ll_inner_movie_detail;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_no_Detail_found)
    TextView tv_no_Detail_found;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.rl_videolayout)
    RelativeLayout rl_videolayout;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_plot)
    TextView tv_plot;
    @BindView(R.id.ll_relatedVideos)
    LinearLayout ll_relatedVideos;
    @BindView(R.id.progress_relatedVideos)
    SpinKitView progress_relatedVideos;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_related_movies)
    TextView tv_related_movies;
    @BindView(R.id.tv_playlist)
    TextView tv_playlist;
    @BindView(R.id.tv_no_related_movies_found)
    TextView tv_no_related_movies_found;
    @BindView(R.id.tv_episode)
    TextView tv_episode;
    @BindView(R.id.tv_session)
    TextView tv_session;
    @BindView(R.id.tv_youtube_trailer)
    TextView tv_youtube_trailer;

    /**
     * Filled from intent extras in onCreate or from setEpisodeInfo. getStringExtra gives null for
     * a missing key, so the empty-string starting values get replaced and each use checks for null
     * as well as empty.
     */
    String seriesTitle = "", episodeId = "", seriesName = "", episodeName = "", plot = "", episodeImage = "", duration = "", containerExtension = "", rating = "", releaseDate = "";
    /**
     * True while the detail panel under the title is open; flipped only by onclick and reset by
     * onBackPressed.
     */
    Boolean detailsExpanded = false;
    Boolean pendingExpanded = false;
    Boolean expandedState = false;
    int selectedIndex = 0;
    int sessionIndex = 0;
    String sessionId = "", seriesUrl = "", playlistId = "";
    /**
     * Becomes the same list object as relatedEpisodes once loadRelatedEpisodes runs, so the
     * removal made there also shows in this field.
     */
    private ArrayList<EpisodeSessonModelClass> allEpisodes;
    private String relatedTag = "";
    /**
     * Position at which the shown episode was found before its removal; keeps its earlier value
     * when no entry matches.
     */
    private int currentIndex = 0;
    final long retryDelayMillis = 3000;
    final long delayMillis = 3000;
    Context context;
    private ArrayList<EpisodeSessonModelClass> relatedEpisodes;

    @Override
    public void onBackPressed() {
        detailsExpanded = pendingExpanded = false;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView because views inflated afterwards take their
        // styling from the theme already in effect.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_episode_detail);
        this.context = this;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        episodeId = intent.getStringExtra("episode_id");
        seriesName = intent.getStringExtra("name");
        episodeName = intent.getStringExtra("episode_name");
        plot = intent.getStringExtra("plot");
        episodeImage = intent.getStringExtra("episode_image");
        duration = intent.getStringExtra("duration");
        containerExtension = intent.getStringExtra("container_extension");
        rating = intent.getStringExtra("rating");
        releaseDate = intent.getStringExtra("release_date");
        // populateDetails runs before loadData, so the detail panel is filled from the extras
        // before the related list is built.
        populateDetails();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so the shared AppState.rootView points at the window of the
        // screen in front.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

    private void populateDetails() {
        // Example: a rating of "7.5" shows as 7.5/10, while null or "" shows the n_a string. The
        // same blank test guards the date and plot below.
        if (rating != null && !rating.equalsIgnoreCase("")) {
            tv_rating.setText(rating + "/10");
        } else {
            tv_rating.setText(getResources().getString(R.string.n_a));
        }

        if (releaseDate != null && !releaseDate.equalsIgnoreCase("")) {
            tv_release_date.setText(releaseDate);
        } else {
            tv_release_date.setText(getResources().getString(R.string.n_a));
        }

        if (plot != null && !plot.equalsIgnoreCase("")) {
            tv_plot.setText(plot);
        } else {
            tv_plot.setText(getResources().getString(R.string.n_a));
        }

        if (episodeImage != null && !episodeImage.equalsIgnoreCase("")) {
            // Picasso loads the image asynchronously and shows the placeholder both while loading
            // and if the load fails.
            Picasso.with(context).load(episodeImage).placeholder(R.drawable.movie_placeholder).error(R.drawable.movie_placeholder).into(iv_videoimage);

        } else {
            // With no image URL, the placeholder is set as the view's background rather than
            // loaded into it.
            iv_videoimage.setBackground(getResources().getDrawable(R.drawable.movie_placeholder));
        }

        ll_inner_movie_detail.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    public void loadData() {
        // Built as the account URL followed by series/, the username and the password, each
        // followed by a slash; any spaces are then encoded by AppUtils.encodeSpacesInUrl.
        seriesUrl = AccountPrefs.getUrl(context) + "series/"
                + AccountPrefs.getUsername(context) + "/"
                + AccountPrefs.getPassword(context) + "/";
        seriesUrl = AppUtils.encodeSpacesInUrl(seriesUrl);
        if (episodeName != null && !episodeName.equalsIgnoreCase("")) {
            tv_movie_name.setText(episodeName);
        }

        ArrayList<EpisodeSessonModelClass> cached = EpisodeSessionCache.getInstance().getEpisodes();
        // The cached list is used directly; this method makes no copy of it.
        allEpisodes = cached;
        loadRelatedEpisodes();
        onDataLoaded();
    }

    public void onDataLoaded() {
    }

    private void loadRelatedEpisodes() {
        progress_relatedVideos.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        relatedEpisodes = allEpisodes;
        // Leave the episode being shown out of the related list.
        for (int i = 0; i < relatedEpisodes.size(); i++) {
            // Only the first matching id is removed. For example, with ids a, b, c and episodeId
            // b, currentIndex becomes 1 and the list becomes a, c.
            if (relatedEpisodes.get(i).getEpisodeId().equals(episodeId)) {
                currentIndex = i;
                relatedEpisodes.remove(relatedEpisodes.get(currentIndex));
                break;
            }
        }
        if (relatedEpisodes != null && relatedEpisodes.size() > 0) {
            int count = AppUtils.getColumnCount(context);
            // The grid has one more column than AppUtils.getColumnCount gives, so a count of 3
            // makes a four-column grid. A new layout manager and adapter are set on each call, so
            // a rerun from setEpisodeInfo replaces the previous grid.
            recyclerView.setLayoutManager(new GridLayoutManager(this, (count + 1)));
            tv_related_movies.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_related_movies_found.setVisibility(View.GONE);
            progress_relatedVideos.setVisibility(View.GONE);
            RecyclerView.Adapter<EpisodeAdapter2.EpisodeViewHolder> adapter = new EpisodeAdapter2(context, relatedEpisodes, this, relatedTag);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // When nothing is left after the removal, for example when the list held only this
            // episode, the empty message shows instead of the grid.
            tv_related_movies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_no_related_movies_found.setVisibility(View.VISIBLE);
            progress_relatedVideos.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces every stored value, refills the detail panel through populateDetails and reruns
     * loadData.
     */
    public void setEpisodeInfo(String episodeId, String seriesName, String episodeName, String plot, String episodeImage, String duration, String containerExtension, String rating, String releaseDate) {
        this.episodeId = episodeId;
        this.seriesName = seriesName;
        this.plot = plot;
        this.episodeName = episodeName;
        this.episodeImage = episodeImage;
        this.duration = duration;
        this.containerExtension = containerExtension;
        this.rating = rating;
        this.releaseDate = releaseDate;
        // populateDetails runs first so the panel shows the new values before the related list is
        // rebuilt around the new episodeId.
        populateDetails();
        loadData();
    }

    @OnClick(R.id.tv_movie_name)
    public void onclick(View view) {
        if (view.getId() == R.id.tv_movie_name) {
            // Opening shows ll_movie_detail with an up arrow at the end of the title. Closing
            // hides it and shows a down arrow, so the icon matches detailsExpanded.
            if (!detailsExpanded) {
                detailsExpanded = true;
                tv_movie_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                ll_movie_detail.setVisibility(View.VISIBLE);
            } else {
                detailsExpanded = false;
                tv_movie_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0);
                ll_movie_detail.setVisibility(View.GONE);
            }
        }
    }
}
