/*
 * Builds the favourites screen as a vertical list of category rows, each holding a horizontal list
 * of saved movies, series or live streams. The category id picks the branch: "1" for movies, "2"
 * for series and "3" for live. onBindViewHolder reads that type's favourites count from its
 * database helper, shows or hides the row based on the list passed in at construction, and
 * installs a nested adapter wrapped in the animation adapters chosen by AppSettings.
 * countEmptyCategories drives the shared empty-state TextView, and the "more" button opens the
 * full favourites activity for the row's type. The view holder supplies its own add and remove
 * animations for the outer list.
 */
package adapters;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.LiveFavoriteDb;
import app.database.SeriesFavoriteDb;
import app.data.LiveStreamCache;

import com.normenix.player.R;
import com.normenix.player.activities.FavLivesubCatActivity;
import com.normenix.player.activities.FavMoviesubCatActivity;
import com.normenix.player.activities.FavSeriesSubCatActivity;
import com.normenix.player.fragments.FavMovieSeriesCatFragment;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

/**
 * Items are the category entries. The three favourite lists are held by reference, and every bound
 * row of the matching type builds its nested adapter from them.
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> {
    TextView emptyView;
    /**
     * Overwritten by countEmptyCategories at the end of every bind, so the increments in the empty
     * branches never carry over from one bind to the next.
     */
    int emptyCount=0;
    String emptyFlag="no";
    ArrayList<MovieCategriesModelClass> categories;
    Context context;
    ArrayList<MoviesDataModelClass> movies;
    private SeriesFavoriteDb seriesDb;
    FavMovieSeriesCatFragment fragment;
    FavouritesDbHelper movieDb;
    ArrayList<SeriesDataModelClass> series;
    ArrayList<LiveStreamDBModel> liveStreams;


    /**
     * The lists are stored as given. A null movies, series or liveStreams list is treated as empty
     * by the bind and count logic, but categories must be non-null because getItemCount and
     * countEmptyCategories read it directly.
     */
    public CategoryAdapter2(ArrayList<MovieCategriesModelClass> categries, Context context, FavMovieSeriesCatFragment fragment,TextView emptyView, ArrayList<MoviesDataModelClass> movies,ArrayList<SeriesDataModelClass> series,ArrayList<LiveStreamDBModel> liveStreams) {
        this.categories = categries;
        this.context = context;
        this.movies=new ArrayList<>();
        this.emptyView=emptyView;
        seriesDb=new SeriesFavoriteDb(context);
        movieDb=new FavouritesDbHelper(context);
        this.fragment=fragment;
        this.movies=movies;
        this.series=series;
        this.liveStreams=liveStreams;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so RecyclerView can attach the row itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.custom_movie_cat_fragment, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {

        // Hidden on every bind so that a recycled holder never shows it.
        holder.lockView.setVisibility(View.GONE);

        String categoryName=categories.get(position).getCategoryName();
        // The id, not the name, drives every branch below and the click handler. It must be
        // non-null because equalsIgnoreCase is called on it. Ids other than "1", "2" or "3" leave
        // the count, the row visibility and the nested list as the recycled holder had them.
        final String categoryType=categories.get(position).getCategoryId();

        // Only a non-empty name is written. A null name or an empty string clears the title.
        if (categoryName!=null)
        {
            if (!categoryName.equalsIgnoreCase(""))
            {
                holder.titleView.setText(categoryName);
            }
            else
            {
                holder.titleView.setText("");
            }
        }
        else
        {
            holder.titleView.setText("");
        }

        // The badge count comes from the favourites database, not the in-memory list, so it can
        // differ from the number of items the nested row shows. A new helper is created on each
        // bind of a movie row.
        if (categoryType.equalsIgnoreCase("1"))
        {              FavouritesDbHelper movieDb=new FavouritesDbHelper(context);
                    int count=movieDb.getCount();
            if (String.valueOf(count)!=null)
            {
               holder.countView.setText(count+"");
            }
        }
        else if (categoryType.equalsIgnoreCase("2"))
        {

            SeriesFavoriteDb seriesDb=new SeriesFavoriteDb(context);
            int count=seriesDb.getCount();
            if (String.valueOf(count)!=null)
            {
                holder.countView.setText(count+"");
            }
        }
        else if (categoryType.equalsIgnoreCase("3"))
        {

            LiveFavoriteDb liveFavoriteDb = new LiveFavoriteDb(context);
            int count=liveFavoriteDb.getCount();
            if (String.valueOf(count)!=null)
            {
                holder.countView.setText(count+"");
            }

        }

        // Each branch either hides the row when its list is null or empty, or sets it VISIBLE
        // again. The explicit VISIBLE is needed because a recycled holder may have been hidden by
        // an earlier bind.
        if (categoryType.equalsIgnoreCase("1"))
        {

            if(movies==null || movies.size()<=0)
            {
                emptyFlag="yes";
                emptyCount++;
                holder.rowLayout.setVisibility(View.GONE);
            }
            else
            {  holder.rowLayout.setVisibility(View.VISIBLE);
                MoviesRowAdapter movieSubCategoryAdapter = new MoviesRowAdapter(movies, context,fragment);
                // A new horizontal LinearLayoutManager and nested adapter are created on every
                // bind, so the inner list starts again from its first item whenever the row is
                // rebound.
                holder.moviesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                // OvershootInterpolator with tension 1 lets items slide slightly past their final
                // spot and settle back. This item animator handles later changes inside the inner
                // list.
                jp.wasabeef.recyclerview.animators.SlideInUpAnimator animator = new jp.wasabeef.recyclerview.animators.SlideInUpAnimator(new OvershootInterpolator(1));
                holder.moviesRecycler.setItemAnimator(animator);

                String animationType= AppSettings.getMovieCatAnimation(context);
                // The setting string selects the entry animation. "SlideInLeftAnimatorAdapter" or
                // "SlideInRightAnimatorAdapter" match case-insensitively, and any other value
                // falls back to sliding in from the bottom. Each choice is then wrapped in a
                // scale-in adapter, so items slide and scale together.
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter"))
                {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter(movieSubCategoryAdapter);
                    alphaAdapter.setDuration(500);
                    // With setFirstOnly(false), items animate every time they are bound, not only
                    // the first time each position appears, so scrolling back replays the 500 ms
                    // animation.
                    alphaAdapter.setFirstOnly(false);
                    holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                }
                else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter"))
                {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter(movieSubCategoryAdapter);
                    alphaAdapter.setDuration(500);
                    alphaAdapter.setFirstOnly(false);
                    holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                }
                else
                {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(movieSubCategoryAdapter);
                    alphaAdapter.setDuration(500);
                    alphaAdapter.setFirstOnly(false);
                    holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                }
                movieSubCategoryAdapter.notifyDataSetChanged();
            }



        }
        else if (categoryType.equalsIgnoreCase("2"))
        {
            // Unlike the movie and live branches, this one sets no item animator and leaves
            // emptyFlag alone, and its entry animations run for 1000 ms instead of 500.
            if(series==null || series.size()<=0)
            {
                holder.rowLayout.setVisibility(View.GONE);
                emptyCount++;
            }
            else
                {
                    holder.rowLayout.setVisibility(View.VISIBLE);
                    SeriesAdapter2 seriesAdapter = new SeriesAdapter2(series, context,fragment);
                    holder.moviesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


                    String animationType= AppSettings.getMovieCatAnimation(context);
                    if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter"))
                    {
                        jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter(seriesAdapter);
                        alphaAdapter.setDuration(1000);
                        alphaAdapter.setFirstOnly(false);
                        holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                    }
                    else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter"))
                    {
                        jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter(seriesAdapter);
                        alphaAdapter.setDuration(1000);
                        alphaAdapter.setFirstOnly(false);
                        holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                    }
                    else
                    {
                        jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(seriesAdapter);
                        alphaAdapter.setDuration(1000);
                        alphaAdapter.setFirstOnly(false);
                        holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                    }

                    seriesAdapter.notifyDataSetChanged();

                }

        }
        else if (categoryType.equalsIgnoreCase("3"))
        {

            if(liveStreams==null || liveStreams.size()<=0)
            {
                emptyFlag="yes";
                emptyCount++;
                holder.rowLayout.setVisibility(View.GONE);
            }
            else
            {
                // On every bind of a non-empty live row, the list is handed to the LiveStreamCache
                // singleton before the row adapter is built from that same list.
                LiveStreamCache.getInstance().setLiveStreams(liveStreams);
                holder.rowLayout.setVisibility(View.VISIBLE);
                LiveFavoritesAdapter liveFavoritesAdapter = new LiveFavoritesAdapter(liveStreams, context,fragment);
                holder.moviesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                jp.wasabeef.recyclerview.animators.SlideInUpAnimator animator = new jp.wasabeef.recyclerview.animators.SlideInUpAnimator(new OvershootInterpolator(1));
                holder.moviesRecycler.setItemAnimator(animator);

                String animationType= AppSettings.getMovieCatAnimation(context);
                if (animationType.equalsIgnoreCase("SlideInLeftAnimatorAdapter"))
                {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter(liveFavoritesAdapter);
                    alphaAdapter.setDuration(500);
                    alphaAdapter.setFirstOnly(false);
                    holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                }
                else if (animationType.equalsIgnoreCase("SlideInRightAnimatorAdapter"))
                {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter(liveFavoritesAdapter);
                    alphaAdapter.setDuration(500);
                    alphaAdapter.setFirstOnly(false);
                    holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                }
                else
                {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter alphaAdapter = new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(liveFavoritesAdapter);
                    alphaAdapter.setDuration(500);
                    alphaAdapter.setFirstOnly(false);
                    holder.moviesRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(alphaAdapter));
                }
                liveFavoritesAdapter.notifyDataSetChanged();

            }
        }


        // emptyCount is recounted from the lists on every bind, so when two categories are empty,
        // the row being bound is hidden and the shared emptyView is shown.
        emptyCount=countEmptyCategories();
        // The comparison is exact. Example: ids 1, 2 and 3 with no movies, two series and no live
        // streams give a count of 2, so every row bound while that holds is hidden, including the
        // series row. With all three empty the count is 3 and this branch is skipped.
        if (emptyCount == 2)
        {
            holder.rowLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // categoryType is captured from this bind, so the click follows the type the row was last
        // bound with. The activity is chosen by type alone, and no extras are added to the intent.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String categoryId=categories.get(holder.getAdapterPosition()).getCategoryId();
                String categoryName=categories.get(holder.getAdapterPosition()).getCategoryName();
                Intent intent;
                if (categoryType.equalsIgnoreCase("2"))
                {
                    intent = new Intent(context, FavSeriesSubCatActivity.class);
                }
                else if (categoryType.equalsIgnoreCase("3"))
                {
                    intent = new Intent(context, FavLivesubCatActivity.class);
                }
                else
                {
                    // Any id other than "2" or "3", including "1", opens the movie favourites
                    // activity.
                    intent = new Intent(context, FavMoviesubCatActivity.class);
                }

                // startActivity is called without FLAG_ACTIVITY_NEW_TASK, so the context given to
                // the constructor needs to be an Activity.
                context.startActivity(intent);
            }
        });


    }



    /**
     * Counts category entries, not distinct types, whose backing list is null or empty. A repeated
     * id counts once per entry, and unknown ids never count. Only the in-memory lists are checked,
     * not the databases behind the count badges.
     */
    private int countEmptyCategories() {
        int count=0;
        for (MovieCategriesModelClass category : categories) {
            String type=category.getCategoryId();
            if ((type.equalsIgnoreCase("1") && (movies==null || movies.size()<=0))
                    || (type.equalsIgnoreCase("2") && (series==null || series.size()<=0))
                    || (type.equalsIgnoreCase("3") && (liveStreams==null || liveStreams.size()<=0)))
            {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // There is one position per category entry, empty ones included. A hidden row still
        // occupies its position with visibility GONE.
        return categories.size();

    }

    /**
     * Implements wasabeef's AnimateViewHolder, so that library's item animators call these four
     * hooks instead of their built-in animations when this row is added to or removed from the
     * outer list.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder implements jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder {
        TextView moreButton;
        TextView titleView;
        RecyclerView moviesRecycler;
        TextView noMoviesView;
        LinearLayout rowLayout;
        TextView countView;
        LinearLayout lockView;


        /**
         * Each child view is looked up once here. The ids must exist in custom_movie_cat_fragment,
         * or the matching fields stay null and binding fails.
         */
        CategoryViewHolder(View itemView) {
            super(itemView);

            moreButton = itemView.findViewById(R.id.tv_more);
            titleView = itemView.findViewById(R.id.tv_title);
            moviesRecycler = itemView.findViewById(R.id.recyclerView);
            noMoviesView = itemView.findViewById(R.id.tv_no_movie_found);
            rowLayout = itemView.findViewById(R.id.ll_outer_movie_cat);
            countView = itemView.findViewById(R.id.tv_count);
            lockView = itemView.findViewById(R.id.ll_lock);

        }

        // Prepares the row for the add animation: shifted up and fully transparent
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // Example: a 200 px tall row starts 60 px above its slot, the same offset
            // animateRemoveImpl ends at, so adding and removing mirror each other.
            ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0);
        }

        // Remove animation: slide up and fade out
        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // The listener is passed through so the item animator learns when the 300 ms animation
            // ends and can finish the removal.
            itemView.animate()
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        /**
         * Nothing is prepared before removal, so animateRemoveImpl animates from the row's current offset and
         * alpha.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        // Add animation: slide back into place and fade in
        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Brings translation and alpha back to their resting values over 300 ms. The listener
            // again lets the animator know the add has finished.
            itemView.animate()
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }
    }
}
