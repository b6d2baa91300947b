package com.normenix.player.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.normenix.player.R;
import com.normenix.player.modelClass.MultiUserDBModels;

import java.util.ArrayList;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.MultiUserDatabase;
import app.database.SavedUserStore;
import app.iptv.loader.AppUtils;

/**
 * Profile picker of multi-user mode. Lists the profiles SavedUserStore holds; opening one makes it
 * the logged-in account and hands on to SplashActivity, which re-checks it against its portal and
 * routes on. "Add user" opens LoginActivity, whose multi-user path saves the new profile and comes
 * back here.
 */
public class MultiUserActivity extends AppCompatActivity {
    ListView lv_users;
    Button bt_add_user;
    ArrayList<MultiUserDBModels> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_multi_user);
        lv_users = findViewById(R.id.lv_users);
        bt_add_user = findViewById(R.id.bt_add_user);
        bt_add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MultiUserActivity.this, LoginActivity.class));
                finish();
            }
        });
        lv_users.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openProfile(users.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        users = new SavedUserStore(this).getSavedUsers();
        ArrayList<String> names = new ArrayList<>();
        for (MultiUserDBModels user : users) {
            names.add(user.getDisplayName() + " (" + user.getUserName() + ")");
        }
        lv_users.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * A profile other than the one opened last gets its catalogue imported anew: the stored update
     * date is set to a long past day, so the splash's refresh check routes to the import.
     */
    private void openProfile(MultiUserDBModels user) {
        SharedPreferences opened = getSharedPreferences("multiuser_opened", MODE_PRIVATE);
        String key = user.getUserName() + "@" + user.getServerUrl();
        if (!key.equals(opened.getString("profile", ""))) {
            AppSettings.setDataUpdateDate("01/01/2000", this);
            opened.edit().putString("profile", key).apply();
        }
        // Each profile keeps its own user id, which keys its favourites, recents and locks.
        MultiUserDatabase userStore = new MultiUserDatabase(this);
        int userId = userStore.findUserId(user.getUserName(), user.getServerUrl());
        if (userId <= 0) {
            userStore.insertUser(user.getUserName(), user.getServerUrl());
            userId = userStore.findUserId(user.getUserName(), user.getServerUrl());
        }
        AppSettings.setUserId(userId, this);
        AccountPrefs.setUsername(user.getUserName(), this);
        AccountPrefs.setPassword(user.getPassword(), this);
        AppSettings.setServerUrl(this, user.getServerUrl());
        AppSettings.setCurrentAppType("api", this);
        AppSettings.setUserLogin("yes", this);
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
