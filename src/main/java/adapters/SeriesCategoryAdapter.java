package adapters;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.PasswordDatabase;
import app.database.SeriesDatabase;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.activities.SeriesSubcategoryActivity;
import com.normenix.player.fragments.SeriesCatFragment;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Vertical list of series categories. Each row shows a horizontal strip of that category's series
 * or, when the category is locked and not yet unlocked, a lock panel that opens a password sheet.
 * It also filters categories by name on a background thread.
 */
public class SeriesCategoryAdapter extends RecyclerView.Adapter<SeriesCategoryAdapter.SeriesRowViewHolder> {

    //it is use for context any of operation
    Context context;

    //it is use for category data list
    ArrayList<SeriesCategoriesModelClass> categories;

    //it is use for series data list
    ArrayList<SeriesDataModelClass> seriesData;

    //it is use for series data dbname
    SeriesDatabase dataStore;

    //it is use for password data list
    ArrayList<PasswordModel> passwords;

    //it is use for popup window view
    PopupWindow popupWindow;

    //it is use for submit button
    Button submitButton;

    //it is use for close button in popup window
    Button closeButton;

    //it is use for default password text view
    TextView defaultPasswordText;

    //it is use for locked category id list
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();

    ArrayList<SeriesCategoriesModelClass> fullSeriesData;
    /**
     * This is the same list object the caller passed in, so the sort in the constructor reorders
     * it too. Search restores the full list from here.
     */
    private ArrayList<SeriesCategoriesModelClass> originalCategories; // Store the original data
    private TextView emptyText;
    private ArrayList<SeriesCategoriesModelClass> filteredItems; //Store the filtered data
    /**
     * A query shorter than the previous one, or one that doesn't contain it, makes
     * CategorySearchTask restart from the full list, because categories then only holds the
     * narrower earlier result. For example, going from "acti" back to "act", or to "drama".
     */
    public int previousQueryLength, queryLength;
    String previousQuery = "";

    //it is use for seriesCatFragment
    SeriesCatFragment fragment;

    //it is use for selected category id
    String pendingCategoryId;

    public SeriesCategoryAdapter(ArrayList<SeriesCategoriesModelClass> categories, Context context, TextView emptyText, SeriesCatFragment fragment) {
        this.context = context;
        this.categories = categories;

        this.dataStore = new SeriesDatabase(context);

        this.seriesData = new ArrayList<>();
        this.fullSeriesData = new ArrayList<>();

        //categories are stored in originalCategories
        originalCategories = categories;
        this.emptyText = emptyText;

        this.fragment = fragment;

        // "2" sorts ascending and "3" sorts descending, in place and by display name. Any other
        // value keeps the caller's order. Rows show getCategoryName, not the sort key.
        final String sortingOptions = AppSettings.getSeriesCatSort(context);
        if (sortingOptions.equals("2")) {
            // Sort by ascending display name
            Collections.sort(categories, new Comparator<SeriesCategoriesModelClass>() {
                @Override
                public int compare(SeriesCategoriesModelClass obj1, SeriesCategoriesModelClass obj2) {
                    return obj1.getDisplayName().compareTo(obj2.getDisplayName());
                }
            });
        }
        if (sortingOptions.equals("3")) {
            // Sort by descending display name
            Collections.sort(categories, new Comparator<SeriesCategoriesModelClass>() {
                @Override
                public int compare(SeriesCategoriesModelClass obj1, SeriesCategoriesModelClass obj2) {
                    return obj2.getDisplayName().compareTo(obj1.getDisplayName());
                }
            });
        }
    }

    /**
     * These static accessors let CategorySearchTask and CategoryResultsUpdater, in the same
     * package, reach the private lists.
     */
    static ArrayList<SeriesCategoriesModelClass> getOriginalCategories(SeriesCategoryAdapter adapter) {
        return adapter.originalCategories;
    }

    static ArrayList<SeriesCategoriesModelClass> getFilteredItems(SeriesCategoryAdapter adapter) {
        return adapter.filteredItems;
    }

    static void setFilteredItems(SeriesCategoryAdapter adapter, ArrayList<SeriesCategoriesModelClass> items) {
        adapter.filteredItems = items;
    }

    //it is use for show the parental password dialog for a locked category
    private void showPasswordDialog() {


        // Create a bottom sheet dialog
        final BottomSheetDialog bottomSheetDialog = AppUtils.createBillPeriodDialog(context);

        // Get the views from the layout
        submitButton = bottomSheetDialog.findViewById(R.id.bt_submit);
        // These fields are reassigned each time a sheet opens, so they always point at the latest
        // dialog's views.
        closeButton = bottomSheetDialog.findViewById(R.id.bt_close);
        defaultPasswordText = bottomSheetDialog.findViewById(R.id.tv_default_password);
        final EditText passwordEditText = bottomSheetDialog.findViewById(R.id.et_password);

        // Show the dialog
        bottomSheetDialog.show();

        //fetch the password and compare to match to the given password
        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);

        //get password list from password class where all the parameters are store
        passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));

        // This sheet never shows the default-password hint.
        defaultPasswordText.setVisibility(View.GONE);

        //create a string for store entered password
        final String[] enteredPassword = new String[1];

        //set focus on edittext for entering password
        passwordEditText.requestFocus();

        //convert editpassword to string
        String password = passwordEditText.getText().toString();

        //for close button to close the dialog using dismiss method
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        //for submit button to check password is matching or not
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast and leaves the sheet open. Any non-empty input is
                // checked and then closes the sheet.
                if (isInputPresent()) {
                    handleResult(isValidPassword(password));
                }
            }

            private void handleResult(boolean success) {
                // The id added to LockSinglton is subtracted from the locked list in
                // loadLockedCategoryIds, so the redraw shows that category's strip. A wrong
                // password closes the sheet, and the lock must be tapped again.
                if (success) {
                    // Dismiss the dialog
                    bottomSheetDialog.dismiss();
                    AccountPrefs.getUsername(context);
                    LockSinglton.getInstance().addItem(pendingCategoryId);
                    notifyDataSetChanged();
                } else {
                    // Show password incorrect message
                    if (context != null) {
                        Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                    }
                    bottomSheetDialog.dismiss();
                }
            }

            private boolean isValidPassword(String input) {
                enteredPassword[0] = String.valueOf(passwordEditText.getText());
                boolean isPasswordValid;
                // The list fetched when the sheet opened decides the rule. Any stored entry means
                // the stored value must match; an empty list falls back to the default.
                if (passwords.size() > 0) {
                    // If password exists, validate entered password
                    isPasswordValid = validatePassword(AccountPrefs.getUsername(context), enteredPassword[0], AppSettings.getUserId(context));
                } else {
                    // If no password exists, compare with default password
                    isPasswordValid = enteredPassword[0].equals("1111");
                }
                return isPasswordValid;
            }

            private boolean isInputPresent() {
                enteredPassword[0] = String.valueOf(passwordEditText.getText());
                // Check if entered password is null or empty
                if (enteredPassword != null && enteredPassword[0].equals("")) {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.enter_password_error),
                            Toast.LENGTH_LONG).show();
                    return false;
                } else if (enteredPassword != null && !enteredPassword[0].equals("")) {
                    return true;
                }
                return false;
            }

            // The list is read again from the database. The message of the last entry whose
            // getPassword equals userName and whose message is non-empty is kept. The result is
            // true only when that message exactly equals non-empty entered text (case-sensitive).
            private boolean validatePassword(String userName, String parentalPassword, int userId) {
                boolean isPasswordFound = false;
                String message = "";

                // Fetch password list from database
                ArrayList<PasswordModel> passwords = passwordDatabase.getPasswords(AppSettings.getUserId(context));

                if (passwords != null) {
                    // Iterate through password list to find matching username
                    for (PasswordModel password : passwords) {
                        if (password.getPassword().equals(userName)) {
                            if (!password.getMessage().isEmpty()) {
                                message = password.getMessage();
                                isPasswordFound = true;
                            }
                        }
                    }
                }
                return isPasswordFound && parentalPassword != null &&
                        !parentalPassword.isEmpty() && !parentalPassword.equals("") &&
                        !message.equals("") && message.equals(parentalPassword);
            }
        });
    }


    @NonNull
    @Override
    public SeriesRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_movie_cat_fragment, parent, false);
        return new SeriesRowViewHolder(view);
    }

    /**
     * Each bind queries the series table and reloads lock statuses, so scrolling re-reads the
     * database for every row shown.
     */
    @Override
    public void onBindViewHolder(SeriesRowViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String categoryName = categories.get(position).getCategoryName();
        String categoryId = categories.get(position).getCategoryId();

        //set the category name to the series category list
        if (categoryName != null) {
            if (!categoryName.equalsIgnoreCase("")) {
                holder.titleText.setText(categoryName);
            } else {
                holder.titleText.setText("");
            }
        } else {
            holder.titleText.setText("");
        }

        seriesData = dataStore.getLimitedSeriesByCategory(categoryId);

        // Cleared first because loadLockedCategoryIds appends to this same list. Without it, ids
        // from earlier binds would pile up.
        lockedCategoryIds.clear();

        //from the databse fetch lock category id and if those id is match to the category id then show the lock layout
        lockedCategoryIds = loadLockedCategoryIds();
        holder.outerLayout.setVisibility(View.VISIBLE);
        holder.noMovieText.setVisibility(View.GONE);
        // An id still in the list is locked: the strip and "more" are hidden and the lock panel is
        // shown.
        if (containsString(categoryId, lockedCategoryIds)) {
            // Category is locked
            holder.recyclerView.setVisibility(View.GONE);
            holder.lockLayout.setVisibility(View.VISIBLE);
            holder.moreText.setVisibility(View.GONE);

            holder.lockIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one pending id is kept at a time. The last lock tapped is the one the
                    // success handler unlocks.
                    pendingCategoryId = categories.get(position).getCategoryId();
                    // Open password dialog
                    showPasswordDialog();
                }
            });
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.lockLayout.setVisibility(View.GONE);
            holder.moreText.setVisibility(View.VISIBLE);
            if (seriesData != null && seriesData.size() > 0) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                SeriesAdapter5 seriesAdapter = new SeriesAdapter5(seriesData, context);

                //get the animation from the setting and apply it
                String animationValue = AppSettings.getMovieCatAnimation(context);
                // Compared case-insensitively. Any value other than the two slide names uses the
                // default wrapper. All three branches configure the wrapper identically and differ
                // only in the class wrapped.
                if (animationValue.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter animatorAdapter = new jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter(seriesAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(animatorAdapter));
                } else if (animationValue.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter animatorAdapter = new jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter(seriesAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(animatorAdapter));
                } else {
                    jp.wasabeef.recyclerview.adapters.AnimationAdapter defaultAnimatorAdapter = new jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter(seriesAdapter);
                    defaultAnimatorAdapter.setDuration(1000);
                    defaultAnimatorAdapter.setFirstOnly(false);
                    holder.recyclerView.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(defaultAnimatorAdapter));
                }
            } else {
                // A "-2" category without series hides its whole row. Other empty categories keep
                // the row and show the "no movie" text.
                if (categoryId.equalsIgnoreCase("-2")) {
                    holder.outerLayout.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.noMovieText.setVisibility(View.GONE);
                } else {
                    holder.outerLayout.setVisibility(View.VISIBLE);
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.noMovieText.setVisibility(View.VISIBLE);
                }
                // Only when the whole list is this single category and it has no series does the
                // fragment hide its content.
                if (categories != null && categories.size() == 1 && seriesData != null && seriesData.size() == 0) {
                    if (fragment != null) {
                        fragment.setContentVisible(false);
                    }
                }
            }
            holder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String categeoryId = categories.get(holder.getAdapterPosition()).getCategoryId();
                    String categoryName = categories.get(holder.getAdapterPosition()).getCategoryName();
                    Intent intent = new Intent(context, SeriesSubcategoryActivity.class);
                    // The receiving activity looks these up by exact key, spelling included.
                    intent.putExtra("CategeoryId", categeoryId);
                    intent.putExtra("categoryName", categoryName);
                    context.startActivity(intent);
                }
            });
        }
    }

    //it is use for get the item count
    @Override
    public int getItemCount() {
        return categories.size();
    }

    //seriescatageorty row view holder use for the recyclerview and initial all the field of the custom_movie_cat_fragment
    class SeriesRowViewHolder extends RecyclerView.ViewHolder implements jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder {

        TextView titleText;

        RecyclerView recyclerView;

        TextView moreText;

        TextView noMovieText;

        LinearLayout outerLayout;
        LinearLayout lockLayout;

        ImageView lockIcon;
        TextView countText;

        SeriesRowViewHolder(@NonNull View itemView) {
            super(itemView);
            // initializing
            moreText = itemView.findViewById(R.id.tv_more);
            titleText = itemView.findViewById(R.id.tv_title);
            countText = itemView.findViewById(R.id.tv_count);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            noMovieText = itemView.findViewById(R.id.tv_no_movie_found);
            outerLayout = itemView.findViewById(R.id.ll_outer_movie_cat);
            lockLayout = itemView.findViewById(R.id.ll_lock);
            lockIcon = itemView.findViewById(R.id.iv_lock);
        }

        // Prepares this row for the slide-in: shifted up and transparent
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder viewHolder) {
            View holderView = itemView;
            // The offset is 30% of the current height, e.g. -60 px for a 200 px row. Before layout
            // the height is 0, so there is no shift.
            ViewCompat.setTranslationY(holderView, -holderView.getHeight() * 0.3f);
            ViewCompat.setAlpha(itemView, 0f);
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener animatorListener) {
            // Moves to the same -30% offset and fades to transparent over 300 ms. The listener
            // tells the caller when it ends.
            itemView.animate().translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(animatorListener)
                    .start();
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder viewHolder) {
            //noOp
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder viewHolder, Animator.AnimatorListener animatorListener) {
            // Returns to the resting position and full opacity over 300 ms.
            itemView.animate()
                    .translationY(0)
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(animatorListener)
                    .start();
        }
    }


    /**
     * Adds getStatus of every status whose getExpirationDate is "1", then removes ids unlocked
     * through the password sheet. It appends to the field, so callers clear it first. With no
     * statuses, the list is returned unchanged.
     */
    private ArrayList<String> loadLockedCategoryIds() {
        final PasswordDatabase passwordDatabase = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> statusModels = passwordDatabase.getPasswordStatuses(AppSettings.getUserId(context));
        if (statusModels != null) {
            for (PasswordStatusModel statusModel : statusModels) {
                if (statusModel.getExpirationDate().equals("1")) {
                    lockedCategoryIds.add(statusModel.getStatus());
                }
            }
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }

    /**
     * Exact, case-sensitive match. An empty list gives false.
     */
    private Boolean containsString(String string, ArrayList<String> list) {
        for (String item : list) {
            if (item.equals(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filtering runs on a new thread and results are applied through runOnUiThread, so context
     * must be an Activity. Each call starts its own thread.
     */
    public void filterCategories(String query, TextView emptyText) {
        new Thread(new CategorySearchTask(this, query, emptyText)).start();
    }
}
