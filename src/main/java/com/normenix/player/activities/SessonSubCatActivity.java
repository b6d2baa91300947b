/*
 * Shows the episodes of one season in a grid. onCreate takes the season label from the sesson_name
 * extra and uses it as the title, or "Episodes" when the extra is absent. It picks a column count,
 * then calls filterEpisodesBySession. That method parses the season number out of the label, keeps
 * the episodes in EpisodeSessionCache whose season matches, and hands them to showEpisodes. This
 * screen starts no load of its own and implements no loader callback; it reads only the shared
 * cache.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.EpisodeSessonModelClass;

import adapters.EpisodeAdapter;

import app.database.AppSettings;

import app.data.EpisodeSessionCache;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import java.util.ArrayList;

@SuppressWarnings({"deprecation", "unused"})
public class SessonSubCatActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_no_epsiode_found)
    TextView tv_no_epsiode_found;

    @BindView(R.id.ll_search_appbar)
    LinearLayout ll_search_appbar;

    @BindView(R.id.iv_search)
    ImageView iv_search;


    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    @BindView(R.id.et_searchText)
    EditText et_searchText;

    @BindView(R.id.iv_searchicon)
    ImageView iv_searchicon;

    @BindView(R.id.rl_appbar)
    RelativeLayout rl_appbar;

    @BindView(R.id.iv_option)
    ImageView iv_option;


    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;


    @BindView(R.id.tv_title)
    TextView tv_title;

    private Context context;
    // Holds the reference returned by the cache and is read only inside filterEpisodesBySession.
    ArrayList<EpisodeSessonModelClass> episodes;
    EpisodeAdapter adapter;
    // Becomes null when the intent has no sesson_name extra. Filtering and rendering are then
    // skipped, and the views keep the visibility set by the layout.
    private String sessonName = "";

    // Passing true shows the list and false shows the empty text. The progress view is hidden in
    // both cases.
    public void setListVisible(Boolean isTrue) {
        if (isTrue) {
            tv_no_epsiode_found.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tv_no_epsiode_found.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    // A null or empty list, such as a season with no matching episodes, shows the empty text
    // instead of an adapter.
    public void showEpisodes(ArrayList<EpisodeSessonModelClass> episodes) {
        if (episodes == null || !(episodes.size() > 0)) {
            setListVisible(false);
            return;
        }
        setListVisible(true);
        adapter = new EpisodeAdapter(episodes, context);
        String anim = AppSettings.getMovieCatAnimation(context);
        AnimationAdapter animatorAdapter = null;

        if (anim.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            animatorAdapter = new SlideInLeftAnimationAdapter(adapter);
            animatorAdapter.setDuration(1000);
            animatorAdapter.setFirstOnly(false);
            // Unlike the season list, each branch sets the RecyclerView adapter itself.
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
        } else if (anim.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            animatorAdapter = new SlideInRightAnimationAdapter(adapter);
            animatorAdapter.setDuration(1000);
            animatorAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
        } else {
            animatorAdapter = new SlideInBottomAnimationAdapter(adapter);
            animatorAdapter.setDuration(1000);
            animatorAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
        }
        adapter.notifyDataSetChanged();
    }

    // Filled by filterEpisodesBySession and then passed to showEpisodes, which builds the adapter
    // on it.
    ArrayList<EpisodeSessonModelClass> filteredEpisodes = new ArrayList<>();

    // For example, the label "Sesson 2" loses the word and its spaces and parses to 2, so of
    // episodes with seasons 1, 2, 2 and 3 only the two from season 2 are kept.
    public void filterEpisodesBySession() {

        if (sessonName == null || sessonName.isEmpty())
            return;
        // Reads the list from the shared singleton cache, the same cache the season list screen
        // fills or clears.
        episodes = EpisodeSessionCache.getInstance().getEpisodes();
        for (int i = 0; i < episodes.size(); i++) {
            // The season number comes from a title such as "Sesson 2"
            int cuurentSesson = AppUtils.parseIntOrZero(sessonName.replace("Sesson", "").trim());
            if (episodes.get(i).getSeason() == cuurentSesson) {
                filteredEpisodes.add(episodes.get(i));
            }
        }

        // If nothing matched, this list is empty and the empty text is shown.
        showEpisodes(filteredEpisodes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_episode);
        ButterKnife.bind(this);
        context = this;
        iv_back.setVisibility(View.VISIBLE);

        // getStringExtra returns null when the extra is missing, which is why null is checked here
        // and again in the filter.
        sessonName = getIntent().getStringExtra("sesson_name");
        if (sessonName != null && !sessonName.isEmpty()) {
            tv_title.setText(sessonName);
        } else {
            tv_title.setText("Episodes");
        }
        // Large screens take their column count from AppUtils.getColumnCount; every other size
        // class uses a fixed 3 columns.
        int screenSizeType = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        if (screenSizeType == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int columns = AppUtils.getColumnCount(context);


            GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
            recyclerView.setLayoutManager(layoutManager);

        } else {
            int columns = 3;

            GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
            recyclerView.setLayoutManager(layoutManager);
        }


        // Runs after binding and after the layout manager is set, because showEpisodes touches the
        // bound views and sets an adapter on the RecyclerView.
        filterEpisodesBySession();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Like the season list, this runs on every resume and overwrites the shared
        // AppState.rootView with this window's root view.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

}
