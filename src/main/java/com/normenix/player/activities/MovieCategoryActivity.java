/*
 * Shows the movie category list. onCreate themes and inflates the screen, binds its views and
 * hides the menu icon. It then loads categories from a MoviesDatabase and hands them to an adapter
 * on a vertical RecyclerView. onResume publishes the window's root view to the shared AppState, so
 * other code can reach the screen in the foreground.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MovieCategoryAdapter;
import app.database.MoviesDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.MovieCategriesModelClass;

import java.util.ArrayList;

public class MovieCategoryActivity extends AppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    Context context;

    MoviesDatabase categoryLoader=null;

    ArrayList<MovieCategriesModelClass> categories;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;

    @Override
    protected void onResume() {
        super.onResume();
        // AppState.rootView is static and is overwritten on each resume. Setting it here rather
        // than in onCreate keeps it pointing at whichever activity came back to the foreground
        // last.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        // ButterKnife.bind must follow inflation, since it looks up the bound ids in the layout.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_movie_category);
        ButterKnife.bind(this);
         context=this;

         iv_menu.setVisibility(View.GONE);
         tv_title.setText("Movies");

        if(categoryLoader == null) {
            categoryLoader = new MoviesDatabase(context);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        if(categories==null)
        {
            categories=new ArrayList<>();
        }
       categories=categoryLoader.getMovieCategories();
        recyclerView.setAdapter(new MovieCategoryAdapter(categories, context));
    }
}
