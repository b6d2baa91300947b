/*
 * Lists series categories as playlists in a RecyclerView. A tap opens PlayListSubCatActivity with
 * the category id and name. A long press opens a bottom sheet offering rename, delete or cancel.
 * Rename and delete go through SeriesCategoryStore. On success they call fragment.loadSeries() to
 * refresh the screen and show a toast; on failure they show a generic error toast. The adapter
 * never changes its own items, so the refresh depends on the fragment.
 */
package adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.PlayListSubCatActivity;
import com.normenix.player.fragments.PlaylistSeriesFragment;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.database.SeriesCategoryStore;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    private Context context;
    /**
     * The caller owns this list; the rows reflect a rename or delete only after the fragment
     * reloads.
     */
    private ArrayList<SeriesCategoriesModelClass> items;
    /**
     * Rename and delete both return a count from the store, and any value above 0 is treated as
     * success.
     */
    private SeriesCategoryStore playlistDb;
    private PlaylistSeriesFragment fragment;

    public PlaylistAdapter(ArrayList<SeriesCategoriesModelClass> items, Context context , PlaylistSeriesFragment fragment) {
        this.items = items;
        this.context = context;
        playlistDb = new SeriesCategoryStore(context);
        this.fragment = fragment;
    }

    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView countView, titleView;
        RelativeLayout container;
        PlaylistViewHolder(View itemView){
            super(itemView);
            countView = itemView.findViewById(R.id.tv_count);
            titleView = itemView.findViewById(R.id.tv_title);
            container = itemView.findViewById(R.id.rl_outter);

        }
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View playlistItemView = LayoutInflater.from(context).inflate(R.layout.custom_movie_catagires,parent,false);
        return new PlaylistViewHolder(playlistItemView);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getCategoryName());
        String categId = items.get(position).getCategoryId();
        // INVISIBLE keeps the count's space in the layout, so titles line up with the other
        // category lists that share this row layout.
        holder.countView.setVisibility(View.INVISIBLE);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent(context, PlayListSubCatActivity.class);
                // Whatever reads this intent must use exactly these key strings.
                resultIntent.putExtra("CategeoryId", items.get(position).getCategoryId());
                resultIntent.putExtra("categoryName", items.get(position).getCategoryName());
                context.startActivity(resultIntent);
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click fires afterwards.
                showOptionsSheet(items.get(position).getCategoryId(), items.get(position).getCategoryName());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void showOptionsSheet(String categoryId, String categoryName) {
        // Inflating with no parent is needed here because the view is handed to the dialog
        // afterwards as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_playlistcat, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.SheetDialog);

        LinearLayout rename = view.findViewById(R.id.ll_rename);
        LinearLayout delete = view.findViewById(R.id.ll_delete);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename sheet opens first, and then this options sheet is dismissed.
                showRenameDialog(categoryId, categoryName);
                dialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens after the user confirms in the alert dialog; this sheet
                // closes immediately either way.
                confirmDelete(categoryId);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void confirmDelete(String categoryId) {
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle(context.getResources().getString(R.string.confirm_to_delete))
                .setIcon(R.drawable.ic_question)
                .setMessage(context.getResources().getString(R.string.do_you_want_to_delete))
                .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, if the store reports 1 affected row, the fragment reloads
                        // and the success toast appears; if it reports 0, only the error toast
                        // appears.
                        if (playlistDb.deletePlaylist(categoryId) > 0) {
                            fragment.loadSeries();
                            Toast.makeText(context, context.getResources().getString(R.string.playlist_deleted_successfully), Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showToast(context, "Some error occur");
                        }
                        // The dialog closes after both success and failure.
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showRenameDialog(String categoryId, String categoryName) {
        View view = LayoutInflater.from(context).inflate(R.layout.rename_playlits_custom_layout, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.SheetDialog);

        EditText editText = view.findViewById(R.id.et_rename_playlist);

        // The field is prefilled only when there is a non-empty current name; otherwise it stays
        // blank.
        if(editText!=null && categoryName!=null && !categoryName.equalsIgnoreCase("")) {
            editText.setText(categoryName);
        }
        Button rename = view.findViewById(R.id.btn_rename);
        Button cancel = view.findViewById(R.id.btn_cancel);

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming makes input of only spaces count as empty. For example, "   " becomes
                // "", which sets the field error and leaves the sheet open.
                String playlistName = editText.getText().toString().trim();
                if (playlistName.isEmpty()) {
                    editText.setError(context.getResources().getString(R.string.please_enter_the_new_playlist_name));
                } else {
                    if (playlistDb.renamePlaylist(playlistName, categoryId) > 0) {
                        fragment.loadSeries();
                        Toast.makeText(context, context.getResources().getString(R.string.playlist_renamed_successfull), Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.showToast(context, "Some error occur");
                    }

                    // The sheet closes only after a rename has been attempted. Empty input keeps
                    // the sheet open so the user can correct it.
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

}
