/*
 * Shows the radio channel list in a RecyclerView, with live search and long-press favourites. Rows
 * come from filteredList, which ChannelFilter replaces on each query by testing every channel in
 * originalList against a lowercased, diacritic-stripped query. publishResults then refreshes the
 * rows and tells the RadioFragment whether to show data or its no-result message. onBindViewHolder
 * fills each row's name, logo, label, progress bar and favourite icon, and wires its click,
 * long-click and focus listeners. A click hands the channel to the ChannelSelectedListener, and a
 * long press toggles it in LiveFavoriteDb and sets changed for the fragment to read.
 */
package com.normenix.player.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.fragments.RadioFragment;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.utils.signletonclassess.AnimationView;

import app.database.LiveFavoriteDb;
import app.database.AppSettings;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

import listeners.ChannelSelectedListener;

import repository.ChannelRepository;

import app.data.LiveStreamAndDataCache;

/**
 * Implements Filterable so a search box can call getFilter().filter(query); the one ChannelFilter
 * instance is reused for each query.
 */
public class RadioRightSideAdapter extends RecyclerView.Adapter<RadioRightSideAdapter.ViewHolder> implements Filterable {

    /**
     * Static, so every adapter instance shares it; card and image clicks point it at originalList.
     */
    static ArrayList<LiveDataModelClass> channelList;
    View hostView;
    ChannelSelectedListener clickListener;
    private Context context;
    private Boolean enabled = false;
    private String title = "";
    String sourceName;
    private ChannelFilter filter = new ChannelFilter();
    private String deviceType = "mobile";
    private Animation bounceAnimation;
    private String prefix = "";
    /**
     * The full channel list. The filter always searches this and never filteredList, so each query
     * starts from every channel rather than from the previous result.
     */
    private final ArrayList<LiveDataModelClass> originalList;
    /**
     * Rows currently shown. publishResults replaces it wholesale, and click listeners read this
     * field when clicked, not when bound.
     */
    private ArrayList<LiveDataModelClass> filteredList;
    /**
     * Set after each favourite toggle; isChanged and resetChanged let the fragment check and clear
     * it.
     */
    public boolean changed = false;
    /**
     * -1 while no row holds focus; PositionFocusListener keeps it in step.
     */
    public int focusedPosition = -1;
    LiveFavoriteDb favourites;
    RadioFragment fragment;
    private String searchQuery = "";
    private String channelNumber = "0";
    private String cachePath = "";
    private String categoryName = "";
    private String language = "";
    private int selectedIndex = 0;
    private ArrayList<String> favouriteIds = new ArrayList<>();
    /**
     * Last size reported by getItemCount, returned by getCachedCount without recounting.
     */
    int cachedCount = 0;

    /**
     * Both lists start from the cache's live data, so before any filter runs, row positions follow
     * the cached list. The bounce animation is loaded once and reused for every favourite add.
     */
    public RadioRightSideAdapter(final Context context, String title, final RadioFragment fragment, String sourceName, View hostView, ChannelSelectedListener clickListener) {
        this.context = context;
        this.fragment = fragment;
        originalList = LiveStreamAndDataCache.getInstance().getLiveData();
        filteredList = LiveStreamAndDataCache.getInstance().getLiveData();
        bounceAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        this.title = title;
        this.sourceName = sourceName;
        favourites = new LiveFavoriteDb(context);
        this.hostView = hostView;
        this.clickListener = clickListener;
    }

    /**
     * Adds the row's channel to LiveFavoriteDb, copying its fields across. tvArchive and
     * tvArchiveDuration are stored via toString, so both must be non-null here. Then it plays the
     * bounce on the icon and shows it.
     */
    private void bindVisibleItem(final RecyclerView.ViewHolder holder, int position, final ArrayList<LiveDataModelClass> filteredList, final int getAdapterPosition) {
        final ViewHolder seriesViewHolder = (RadioRightSideAdapter.ViewHolder) holder;
        favourites.addLive(filteredList.get(position).getName(), filteredList.get(position).getStreamType()
                , filteredList.get(position).getStreamId(), filteredList.get(position).getStreamIcon()
                , "", filteredList.get(position).getCategoryId(), filteredList.get(position).getEpgChannelId(),
                filteredList.get(position).getAdded(),
                filteredList.get(position).getCustomSid(),
                filteredList.get(position).getTvArchive().toString(),
                filteredList.get(position).getDirectSource(),
                filteredList.get(position).getTvArchiveDuration().toString());
        seriesViewHolder.ivFavourite.startAnimation(bounceAnimation);
        seriesViewHolder.ivFavourite.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles one row's favourite: true removes it, false adds it. Either way changed is set and
     * the fragment is told through notifySidebarChanged.
     */
    private void bindItem(Boolean isFavoriteMovie, RecyclerView.ViewHolder holder, int position, ArrayList<LiveDataModelClass> filteredList, int getAdapterPosition, RelativeLayout movieLayout) {
        if (isFavoriteMovie) {
            removeFavourite(holder, position, filteredList, getAdapterPosition);
        } else {
            bindVisibleItem(holder, position, filteredList, getAdapterPosition);
        }

        changed = true;
        fragment.notifySidebarChanged();
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex deletes
     * the marks: "Café" becomes "Cafe".
     */
    private String stripDiacritics(String input) {
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern diacritical = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return diacritical.matcher(normalized).replaceAll("");
    }

    /**
     * Deletes by stream id and hides the icon without animation; the row itself stays in the list.
     */
    private void removeFavourite(RecyclerView.ViewHolder holder, int position, ArrayList<LiveDataModelClass> filteredList, int getAdapterPosition) {
        final ViewHolder seriesViewHolder = (RadioRightSideAdapter.ViewHolder) holder;
        favourites.removeLive(filteredList.get(position).getStreamId());
        seriesViewHolder.ivFavourite.setVisibility(View.INVISIBLE);
    }

    public boolean isChanged() {
        return changed;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    public int getCachedCount() {
        return cachedCount;
    }

    /**
     * Binds one row from filteredList at position, and does nothing when the list is null or
     * empty. The whole bind sits in one try, so an exception is logged and the row keeps whatever
     * had been set before it.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getAdapterPosition holds the view type and is only passed on to the long-press toggle.
        int getAdapterPosition = getItemViewType(position);
        int streamId = 0;
        try {
            if (filteredList != null) {
                if (filteredList.size() > 0) {

                    if (context != null) {

                        // The icon resource is reset on every bind because holders are recycled
                        // between rows.
                        holder.ivFavourite.setImageResource(R.raw.favorite_motion);

                        LiveDataModelClass singleCast = filteredList.get(position);


                        String strChannelNumber = "";
                        if (singleCast.getNum() != null) {
                            strChannelNumber = String.valueOf(singleCast.getNum());
                        }


                        String strChannelName = "";
                        if (singleCast.getName() != null) {
                            strChannelName = singleCast.getName();
                        }

                        String strStreamType = "";
                        if (singleCast.getStreamType() != null) {
                            strStreamType = singleCast.getStreamType();
                        }

                        // A null stream id becomes -1, which the favourite check below looks up
                        // like any other id.
                        if (singleCast.getStreamId() != null) {
                            try {
                                streamId = singleCast.getStreamId();
                            } catch (NumberFormatException e) {
                                streamId = 0;
                            }
                        } else {
                            streamId = -1;
                        }


                        String strChannelLogo = "";
                        if (singleCast.getStreamIcon() != null) {
                            strChannelLogo = singleCast.getStreamIcon();
                        }


                        // Quotes become spaces after trimming: " Rock 'n' Roll " shows as "Rock  n
                        // Roll".
                        strChannelName = strChannelName.trim().replace("'", " ");
                        holder.SeriesName.setText(strChannelName);
                        // The font is loaded from assets on every bind.
                        Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                                "Fonts/open_sans_regular.ttf");
                        holder.SeriesName.setTypeface(typeface);


                        // A non-empty logo URL is loaded, fitted and centre-cropped. If loading
                        // fails, or building the request throws, the rounded_edge_3 placeholder is
                        // shown and the name is made visible. An empty URL goes straight to the
                        // placeholder.
                        if (!strChannelLogo.equals("")) {

                            try {
                                Picasso.with(context)
                                        .load(strChannelLogo)
                                        .fit().centerCrop()
                                        .into(holder.movieImage, new Callback() {
                                            @Override
                                            public void onError() {
                                                // Fall back to the placeholder when the logo cannot be loaded
                                                Picasso.with(context)
                                                        .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                                        .fit().centerCrop()
                                                        .into(holder.movieImage, new Callback() {
                                                            @Override
                                                            public void onError() {

                                                            }

                                                            @Override
                                                            public void onSuccess() {

                                                            }
                                                        });
                                                holder.SeriesName.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onSuccess() {

                                            }
                                        });
                            } catch (Exception e) {
                                Picasso.with(context)
                                        .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                        .fit().centerCrop()
                                        .into(holder.movieImage, new Callback() {
                                            @Override
                                            public void onError() {

                                            }

                                            @Override
                                            public void onSuccess() {

                                            }
                                        });
                                holder.SeriesName.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Picasso.with(context)
                                    .load((String) null).placeholder(R.drawable.rounded_edge_3)
                                    .fit().centerCrop()
                                    .into(holder.movieImage, new Callback() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onSuccess() {

                                        }
                                    });
                            holder.SeriesName.setVisibility(View.VISIBLE);
                        }


                        // Icon visibility follows the database on every bind, so a recycled row
                        // shows its own channel's state; INVISIBLE keeps the icon's layout space.
                        if (favourites.isLiveFavorite(streamId)) {
                            holder.ivFavourite.setVisibility(View.VISIBLE);

                        } else {
                            holder.ivFavourite.setVisibility(View.INVISIBLE);
                        }


                        // The label is cleared when absent so a recycled row does not keep the
                        // previous text.
                        if (filteredList.get(position).getLabel() != null &&
                                !filteredList.get(position).getLabel().isEmpty()) {
                            holder.epgProgramme.setText(filteredList.get(position).getLabel());
                        } else {
                            holder.epgProgramme.setText("");
                        }

                        // A non-zero sortIndex becomes the bar's progress, and zero resets it to
                        // 0; the bar's layout is visible in both cases.
                        if (filteredList.get(position).getSortIndex() != 0) {
                            holder.recentWatchLayout.setVisibility(View.VISIBLE);
                            holder.recentWatchBar.setProgress(filteredList.get(position).getSortIndex());
                        } else {
                            holder.recentWatchBar.setProgress(0);
                            holder.recentWatchLayout.setVisibility(View.VISIBLE);
                        }

                        // All three click targets publish originalList as the current channel list
                        // and save the row's index in originalList. They then report the channel name and icon
                        // taken from filteredList.
                        holder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is captured at bind time, but filteredList is read when
                                // clicked, so the lookup uses whatever list is current then.
                                if (clickListener != null) {
                                    channelList = originalList;
                                    ChannelRepository.getInstance().setChannelList(originalList);
                                    // indexOf maps the filtered row back to the full list: with
                                    // originalList [A, B, C] and a query leaving only [C], tapping
                                    // row 0 saves 2.
                                    AppSettings.setSongPos(originalList.indexOf(filteredList.get(position)), context);
                                    clickListener.onChannelSelected(filteredList.get(position).getName(),
                                            filteredList.get(position).getStreamIcon());
                                }
                            }
                        });

                        holder.movieImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    channelList = originalList;
                                    AppSettings.setSongPos(originalList.indexOf(filteredList.get(position)), context);
                                    ChannelRepository.getInstance().setChannelList(originalList);
                                    clickListener.onChannelSelected(filteredList.get(position).getName(),
                                            filteredList.get(position).getStreamIcon());
                                }
                            }
                        });

                        holder.movieLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickListener != null) {
                                    AppSettings.setSongPos(originalList.indexOf(filteredList.get(position)), context);
                                    ChannelRepository.getInstance().setChannelList(originalList);
                                    clickListener.onChannelSelected(filteredList.get(position).getName(),
                                            filteredList.get(position).getStreamIcon());
                                }
                            }
                        });


                        // streamId is reassigned above, so this effectively final copy is what the
                        // long-press listeners capture.
                        int finalStreamId = streamId;
                        // Returning true consumes the long press, so the click listener on the
                        // same view does not fire as well.
                        holder.movieLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Favourite state is read at press time, so repeated long presses
                                // alternate between adding and removing.
                                Boolean isFavoriteMovie = favourites.isLiveFavorite(finalStreamId);
                                bindItem(isFavoriteMovie, holder, position, filteredList, getAdapterPosition, holder.movieLayout);
                                return true;
                            }
                        });

                        holder.movieImage.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                Boolean isFavoriteMovie = favourites.isLiveFavorite(finalStreamId);
                                bindItem(isFavoriteMovie, holder, position, filteredList, getAdapterPosition, holder.movieLayout);
                                return true;
                            }
                        });

                        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                Boolean isFavoriteMovie = favourites.isLiveFavorite(finalStreamId);
                                bindItem(isFavoriteMovie, holder, position, filteredList, getAdapterPosition, holder.movieLayout);
                                return true;
                            }
                        });

                    }
                    // Set outside the context check, so focus is tracked even when the row's
                    // content was not filled.
                    holder.movieLayout.setOnFocusChangeListener(new PositionFocusListener(position));

                }
            }

        } catch (Exception e) {
            Log.e("hhsdf", e.toString());
        }
    }

    /**
     * Inflates live_end_channel_adapter without attaching it; RecyclerView adds the row to parent
     * itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                     int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.live_end_channel_adapter,
                parent, false);
        return new ViewHolder(v);

    }

    public void resetChanged() {
        changed = false;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }


    /**
     * Null and empty lists both report 0, and cachedCount is updated on every call.
     */
    @Override
    public int getItemCount() {

        if (filteredList != null && filteredList.size() > 0) {
            cachedCount = filteredList.size();
            return filteredList.size();
        } else {
            cachedCount = 0;
            return 0;
        }
    }

    /**
     * One listener per bound row, holding the position it was bound at. Gaining focus stores that
     * position in focusedPosition, and losing focus sets it to -1.
     */
    public class PositionFocusListener implements View.OnFocusChangeListener {
        int position;

        public PositionFocusListener(int position) {
            this.position = position;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusedPosition = position;
            } else {
                focusedPosition = -1;
            }
        }
    }

    /**
     * SeriesName and ivFavourite are filled by ButterKnife.bind through the generated ViewBinding;
     * the other views are looked up directly by id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_series_name)
        TextView SeriesName;

        TextView epgProgramme;
        LinearLayout recentWatchLayout;
        ProgressBar recentWatchBar;
        RelativeLayout movieLayout;
        CardView cardView;
        ImageView movieImage;

        @BindView(R.id.iv_favourite)
        AnimationView ivFavourite;

        ViewHolder(View itemView) {
            super(itemView);

            epgProgramme = itemView.findViewById(R.id.tv_epg_programme);
            recentWatchLayout = itemView.findViewById(R.id.ll_pb_recent_watch1);
            recentWatchBar = itemView.findViewById(R.id.pb_recent_watch1);
            movieLayout = itemView.findViewById(R.id.rl_movie);
            cardView = itemView.findViewById(R.id.card_view);
            movieImage = itemView.findViewById(R.id.iv_movie_image);

            // Runs in the constructor, so both bound fields are set before any onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);


        }
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches filteredList and the views.
     */
    private class ChannelFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lowercased and then stripped of accents: "CAFÉ" becomes "café" and then
            // "cafe", which matches a channel normalized as "Cafe Radio" once that is lowercased.
            String raw = constraint.toString().toLowerCase();
            String clean = stripDiacritics(raw);

            FilterResults filterResults = new FilterResults();

            ArrayList<LiveDataModelClass> source = originalList;
            // With no source list the result is null, and publishResults leaves the views
            // untouched.
            if (source == null) {
                filterResults.values = null;
                filterResults.count = 0;
                return filterResults;
            }

            int total = source.size();
            // Presized to the full list, which is the largest possible match count.
            ArrayList<LiveDataModelClass> matches = new ArrayList<>(total);

            for (int i = 0; i < total; i++) {
                LiveDataModelClass channel = source.get(i);

                // Both the lowercased and the raw normalized name are tested. An empty query
                // matches every channel, because contains("") is true.
                if (channel.getNormalizedName().toLowerCase().contains(clean) || channel.getNormalizedName().contains(clean)) {
                    matches.add(channel);
                }
            }

            filterResults.values = matches;
            filterResults.count = matches.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            try {
                // Replaces the rows outright; a null result is stored but skips the refresh and
                // the fragment calls below.
                filteredList = (ArrayList<LiveDataModelClass>) filterResults.values;
                if (filteredList != null) {
                    notifyDataSetChanged();
                    // No matches hide the list and show the no_radio_found string; otherwise data
                    // is shown and the message hidden.
                    if (filteredList != null && filteredList.size() == 0) {
                        fragment.hideSeriesData();
                        fragment.showNoRecordMessage(context.getResources().getString(R.string.no_radio_found));
                    } else {
                        fragment.showSeriesData();
                        fragment.hideNoRecordMessage();
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
