/*
 * Binds playlist categories to RecyclerView rows, and each row shows its category's movies in a
 * nested horizontal list that is read from PlaylistDb on every bind. Rows whose category has no
 * movies are hidden. Their ids are tracked so the shared empty layout appears once every row bound
 * so far has been empty. A long press or the option icon opens rename and delete choices, as an
 * AlertDialog on large screens or a bottom sheet otherwise, and a successful database change calls
 * loadData() on the playlists fragment. The nested FocusAnimator scales and restyles dialog
 * controls as focus moves between them.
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

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import app.database.AppSettings;
import app.database.PlaylistDb;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.activities.PlayListSubCatActivity;
import com.normenix.player.fragments.PlaylistsFragment;
import com.normenix.player.modelClass.MovieSeriesCategriesModelClass;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashSet;

public class PlaylistCategoryAdapter extends RecyclerView.Adapter<PlaylistCategoryAdapter.CategoryViewHolder> {

    private ArrayList<MovieSeriesCategriesModelClass> categories;
    /**
     * Overwritten on each bind with the movies of the row being bound, so outside onBindViewHolder
     * it only holds the last bound category's list.
     */
    private ArrayList<MovieSeriesDataModelClass> seriesList;
    private Context context;
    /**
     * Kept as fields because the click listeners in each dialog are created before create()
     * assigns the dialog, and they read the field when clicked.
     */
    private AlertDialog renameDialog, optionsDialog;
    /**
     * Counts categories with no movies. Each empty category is counted once, however often it
     * is bound.
     */
    int emptyCount = 0;
    /**
     * Holds the ids counted in emptyCount. add and remove report whether the set changed, which
     * keeps the count from drifting when the same row is bound again while scrolling.
     */
    private final HashSet<String> emptyCategoryIds = new HashSet<>();
    private PlaylistsFragment playlistsFragment;
    private PlaylistDb playlistRepo;
    private LinearLayout emptyLayout;
    /**
     * Replaced on every bind with the movie adapter of the row being bound.
     */
    MovieSubCategoryAdapter rowAdapter;

    public PlaylistCategoryAdapter(ArrayList<MovieSeriesCategriesModelClass> list, Context ctx, PlaylistsFragment playlistsFragment, LinearLayout emptyLaout) {
        // The caller's list is kept by reference, not copied, so getItemCount and the click
        // handlers see whatever the list holds at the time they run.
        categories = list;
        context = ctx;
        this.playlistsFragment = playlistsFragment;
        // Each adapter opens its own PlaylistDb; the dialogs below use it for rename and delete.
        playlistRepo = new PlaylistDb(ctx);
        emptyLayout = emptyLaout;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params resolve.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_playlist_cat_fragment, viewGroup, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        String name = categories.get(position).getCategoryName();
        final String cat_id = categories.get(position).getCategoryId();
        // A null or empty name still sets the text to "", so a recycled holder never keeps the
        // title of the category it showed before.
        if (name != null) {
            if (!name.equalsIgnoreCase(""))
                holder.titleView.setText(name);
            else
                holder.titleView.setText("");
        } else
            holder.titleView.setText("");


        // The database is queried on every bind, so a row scrolled back into view shows the
        // category's current movies.
        seriesList = playlistRepo.getPlaylistMovies(cat_id);
        if (seriesList != null && seriesList.size() > 0) {
            // A category that was counted empty on an earlier bind and now has movies is
            // uncounted, for example emptyCount 2 falls to 1.
            if (emptyCategoryIds.remove(cat_id))
                emptyCount--;
            // These are reset explicitly because holders are recycled, and an earlier bind of an
            // empty category may have hidden outerLayout.
            holder.outerLayout.setVisibility(View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
            holder.movieRecycler.setVisibility(View.VISIBLE);
            // A fresh horizontal, non-reversed layout manager and adapter are set on each bind,
            // replacing whatever the recycled holder held.
            holder.movieRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rowAdapter = new MovieSubCategoryAdapter(seriesList, context);
            // The stored setting picks the slide direction by a case-insensitive name match, and
            // any other value falls back to sliding in from the bottom.
            String typeAnimation = AppSettings.getMovieCatAnimation(context);
            if (typeAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                SlideInLeftAnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(rowAdapter);
                // Items slide for 1000 ms, and setFirstOnly(false) makes the animation run every
                // time an item is bound, not just the first time.
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                // The slide adapter is wrapped in a scale adapter, so each movie both slides and
                // scales in.
                holder.movieRecycler.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            } else if (typeAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                SlideInRightAnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(rowAdapter);
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                holder.movieRecycler.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            } else {
                SlideInBottomAnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(rowAdapter);
                animatorAdapter.setDuration(1000);
                animatorAdapter.setFirstOnly(false);
                holder.movieRecycler.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
            }
            rowAdapter.notifyDataSetChanged();
        } else {
            holder.outerLayout.setVisibility(View.GONE);
            // Only a newly seen empty id raises the count. Binding the same empty category three
            // times leaves emptyCount at 1.
            if (emptyCategoryIds.add(cat_id))
                emptyCount++;
        }
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the intent carries the category the row
                // shows now, even if items moved since binding.
                String cat_id = categories.get(holder.getAdapterPosition()).getCategoryId();
                String cat_name = categories.get(holder.getAdapterPosition()).getCategoryName();
                Intent intent = new Intent(context, PlayListSubCatActivity.class);
                // Extras are looked up by exact string key on the reading side, so the key
                // spellings here must not change.
                intent.putExtra("CategeoryId", cat_id);
                intent.putExtra("categoryName", cat_name);
                context.startActivity(intent);
            }
        });
        // Every category bound so far was empty: show the empty view instead
        if (categories != null && categories.size() == emptyCount) {
            holder.outerLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Large screens get a dialog, smaller ones a bottom sheet
        holder.outerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only SCREENLAYOUT_SIZE_LARGE selects the dialog. XLARGE, normal and small
                // screens all compare unequal and get the bottom sheet.
                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    // Uses the position captured when this row was bound, not the adapter position
                    // at press time.
                    showOptionsDialog(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                } else {
                    showOptionsSheet(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                }
                // Returning true consumes the long press, so no plain click is delivered after it.
                return true;
            }
        });

        holder.optionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    showOptionsDialog(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());
                } else {
                    showOptionsSheet(categories.get(position).getCategoryId(), categories.get(position).getCategoryName());

                }
            }
        });


    }

    /**
     * Builds the options AlertDialog from the same layout as the bottom sheet. Rename opens the
     * rename dialog, delete asks for confirmation, and each choice closes this dialog.
     */
    private void showOptionsDialog(String playlistId, String playlistName) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        // Not cancelable, so only the cancel text or a choice closes it, not a back press or an
        // outside tap.
        alert.setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat, null);
        LinearLayout rename = (LinearLayout) dialogView.findViewById(R.id.ll_rename);
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename dialog is built before this one is dismissed, because
                // showRenameDialog copies optionsDialog's window attributes.
                showRenameDialog(playlistId, playlistName);
                if (optionsDialog.isShowing()) {
                    optionsDialog.dismiss();

                }
            }
        });
        LinearLayout delete = (LinearLayout) dialogView.findViewById(R.id.ll_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(playlistId);
                if (optionsDialog != null && optionsDialog.isShowing()) {
                    optionsDialog.dismiss();


                }
            }
        });

        // A null focusButton means these rows only get the scale and background changes, never the
        // button restyle.
        delete.setOnFocusChangeListener(new FocusAnimator(delete, null, context));
        rename.setOnFocusChangeListener(new FocusAnimator(rename, null, context));
        TextView cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsDialog != null && optionsDialog.isShowing()) {
                    optionsDialog.dismiss();

                }
            }
        });
        cancel.setOnFocusChangeListener(new FocusAnimator(cancel, null, context));
        alert.setView(dialogView);
        // Assigned only now, after the listeners above were set; they read it when clicked, by
        // which time it is set.
        optionsDialog = alert.create();
        final WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        // Copying keeps the dialog's other window attributes; only width and height are changed
        // below.
        wm.copyFrom(optionsDialog.getWindow().getAttributes());
        wm.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
        optionsDialog.show();
        // The attributes are applied after show(), once the dialog's window has been created.
        optionsDialog.getWindow().setAttributes(wm);
        optionsDialog.setCancelable(false);
    }

    /**
     * Shows a rename dialog with the current name filled in. A non-empty trimmed entry is written
     * to PlaylistDb, the outcome is toasted, and the dialog closes.
     */
    private void showRenameDialog(String playlistId, String playlistName) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.CustomAlertDialogbox);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_rename_playlist);
        // The field is left blank when the current name is null or empty.
        if (editText != null) {
            if (playlistName != null && !playlistName.equalsIgnoreCase("")) {
                editText.setText(playlistName);
            }

        }
        Button renamePlaylist = (Button) dialogView.findViewById(R.id.btn_rename);
        Button cancelRenmaing = (Button) dialogView.findViewById(R.id.btn_cancel);

        renamePlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty, so it is rejected with an
                // error on the field.
                String playList = editText.getText().toString().trim();
                if (playList.isEmpty()) {
                    editText.setError("Please enter the new playlist name");
                } else {
                    // Any result above zero is taken as success, and the fragment reloads its data
                    // before the toast.
                    long reponse = playlistRepo.renamePlaylist(playList, playlistId);
                    if (reponse > 0) {
                        playlistsFragment.loadData();
                        Toast.makeText(context, context.getResources().getString(R.string.playlist_renamed_successfull), Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.showToast(context, "Some error occur");
                    }
                    // The dialog closes after any attempted rename, successful or not. An empty
                    // name keeps it open.
                    if (renameDialog != null && renameDialog.isShowing()) {
                        renameDialog.dismiss();


                    }
                }
            }
        });

        cancelRenmaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameDialog != null && renameDialog.isShowing()) {
                    renameDialog.dismiss();
                }
            }
        });
        // Here the button itself is passed as focusButton, so a tagged button restyles its own
        // background and text on focus.
        cancelRenmaing.setOnFocusChangeListener(new FocusAnimator(cancelRenmaing, cancelRenmaing, context));
        renamePlaylist.setOnFocusChangeListener(new FocusAnimator(renamePlaylist, renamePlaylist, context));
        alert.setView(dialogView);
        renameDialog = alert.create();
        final WindowManager.LayoutParams wm = new WindowManager.LayoutParams();
        // Copies the options dialog's window attributes. This path is reached only from that
        // dialog's rename row, where optionsDialog is already created.
        wm.copyFrom(optionsDialog.getWindow().getAttributes());
        wm.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
        renameDialog.show();
        renameDialog.getWindow().setAttributes(wm);
        renameDialog.setCancelable(false);
    }

    /**
     * Bottom-sheet counterpart of showOptionsDialog for screens that are not LARGE, with the same
     * rename, delete and cancel rows.
     */
    private void showOptionsSheet(String playlistId, String playlistName) {
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.SheetDialog);
        LinearLayout rename = (LinearLayout) view.findViewById(R.id.ll_rename);
        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename sheet is shown first, then this sheet is dismissed.
                showRenameSheet(playlistId, playlistName);
                sheetDialog.dismiss();

            }
        });
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.ll_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(playlistId);
                sheetDialog.dismiss();

            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.setContentView(view);
        sheetDialog.show();

    }

    /**
     * Asks for confirmation; only "yes" deletes the playlist by id, reloads the fragment and
     * reports the outcome in a toast.
     */
    private void confirmDelete(String playlistId) {
        // Unlike the options dialog this one is cancelable, so back or an outside tap acts like
        // "No".
        AlertDialog.Builder aleart = new AlertDialog.Builder(context, R.style.AlertDialogCustom).setCancelable(true)
                .setTitle("Confirm to Deleting...").setIcon(R.drawable.ic_question)
                .setMessage("Do you want to Delete ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long response = playlistRepo.deletePlaylist(playlistId);
                        // A result above zero is treated as success and triggers
                        // loadData() on the fragment.
                        if (response > 0) {
                            playlistsFragment.loadData();
                            Toast.makeText(context, R.string.playlist_deleted_successfully, Toast.LENGTH_SHORT).show();

                        } else
                            AppUtils.showToast(context, "Some error occur");
                        // The confirm dialog closes on both success and failure.
                        dialog.dismiss();
                    }
                });
        aleart.show();
    }

    /**
     * Bottom-sheet version of showRenameDialog, using the same layout and view ids.
     */
    private void showRenameSheet(String playlistId, String playlistName) {
        View view = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout, null);
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(context, R.style.SheetDialog);
        final EditText editText = (EditText) view.findViewById(R.id.et_rename_playlist);
        if (editText != null) {
            if (playlistName != null && !playlistName.equalsIgnoreCase("")) {
                editText.setText(playlistName);
            }

        }
        Button renamePlaylist = (Button) view.findViewById(R.id.btn_rename);
        Button cancelRenmaing = (Button) view.findViewById(R.id.btn_cancel);

        renamePlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the dialog path, the text is not trimmed here, so a name of spaces passes
                // the empty check and is written as is.
                String playList = editText.getText().toString();
                if (playList.isEmpty()) {
                    editText.setError("Please enter the new playlist name");

                } else {
                    long reponse = playlistRepo.renamePlaylist(playList, playlistId);
                    if (reponse > 0) {
                        playlistsFragment.loadData();
                        Toast.makeText(context, R.string.playlist_renamed_successfull, Toast.LENGTH_SHORT).show();

                    } else
                        AppUtils.showToast(context, "Some error occur");
                    // The sheet closes after any attempted rename.
                    sheetDialog.dismiss();
                }
            }
        });

        cancelRenmaing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.setContentView(view);
        sheetDialog.show();
    }

    @Override
    public int getItemCount() {
        // Counts every category, including hidden empty ones, and requires categories to be
        // non-null.
        return categories.size();
    }

    /**
     * Looks up the row's views once per holder so binds reuse them instead of searching the view
     * tree again.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView moreView;
        TextView titleView;
        RecyclerView movieRecycler;
        TextView emptyText;
        LinearLayout outerLayout;
        ImageView optionIcon;

        CategoryViewHolder(View itemView) {
            super(itemView);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            movieRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            emptyText = (TextView) itemView.findViewById(R.id.tv_no_movie_found);
            outerLayout = (LinearLayout) itemView.findViewById(R.id.ll_outer_movie_cat);
            optionIcon = (ImageView) itemView.findViewById(R.id.iv_option);
        }
    }

    /**
     * Focus listener for dialog controls. Tagged buttons keep normal scale and swap the
     * focusButton's background and text colour, while other views grow slightly and get a focused
     * background.
     */
    private static class FocusAnimator implements View.OnFocusChangeListener {

        private final View targetView;
        private Context ctx;
        /**
         * May be null. Tagged views then only reset their scale on focus changes.
         */
        Button focusButton;

        public FocusAnimator(View targetView, Button focusButton, Context context) {
            this.targetView = targetView;
            this.ctx = context;
            this.focusButton = focusButton;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                final float alpha = hasFocus ? 0.60f : 0.50f;

                final ObjectAnimator iconAlphaAnimator = ObjectAnimator.ofFloat(
                        targetView, "alpha", alpha);
                iconAlphaAnimator.setDuration(150);
                iconAlphaAnimator.start();
            }
        }

        /**
         * Animates from the current scaleX to the given value over 150 ms, so repeated focus
         * changes pick up from wherever the view is.
         */
        private void animateScaleX(float scale) {
            final ObjectAnimator iconScaleXAnimator = ObjectAnimator.ofFloat(
                    targetView, "scaleX", scale);
            iconScaleXAnimator.setDuration(150);
            iconScaleXAnimator.start();
        }

        private void animateScaleY(float scale) {
            final ObjectAnimator iconScaleYAnimator = ObjectAnimator.ofFloat(
                    targetView, "scaleY", scale);
            iconScaleYAnimator.setDuration(150);
            iconScaleYAnimator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                Log.e("id is", "" + targetView.getTag());
                // Views tagged "1" or "2" are buttons that restyle instead of scaling up
                if (targetView != null && targetView.getTag() != null && (targetView.getTag().equals("1") || targetView.getTag().equals("2"))) {
                    animateScaleX(1f);
                    animateScaleY(1f);
                    if (focusButton == null)
                        return;
                    // The focused button gets a filled background with white text; losing focus
                    // reverses this to the outline drawable and accent text.
                    focusButton.setBackgroundResource(R.drawable.button1_drawable);
                    focusButton.setTextColor(ctx.getResources().getColor(R.color.colorWhite));
                } else {
                    // A factor of 1.04 makes the focused row 4% larger in each direction.
                    animateScaleX(1.04f);
                    animateScaleY(1.04f);
                    targetView.setBackgroundResource(R.drawable.shape_box_focused_acc_to_theme);
                }
            } else {
                animateScaleX(1f);
                animateScaleY(1f);
                animateAlpha(hasFocus);
                if (targetView != null && targetView.getTag() != null && (targetView.getTag().equals("1") || targetView.getTag().equals("2"))) {
                    if (focusButton == null)
                        return;
                    focusButton.setBackgroundResource(R.drawable.button2_drawable);
                    // The accent colour is resolved from the current theme with references
                    // followed, so accent.data holds the colour value passed to setTextColor.
                    TypedValue accent = new TypedValue();
                    ctx.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
                    focusButton.setTextColor(accent.data);
                } else {
                    // Non-tagged views return to the blank focus shape when focus leaves them.
                    targetView.setBackgroundResource(R.drawable.shape_card_view_blank_focus);
                }
            }

        }


    }
}
