/*
 * Shows movie categories as vertical rows, each with a horizontal strip of that category's movies,
 * a movie count, a lock overlay for parental-locked categories and a button that opens the full
 * category screen. The constructor may sort the passed list in place by title, and
 * filterCategories swaps the displayed list for search results built on a background thread. Each
 * bind rebuilds the locked-id list from PasswordDatabase, minus the ids held in LockSinglton.
 * Tapping a lock stores the category id and opens a password sheet. A correct password adds that
 * id to LockSinglton and rebinds every row, so the row then shows unlocked.
 */
package adapters;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.MovieSubcategoryActivity;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.MoviesDatabase;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps two category lists: categories is what the rows show, and allCategories is the full set
 * used to reset or search.
 */
public class MovieCategoryAdapter extends RecyclerView.Adapter<MovieCategoryAdapter.MovieCategoryViewHolder> {
    /**
     * Overwritten on every bind with the bound row's limited stream list, so it only ever holds
     * the last bound category's movies.
     */
    ArrayList<MoviesDataModelClass> movies;
    ArrayList<MoviesDataModelClass> movieBuffer;
    /**
     * Starts as the constructor's list and is replaced by filterCategories; getItemCount and every
     * bind read it.
     */
    ArrayList<MovieCategriesModelClass> categories;
    Context context;
    MoviesDatabase database;
    /**
     * Cleared and refilled on every bind by getLockedCategoryIds, which also returns this same
     * list object.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();
    /**
     * Refers to the same list object passed to the constructor, so it reflects the in-place sort
     * done there.
     */
    private ArrayList<MovieCategriesModelClass> allCategories;
    private ArrayList<MovieCategriesModelClass> searchResults;
    /**
     * Both set to the length of the query whose results were last applied on the UI thread.
     */
    public int lastQueryLength;
    public int queryLength;
    /**
     * Incremented per filter request so a late background result from an older query can be
     * dropped.
     */
    private int filterGeneration;
    /**
     * Written by promptPasswordFor just before the dialog opens and read by handleResult on a
     * correct password.
     */
    String selectedCategoryId;
    /**
     * Loaded each time the dialog opens; an empty list switches validation to the fixed default
     * password.
     */
    ArrayList<PasswordModel> passwordModels;


    /**
     * Reassigned to the views of each newly created password sheet.
     */
    Button submitButton, closeButton;
    TextView defaultPasswordText;
    /**
     * Reads the sort setting once here, so a later change to that setting only takes effect in a
     * new adapter.
     */
    public MovieCategoryAdapter(ArrayList<MovieCategriesModelClass> categories, Context context) {

        this.categories = categories;
        this.context = context;
        database = new MoviesDatabase(context);
        movies = new ArrayList<>();
        movieBuffer = new ArrayList<>();
        allCategories = categories;
        // Any value other than "2" or "3" leaves the list in the order it was given.
        String catOrder = AppSettings.getMovieCatSort(context);
        // Collections.sort reorders the caller's own list, ascending by getCategoryTitle, for
        // example "Action" before "Drama".
        if (catOrder.equals("2")) {
            Collections.sort(categories, new Comparator<MovieCategriesModelClass>() {
                @Override
                public int compare(MovieCategriesModelClass item1, MovieCategriesModelClass item2) {
                    return item1.getCategoryTitle().compareTo(item2.getCategoryTitle());
                }
            });
        }
        // Same comparison with the arguments swapped, giving descending order, for example "Drama"
        // before "Action".
        if (catOrder.equals("3")) {
            Collections.sort(categories, new Comparator<MovieCategriesModelClass>() {
                @Override
                public int compare(MovieCategriesModelClass item1, MovieCategriesModelClass item2) {
                    return item2.getCategoryTitle().compareTo(item1.getCategoryTitle());
                }
            });
        }

    }
    /**
     * Appends to the field rather than a fresh list, so the caller must clear it first, as
     * onBindViewHolder does.
     */
    private ArrayList<String> getLockedCategoryIds(){
        PasswordDatabase passwordDatabase=new PasswordDatabase(context);
        ArrayList<PasswordStatusModel>passwordStatusModels=passwordDatabase.getPasswordStatuses(AppSettings.getUserId(context));


        if (passwordStatusModels!=null){

            Log.e("hlo","n4");
            for (PasswordStatusModel passwordStatusModel : passwordStatusModels) {
                // Only statuses whose getExpirationDate is "1" count as locked; their getStatus
                // value is taken as the category id.
                if (passwordStatusModel.getExpirationDate().equals("1")){
                    lockedCategoryIds.add(passwordStatusModel.getStatus());
                }
            }
            // Ids unlocked earlier through the password sheet are held in LockSinglton and are
            // taken out here, so they show unlocked.
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }

        return lockedCategoryIds;
    }
    /**
     * Linear scan with exact, case-sensitive equals; an empty list gives false.
     */
    private Boolean containsString(String stringToCheck, ArrayList<String> dataList) {
        for (String item : dataList) {
            if (item.equals(stringToCheck)) {

                return true;
            }
        }
        return false;
    }
    /**
     * Builds a fresh bottom sheet on each call, wires close and submit, and on a correct password
     * unlocks selectedCategoryId.
     */
    private void showPasswordDialog() {
        final BottomSheetDialog dialog = AppUtils.createBillPeriodDialog(context);

        submitButton = dialog.findViewById(R.id.bt_submit);
        closeButton = dialog.findViewById(R.id.bt_close);

        defaultPasswordText = dialog.findViewById(R.id.tv_default_password);
        EditText enteredPassword = dialog.findViewById(R.id.et_password);


        dialog.show();
        PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        // Whether any stored password exists for the current user decides which check
        // isPasswordValid uses.
        passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(context));
        defaultPasswordText.setVisibility(View.GONE);

        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        }

        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));
        }

        // One-element array so the anonymous listener can write the typed text into a final local.
        final String[] entPass = new String[1];
        enteredPassword.requestFocus();
        // Read when the sheet opens, before anything is typed; isPasswordValid reads the field
        // again instead.
        String enterPass = enteredPassword.getText().toString();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        // Submit first rejects empty input with a toast and keeps the sheet open; otherwise it
        // validates and closes the sheet.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputNotEmpty()) {
                    handleResult(isPasswordValid(enterPass));

                }

            }



            // Takes the field's text at the moment of the click, not its argument.
            private boolean isPasswordValid(String initialText) {


                entPass[0] = String.valueOf(enteredPassword.getText());

                // With stored passwords, the match is against the entry for the account username;
                // with none, against a fixed default.
                if (passwordModels.size() > 0) {
                    // Retrieve username and provided password
                    String email = AccountPrefs.getUsername(context);
                    String userEnteredPassword = entPass[0];
                    // Check the provided password against the stored passwords for this username
                    if (matchesStoredPassword(email, userEnteredPassword, AppSettings.getUserId(context))) {
                        return true;
                    } else {
                        return false;
                        // Passwords don't match or username not found
                    }
                } else {
                    // Compare the entered password with the default password
                    String enteredPasswordValue = entPass[0];
                    // Exact, case-sensitive match against the built-in default, used only when the
                    // user has no stored password.
                    if (enteredPasswordValue.equals("1111")) {
                        return true; // Password is valid
                    } else {
                        return false; // Password is invalid
                    }
                }
            }

            // Method to check if input fields are not empty
            private boolean isInputNotEmpty() {

                // String.valueOf turns the Editable into its text; an empty field yields "", which
                // triggers the error toast.
                entPass[0] = String.valueOf(enteredPassword.getText());
                // Check if any required field is empty
                if (entPass!=null && entPass[0].equals("")){
                    Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();
                    return false;
                }
                return entPass != null && !entPass[0].equals(""); // All fields are not empty
            }

            // Method to handle the result of the validation checks
            private void handleResult(boolean isValid) {
                // Both branches dismiss the sheet, so after a wrong password the user must tap the
                // lock again.
                if (isValid) {
                    // Password is valid
                    dialog.dismiss();
                    String username = AccountPrefs.getUsername(context);
                    // Marks the category as unlocked in LockSinglton so getLockedCategoryIds
                    // leaves it out from now on.
                    LockSinglton.getInstance().addItem(selectedCategoryId);
                    Log.e("hlo","notify");
                    // A full rebind is needed because the unlocked category's position in the list
                    // is not tracked here.
                    notifyDataSetChanged();
                } else {
                    // Password is invalid
                    if (context!=null){
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
                
            }


            // Method to check the provided password against the stored password for the given username
            private boolean matchesStoredPassword(String email, String providedPassword, int userId) {
                // Reloads passwords from the database instead of using the field, so it sees the
                // latest stored values.
                String correctPassword = null;
                boolean isFound = false;
                ArrayList<PasswordModel> passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(context));
                if (passwordModels != null) {
                    for (PasswordModel passwordModel : passwordModels) {
                        // An entry matches when getPassword equals the username and getMessage is
                        // non-empty; if several match, the last one's message wins.
                        if (passwordModel.getPassword().equals(email) && !passwordModel.getMessage().isEmpty()) {
                            correctPassword = passwordModel.getMessage();
                            isFound = true;
                        }
                    }
                }
                // Compare the provided password with the retrieved correct password
                if (isFound == true && providedPassword != null && !providedPassword.isEmpty() && !providedPassword.equals("")) {
                    // The provided password matches the correct password for the provided username

                    if (!correctPassword.equals("")) {
                        if (correctPassword.equals(providedPassword))
                            return true;
                    }
                }

                return false; // The provided password does not match the correct password or the username was not found
            }

        });

    }

    /**
     * The position comes from the bind that created the lock listener, so it indexes the list that
     * was shown at bind time.
     */
    private void promptPasswordFor(int position) {
        selectedCategoryId = categories.get(position).getCategoryId();
        showPasswordDialog();

    }

    /**
     * Search is done on a new thread and the result is applied on the UI thread; context must be
     * an Activity for runOnUiThread.
     */
    public void filterCategories(final String query, LinearLayout noSubFoundLayout) {
        // For example, typing "a" then "ab" gives generations 1 and 2; if the "a" result arrives
        // last, its check sees 1 ≠ 2 and it is dropped.
        final int generation = ++filterGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new list per run, so the background work and the UI callback only share this
                // request's results.
                final ArrayList<MovieCategriesModelClass> searchResults = new ArrayList<>();
                final int queryLength = query.length();
                if (searchResults != null) {
                    searchResults.clear();

                }
                // An empty query restores every category without scanning.
                if (TextUtils.isEmpty(query)) {
                    // Reset to the original data when the query is empty
                    searchResults.addAll(allCategories);
                } else {
                    // Filter the data based on the query
                    // Always filter the full list, so any query is matched against every category.
                    ArrayList<MovieCategriesModelClass> source = allCategories;
                    if (source != null) {

                        for (MovieCategriesModelClass movie : source) {
                            // Case-insensitive substring match on getCategoryName; "act" matches
                            // "Action" and "Extraction", and categories with null names are
                            // skipped.
                            if (movie.getCategoryName() != null && movie.getCategoryName().toLowerCase().contains(query.toLowerCase())) {
                                searchResults.add(movie);
                            }

                        }

                    }

                }

                // Update the UI on the main thread

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, where the counter is compared against the newest
                        // request before anything is changed.
                        if (generation != filterGeneration) {
                            return;
                        }

                        // Restores the full list object itself rather than a copy of it.
                        if (TextUtils.isEmpty(query)) {
                            // Reset to the original data when the query is empty
                            categories = allCategories;

                        } else {
                            // Update the data based on the search results
                            if (!searchResults.isEmpty() || searchResults.isEmpty()) {

                                // The search result replaces the displayed list even when empty,
                                // so the no-results layout appears.
                                categories = searchResults;
                            }


                        }
                        // A null list leaves the no-results layout hidden.
                        if (categories != null && categories.size() == 0) {
                            noSubFoundLayout.setVisibility(View.VISIBLE);
                        } else {
                            noSubFoundLayout.setVisibility(View.GONE);
                        }
                        // Update the last query length
                        MovieCategoryAdapter.this.queryLength = queryLength;
                        // Both length fields get the same value, the length of the query now on
                        // screen.
                        lastQueryLength = queryLength;
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public MovieCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View movieCategoryView = LayoutInflater.from(context).inflate(R.layout.custom_movie_cat_fragment, parent, false);

        return new MovieCategoryViewHolder(movieCategoryView);
    }


    @Override
    public void onBindViewHolder(final MovieCategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null or empty name both end with empty title text, so recycled rows never keep an old
        // title.
        String categoryName = categories.get(position).getCategoryName();
        String categoryId = categories.get(position).getCategoryId();
        if (categoryName != null) {
            if (!categoryName.equalsIgnoreCase("")){
                holder.titleText.setText(categoryName);
            } else {
                holder.titleText.setText("");
            }
        }

        else {
            // A null or empty name clears recycled text.
            holder.titleText.setText("");
        }
        // Runs a database query for every bind, on the UI thread.
        movies = database.getStreamsByCategoryLimited(categoryId);
        // Category id "-1" shows the total stream count; other ids show only their own category's
        // count.
        if (categoryId.equalsIgnoreCase("-1")) {
            holder.countText.setText("" + database.getStreamCount());
        } else {
            holder.countText.setText("" + database.getStreamCountByCategory(categoryId));
        }
        Log.e("hlo",""+position);
        // Clearing first stops ids from earlier binds piling up, since getLockedCategoryIds
        // appends to this field.
        lockedCategoryIds.clear();
        lockedCategoryIds=getLockedCategoryIds();
        holder.noMovieText.setVisibility(View.GONE);
        // Locked rows hide the movie strip and the more button and show the lock layout instead.
        if (containsString(categoryId, lockedCategoryIds) ) {
            Log.e("hlo","n2");
            holder.movieList.setVisibility(View.GONE);
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
            // Tapping the lock opens the password sheet for this row's category.
            holder.lockIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptPasswordFor(position);
                }
            });
        }
        else {
            holder.movieList.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.lockLayout.setVisibility(View.GONE);
            if (movies != null && movies.size() > 0) {
                holder.movieList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                // A new child adapter and animation wrappers are made per bind; the strip scrolls
                // horizontally.
                MovieSubCategoryAdapter4 movieSubCategoryAdapter = new MovieSubCategoryAdapter4(movies, context, AppState.movieListMode);
                AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(movieSubCategoryAdapter);
                // Slide-in lasts 1000 ms, and with setFirstOnly false it runs each time items are
                // rebound, not only on first display.
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                holder.movieList.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            } else {

                // With no movies the strip is hidden and a "no movie" message shown; the next bind
                // resets these visibilities.
                holder.outerLayout.setVisibility(View.VISIBLE);
                holder.movieList.setVisibility(View.GONE);
                holder.noMovieText.setVisibility(View.VISIBLE);


            }
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's position at click time, which stays
                    // correct if the list changed after binding.
                    String moreCategoryId = categories.get(holder.getAdapterPosition()).getCategoryId();
                    String moreCategoryName = categories.get(holder.getAdapterPosition()).getCategoryName();
                    Intent i = new Intent(context, MovieSubcategoryActivity.class);
                    i.putExtra("CategeoryId", moreCategoryId);
                    i.putExtra("categoryName", moreCategoryName);
                    context.startActivity(i);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Counts the displayed list, which may be the filtered one.
        return categories.size();
    }


    /**
     * Holds one category row and drives its own add and remove animations through
     * AnimateViewHolder.
     */
    class MovieCategoryViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        RecyclerView movieList;
        TextView moreButton, titleText;
        TextView noMovieText;

        LinearLayout outerLayout;
        TextView countText;
        LinearLayout lockLayout;
        ImageView lockIcon;

        /**
         * Looks up every child view once, so binds do not search the view tree again.
         */
        MovieCategoryViewHolder(View view) {
            super(view);
            moreButton = view.findViewById(R.id.tv_more);
            titleText = view.findViewById(R.id.tv_title);
            movieList = view.findViewById(R.id.recyclerView);
            noMovieText = view.findViewById(R.id.tv_no_movie_found);
            outerLayout = view.findViewById(R.id.ll_outer_movie_cat);
            countText = view.findViewById(R.id.tv_count);
            lockLayout=view.findViewById(R.id.ll_lock);
            lockIcon=view.findViewById(R.id.iv_lock);


        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // Before an add animation the row starts 30% of its height above its place and fully
            // transparent, for example 60 px up for a 200 px row.
            androidx.core.view.ViewCompat.setTranslationY(itemView, -itemView.getHeight() * 0.3f);
            androidx.core.view.ViewCompat.setAlpha(itemView, 0f);
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Removal moves the row up by 30% of its height while it fades out over 300 ms; the
            // listener tells the animator when it ends.
            itemView.animate().translationY(-itemView.getHeight() * 0.3f).alpha(0).setDuration(300).setListener(listener).start();

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Add brings the row back to its place and full opacity over 300 ms, from the state
            // set in preAnimateAddImpl.
            itemView.animate().translationY(0).alpha(1.f).setDuration(300).setListener(listener).start();

        }

        /**
         * Removal starts from the row's current position and alpha, so nothing is set up
         * beforehand.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }
    }
}
