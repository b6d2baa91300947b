/*
 * Clears stored EPG data, fetches a fresh program list in the background, saves it, and then opens
 * NewDashboardActivity. onCreate sets context and epgRepository before calling startEpgImport,
 * because EpgLoadTask reads both off the main thread. EpgLoadTask clears and loads on a worker
 * thread and leaves the result in the shared epgList field. Back on the main thread it either
 * starts the nested EpgImportTask or records EPG status "0" and leaves. EpgImportTask saves
 * epgList, records status "1", then replaces this screen with the dashboard.
 */
package com.normenix.player.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;

import app.iptv.loader.AppState;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.LiveDbHelper;

import model.EpgProgram;
import epg.EpgLoader;

import java.util.ArrayList;

public class ImportEpgActivity extends AppCompatActivity {
    Context context;
    LiveDbHelper epgRepository;

    private ArrayList<EpgProgram> epgList;

    @BindView(R.id.tv_importing_epg)
    TextView tvImportingEpg;

    /**
     * Does nothing while context is still null, so it only works after onCreate has assigned it;
     * execute runs the load on AsyncTask's default serial executor.
     */
    private void startEpgImport() {
        if (this.context != null) {
            AccountPrefs.getUsername(this.context);
            AccountPrefs.getPassword(this.context);
            new EpgLoadTask().execute(new Void[0]);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_epg);
        ButterKnife.bind(this);
        this.context = this;
        this.epgRepository = new LiveDbHelper(this.context);
        startEpgImport();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume writes this window's root view into the shared static AppState.rootView, so
        // it holds this activity's view until some other code replaces it.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

    /**
     * Yields true only when at least one program was loaded, and that Boolean decides between
     * saving first and going straight to the dashboard.
     */
    class EpgLoadTask extends AsyncTask<Void, Boolean, Boolean> {
        EpgLoader loader;

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
        }

        @Override // android.os.AsyncTask
        protected Boolean doInBackground(Void... voids) {
            // Old rows are cleared before loading starts, so a failed or empty load leaves no EPG
            // stored rather than keeping the previous data.
            if (ImportEpgActivity.this.epgRepository != null) {
                ImportEpgActivity.this.epgRepository.clearEpg();
            }
            this.loader = new EpgLoader();
            this.loader.load(ImportEpgActivity.this.context);
            // epgList is written here on the worker thread and read later on the main thread, both
            // in onPostExecute and by EpgImportTask.
            ImportEpgActivity.this.epgList = this.loader.getPrograms();
            // For example, a load that yields an empty list has size 0 and returns false, which
            // leads to status "0".
            if (ImportEpgActivity.this.epgList == null || ImportEpgActivity.this.epgList.size() <= 0) {
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(true);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean.booleanValue()) {
                try {
                    if (ImportEpgActivity.this.tvImportingEpg != null) {
                        ImportEpgActivity.this.tvImportingEpg.setText(ImportEpgActivity.this.getResources().getString(R.string.importing_epg));
                    }
                    // Declared locally so it can reach the outer activity's epgList and
                    // epgRepository directly.
                    @SuppressLint("StaticFieldLeak")
                    class EpgImportTask extends AsyncTask<String, Integer, Boolean> {
                        Context context = null;
                        /**
                         * Holds the list size as it was when the task was built.
                         */
                        final int total;
                        private volatile boolean running = true;

                        EpgImportTask(Context c) {
                            this.context = c;
                            this.total = ImportEpgActivity.this.epgList.size();
                        }

                        @Override // android.os.AsyncTask
                        protected void onPreExecute() {
                        }

                        @Override // android.os.AsyncTask
                        protected Boolean doInBackground(String... strings) {
                            // Progress 0 reaches onProgressUpdate, which draws nothing.
                            publishProgress(0);
                            // Status "1" is recorded only when the save actually ran against an
                            // existing repository.
                            if (ImportEpgActivity.this.epgRepository != null) {
                                ImportEpgActivity.this.epgRepository.saveEpgPrograms(ImportEpgActivity.this.epgList);
                                AppSettings.setEpgApiStatus("1", ImportEpgActivity.this.context);
                            }
                            return Boolean.valueOf(true);
                        }

                        @Override // android.os.AsyncTask
                        protected void onProgressUpdate(Integer... values) {
                        }

                        @Override // android.os.AsyncTask
                        protected void onPostExecute(Boolean aBoolean) {
                            ImportEpgActivity.this.epgList.size();
                            if (ImportEpgActivity.this.context != null) {
                                ImportEpgActivity.this.startActivity(new Intent(ImportEpgActivity.this.context, NewDashboardActivity.class));
                                ImportEpgActivity.this.finish();
                            }
                        }

                        @Override // android.os.AsyncTask
                        protected void onCancelled() {
                            this.running = false;
                        }
                    }

                    // THREAD_POOL_EXECUTOR runs the save in parallel instead of queuing it behind
                    // other tasks on the serial default executor.
                    new EpgImportTask(ImportEpgActivity.this.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } catch (Exception e) {
                    if (ImportEpgActivity.this.context != null) {
                        ImportEpgActivity.this.startActivity(new Intent(ImportEpgActivity.this.context, NewDashboardActivity.class));
                        ImportEpgActivity.this.finish();
                    }
                }
            } else {
                // Failure records "0" and calls finishAffinity, which closes this activity and
                // those below it in the task with the same affinity. Success only finishes this
                // one.
                AppSettings.setEpgApiStatus("0", ImportEpgActivity.this.context);
                if (ImportEpgActivity.this.context != null) {
                    ImportEpgActivity.this.startActivity(new Intent(ImportEpgActivity.this.context, NewDashboardActivity.class));
                    ImportEpgActivity.this.finishAffinity();
                }
            }
        }
    }
}
