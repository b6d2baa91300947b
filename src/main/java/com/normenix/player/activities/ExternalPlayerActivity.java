/*
 * Finds the installed apps that can play a stream by asking the package manager which activities
 * handle a VIEW intent on an http URL with a video MIME type. It drops this app's own package and
 * shows each remaining match as a label and package row. A tap saves that pair through
 * ExternalPlayerDatabase, shows a toast and closes the screen. The list is built synchronously in
 * onCreate, so the progress view is hidden as soon as the query returns.
 */
package com.normenix.player.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;

import java.util.ArrayList;
import java.util.List;

import app.database.ExternalPlayerDatabase;
import app.iptv.loader.AppUtils;
import butterknife.ButterKnife;

/**
 * Lists the installed apps that can play a video stream (VIEW of an http URL as video/*), other
 * than this app. A tap adds the app to ExternalPlayerDatabase, so it appears in the settings'
 * player choice, and closes the screen.
 */
public class ExternalPlayerActivity extends AppCompatActivity {

    /**
     * Progress and empty-state containers; the empty one is shown only when no other app matched
     * the probe intent.
     */
    LinearLayout ll_progressbar;
    LinearLayout ll_no_data_found;
    RecyclerView recyclerView;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_external_player);
        ButterKnife.bind(this);
        iv_back.setOnClickListener(v -> onBackPressed());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        PackageManager pm = getPackageManager();
        Intent probe = new Intent(Intent.ACTION_VIEW);
        probe.setDataAndType(Uri.parse("http://127.0.0.1/stream.ts"), "video/*");
        List<ResolveInfo> found = pm.queryIntentActivities(probe, 0);
        ArrayList<String[]> apps = new ArrayList<>();
        for (ResolveInfo info : found) {
            String packageName = info.activityInfo.packageName;
            // Skips this app, so it is never offered as its own external player. An app with
            // several matching activities appears once per activity.
            if (packageName.equals(getPackageName())) continue;
            // Each entry is {label, packageName}; the adapter shows index 0 as the name and index
            // 1 as the package.
            apps.add(new String[]{String.valueOf(info.loadLabel(pm)), packageName});
        }
        ll_progressbar.setVisibility(View.GONE);
        ll_no_data_found.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new AppAdapter(apps));
    }

    /**
     * Finishes right after the insert, so one tap adds one player and leaves the screen.
     */
    void addPlayer(String appName, String packageName) {
        new ExternalPlayerDatabase(this).addPlayer(appName, packageName);
        Toast.makeText(this, appName + " added", Toast.LENGTH_SHORT).show();
        finish();
    }

    class AppAdapter extends RecyclerView.Adapter<AppAdapter.Holder> {
        private final ArrayList<String[]> apps;

        AppAdapter(ArrayList<String[]> apps) {
            this.apps = apps;
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView packageName;

            Holder(View v) {
                super(v);
                name = v.findViewById(R.id.tv_app_name);
                packageName = v.findViewById(R.id.tv_package_name);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.external_player_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final String[] app = apps.get(position);
            holder.name.setText(app[0]);
            holder.packageName.setText(app[1]);
            // The listener captures this row's array, so a recycled holder gets a new listener
            // with its new entry on each bind.
            holder.itemView.setOnClickListener(v -> addPlayer(app[0], app[1]));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
