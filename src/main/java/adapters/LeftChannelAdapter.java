/*
 * Fills the live player's channel sidebar, building one row per LiveStreamDBModel in the list it
 * was given. getView reuses a recycled row when one is offered and fills in the name, the
 * programme label and the progress bar. It then colours the row whose position equals the
 * activity's getSelectedIndex(). getChannelList hands back the same list object the adapter reads,
 * so changes made through it change the rows that are shown.
 */
package adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normenix.player.R;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.modelClass.LiveStreamDBModel;

import java.util.ArrayList;

/**
 * Rows of the live player's channel sidebar: "num - name", the current programme (the model's
 * label) and its progress (the model's sort index, as ExoPlayerLiveActivity.loadChannelsFromDb
 * stores them). The playing row is the activity's selected index.
 */
public class LeftChannelAdapter extends BaseAdapter {

    private final ExoPlayerLiveActivity activity;
    private final ArrayList<LiveStreamDBModel> channelList;

    public LeftChannelAdapter(ExoPlayerLiveActivity activity, ArrayList<LiveStreamDBModel> channelList) {
        this.activity = activity;
        this.channelList = channelList;
    }

    public ArrayList<LiveStreamDBModel> getChannelList() {
        return channelList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of throwing; getItem
        // and getView read the list without a null check and rely on being asked only for
        // positions below this count.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a different channel once the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated with the parent for layout params but not attached, because the list
        // view adds the returned view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.live_left_channel_item, parent, false);
        }
        LiveStreamDBModel channel = channelList.get(position);
        TextView name = convertView.findViewById(R.id.tv_left_channel_name);
        TextView epg = convertView.findViewById(R.id.tv_left_channel_epg);
        ProgressBar progress = convertView.findViewById(R.id.pb_left_channel_epg);
        name.setText(channel.getNum() + " - " + channel.getName());
        String label = channel.getLabel();
        epg.setText(label != null ? label : "");
        // A null or empty label removes the line entirely (GONE takes no space), so a channel with
        // no programme shows a one-line row.
        epg.setVisibility(label != null && !label.isEmpty() ? View.VISIBLE : View.GONE);
        progress.setProgress(channel.getSortIndex());
        // A progress of 0 hides the bar, so a programme that has just started shows no bar at all;
        // for example 45 shows a bar at 45, and 0 shows none.
        progress.setVisibility(channel.getSortIndex() != 0 ? View.VISIBLE : View.GONE);
        // Both branches set a colour because a recycled row may still carry the dark grey of the
        // previously selected channel.
        convertView.setBackgroundColor(position == activity.getSelectedIndex() ? Color.DKGRAY : Color.TRANSPARENT);
        return convertView;
    }
}
