/*
 * Lists recordings in a RecyclerView. Each row shows the name without its extension and with the
 * first letter upper-cased, the size in MB or GB, and the last-modified date and time. Tapping a
 * row opens a popup menu. Play starts either the built-in ExoPlayer VOD screen or the external
 * player named in AppSettings, and Delete passes the item and its position back to
 * RecordingListActivity.onRecordingSelected. Holders get their views through ButterKnife, are
 * never recycled, and scale up slightly while focused.
 */
package com.normenix.player.recording;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;
import com.normenix.player.modelClass.ExternalPlayerModelClass;

import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;

import app.iptv.loader.AppState;

import recording.RecordingItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RecordingListAdapter extends RecyclerView.Adapter<RecordingListAdapter.MyViewHolder> {
    /**
     * Cuts at the last dot only: "show.part1.ts" gives "show.part1", a name without a dot comes
     * back unchanged, and ".ts" gives an empty string.
     */
    public static String removeExtension(String filename) {
        int lastIndexOfDot = filename.lastIndexOf(".");

        if (lastIndexOfDot == -1) {
            return filename;
        }

        return filename.substring(0, lastIndexOfDot);
    }

    /**
     * Fields are package-private and unannotated in type so the generated ViewBinding class can
     * assign them directly.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recordings)
        TextView tv_recordings;
        @BindView(R.id.tv_file_size)
        TextView tv_file_size;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_delete_recording)
        ImageView iv_delete_recording;
        @BindView(R.id.ll_list_view)
        LinearLayout ll_list_view;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // With recycling off, each holder stays tied to the position it was first bound with,
            // which matches the position captured by the row's click listener.
            setIsRecyclable(false);
        }
    }

    private Boolean isEnabled = Boolean.valueOf(true);
    private ArrayList<ExternalPlayerModelClass> externalPlayers = new ArrayList<>();
    private ArrayList<RecordingItem> recordings;
    private RecordingListActivity activity;


    public RecordingListAdapter(RecordingListActivity activity, ArrayList<RecordingItem> recordings) {
        this.recordings = recordings;
        this.activity = activity;
    }

    /**
     * Builds a fresh popup on every tap. The recordings list and the position are captured by the
     * click listener below, so the item is looked up only when a menu entry is chosen.
     */
    private void showPopupMenu(View view, int position, ArrayList<RecordingItem> recordings) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenuInflater().inflate(R.menu.menu_recordings, popup.getMenu());
        externalPlayers = new ArrayList<>();
        externalPlayers = new ExternalPlayerDatabase(activity).getAllPlayers();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_play:

                        if (activity != null) {
                            // "default" (case-insensitive) in AppSettings selects the in-app
                            // player. Any other value is taken as the name of an external player
                            // stored in ExternalPlayerDatabase.
                            if (AppSettings.getSelectedPlayer(activity).equalsIgnoreCase("default")) {

                                // VIDEO_NUM carries the adapter position and VIDEO_PATH the file
                                // path, with stream_type "recording" marking the source for the
                                // player screen.
                                Intent i = new Intent(activity, ExoPlayerVodActivity.class);
                                i.putExtra("stream_type", "recording");
                                i.putExtra("VIDEO_NUM", position);
                                i.putExtra("VIDEO_PATH", recordings.get(position).getPath());
                                activity.startActivity(i);

                            } else {
                                ArrayList<ExternalPlayerModelClass> extList = new ExternalPlayerDatabase(activity).getAllPlayers();
                                String app_name = "";
                                String app_data = "";
                                // Takes the first stored player whose name matches the setting,
                                // ignoring case. If none matches, app_name and app_data stay empty
                                // strings and are still passed on.
                                for (int j = 0; j < extList.size(); j++) {
                                    if (AppSettings.getSelectedPlayer(activity).equalsIgnoreCase(extList.get(j).getPlayerName())) {
                                        app_name = extList.get(j).getPlayerName();
                                        app_data = extList.get(j).getDataUri();
                                        break;
                                    }
                                }

                                Intent i = new Intent(activity, PlayExternalPlayerActivity.class);
                                i.putExtra("url", recordings.get(position).getPath());
                                i.putExtra("app_name", app_name);
                                // The player's data URI is sent under the extra key
                                // "com.normenix.player", alongside url and app_name.
                                i.putExtra("com.normenix.player", app_data);
                                activity.startActivity(i);
                            }
                        }

                        break;

                    case R.id.nav_delete:

                        if (activity != null) {
                            // The adapter does not remove the item itself. Removing it and
                            // refreshing the list is left to the activity.
                            activity.onRecordingSelected(recordings.get(position), position);
                        }
                        break;


                    default:
                        break;
                }

                // Returning false reports the click as not consumed.
                return false;
            }
        });

        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {

            }
        });

        popup.show();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

        // A null list or a null item leaves the row with its layout defaults and no click
        // handling.
        if (recordings != null) {

            final RecordingItem recording = recordings.get(position);
            if (recording != null) {


                // Reads the time pattern from the "timeFormat" preferences file, falling back to
                // AppState.defaultTimeFormat. The date always uses yyyy-MM-dd, and both formats
                // use Locale.US so digits and AM/PM markers do not change with the device
                // language.
                SharedPreferences prefs = activity.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                String timePattern = prefs.getString("timeFormat", AppState.defaultTimeFormat);
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                DateFormat timeFormat = new SimpleDateFormat(timePattern, Locale.US);
                Date date = new Date(recording.getLastModified());

                Date date1 = new Date(recording.getLastModified());

                // Converts bytes to MB, then to GB above 1024 MB, rounding to two decimals by
                // multiplying by 100, rounding and dividing. For example, 1,610,612,736 bytes is
                // 1536 MB, which becomes "1.5 GB". 3,294,000 bytes is about 3.1414 MB, which
                // becomes 314.14, rounds to 314 and shows as "3.14 MB".
                float file_size = (float) recording.getSize() / 1024 / 1024;
                if (file_size > 1024) {
                    double rounded = Math.round((file_size / 1024) * 100.0) / 100.0;
                    myViewHolder.tv_file_size.setText((float) rounded + " GB");
                } else {
                    double rounded = Math.round(file_size * 100.0) / 100.0;
                    myViewHolder.tv_file_size.setText((float) rounded + " MB");
                }


                myViewHolder.tv_date.setText(dateFormat.format(date));
                myViewHolder.tv_time.setText(timeFormat.format(date1));
                String recording_name = removeExtension(recording.getName());
                // Assumes the name without its extension has at least one character. An empty
                // result makes substring(0, 1) throw StringIndexOutOfBoundsException.
                recording_name = recording_name.substring(0, 1).toUpperCase() + recording_name.substring(1);
                myViewHolder.tv_recordings.setText(recording_name);

                // Focus scaling is applied to the whole row container, not to the child views.
                myViewHolder.ll_list_view.setOnFocusChangeListener(new FocusAnimationListener(myViewHolder.ll_list_view));

                myViewHolder.ll_list_view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Passes the row view as the popup anchor, so the menu opens next to the
                        // tapped row.
                        showPopupMenu(view, position, recordings);
                    }
                });

                myViewHolder.iv_delete_recording.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        }
    }

    /**
     * Each listener animates only the view it was created for, not the view handed to
     * onFocusChange, although both are the same row here.
     */
    private class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View view;

        public FocusAnimationListener(View view) {
            this.view = view;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float toAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", toAlpha);
                alphaAnimation.setDuration(150);
                alphaAnimation.start();
            }
        }

        /**
         * Each scale call starts a new 150 ms ObjectAnimator toward the target from the view's
         * current value, so a quick focus change moves back from wherever the previous animation
         * stopped.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleXAnimation.setDuration(150);
            scaleXAnimation.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleYAnimation.setDuration(150);
            scaleYAnimation.start();
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus grows the row to 1.05 on both axes, and losing focus returns it to
            // 1.0.
            if (hasFocus) {
                float scale = hasFocus ? 1.05f : 1.0f;
                animateScaleX(scale);
                animateScaleY(scale);
            } else if (!hasFocus) {
                float scale = hasFocus ? 1.05f : 1.0f;
                animateScaleX(scale);
                animateScaleY(scale);
                animateAlpha(hasFocus);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row layout get RecyclerView's
        // layout params without being added twice.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recording_adapter_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list itself, not a copy, so changes the activity makes to that
        // list show up here.
        return recordings.size();
    }
}
