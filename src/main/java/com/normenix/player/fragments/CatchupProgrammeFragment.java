/*
 * Builds the programme list for one archive day. onCreateView keeps the programmes whose start
 * gives this page's title under CatchupProgrammeActivity.dayTitle, shows the no-record text when
 * none match, and otherwise binds an inline adapter. Times are parsed from the first 14 characters
 * of the EPG strings as UTC. The list shows them shifted by the EPG offset, while playProgramme
 * sends the unshifted UTC start and the length in minutes to EpgHelper.startCatchUpPlayer.
 * newInstance sets the fields on the instance directly.
 */
package com.normenix.player.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.activities.CatchupProgrammeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.data.EpgHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import model.EpgProgram;

/**
 * One day of a channel's TV archive: the programmes of the pager's list that fall on this page's
 * day title. A click plays the programme in the VOD player as catch-up (start "YYYY-MM-DD:HH-MM"
 * in the stored UTC time and the length in minutes, as the archive path takes them).
 */
public class CatchupProgrammeFragment extends Fragment {

    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.tv_noStream)
    TextView tvNoStream;
    @BindView(R.id.tv_no_record_found)
    TextView tvNoRecordFound;

    /**
     * Day title of this page, compared with dayTitle of each programme's start.
     */
    private String title;
    private ArrayList<EpgProgram> programs;
    private String streamId;
    private String streamName;

    /**
     * Stores the title, programme list, stream id and stream name on the instance; the other
     * parameters are not kept.
     */
    public static Fragment newInstance(String title, ArrayList<EpgProgram> programs, String categoryId, String categoryTitle,
                                       String streamType, String streamId, String streamName, String streamIcon) {
        CatchupProgrammeFragment fragment = new CatchupProgrammeFragment();
        fragment.title = title;
        fragment.programs = programs;
        fragment.streamId = streamId;
        fragment.streamName = streamName;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catchup_programme, container, false);
        ButterKnife.bind(this, view);
        final Context context = getContext();
        final ArrayList<EpgProgram> dayPrograms = new ArrayList<>();
        // A null list leaves dayPrograms empty, which leads to the no-record text.
        if (programs != null) {
            for (EpgProgram program : programs) {
                if (CatchupProgrammeActivity.dayTitle(program.getStart(), context).equals(title)) {
                    dayPrograms.add(program);
                }
            }
        }
        // On an empty day the method returns before the list gets a layout manager or an adapter.
        if (dayPrograms.isEmpty()) {
            tvNoRecordFound.setVisibility(View.VISIBLE);
            return view;
        }
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        myRecyclerView.setAdapter(new RecyclerView.Adapter<ProgrammeHolder>() {
            @NonNull
            @Override
            public ProgrammeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ProgrammeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.catchup_programme_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ProgrammeHolder holder, int position) {
                final EpgProgram program = dayPrograms.get(position);
                // The position is copied to a final local for the listener; it indexes
                // dayPrograms, not the pager's full list.
                final int index = position;
                holder.time.setText(timeText(program.getStart(), context) + " - " + timeText(program.getStop(), context));
                holder.title.setText(program.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playProgramme(context, program, index);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return dayPrograms.size();
            }
        });
        return view;
    }

    /**
     * Reads the first 14 characters as yyyyMMddHHmmss in UTC, so any offset after them is ignored.
     * It adds EpgHelper.getEpgShift in ms and formats HH:mm in the device's default zone; text
     * that is too short or cannot be parsed gives an empty string.
     */
    private static String timeText(String epgTime, Context context) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utc.parse(epgTime.substring(0, 14));
            return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(date.getTime() + EpgHelper.getEpgShift(context)));
        } catch (Exception e) {
            return "";
        }
    }

    void playProgramme(Context context, EpgProgram program, int index) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date start = utc.parse(program.getStart().substring(0, 14));
            Date stop = utc.parse(program.getStop().substring(0, 14));
            // The archive start stays in UTC without the EPG shift, unlike the times shown in the
            // list.
            SimpleDateFormat archiveStart = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
            archiveStart.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Whole minutes, truncated: 18:00 to 18:45 gives 45, and a length of 59.9 minutes
            // gives 59.
            String minutes = String.valueOf((stop.getTime() - start.getTime()) / 60000L);
            // streamId must parse as an int; a non-numeric id, like a time parse failure above,
            // lands in the catch and shows the no-stream text.
            EpgHelper.startCatchUpPlayer(context, Integer.parseInt(streamId), String.valueOf(index), program.getTitle(),
                    program.getStart(), program.getStop(), archiveStart.format(start), minutes, streamName);
        } catch (Exception e) {
            tvNoStream.setVisibility(View.VISIBLE);
        }
    }

    static class ProgrammeHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;

        ProgrammeHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_programme_time);
            title = itemView.findViewById(R.id.tv_programme_title);
        }
    }
}
