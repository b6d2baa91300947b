/*
 * Binds a vertical RecyclerView of live-TV categories. Each row shows a title, a count and a
 * horizontal strip of streams, or a lock panel when the category is parental-locked. The
 * constructor may sort the category list by title. An unsorted snapshot is kept because counts and
 * stream lists are indexed by original position and must still be found after sorting or
 * filtering. filterCategories runs the title search on a background thread and swaps the shown
 * list on the UI thread. Tapping a lock opens a password sheet; a correct entry adds the category
 * id to LockSinglton and rebinds so the row shows its streams.
 */
package adapters;

import android.animation.Animator;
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

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.normenix.player.R;
import com.normenix.player.activities.LiveSubcategoryActivity;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.LockSinglton;
import com.normenix.player.modelClass.PasswordModel;
import com.normenix.player.modelClass.PasswordStatusModel;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.LiveDbHelper;
import app.database.PasswordDatabase;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class LiveCategoryAdapter2  extends RecyclerView.Adapter<LiveCategoryAdapter2.CategoryViewHolder>{

    /**
     * Stream list for the row being bound, reassigned from streamsByPosition during each bind when
     * that map is non-empty.
     */
    ArrayList<LiveStreamDBModel> streams = new ArrayList<>();
    Context context;
    ArrayList<LiveCategoriesModelClass> categories;
    TextView defaultPasswordText ;
    /**
     * Keyed by a category's index in originalCategories, not by its shown position, so sorting and
     * filtering don't change which list a category gets.
     */
    HashMap<Integer,ArrayList<LiveStreamDBModel>> streamsByPosition;
    ArrayList<LiveDataModelClass> liveData;
    ArrayList<LiveDataModelClass> liveDataCopy;
    /**
     * Set to the holder being bound; the unlocked branch of onBindViewHolder uses this field and
     * the parameter interchangeably.
     */
    CategoryViewHolder holder;
    LiveDbHelper dbHelper;
    String categoryId;
    ArrayList<PasswordModel> passwordModels;
    /**
     * Id of the category whose lock icon was tapped last; set before the password sheet opens and
     * read when a correct password is submitted.
     */
    String selectedCategoryId;
    Button submitButton,closeButton;
    /**
     * Count text per category, indexed by original position like streamsByPosition; a null or
     * empty entry shows as blank.
     */
    ArrayList<String> counts = new ArrayList<>();
    /**
     * Same list object as categories at construction, so the in-place sort applies to it too; an
     * empty query restores it as the shown list.
     */
    private ArrayList<LiveCategoriesModelClass> allCategories;
    /**
     * Copy taken before sorting; its order defines the index used to look up counts and
     * streamsByPosition.
     */
    private ArrayList<LiveCategoriesModelClass> originalCategories;
    /**
     * Incremented by each filter call; a background result is applied only if its generation is
     * still the latest, so a slow earlier search cannot overwrite a newer one.
     */
    private int filterGeneration;
    private ArrayList<LiveCategoriesModelClass> searchResults;
    /**
     * Length of the query applied by the last completed filter, used to decide whether the next
     * search can narrow the current list.
     */
    public int queryLength,lastQueryLength;
    private String lastQuery = "";
    /**
     * Category ids shown as locked; refilled from the password database on each bind.
     */
    private ArrayList<String> lockedCategoryIds = new ArrayList<>();

    public LiveCategoryAdapter2(ArrayList<LiveCategoriesModelClass> categories, Context context, HashMap<Integer,ArrayList<LiveStreamDBModel>> streamsByPosition, ArrayList<String> counts) {
        this.categories = categories;
        this.context = context;
        dbHelper = new LiveDbHelper(this.context);
        liveData = new ArrayList<>();
        liveDataCopy = new ArrayList<>();
        allCategories = categories;
        originalCategories = new ArrayList<>(categories);
        this.streamsByPosition = streamsByPosition;
        this.counts = counts;

        // Setting "2" sorts ascending by title, "3" descending, and any other value keeps the
        // given order. The sort is in place: given News, Arts with "2", the list becomes Arts,
        // News while originalCategories stays News, Arts, so Arts still finds its count at index
        // 1.
        String sorting = AppSettings.getLiveCatSort(context);
        if (sorting.equals("2")) {
            Collections.sort(categories, new Comparator<LiveCategoriesModelClass>() {
                @Override
                public int compare(LiveCategoriesModelClass o1, LiveCategoriesModelClass o2) {
                    return o1.getCategoryTitle().compareTo(o2.getCategoryTitle());
                }
            });
        }
        if (sorting.equals("3")) {
            Collections.sort(categories, new Comparator<LiveCategoriesModelClass>() {
                @Override
                public int compare(LiveCategoriesModelClass o1, LiveCategoriesModelClass o2) {
                    return o2.getCategoryTitle().compareTo(o1.getCategoryTitle());
                }
            });
        }
    }

    // Locked categories, minus those already unlocked in this session
    private ArrayList<String> loadLockedCategoryIds() {
        // A status whose getExpirationDate() is "1" marks a locked category whose id is in
        // getStatus(). Ids are appended to the field itself, so callers clear it first; the
        // returned list is that same field.
        PasswordDatabase db = new PasswordDatabase(context);
        ArrayList<PasswordStatusModel> statuses = db.getPasswordStatuses(AppSettings.getUserId(context));
        if (statuses != null) {
            Log.e("hlo", "n4");
            for (PasswordStatusModel model : statuses) {
                if (model.getExpirationDate().equals("1")) {
                    lockedCategoryIds.add(model.getStatus());
                }
            }
            lockedCategoryIds.removeAll(LockSinglton.getInstance().getItems());
        }
        return lockedCategoryIds;
    }



    /**
     * Linear search for an exact equals match; an empty list gives false.
     */
    private Boolean containsString(String value, ArrayList<String> strings) {
        Boolean matches = false;
        for (String s : strings) {
            if (s.equals(value)) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    /**
     * Opens the password bottom sheet for selectedCategoryId. Submit first rejects an empty field,
     * then checks the password. On success the id is added to LockSinglton and the whole list
     * rebinds; on failure a toast is shown and the sheet closes.
     */
    private void showPasswordDialog() {
        BottomSheetDialog sheetDialog = AppUtils.createBillPeriodDialog(context);

        submitButton = (Button)sheetDialog.findViewById(R.id.bt_submit);
        closeButton = (Button)sheetDialog.findViewById(R.id.bt_close);
        defaultPasswordText = (TextView)sheetDialog.findViewById(R.id.tv_default_password);

        EditText passwordEditext=sheetDialog.findViewById(R.id.et_password);
        sheetDialog.show();
        if (submitButton != null) {
            submitButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(submitButton));
        }

        if (closeButton != null) {
            closeButton.setOnFocusChangeListener(new AppUtils.ButtonFocusListener(closeButton));

        }
            PasswordDatabase passwordDatabase = new PasswordDatabase(context);
            // Loaded when the sheet opens; only its size is used, to choose between a stored
            // password and the built-in default.
            passwordModels = passwordDatabase.getPasswords(AppSettings.getUserId(context));
            defaultPasswordText.setVisibility(View.GONE);

            // Single-element array so the anonymous listener and its helper methods can write the
            // typed text into a captured final variable.
            final String[] password = new String[1];
            passwordEditext.requestFocus();

            String finalPassword = passwordEditext.getText().toString();
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheetDialog.dismiss();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (inputIsValid())
                        validatePassword(isPasswordValid(finalPassword));


                }
                private void validatePassword(boolean passwordValid) {
                    if (passwordValid) {
                        sheetDialog.dismiss();
                        AccountPrefs.getUsername(context);


                        LockSinglton singleton=LockSinglton.getInstance();
                        singleton.addItem(selectedCategoryId);
                        Log.e("hlo","notify");
                        // Rebinding re-runs loadLockedCategoryIds, which now drops this id, so the
                        // row switches from the lock panel to its streams.
                        notifyDataSetChanged();

                    } else {
                        if (context!=null)
                            Toast.makeText(context, context.getResources().getString(R.string.parental_invalid_password), Toast.LENGTH_LONG).show();
                        sheetDialog.dismiss();
                    }
                }
                // Reads the field at click time. If any password rows exist, the stored entry for
                // the current username must match; otherwise only the default password passes.
                private boolean isPasswordValid(String typedPassword) {
                    password[0] = String.valueOf(passwordEditext.getText());
                    if (passwordModels.size() > 0) {
                        if (matchPassword(AccountPrefs.getUsername(context),password[0], AppSettings.getUserId(context)))
                            return true;
                    } else {
                        // Default parental password when none has been stored
                        if (password[0].equals("1111"))
                            return true;
                    }
                    return false;
                }
                // An empty field shows an error toast and stops the submit, leaving the sheet open
                // for another try.
                private boolean inputIsValid() {
                    password[0] = String.valueOf(passwordEditext.getText());
                    if (password!=null&&password[0].equals("")) {
                        Toast.makeText(context, context.getResources().getString(R.string.enter_password_error), Toast.LENGTH_LONG).show();

                        return false;
                    }
                    return password!=null&&!password[0].equals("");


                }

            // Re-reads the password rows and takes the entry whose getPassword() equals the
            // username and whose getMessage() is non-empty; that getMessage() value is compared
            // with the typed text. With several matching rows the last one wins. Gives false when
            // no row matches or the typed text is empty.
            private boolean matchPassword(String username,String userPassword,int id) {
                ArrayList<PasswordModel> passwordModels=passwordDatabase.getPasswords(AppSettings.getUserId(context));
                String passwordModelPassword="";
                boolean status=false;

                if(passwordModels!=null){
                    for(PasswordModel passwordModel:passwordModels){
                        if(passwordModel.getPassword().equals(username)&&!passwordModel.getMessage().isEmpty()){
                            passwordModelPassword=passwordModel.getMessage();
                            status=true;
                        }
                    }
                }
                if(status&&userPassword!=null&&!userPassword.isEmpty()&&!userPassword.equals(""))
                {
                    if(!passwordModelPassword.equals(""))
                    {
                        if (passwordModelPassword.equals(userPassword))
                            return true;
                    }


                }

                return false;
            }

            });



    }
    /**
     * Stores the id before the sheet opens, because the submit handler reads it from the field
     * rather than from a position.
     */
    private void selectCategoryForPassword(int position){
        selectedCategoryId = categories.get(position).getCategoryId();
        showPasswordDialog();
    }


    /**
     * Filters by case-insensitive title substring off the main thread, then applies the result on
     * the UI thread and shows llNoMovieFound when nothing matches. The context must be an
     * Activity, since the result is posted through runOnUiThread after a cast.
     */
    public void filterCategories(final String query, final LinearLayout llNoMovieFound) {
        final ArrayList<LiveCategoriesModelClass> currentCategories = categories;
        final int previousQueryLength = lastQueryLength;
        final String previousQuery = lastQuery;
        // Captured so the UI-thread step can tell whether a newer call has started in the
        // meantime.
        final int generation = ++filterGeneration;
        Thread filterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<LiveCategoriesModelClass> searchResults = new ArrayList<>();
                final int queryLength = query.length();
                ArrayList<LiveCategoriesModelClass> source = currentCategories;


                if (searchResults != null) {
                    searchResults.clear();
                }

                if (TextUtils.isEmpty(query)) {
                    searchResults.addAll(allCategories);
                } else {
                    // A query shorter than the last one, or one that doesn't contain it, searches
                    // the full list again
                    if (source != null && source.size() == 0 || previousQueryLength > queryLength
                            || !query.toLowerCase().contains(previousQuery.toLowerCase())) {
                        // Example: after "sp" was applied, typing "spo" searches only the current
                        // results, because "spo" is longer and contains "sp". Deleting back to "s"
                        // is shorter, so the search restarts from the full list.
                        source = allCategories;
                    }

                    if (source != null) {
                        for (LiveCategoriesModelClass category : source) {
                            if (category.getCategoryTitle().toLowerCase().contains(query.toLowerCase())) {
                                searchResults.add(category);
                            }
                        }
                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stale results are dropped without touching lastQuery, so the next
                        // narrowing check still compares against the query actually on screen.
                        if (generation != filterGeneration) {
                            return;
                        }
                        LiveCategoryAdapter2.this.queryLength = queryLength;
                        LiveCategoryAdapter2.this.searchResults = searchResults;
                        if (TextUtils.isEmpty(query)) {
                            categories = allCategories;
                        } else if (!searchResults.isEmpty()) {
                            categories = searchResults;
                        } else if (searchResults.isEmpty()) {
                            categories = searchResults;
                        }

                        // The empty-state view is driven by the shown list, so an empty query over
                        // an empty allCategories also shows it.
                        if (categories != null && categories.size() == 0)
                            llNoMovieFound.setVisibility(View.VISIBLE);
                        else
                            llNoMovieFound.setVisibility(View.GONE);
                        lastQueryLength = queryLength;
                        lastQuery = query;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        filterThread.start();
    }

    /**
     * Finds the row's count and streams by its index in originalCategories, reloads the locked
     * ids, then shows either the lock panel or the stream strip with a "more" link.
     */
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        this.holder = holder;
        categoryId = categories.get(position).getCategoryId();

        String title = categories.get(position).getCategoryTitle();

        if (title != null) {

            if (!title.equalsIgnoreCase("")) {

                holder.titleText.setText(title);

            } else {
                holder.titleText.setText("");
            }

        } else {

            holder.titleText.setText("");

        }


        // indexOf relies on the model's equals; it finds the right slot after sorting or filtering
        // because the shown objects come from the same original list.
        int index = originalCategories.indexOf(categories.get(position));
        if (!(counts.get(index) == null) && !counts.get(index).isEmpty()) {

            holder.countText.setText(counts.get(index));
        } else {
            holder.countText.setText("");
        }
        if (streamsByPosition.size() > 0) {
            streams = streamsByPosition.get(index);
        }


            lockedCategoryIds.clear();
            // Reloaded for every bound row so an unlock from the password sheet takes effect on
            // the next rebind.
            lockedCategoryIds=  loadLockedCategoryIds();

                if (containsString(categoryId,lockedCategoryIds)) {
                    Log.e("hlo","n2");
                    holder.categoryRecycler.setVisibility(View.GONE);
                    holder.lockLayout.setVisibility(View.VISIBLE);
                    holder.moreText.setVisibility(View.GONE);
                    holder.lockIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position captured at bind time; selectCategoryForPassword uses it to
                            // read the category id.
                            selectCategoryForPassword(position);
                        }
                    });
                }
                else {
                    holder.categoryRecycler.setVisibility(View.VISIBLE);
                    holder.lockLayout.setVisibility(View.GONE);
                    holder.moreText.setVisibility(View.VISIBLE);

                    if (streams != null && streams.size() > 0) {

                        this.holder.noMovieText.setVisibility(View.GONE);
                        this.holder.categoryRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                        // The stream adapter is wrapped in a slide-in animation adapter lasting
                        // 1000 ms, then in a scale-in adapter. setFirstOnly(false) animates items
                        // each time they bind, not only the first time.
                        LiveStreamAdapter streamtAdapter = new LiveStreamAdapter(streams, context, AppState.streamListType);
                        jp.wasabeef.recyclerview.adapters.AnimationAdapter adpt = new jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter(streamtAdapter);
                        adpt.setDuration(1000);
                        adpt.setFirstOnly(false);
                        this.holder.categoryRecycler.setAdapter(new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(adpt));


                    } else {
                        // No streams for this category: the row stays visible with its title and
                        // the "no movie" message in place of the strip.
                        this.holder.outerLayout.setVisibility(View.VISIBLE);
                        this.holder.categoryRecycler.setVisibility(View.GONE);

                        this.holder.noMovieText.setVisibility(View.VISIBLE);


                    }
                    holder.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the holder's current adapter position, not the captured one, so
                            // the tap opens the category shown now even if the list changed since
                            // binding.
                            String categoryId = categories.get(holder.getAdapterPosition()).getCategoryId();
                            String name = categories.get(holder.getAdapterPosition()).getCategoryTitle();
                            Intent i = new Intent(context, LiveSubcategoryActivity.class);
                            // Extras are read by key in LiveSubcategoryActivity, so these key
                            // strings must match there exactly as spelled.
                            i.putExtra("CategeoryId", categoryId);
                            i.putExtra("categoryName", name);
                            context.startActivity(i);

                        }
                    });

                }

            }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_movie_cat_fragment, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which is the filtered one after a search.
        return categories.size();
    }


    /**
     * Row holder that also supplies the add and remove animations used by the item-animator
     * library.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder implements jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder {
        RecyclerView categoryRecycler;
        TextView titleText;
        TextView moreText;
        TextView noMovieText,countText;

        LinearLayout outerLayout,lockLayout;
        ImageView lockIcon;

        CategoryViewHolder(View itemView) {
            super(itemView);
            moreText=itemView.findViewById(R.id.tv_more);
            titleText=itemView.findViewById(R.id.tv_title);
            categoryRecycler=itemView.findViewById(R.id.recyclerView);
            noMovieText=itemView.findViewById(R.id.tv_no_movie_found);
            outerLayout=itemView.findViewById(R.id.ll_outer_movie_cat);
            countText=itemView.findViewById(R.id.tv_count);
            lockLayout=itemView.findViewById(R.id.ll_lock);
            lockIcon=itemView.findViewById(R.id.iv_lock);
        }

        // Start state before the item animates in: shifted up and transparent
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.setTranslationY(itemView, -(0.3f * itemView.getHeight()));
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Animates from the pre-add offset and transparency back to rest over 300 ms; the
            // listener tells the item animator when the animation ends.
            itemView.animate().translationY(0).alpha(1).setDuration(300).setListener(listener).start();

        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener) {
            // Reverses the add animation: for a 200 px row it slides up 60 px while fading out
            // over 300 ms.
            itemView.animate().translationY(-(0.3f * itemView.getHeight())).alpha(0).setDuration(300).setListener(listener).start();

        }
    }


}
