/*
 * Shows the saved players with an empty state, rebuilding the list from the database each time the
 * screen returns to view; onclick is the only route to the picker screen.
 */
package com.normenix.player.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.R;
import com.normenix.player.modelClass.ExternalPlayerModelClass;

import java.util.ArrayList;

import app.database.ExternalPlayerDatabase;
import app.iptv.loader.AppUtils;
import butterknife.ButterKnife;

/**
 * External players the user added (ExternalPlayerDatabase). The add buttons, and the empty view,
 * open ExternalPlayerActivity, which lists the installed video players. The list is reloaded on
 * every resume, so a player added there shows up on return.
 */
public class AddedExternalPlayerActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; none of these fields can be used before that call.
     */
    LinearLayout ll_progressbar;
    LinearLayout ll_no_data_found;
    RecyclerView recyclerView;
    LinearLayout ll_add_player;
    LinearLayout ll_add_player1;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_added_external_player);
        // Must follow setContentView so the views exist, and must come before the layout manager
        // and back listener are set on the bound fields.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        iv_back.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on the main thread at every resume; a fresh list each time, so the adapter never
        // shows a stale one.
        ArrayList<ExternalPlayerModelClass> players = new ExternalPlayerDatabase(this).getAllPlayers();
        ll_progressbar.setVisibility(View.GONE);
        // Exactly one of the empty view and the list is visible: an empty result shows the empty
        // view, and any player shows the list.
        ll_no_data_found.setVisibility(players.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(players.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(new PlayerAdapter(players));
    }

    public void onclick(View view) {
        startActivity(new Intent(this, ExternalPlayerActivity.class));
        // Called right after startActivity so the fade animations apply to this transition.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    static class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.Holder> {
        /**
         * Holds the caller's list by reference; nothing updates it after creation.
         */
        private final ArrayList<ExternalPlayerModelClass> players;

        PlayerAdapter(ArrayList<ExternalPlayerModelClass> players) {
            this.players = players;
        }

        /**
         * Looks up the two text views once per inflated row instead of on every bind.
         */
        static class Holder extends RecyclerView.ViewHolder {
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
            // Inflated with attachToRoot false because the RecyclerView adds the row itself.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.external_player_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.name.setText(players.get(position).getPlayerName());
            // The package-name view shows the player's data URI.
            holder.packageName.setText(players.get(position).getDataUri());
        }

        @Override
        public int getItemCount() {
            return players.size();
        }
    }
}
