/*
 * Displays the movie categories as an animated list with search, pull-to-refresh and an options
 * menu. onCreateView binds the views, hooks up the search box and the refresh gesture, and starts
 * LoadCategoriesTask. The task's background step fills the shared categories list from
 * MoviesDatabase and publishes it to MovieCategoryCache. Its UI step builds the
 * MovieCategoryAdapter and wraps it in the animation chosen in AppSettings, or shows the no-data
 * layout. Search does nothing until that adapter exists, because both search paths filter through
 * it; the sort dialog stores a code in AppSettings and runs the task again, and the refresh dialog
 * passes the reload to AppUtils.
 */
package com.normenix.player.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import adapters.MovieCategoryAdapter;

import app.data.MovieCategoryCache;

import app.database.AppSettings;
import app.database.MoviesDatabase;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import java.util.ArrayList;

public class MovieCatFragment extends Fragment {
  /**
   * Set in onCreate from getContext and used later for the adapter, settings reads and the popups,
   * so it is null if read before onCreate.
   */
  Context context;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.tv_no_movie_cat_found)
  TextView tv_no_movie_cat_found;

  @BindView(R.id.ll_search_appbar)
  LinearLayout ll_search_appbar;

  @BindView(R.id.iv_search)
  ImageView iv_search;

  @BindView(R.id.iv_cancel)
  ImageView iv_cancel;

  @BindView(R.id.et_searchText)
  EditText et_searchText;

  @BindView(R.id.rl_appbar)
  RelativeLayout rl_appbar;

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.tv_title)
  TextView tv_title;

  @BindView(R.id.iv_option)
  ImageView iv_option;

  @BindView(R.id.ll_no_data_found)
  LinearLayout ll_no_data_found;

  /**
   * Null until the first successful load; both search paths check it, so searching before then has
   * no effect.
   */
  MovieCategoryAdapter adapter;

  /**
   * Written by loadCategories on a background thread and read in onPostExecute on the UI thread;
   * the same list is also passed to MovieCategoryCache.
   */
  ArrayList<MovieCategriesModelClass> categories;

  MoviesDatabase database;

  View rootView;

  private ArrayList<String> searchHistory = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_movie_cat, container, false);
    ButterKnife.bind(this, rootView);
    tv_title.setText(getResources().getString(R.string.movies));
    // database and categories are created only when null, so a recreated view reuses the ones
    // already held by this fragment instance.
    if (database == null) {
      database = new MoviesDatabase(getContext());
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    recyclerView.setHasFixedSize(true);

    GifImageView gifImageView = rootView.findViewById(R.id.gifImageView);
    gifImageView.setImageResource(R.drawable.loading_animation);

    if (categories == null) {
      categories = new ArrayList<>();
    }
    // Filters on every keystroke through the adapter, which is also given ll_no_data_found; the
    // search icon click runs the same filter on the current text.
    et_searchText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        if (adapter != null) {
          adapter.filterCategories(s.toString(), ll_no_data_found);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    swipeRefreshLayout =
        rootView.findViewById(R.id.swipeRefreshLayout);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
        R.color.colorWhite);
    // A pull only opens the confirmation dialog, and the spinner keeps showing until the user
    // answers it.
    swipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            showRefreshDialog();
          }
        });

    // Runs on the thread pool, so the first load does not queue behind other AsyncTasks; the
    // reload after sorting uses plain execute, which goes through the serial executor.
    LoadCategoriesTask loadCategoriesTask = new LoadCategoriesTask();
    loadCategoriesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    return rootView;
  }

  /**
   * Non-static inner task, so doInBackground and onPostExecute can use the fragment's fields and
   * methods directly.
   */
  @SuppressLint("StaticFieldLeak")
  private class LoadCategoriesTask extends AsyncTask<Void, Void, Boolean> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The spinner is shown on the UI thread before the work starts and is dismissed in
      // onPostExecute whatever the result.
      AppUtils.showSpinnerDialog(getActivity());
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
      return loadCategories();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      AppUtils.dismissProgress();
      // A false result and an empty list both fall through to the same no-data view, with the list
      // hidden.
      if (aBoolean) {
        if (categories != null && categories.size() > 0) {
          // Every successful run builds a new adapter from the current categories list, and it
          // replaces the one the search handlers use.
          adapter = new MovieCategoryAdapter(categories, context);
          FadeInAnimator itemAnimator = new FadeInAnimator();
          recyclerView.setItemAnimator(itemAnimator);
          AnimationAdapter itemAnimatorAdapter;
          // The name is matched ignoring case, and any other value falls back to
          // SlideInBottomAnimationAdapter. Every branch calls setDuration(800) and setFirstOnly(false)
          // and wraps the result in ScaleInAnimationAdapter; only the wrapped class differs.
          String animation = AppSettings.getMovieCatAnimation(context);
          if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            itemAnimatorAdapter = new SlideInLeftAnimationAdapter(adapter);
            itemAnimatorAdapter.setDuration(800);
            itemAnimatorAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(itemAnimatorAdapter));
          } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            itemAnimatorAdapter = new SlideInRightAnimationAdapter(adapter);
            itemAnimatorAdapter.setDuration(800);
            itemAnimatorAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(itemAnimatorAdapter));
          } else {
            itemAnimatorAdapter = new SlideInBottomAnimationAdapter(adapter);
            itemAnimatorAdapter.setDuration(800);
            itemAnimatorAdapter.setFirstOnly(false);
            recyclerView.setAdapter(new ScaleInAnimationAdapter(itemAnimatorAdapter));
          }
        } else {
          ll_no_data_found.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }
      } else {
        ll_no_data_found.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Runs on the background thread and returns true only when the final list is non-empty; any
   * exception from the database or the list work returns false. Example: the database gives [A, B]
   * and category -2 has 5 streams, so the list becomes [A, B, UnCategories], and then ALL is
   * inserted in front, giving [ALL, A, B, UnCategories].
   */
  private boolean loadCategories() {
    try {
      tempCategories = new ArrayList<>();
      categories = database.getMovieCategories();
      // "-2" collects uncategorised streams, "-1" lists everything
      int stream_count = database.getStreamCountByCategory("-2");
      // The UnCategories entry is appended only when its count is non-zero, so an empty database
      // list with a count of 3 still yields [ALL, UnCategories] and counts as success.
      if (stream_count != 0) {
        MovieCategriesModelClass uncat = new MovieCategriesModelClass();
        uncat.setCategoryName("UnCategories");
        uncat.setCategoryId("-2");
        categories.add(uncat);
      }

      // ALL is added only after this check, so it never makes an otherwise empty list look loaded;
      // the cache is passed the same list instance that the adapter will show.
      if (categories != null && categories.size() > 0) {
        MovieCategriesModelClass tops = new MovieCategriesModelClass();
        tops.setCategoryName("ALL");
        tops.setCategoryId("-1");
        categories.add(0, tops);
        MovieCategoryCache.getInstance().setMovieCategories(categories);
        return true;
      }
    } catch (Exception ex) {
      return false;
    }
    return false;
  }

  /**
   * A single handler serves four views and tells them apart by id: iv_search and iv_cancel swap
   * the title bar and the search bar, iv_option opens the popup menu, and iv_searchicon reapplies
   * the filter.
   */
  @OnClick({R.id.iv_search, R.id.iv_cancel, R.id.iv_option, R.id.iv_searchicon})
  public void onclick(View view) {
    switch (view.getId()) {
      case R.id.iv_search:
        rl_appbar.setVisibility(View.GONE);
        ll_search_appbar.setVisibility(View.VISIBLE);
        break;
      case R.id.iv_cancel:
        // Cancel only swaps the bars back and leaves the text in et_searchText as it was.
        rl_appbar.setVisibility(View.VISIBLE);
        ll_search_appbar.setVisibility(View.GONE);
        break;
      case R.id.iv_option:
        showOptionsMenu();
        break;
      case R.id.iv_searchicon:
        searchCategories();
        break;
    }
  }

  private ArrayList<MovieCategriesModelClass> tempCategories;

  private void searchCategories() {
    if (adapter != null) {
      adapter.filterCategories(et_searchText.getText().toString(), ll_no_data_found);
    }
  }

  private void showRefreshDialog() {
    // The dialog is not cancelable, so it closes only through a button, and each button stops the
    // refresh spinner.
    new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
        .setCancelable(false)
        .setTitle(R.string.confirm_to_refreshing)
        .setIcon(R.drawable.ic_question)
        .setMessage(R.string.do_you_want_refresh_movies)
        .setNegativeButton("No", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            if (swipeRefreshLayout.isRefreshing())
              swipeRefreshLayout.setRefreshing(false);
          }
        })
        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            if (swipeRefreshLayout != null)
              if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            // Yes hands the reload to AppUtils.refreshData for movies; this fragment does not
            // rerun LoadCategoriesTask here.
            AppUtils.refreshData(getActivity(), AppState.MOVIES);
          }
        })
        .show();
  }

  /**
   * MenuBuilder and MenuPopupHelper are library-internal classes, hence the suppressed lint check;
   * the helper anchors the popup to iv_option and forces the item icons to show.
   */
  @SuppressLint("RestrictedApi")
  private void showOptionsMenu() {
    MenuBuilder popupMenu = new MenuBuilder(context);
    new MenuInflater(getContext()).inflate(R.menu.menu_subcatactivity, popupMenu);
    MenuPopupHelper menuHelper = new MenuPopupHelper(context, popupMenu, iv_option);
    menuHelper.setForceShowIcon(true);
    popupMenu.setCallback(new MenuBuilder.Callback() {
      @Override
      public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returns true for the two handled items so the menu treats them as consumed; any other id
        // returns false.
        switch (item.getItemId()) {
          case R.id.sort:
            showSortDialog();
            return true;
          case R.id.logout:
            // Logout opens LoginActivity and finishes the host activity, so it is removed from the
            // back stack.
            startActivity(new Intent(context, LoginActivity.class));
            getActivity().finish();
            return true;
        }
        return false;
      }

      @Override
      public void onMenuModeChange(MenuBuilder menu) {

      }

      // Shows sort_alert_box in a full-screen popup and pre-checks the button for the stored sort
      // code; on save it stores a new code and reloads the list.
      private void showSortDialog() {
        LinearLayout layout;
        layout = getActivity().findViewById(R.id.ll_sorting_layout);
        LayoutInflater layoutInflater
            = (LayoutInflater) context
                                  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.sort_alert_box, layout);
        final PopupWindow sortpop = new PopupWindow(context);
        sortpop.setContentView(popupView);
        sortpop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sortpop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        sortpop.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        final RadioGroup group = (RadioGroup) popupView.findViewById(R.id.rg_radiogroup);
        Button btn_save = (Button) popupView.findViewById(R.id.btn_save);
        Button btn_cancel = (Button) popupView.findViewById(R.id.btn_cancel);
        RadioButton rb_Default = popupView.findViewById(R.id.rb_Default);
        RadioButton rb_top_added = popupView.findViewById(R.id.rb_top_added);
        RadioButton rb_atoz = popupView.findViewById(R.id.rb_atoz);
        RadioButton rb_ztoa = popupView.findViewById(R.id.rb_ztoa);

        // The top-added choice is hidden from view but can still be the checked button when the
        // stored code is 1.
        rb_top_added.setVisibility(View.GONE);
        String sort = AppSettings.getMovieCatSort(context);
        // Codes 1, 2 and 3 pick their buttons, and anything else, including 0, checks Default, so
        // one button is always checked before save reads the group.
        switch (sort) {
          case "1":
            rb_top_added.setChecked(true);
            break;
          case "2":
            rb_atoz.setChecked(true);
            break;
          case "3":
            rb_ztoa.setChecked(true);
            break;
          default:
            rb_Default.setChecked(true);
            break;
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            sortpop.dismiss();
          }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The code is chosen by comparing the checked button's label with the sort string
            // resources, not by its id, and a label that matches none stores 0. Example: the A to
            // Z button's text equals sort_atoz, so 2 is stored.
            int selectedId = group.getCheckedRadioButtonId();
            RadioButton radioButton = popupView.findViewById(selectedId);
            if (radioButton.getText().toString()
                    .equals(
                        getResources().getString(R.string.sort_top_added))) {
              AppSettings.setMovieCatSort("1", context);
            } else if (radioButton.getText().toString()
                    .equals(getResources().getString(R.string.sort_atoz))) {
              AppSettings.setMovieCatSort("2", context);
            } else if (radioButton.getText().toString()
                    .equals(getResources().getString(R.string.sort_ztoa))) {
              AppSettings.setMovieCatSort("3", context);
            } else {
              AppSettings.setMovieCatSort("0", context);
            }
            sortpop.dismiss();
            // A new task instance is created because an AsyncTask can be executed only once.
            LoadCategoriesTask loadCategoriesTask = new LoadCategoriesTask();
            loadCategoriesTask.execute();
          }
        });
      }
    });
    menuHelper.show();
  }
}
