/*
 * Shows one channel's past programmes as day tabs. onCreate reads the channel from the intent
 * extras and starts ProgrammeLoadTask; doInBackground reads the channel's epg rows off the main
 * thread, keeps those that started inside the archive window and sorts them by start.
 * onPostExecute then builds distinct day titles through dayTitle and hands titles and programmes
 * to CatchupPagerAdapter. formatEpgTime does the parsing and shifting behind dayTitle.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.normenix.player.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import adapters.CatchupPagerAdapter;
import app.data.EpgHelper;
import app.database.LiveDbHelper;
import butterknife.BindView;
import butterknife.ButterKnife;
import model.EpgProgram;

/**
 * TV archive of one channel (opened from the catch-up page): the channel's programmes from the
 * epg table that have started within its archive days, one tab per day. Times are stored as
 * yyyyMMddHHmmss UTC; days and times are shown in local time plus the EPG shift.
 */
public class CatchupProgrammeActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pb_loader)
    ProgressBar pbLoader;
    @BindView(R.id.appbar_toolbar)
    AppBarLayout appbarToolbar;
    @BindView(R.id.tv_no_record_found)
    TextView tvNoRecordFound;
    @BindView(R.id.rl_tv_archive_title)
    RelativeLayout rlTvArchiveTitle;
    @BindView(R.id.tv_egp_required)
    TextView tvEpgRequired;
    @BindView(R.id.iv_back_button)
    ImageView iv_back_button;

    /**
     * Set to the activity in onCreate, before the task starts, and used by the task and by
     * dayTitle to read the EPG shift.
     */
    Context context;
    String channelId;
    String streamId;
    String channelNum;
    String channelName;
    String streamIcon;
    /**
     * Length of the archive window in days. It is 0 when the extra is missing, and then no
     * programme can fall inside the window, so the no-record text shows.
     */
    int archiveDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchup_programme);
        ButterKnife.bind(this);
        context = this;
        channelId = getIntent().getStringExtra("OPENED_CHANNEL_ID");
        streamId = getIntent().getStringExtra("OPENED_STREAM_ID");
        channelNum = getIntent().getStringExtra("OPENED_NUM");
        channelName = getIntent().getStringExtra("OPENED_NAME");
        streamIcon = getIntent().getStringExtra("OPENED_STREAM_ICON");
        archiveDays = getIntent().getIntExtra("OPENED_ARCHIVE_DURATION", 0);
        tvEpgRequired.setText(channelName != null ? channelName : "");
        iv_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs on the shared thread pool rather than the serial default executor, so this load
        // does not queue behind other AsyncTasks.
        new ProgrammeLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Local day title ("yyyy-MM-dd") of an epg time, with the EPG shift applied. */
    public static String dayTitle(String epgTime, Context context) {
        return formatEpgTime(epgTime, "yyyy-MM-dd", context);
    }

    /**
     * Parses the first 14 characters as yyyyMMddHHmmss in UTC, adds the EPG shift to the epoch
     * milliseconds and formats with pattern in the device's default time zone. A null, shorter or
     * non-numeric time returns an empty string instead of throwing. Example: a start at 23:30 UTC
     * with zero shift, on a device two hours ahead of UTC, formats as the next day.
     */
    static String formatEpgTime(String epgTime, String pattern, Context context) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = utc.parse(epgTime.substring(0, 14));
            return new SimpleDateFormat(pattern, Locale.US).format(new Date(date.getTime() + EpgHelper.getEpgShift(context)));
        } catch (Exception e) {
            return "";
        }
    }

    private class ProgrammeLoadTask extends AsyncTask<Void, Void, ArrayList<EpgProgram>> {

        @Override
        protected ArrayList<EpgProgram> doInBackground(Void... voids) {
            // A null result from the database gives an empty list, which onPostExecute shows as no
            // records.
            ArrayList<EpgProgram> all = new LiveDbHelper(context).getEpgForChannel(channelId);
            ArrayList<EpgProgram> archived = new ArrayList<>();
            if (all == null) {
                return archived;
            }
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            long now = System.currentTimeMillis();
            String nowText = utc.format(new Date(now));
            // The bounds use the same fixed-width UTC digits as epg starts, so plain string
            // comparison orders them by time. 24L makes the product long: 30 days is 2,592,000,000
            // ms, which is past the int range.
            String oldestText = utc.format(new Date(now - archiveDays * 24L * 60 * 60 * 1000));
            for (EpgProgram program : all) {
                String start = program.getStart();
                // Keeps programmes that started before now and no earlier than the window start.
                // Null starts and starts shorter than 14 characters are dropped, so later parsing
                // always has a full timestamp.
                if (start != null && start.length() >= 14 && start.compareTo(nowText) < 0 && start.compareTo(oldestText) >= 0) {
                    archived.add(program);
                }
            }
            // The string order matches time order, so the day titles built from this list come out
            // oldest first.
            java.util.Collections.sort(archived, (a, b) -> a.getStart().compareTo(b.getStart()));
            return archived;
        }

        @Override
        protected void onPostExecute(ArrayList<EpgProgram> programs) {
            pbLoader.setVisibility(View.GONE);
            ArrayList<String> titles = new ArrayList<>();
            // Each day title is added once, in the order it is first met; because the list is
            // sorted, tab order follows calendar order.
            for (EpgProgram program : programs) {
                String day = dayTitle(program.getStart(), context);
                if (!titles.contains(day)) {
                    titles.add(day);
                }
            }
            if (titles.isEmpty()) {
                tvNoRecordFound.setVisibility(View.VISIBLE);
                return;
            }
            viewpager.setAdapter(new CatchupPagerAdapter(titles, programs, channelId, channelNum, "catch_up",
                    streamId, channelName, streamIcon, getSupportFragmentManager(), context));
            slidingTabs.setupWithViewPager(viewpager);
            // The newest day (today) is the last tab and opens first.
            viewpager.setCurrentItem(titles.size() - 1);
        }
    }
}
