/*
 * Shows each playlist category as a row holding a title and a horizontal, animated list of that
 * category's movies, which are loaded from PlaylistDb every time the row is bound. A long click on
 * the row or a tap on its option icon opens a rename/delete menu. On screens whose size class is
 * exactly large the menu is an AlertDialog; on all others it is a bottom sheet. Rename and delete
 * write to the database and, when the database reports a positive result, ask
 * PlayListActivityDrawer to reload its playlists. The adapter tracks which categories bound with
 * no movies across all binds, so it can reveal a shared empty-state layout. The two dialog fields
 * are shared state: the rename dialog copies the options dialog's window attributes, so it needs
 * the options dialog to have been created first.
 */
package adapters;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.PlayListActivityDrawer;
import com.normenix.player.activities.PlayListSubCatActivity;
import com.normenix.player.modelClass.MovieSeriesCategriesModelClass;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;

import app.database.AppSettings;
import app.database.PlaylistDb;
import app.iptv.loader.AppUtils;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps the category list it is given by reference and reads it directly in getItemCount and in
 * every click handler.
 */
public class PlaylistCategoryAdapter2 extends RecyclerView.Adapter<PlaylistCategoryAdapter2.CategoryViewHolder>{

    private ArrayList<MovieSeriesCategriesModelClass> categories;
    private Context context;
    private PlayListActivityDrawer activity;
    /**
     * Replaced on every bind that finds movies, so it only ever refers to the adapter of the most
     * recently bound non-empty row.
     */
    MovieSubCategoryAdapter movieAdapter;
    /**
     * Overwritten on every bind, so after a bind it holds only that category's movies.
     */
    private ArrayList<MovieSeriesDataModelClass> movies;
    /**
     * Counts categories whose bind found no movies. When it reaches the number of categories, the
     * shared empty-state layout is shown. For example, with 3 categories and none holding movies,
     * the third bind makes it 3 == 3.
     */
    int emptyCount = 0;
    /**
     * Ids of categories whose last bind found no movies. A set is used so rebinding the same empty
     * row does not count it twice; for example, binding an empty row 0 twice still leaves size 1.
     * An id is removed again when a later bind finds movies for it.
     */
    private final HashSet<String> emptyCategoryIds = new HashSet<>();
    private PlaylistDb database;
    /**
     * Stored in a field so that click listeners created before builder.create() can still reach
     * and dismiss the dialog; they read the field at click time.
     */
    private AlertDialog optionsDialog;
    private AlertDialog renameDialog;
    /**
     * Layout supplied by the caller. This adapter only ever makes it visible and never hides it
     * again.
     */
    private LinearLayout emptyView;
    /**
     * Opens one PlaylistDb for the adapter's lifetime, and every bind, rename and delete uses it.
     */
    public PlaylistCategoryAdapter2(ArrayList<MovieSeriesCategriesModelClass> categories,
                                    Context context, PlayListActivityDrawer activity, LinearLayout emptyStateLayout){
        this.categories = categories;
        this.context = context;
        this.activity = activity;
        database = new PlaylistDb(context);
        this.emptyView = emptyStateLayout;
    }

    /**
     * Options menu for large screens. It is not cancelable, so only the cancel row or one of the
     * two actions closes it. Rename opens its dialog before this one is dismissed, because
     * showRenameDialog reads this dialog's window attributes.
     */
    private void showOptionsDialog(final String categoryId, final String categoryName){

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox).setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat, null);


        LinearLayout tv_rename = dialogView.findViewById(R.id.ll_rename);
        tv_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(categoryId, categoryName);
                // optionsDialog is assigned before the dialog is shown, so it is already set when
                // any click can arrive.
                if(optionsDialog.isShowing()){
                    optionsDialog.dismiss();
                }
            }
        });

        LinearLayout tv_delete = dialogView.findViewById(R.id.ll_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(categoryId);
                if(optionsDialog != null && optionsDialog.isShowing()){
                    optionsDialog.dismiss();
                }
            }
        });

        // With a null button, a focused row whose tag is "1" or "2" only resets its scale. Any
        // other row grows and swaps its background.
        tv_rename.setOnFocusChangeListener(new FocusAnimationListener(tv_rename,null,context));
        tv_delete.setOnFocusChangeListener(new FocusAnimationListener(tv_delete,null,context));
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(optionsDialog != null && optionsDialog.isShowing()){
                    optionsDialog.dismiss();
                }
            }
        });
        tv_cancel.setOnFocusChangeListener(new FocusAnimationListener(tv_cancel,null,context));
        builder.setView(dialogView);
        optionsDialog = builder.create();

        // Starts from the dialog's current window attributes and changes only the size, so the
        // dialog fills the screen width and wraps its height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(optionsDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        optionsDialog.show();
        // The attributes are applied after show(), once the dialog's window is in use.
        optionsDialog.getWindow().setAttributes(layoutParams);
        optionsDialog.setCancelable(false);

    }


    /**
     * Rename form shown as a dialog. A non-blank name is written with renamePlaylist. A positive
     * result reloads the playlists and shows a success toast; any other result shows an error
     * toast. The dialog closes in both cases, while a blank name keeps it open.
     */
    private void showRenameDialog(final String categoryId, String categoryName){
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.CustomAlertDialogbox);
        View view = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout,null);
        final EditText nameInput = view.findViewById(R.id.et_rename_playlist);

        // The field is prefilled only when the current name is non-empty; otherwise it keeps
        // whatever the layout defines.
        if(nameInput != null && categoryName != null && !categoryName.equalsIgnoreCase("")){
            nameInput.setText(categoryName);
        }
        Button renameButton = view.findViewById(R.id.btn_rename);
        Button cancelButton = view.findViewById(R.id.btn_cancel);

        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input of only spaces, such as "   ", becomes empty and gets the
                // error instead of being saved.
                String newName = nameInput.getText().toString().trim();
                if(newName.isEmpty()){
                    nameInput.setError("Please enter the new playlist name");
                }else{

                    int status = database.renamePlaylist(newName,categoryId);
                    if(status > 0){
                        // The reload goes through the activity; this adapter does not notify
                        // itself of the new name.
                        activity.startLoadingPlaylists();
                        Toast.makeText(context,context.getResources().getString(R.string.playlist_renamed_successfull),Toast.LENGTH_SHORT).show();
                    }else {
                        AppUtils.showToast(context,"Some error occur");
                    }

                    if(renameDialog != null && renameDialog.isShowing()){
                        renameDialog.dismiss();
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(renameDialog != null && renameDialog.isShowing()){
                    renameDialog.dismiss();
                }

            }
        });
        cancelButton.setOnFocusChangeListener(new FocusAnimationListener(cancelButton, cancelButton,context));
        renameButton.setOnFocusChangeListener(new FocusAnimationListener(renameButton, renameButton,context));
        builder.setView(view);

        renameDialog = builder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the options dialog's window attributes, so optionsDialog must already exist; on
        // the only call path, the rename row of that dialog, it does.
        layoutParams.copyFrom(optionsDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        renameDialog.show();
        renameDialog.getWindow().setAttributes(layoutParams);
        renameDialog.setCancelable(false);

    }

    /**
     * Bottom-sheet version of the options menu for screens that are not large. The sheet is held
     * in a local final variable, so each listener dismisses it directly without touching the
     * dialog fields. Rename leads to the sheet rename form; delete leads to the same confirmation
     * dialog that the large-screen menu uses.
     */
    private void showOptionsSheet(final String categoryId, String categoryName){

        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat,null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context,R.style.SheetDialog);

        LinearLayout tv_rename = view.findViewById(R.id.ll_rename);
        tv_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename sheet is built and shown before this sheet is dismissed.
                showRenameSheet(categoryId,categoryName);
                bottomSheetDialog.dismiss();
            }
        });
        LinearLayout tv_delete = view.findViewById(R.id.ll_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(categoryId);
                bottomSheetDialog.dismiss();
            }
        });
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

    }

    /**
     * Confirmation dialog shared by both menus; it can be cancelled with back or an outside tap.
     * "yes" deletes the playlist by id. A positive count reloads the playlists through the
     * activity and shows a success toast, and any other count shows an error toast. The dialog is
     * dismissed either way.
     */
    private void showDeleteDialog(final String categoryId){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Confirm to Deleting...")
                .setIcon(R.drawable.ic_question)
                .setMessage("Do you want to Delete ?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int n = database.deletePlaylist(categoryId);
                        if(n > 0){
                            activity.startLoadingPlaylists();
                            Toast.makeText(context,R.string.playlist_deleted_successfully,Toast.LENGTH_SHORT).show();
                        }else {
                            AppUtils.showToast(context,"Some error occur");
                        }
                        dialog.dismiss();
                    }
                });
        alertDialog.show();

    }



    /**
     * Bottom-sheet counterpart of showRenameDialog. It prefills and validates the name in the same
     * way and applies the same success and error handling. It closes only after a non-blank name
     * is submitted or cancel is pressed.
     */
    private void showRenameSheet(final String categoryId,String categoryName){
        View view = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context,R.style.SheetDialog);

        final EditText nameInput = view.findViewById(R.id.et_rename_playlist);
        if(nameInput != null && categoryName != null && !categoryName.equalsIgnoreCase("")){
            nameInput.setText(categoryName);
        }

        Button renameButton = view.findViewById(R.id.btn_rename);
        Button cancelButton = view.findViewById(R.id.btn_cancel);

        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed like the dialog version, so a name of only spaces is refused.
                String newName = nameInput.getText().toString().trim();

                if (newName.isEmpty()) {
                    nameInput.setError("Please enter the new playlist name");
                } else {
                    // As in the dialog version, a result greater than zero is treated as success.
                    int n = database.renamePlaylist(newName,categoryId);
                    if(n > 0){
                        activity.startLoadingPlaylists();
                        Toast.makeText(context, R.string.playlist_renamed_successfull, Toast.LENGTH_SHORT).show();
                    }else {
                        AppUtils.showToast(context,"Some error occur");
                    }

                    bottomSheetDialog.dismiss();
                }


            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_playlist_cat_fragment, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Runs a database query for the category at each bind, hides the row when the category has no
     * movies, and updates the empty-category set. It then wires the "more" button, the long click
     * and the option icon.
     */
    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {

        String categoryName = categories.get(position).getCategoryName();
        final String categoryId = categories.get(position).getCategoryId();
        // A null or empty name clears the title.
        if(categoryName != null){
            if(!categoryName.equalsIgnoreCase("")){
                holder.titleView.setText(categoryName);
            } else {
                holder.titleView.setText("");
            }
        }else {
            holder.titleView.setText("");
        }
        // The query runs on every bind, so a row that scrolls back into view is queried again.
        movies = database.getPlaylistMovies(categoryId);


        if (movies != null && movies.size() > 0) {
            holder.outerLayout.setVisibility(View.VISIBLE);
            // Removing the id lets a category that has since gained movies stop counting toward
            // the all-empty total.
            emptyCategoryIds.remove(categoryId);
            emptyCount = emptyCategoryIds.size();
            holder.noMoviesView.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and movie adapter are set on each bind because the holder may
            // have shown a different category before.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            movieAdapter = new MovieSubCategoryAdapter(movies, context);

            // Compared without regard to case, so "slideinleftanimatoradapter" also picks the left
            // slide. Any other value, including an unknown one, falls through to the bottom slide.
            String animation = AppSettings.getMovieCatAnimation(context);
            if (animation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(movieAdapter);
                // Each slide lasts 1000 ms. setFirstOnly(false) replays it whenever an item is
                // bound, not only on its first appearance. The outer ScaleInAnimationAdapter adds
                // a scale-in on top of the slide.
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            } else if (animation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(movieAdapter);
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            } else {
                AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(movieAdapter);
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                holder.recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            }
            movieAdapter.notifyDataSetChanged();
        } else {
            // Empty categories take no space in the list, and their id joins the empty set.
            holder.outerLayout.setVisibility(View.GONE);
            emptyCategoryIds.add(categoryId);
            emptyCount = emptyCategoryIds.size();
        }
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's adapter position at click time, so the intent carries the
                // category this holder shows now. The extra keys "CategeoryId" and "categoryName"
                // must match the keys PlayListSubCatActivity reads.
                String pCatId = categories.get(holder.getAdapterPosition()).getCategoryId();
                String catName = categories.get(holder.getAdapterPosition()).getCategoryName();
                Intent intent = new Intent(context, PlayListSubCatActivity.class);
                intent.putExtra("CategeoryId", pCatId);
                intent.putExtra("categoryName", catName);
                context.startActivity(intent);
            }
        });

        // Every category is empty: show the empty-state layout
        if (categories != null && categories.size() ==  emptyCount) {
            holder.outerLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Masking keeps only the size bits of screenLayout. Only an exact LARGE value uses
                // the dialog; XLARGE, NORMAL and SMALL all go to the bottom sheet.
                int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    showOptionsDialog(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                } else {
                    showOptionsSheet(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                }
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });


        // Chooses between the dialog and the bottom sheet using the same screen-size test as the
        // long click.
        holder.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    showOptionsDialog(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                } else {
                    showOptionsSheet(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so the list passed to the constructor must not be null.
        return categories.size();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binds reuse them without
     * further findViewById calls.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView moreButton, titleView,noMoviesView;
        RecyclerView recyclerView;
        LinearLayout outerLayout;
        ImageView optionButton;
        CategoryViewHolder(View view){
            super(view);
            moreButton = view.findViewById(R.id.tv_more);
            titleView = view.findViewById(R.id.tv_title);
            recyclerView = view.findViewById(R.id.recyclerView);
            noMoviesView = view.findViewById(R.id.tv_no_movie_found);
            outerLayout = view.findViewById(R.id.ll_outer_movie_cat);
            optionButton = view.findViewById(R.id.iv_option);
        }
    }

    /**
     * Focus effect with two modes chosen by the view's tag. Views tagged with the strings "1" or
     * "2" stay at normal scale and recolor the given button: white text on button1_drawable when
     * focused, button2_drawable with the theme accent color when not. All other views grow
     * slightly and switch to a focused background drawable, then return to scale 1 and a
     * blank-focus background.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View view;
        Button button;
        private Context context;


        public FocusAnimationListener(View view, Button btn,Context context) {
            this.view = view;
            this.context = context;
            this.button = btn;
        }
        private void animateAlpha(boolean focused) {
            if(focused){
                float targetAlpha = focused ? 0.6f : 0.5f;

                // Create the animation
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", targetAlpha);
                alphaAnimator.setDuration(150);  // Duration in milliseconds
                alphaAnimator.start();
            }

        }
        /**
         * Animates over 150 ms to an absolute target, starting from the current value, so quick
         * focus changes continue from wherever the previous animation stopped.
         */
        private void animateScaleX(float targetScaleX) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", targetScaleX);
            scaleXAnimator.setDuration(150);  // Duration in milliseconds
            scaleXAnimator.start();
        }

        // Animate Scale in Y direction
        private void animateScaleY(float targetScaleY) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", targetScaleY);
            scaleYAnimator.setDuration(150);  // Duration in milliseconds
            scaleYAnimator.start();
        }


        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Log.e("id is",""+this.view.getTag());
                // equals compares against String objects, so a tag stored as an Integer 1 would
                // not match and would take the other branch.
                if (view != null && view.getTag() != null &&  (this.view.getTag().equals("1") || this.view.getTag().equals("2"))) {
                    animateScaleX(1);
                    animateScaleY(1);
                    // Without a button, a tagged view only has its scale reset and keeps its
                    // colors.
                    if(this.button == null){
                        return;
                    }
                    this.button.setBackgroundResource(R.drawable.button1_drawable);
                    this.button.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }else {
                    // A factor of 1.04 enlarges the view by 4%; for example, a 200 px wide row is
                    // drawn 208 px wide.
                    animateScaleX(1.04f);
                    animateScaleY(1.04f);
                    view.setBackgroundResource(R.drawable.shape_box_focused_acc_to_theme);
                }

            } else {
                // Losing focus resets the scale to 1 for every view, whatever its tag.
                animateScaleX(1);
                animateScaleY(1);
                animateAlpha(hasFocus);
                if (view != null&& view.getTag() != null &&(this.view.getTag().equals("1") || this.view.getTag().equals("2"))) {
                    if(this.button == null){
                        return;
                    }
                    this.button.setBackgroundResource(R.drawable.button2_drawable);
                    TypedValue typedValue = new TypedValue();
                    // Resolving with resolveRefs set to true follows references, so
                    // typedValue.data holds the accent color value used as the text color.
                    context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                    this.button.setTextColor(typedValue.data);
                }else {
                    view.setBackgroundResource(R.drawable.shape_card_view_blank_focus);
                }
            }
        }
    }
}
