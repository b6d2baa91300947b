/*
 * Feeds a RecyclerView with live channels from the shared stream cache for the catch-up screen and
 * filters them by name. Each bind shows the channel name and logo, then reads the channel's EPG
 * from the local database to show the programme airing now with a progress bar, and a tap opens
 * CatchupProgrammeActivity for that channel. ChannelNameFilter, returned by getFilter, matches
 * accent-free lowercase text against every cached channel, replaces filteredItems and tells the
 * owning CatchUPFragment whether to show the list or an empty message. getItemCount and the focus
 * listener keep itemCount and focusedPosition current for callers.
 */
package com.normenix.player.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.activities.CatchupProgrammeActivity;
import com.normenix.player.fragments.CatchUPFragment;
import com.normenix.player.modelClass.LiveDataModelClass;

import app.database.AppSettings;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import model.EpgProgram;

import app.iptv.loader.AppState;

import app.data.EpgHelper;
import app.data.LiveStreamAndDataCache;

/**
 * Two lists drive the adapter: allItems is the unfiltered source the filter scans, and
 * filteredItems is what rows display and what item clicks read by position.
 */
public class CatchUPEndAdapter extends RecyclerView.Adapter<CatchUPEndAdapter.ViewHolder> implements Filterable {

    private final ArrayList<LiveDataModelClass> allItems;
    SimpleDateFormat dateFormat;
    String categoryName;
    private Context context;
    /**
     * Last size computed by getItemCount and returned by getLastItemCount; it is 0 when
     * filteredItems is null or empty.
     */
    int itemCount = 0;

    private Boolean selected = false;

    private String type = "";
    private ChannelNameFilter filter = new ChannelNameFilter();
    CatchUPFragment fragment;

    private String deviceType = "mobile";
    private String searchQuery = "";

    public boolean hasFocus = false;
    /**
     * Index of the row whose container most recently reported gaining focus, written by
     * ItemFocusListener; -1 after a focus loss.
     */
    public int focusedPosition = -1;

    private String nameFilterValue = "";

    private String selectedId = "0";
    private String extraOne = "";
    private String extraTwo = "";
    private String extraThree = "";
    private int selectedIndex = 0;
    // keywords

    private ArrayList<String> keywords = new ArrayList();
    private Animation bounceAnimation;

    // live database
    LiveDbHelper database;
    private ArrayList<LiveDataModelClass> filteredItems;

    LiveFavoriteDb imageLoader;

    public CatchUPEndAdapter(Context context, String type, CatchUPFragment fragment, String categoryName) {
        this.context = context;
        this.fragment = fragment;
        // Both lists start from the shared cache's live data; a filter run later swaps
        // filteredItems for its own result list while allItems stays the search source.
        allItems = LiveStreamAndDataCache.getInstance().getLiveData();
        filteredItems = LiveStreamAndDataCache.getInstance().getLiveData();

        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);

        this.type = type;
        this.categoryName = categoryName;

        // The helpers are built once per adapter; database supplies the EPG rows that every bind
        // reads.
        imageLoader
                = new LiveFavoriteDb(context);

        // object of database
        database = new LiveDbHelper(context);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from catchup_end_adapter with attachToRoot false, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.catchup_end_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }


    public boolean hasFocus() {
        return hasFocus;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    public int getLastItemCount() {
        return itemCount;
    }

    public void resetFocus() {
        hasFocus = false;
    }

    public int getItemCountValue() {
        return getItemCount();
    }

    /**
     * Goes through getItemCount, so it also refreshes itemCount.
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        getItemViewType(position);

        // Binding runs inside one try so that an error on a row is logged and the row keeps
        // whatever was set before the error, instead of the list crashing.
        try {

            // With no filtered data nothing is bound; getItemCount reports 0 in that case.
            if (filteredItems == null || filteredItems.size() <= 0) {
                return;
            }

            Typeface typeface;
            if (context != null) {
                final LiveDataModelClass channel = filteredItems.get(position);

                // Each field falls back to an empty string when the model returns null, so the
                // later equals checks and setText calls never receive null.
                String num = "";
                if (channel.getNum() != null) {
                    num = channel.getNum().toString();
                }

                String channelName = "";
                if (channel.getName() != null) {
                    channelName = channel.getName().toString();
                }

                String streamType = "";
                if (channel.getStreamType() != null) {
                    streamType = channel.getStreamType().toString();
                }

                String streamId = "";
                if (channel.getStreamId() != null) {
                    try {
                        streamId = channel.getStreamId().toString();
                    } catch (NumberFormatException e) {

                    }
                }

                String channelId = "";
                if (channel.getEpgChannelId() != null) {
                    channelId = channel.getEpgChannelId().toString();
                }

                String imageUrl = "";
                if (channel.getStreamIcon() != null) {
                    imageUrl = channel.getStreamIcon().toString();
                }

                // Surrounding spaces are trimmed and apostrophes become spaces, e.g. " Rock'n TV "
                // is shown as "Rock n TV".
                channelName = channelName.trim();
                channelName = channelName.replace("\'", " ");


                // set tf of channel name
                typeface = Typeface.createFromAsset(context.getAssets(), "Fonts/open_sans_regular.ttf");
                // The typeface is created from the bundled asset on every bind.
                holder.channelName.setTypeface(typeface);

                holder.channelName.setText(channelName);

                // Clearing the image first keeps a recycled holder from showing the previous
                // channel's logo while the new one loads or when there is no URL.
                holder.movieImage.setImageDrawable(null);
                if (!imageUrl.equals("")) {
                    try {
                        // placeholder drawable depends on the selected theme
                        String theme = AppSettings.getTheme(context);
                        // Only the five named themes load the logo, each with its own placeholder;
                        // any other theme value leaves the image cleared, and only purple crops
                        // the image to fill the view.
                        if (theme.equals("blue")) {
                            Glide.with(context)
                                    .load(imageUrl)
                                    .placeholder(R.drawable.placeholder_theme_blue)
                                    .into(holder.movieImage);

                        } else if (theme.equals("red")) {
                            Glide.with(context)
                                    .load(imageUrl)
                                    .placeholder(R.drawable.placeholder_theme_red)
                                    .into(holder.movieImage);

                        } else if (theme.equals("purple")) {
                            Glide.with(context)
                                    .load(imageUrl)
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_theme_purple)
                                    .into(holder.movieImage);

                        } else if (theme.equals("orange")) {
                            Glide.with(context)
                                    .load(imageUrl)
                                    .placeholder(R.drawable.placeholder_theme_orange)
                                    .into(holder.movieImage);


                        } else if (theme.equals("black")) {
                            Glide.with(context)
                                    .load(imageUrl)
                                    .placeholder(R.drawable.placeholder_theme_black)
                                    .into(holder.movieImage);

                        }

                    } catch (Exception e) {

                        // If the theme lookup or Glide throws, Picasso is given a null path with
                        // the rounded-edge drawable as placeholder, so that drawable is shown in
                        // the image view.
                        Picasso.with(context)
                                .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                .fit()
                                .centerCrop()
                                .into(holder.movieImage, new Callback() {
                                    @Override
                                    public void onError() {

                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                    }
                }

                // A recycled holder may still show another channel's programme, so the time text,
                // bar and title are reset to the layout defaults captured in ViewHolder before the
                // EPG lookup.
                holder.tvTime.setText(holder.defaultTime);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.tvCurrentLive.setVisibility(View.GONE);
                // show the programme currently on air for this channel
                if (channelId != null && !channelId.equals("")) {
                    if (database != null) {
                        // Programmes are scanned in the order the database returns them; the first
                        // one whose start and stop bracket the current time, with non-zero
                        // progress, decides what the row shows.
                        ArrayList<EpgProgram> values = database.getEpgForChannel(channelId);
                        Log.e("www", "channelId" + channelId);
                        if (values != null) {
                            for (int i = 0; i < values.size(); i++) {
                                String start = values.get(i).getStart();
                                String end = values.get(i).getStop();
                                String nowShowing = values.get(i).getTitle();
                                values.get(i).getChannelId();


                                Log.e("www", "startTime" + start);
                                // EpgHelper turns the EPG start and stop strings into timestamps
                                // and then decides whether the current time lies between them.
                                Long epgStart = EpgHelper.parseEpgTimestamp(start, context);
                                Long epgStop = EpgHelper.parseEpgTimestamp(end, context);
                                Log.e("www", "epgstart" + epgStart);
                                boolean nowShowingNow = EpgHelper.isNowInRange(epgStart, epgStop, context);
                                if (nowShowingNow) {
                                    int progress = EpgHelper.getProgressPercentMillis(epgStart, epgStop, context);
                                    Log.e("www", progress + "");
                                    // A progress of 0 skips this programme, and the scan continues
                                    // with later entries.
                                    if (progress == 0) {
                                        continue;
                                    }
                                    // The bar is filled with the complement of the helper's value,
                                    // e.g. 30 becomes 70.
                                    progress = 100 - progress;
                                    if (progress != 0 && !nowShowing.equals("")) {
                                        // In time display mode 0 the start and stop are formatted
                                        // with the pattern stored under timeFormat, or
                                        // AppState.defaultTimeFormat if none is stored; with HH:mm
                                        // a programme from 20:00 to 21:30 gives "20:00 - 21:30",
                                        // written into tvTime while it is hidden.
                                        if (AppState.timeDisplayMode == 0) {
                                            holder.tvTime.setVisibility(View.GONE);
                                            SharedPreferences prefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
                                            String timeFormat = prefs.getString("timeFormat", AppState.defaultTimeFormat);
                                            dateFormat = new SimpleDateFormat(timeFormat);
                                            holder.tvTime.setText(dateFormat.format(epgStart) + " - " + dateFormat.format(epgStop));
                                        }
                                        // A match shows the bar and the programme title, then ends
                                        // the scan.
                                        holder.progressBar.setVisibility(View.VISIBLE);
                                        holder.progressBar.setProgress(progress);
                                        holder.tvCurrentLive.setVisibility(View.VISIBLE);
                                        holder.tvCurrentLive.setText(nowShowing);
                                        break;
                                    } else {
                                        // An airing programme with an empty title restores the
                                        // default row look and also ends the scan.
                                        holder.tvTime.setVisibility(View.VISIBLE);
                                        holder.progressBar.setVisibility(View.GONE);
                                        holder.tvCurrentLive.setVisibility(View.GONE);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // The click handler reads filteredItems at the holder's adapter position at the
                // moment of the tap, not the position it was bound at, so it follows the list as
                // filtering changes it; stream id and number are sent as strings, the other extras
                // as the model returns them.
                holder.rl_movie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CatchupProgrammeActivity.class);
                        Log.e("www", filteredItems.get(holder.getAdapterPosition()).getStreamId() + "");
                        Log.e("www", filteredItems.get(holder.getAdapterPosition()).getNum() + "");
                        intent.putExtra("OPENED_CHANNEL_ID", filteredItems.get(holder.getAdapterPosition()).getEpgChannelId());
                        intent.putExtra("OPENED_STREAM_ID", String.valueOf(filteredItems.get(holder.getAdapterPosition()).getStreamId()));
                        intent.putExtra("OPENED_NUM", String.valueOf(filteredItems.get(holder.getAdapterPosition()).getNum()));
                        intent.putExtra("OPENED_NAME", filteredItems.get(holder.getAdapterPosition()).getName());
                        intent.putExtra("OPENED_STREAM_ICON", filteredItems.get(holder.getAdapterPosition()).getStreamIcon());
                        intent.putExtra("OPENED_ARCHIVE_DURATION", filteredItems.get(holder.getAdapterPosition()).getTvArchiveDuration());
                        context.startActivity(intent);
                    }
                });

                holder.rl_movie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CatchupProgrammeActivity.class);
                        Log.e("www", filteredItems.get(holder.getAdapterPosition()).getStreamId() + "");
                        Log.e("www", filteredItems.get(holder.getAdapterPosition()).getNum() + "");
                        intent.putExtra("OPENED_CHANNEL_ID", filteredItems.get(holder.getAdapterPosition()).getEpgChannelId());
                        intent.putExtra("OPENED_STREAM_ID", String.valueOf(filteredItems.get(holder.getAdapterPosition()).getStreamId()));
                        intent.putExtra("OPENED_NUM", String.valueOf(filteredItems.get(holder.getAdapterPosition()).getNum()));
                        intent.putExtra("OPENED_NAME", filteredItems.get(holder.getAdapterPosition()).getName());
                        intent.putExtra("OPENED_STREAM_ICON", filteredItems.get(holder.getAdapterPosition()).getStreamIcon());
                        intent.putExtra("OPENED_ARCHIVE_DURATION", filteredItems.get(holder.getAdapterPosition()).getTvArchiveDuration());

                        context.startActivity(intent);
                    }
                });

                holder.rl_movie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CatchupProgrammeActivity.class);
                        Log.e("www", filteredItems.get(holder.getAdapterPosition()).getStreamId() + "");
                        Log.e("www", filteredItems.get(holder.getAdapterPosition()).getNum() + "");
                        intent.putExtra("OPENED_CHANNEL_ID", filteredItems.get(holder.getAdapterPosition()).getEpgChannelId());
                        intent.putExtra("OPENED_STREAM_ID", String.valueOf(filteredItems.get(holder.getAdapterPosition()).getStreamId()));
                        intent.putExtra("OPENED_NUM", String.valueOf(filteredItems.get(holder.getAdapterPosition()).getNum()));
                        intent.putExtra("OPENED_NAME", filteredItems.get(holder.getAdapterPosition()).getName());
                        intent.putExtra("OPENED_STREAM_ICON", filteredItems.get(holder.getAdapterPosition()).getStreamIcon());
                        intent.putExtra("OPENED_ARCHIVE_DURATION", filteredItems.get(holder.getAdapterPosition()).getTvArchiveDuration());

                        context.startActivity(intent);
                    }
                });
            }


            // The focus listener is attached outside the context check and keeps the position this
            // row was bound at.
            holder.rl_movie.setOnFocusChangeListener(new ItemFocusListener(position));


        } catch (Exception e) {
            // Any failure during binding is only logged.
            Log.e("hhsdf", e.toString());
        }

    }

    /**
     * Reports focus changes of a row into the adapter's focusedPosition; it holds the position
     * from bind time and is replaced whenever the holder is bound again.
     */
    public class ItemFocusListener implements View.OnFocusChangeListener {
        int position;

        public ItemFocusListener(int position) {
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus writes -1 whichever row now has focus, so focusedPosition is a row
            // index only while the most recent change reported was a gain.
            focusedPosition = hasFocus ? position : -1;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty filtered list counts as zero rows; every call also stores the count in
        // itemCount.
        if (filteredItems == null || filteredItems.size() <= 0) {
            itemCount = 0;
            return 0;
        }
        itemCount = filteredItems.size();
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Holds the row views: the first four fields are looked up directly, while the annotated ones
     * are filled by ButterKnife.bind through the generated binding class; movieLayout and rl_movie
     * both refer to the R.id.rl_movie view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout movieLayout;
        CardView cardView;
        ImageView movieImage;
        TextView channelName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_current_live)
        TextView tvCurrentLive;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.rl_movie)
        RelativeLayout rl_movie;
        /**
         * Text that tvTime has in the inflated layout, kept so each bind can restore it after an
         * EPG match has changed it.
         */
        CharSequence defaultTime;

        ViewHolder(View itemView) {
            super(itemView);

            movieLayout = (RelativeLayout) itemView.findViewById(R.id.rl_movie);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            movieImage = (ImageView) itemView.findViewById(R.id.iv_movie_image);
            channelName = (TextView) itemView.findViewById(R.id.tv_channel_name);

            // bind has to run before defaultTime is read, because tvTime is only assigned by the
            // binding.
            ButterKnife.bind(this, itemView);
            defaultTime = tvTime.getText();


        }
    }

    /**
     * Android's Filter calls performFiltering on a worker thread and publishResults on the main
     * thread, so only publishResults touches the adapter and the fragment.
     */
    private class ChannelNameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // compare against the lowercase query without accents
            constraint = removeDiacritics(constraint.toString().toLowerCase());
            FilterResults results = new FilterResults();

            // A null source list yields a null result, which publishResults stores in
            // filteredItems without refreshing the list or the fragment.
            ArrayList<LiveDataModelClass> allItemsLocal = allItems;

            if (allItemsLocal == null) {
                results.values = null;
                results.count = 0;
                return results;
            }

            int countAllItems = allItemsLocal.size();
            // The result is a new list, sized for the case where every channel matches.
            final ArrayList<LiveDataModelClass> liveDataModelClasses = new ArrayList<>(countAllItems);

            LiveDataModelClass liveDataModelClass;
            for (int i = 0; i < countAllItems; i++) {
                liveDataModelClass = allItemsLocal.get(i);
                // A channel matches when its normalized name, as stored or lowercased, contains
                // the query; e.g. the query "Télé" becomes "tele" and matches any name whose
                // lowercased normalized form contains "tele", and an empty query matches every
                // channel.
                if (liveDataModelClass.getNormalizedName().toLowerCase().contains(constraint)
                        || liveDataModelClass.getNormalizedName().contains(constraint)) {
                    liveDataModelClasses.add(liveDataModelClass);
                }
            }

            results.values = liveDataModelClasses;
            results.count = liveDataModelClasses.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // The result replaces filteredItems before notifyDataSetChanged, so the rebinding
                // reads the new list; a null result still becomes filteredItems, but no refresh or
                // fragment update follows it.
                filteredItems = (ArrayList<LiveDataModelClass>) results.values;

                if (filteredItems != null) {
                    notifyDataSetChanged();
                    // after filtering the matching data is shown
                    if (filteredItems != null && filteredItems.size() == 0) {
                        // nothing matched: the no record message is shown
                        fragment.hideSeriesData();
                        fragment.showNoRecordFound(context.getResources().getString(R.string.no_movie_found));
                    } else {
                        // Any non-empty result switches the fragment back from the empty message
                        // to the list.
                        fragment.showSeriesData();
                        fragment.hideNoRecordFound();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Splits accented letters into a base letter plus combining marks with NFD and then deletes
     * the marks, e.g. "é" becomes "e"; characters without such a decomposition are left as they
     * are.
     */
    private static String removeDiacritics(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(s).replaceAll("");
    }
}
