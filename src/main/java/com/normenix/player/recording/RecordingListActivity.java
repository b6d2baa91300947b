/*
 * Shows the recorded .ts files, lets the user delete one through a popup and pick a new recording
 * folder. onCreate binds the views, builds the controller and permission helper, then requests the
 * recording permission and also loads the list at once; a grant loads it again. loadRecordings
 * fetches files through RecordingController, keeps names containing .ts, reverses them and gives
 * the one shared recordings list to a fresh adapter and later to the delete popup, so
 * removeRecordingAt must use positions in that same reversed order.
 */
package com.normenix.player.recording;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.google.android.material.appbar.AppBarLayout;

import dialog.DirectoryChooserDialog;
import app.data.MovieDataAndInfoCache;
import app.iptv.loader.AppUtils;
import app.permission.PermissionHelper;
import recording.RecordingController;
import recording.RecordingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RecordingListActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in onCreate before checkRecordingPermission first runs, which dereferences it.
     */
    PermissionHelper permissionHelper;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * Built in onCreate with this activity passed twice; onRecordingSelected uses it to show the
     * delete popup.
     */
    RecordingController recordingFileManager;
    /**
     * The view fields below are assigned by ButterKnife.bind in onCreate and set back to null by
     * the binding's unbind.
     */
    @BindView(R.id.appbar_toolbar)
    AppBarLayout appbarToolbar;
    @BindView(R.id.bt_change)
    Button btBrowse;
    @BindView(R.id.bt_allow_permission)
    Button bt_allow_permission;
    @BindView(R.id.iv_back_button)
    ImageView iv_back_button;
    @BindView(R.id.pb_loader)
    ProgressBar pbLoader;
    private RecordingListAdapter adapter;
    private Context context;
    private RecyclerView.LayoutManager layoutManager;
    @BindView(R.id.my_recycler_view)
    RecyclerView recyclerView;
    /**
     * One list instance for the activity's life: loadRecordings clears and refills it instead of
     * replacing it, so the adapter and the delete popup receive this same object.
     */
    ArrayList<RecordingItem> recordings = new ArrayList<>();
    @BindView(R.id.rl_recording_dir_change)
    LinearLayout rlRecordingDirChange;
    @BindView(R.id.rl_allow_permission)
    LinearLayout rl_allow_permission;
    @BindView(R.id.tv_recording_dir_change)
    TextView textViewRecordingDir;
    @BindView(R.id.tv_no_record_found)
    TextView tvNoRecordFound;
    @BindView(R.id.tv_no_record_found_dontaskmeagain)
    TextView tv_no_record_found_dontaskmeagain;

    /**
     * Android colours the status bar only when the window draws system bar backgrounds and is not
     * translucent, so both flags are set before setStatusBarColor.
     */
    private void setupStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    private void prepareLayout() {
    }

    /**
     * Installs a fresh callback on every call and then requests the recording permission; a
     * refusal shows the allow-permission panel and hides the loader and empty text, while a grant
     * hides the panel and reloads the list.
     */
    private void checkRecordingPermission() {
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onCancel() {
                RecordingListActivity.this.rl_allow_permission.setVisibility(View.VISIBLE);
                RecordingListActivity.this.tvNoRecordFound.setVisibility(View.GONE);
                RecordingListActivity.this.pbLoader.setVisibility(View.GONE);
            }

            @Override
            public void onGranted() {
                RecordingListActivity.this.rl_allow_permission.setVisibility(View.GONE);
                RecordingListActivity.this.loadRecordings();
            }
        });
        this.permissionHelper.requestPermissionFor("recording");
    }

    /**
     * Applies a fixed set of system UI visibility flags to the decor view and ignores any
     * exception; onResume and onWindowFocusChanged both call it so the flags are set again later.
     */
    @SuppressLint({"InlinedApi"})
    public void hideSystemUi() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing while context is null, which holds only before onCreate sets it; every call
     * builds a new layout manager and adapter instead of updating the old ones.
     */
    public void loadRecordings() {
        ArrayList<RecordingItem> found;
        if (this.context != null) {
            this.tv_no_record_found_dontaskmeagain.setVisibility(View.GONE);
            this.tvNoRecordFound.setVisibility(View.GONE);
            // Android 10 and later load through the controller with this activity; earlier
            // versions scan without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                found = RecordingController.loadRecordings(this);
            } else {
                found = RecordingController.scanRecordings();
            }
            if (found != null && found.size() > 0) {
                this.recordings.clear();
                for (RecordingItem recording : found) {
                    // Any name containing .ts anywhere passes, so clip.ts and clip.ts.part are
                    // both kept while clip.mp4 is dropped.
                    if (recording.getName().contains(".ts")) {
                        this.recordings.addAll(Arrays.asList(recording));
                    }
                }
                this.pbLoader.setVisibility(View.GONE);
                // Reached when files were found but none passed the filter: the cache is set to
                // null and the empty message is shown instead of the list.
                if (this.recordings == null || this.recordings.size() <= 0) {
                    MovieDataAndInfoCache.getInstance().setRecordings(null);
                    this.tvNoRecordFound.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                    this.tvNoRecordFound.setText(getResources().getString(R.string.no_recording_found));
                    this.tvNoRecordFound.setClickable(false);
                } else {
                    MovieDataAndInfoCache.getInstance().setRecordings(this.recordings);
                    this.recyclerView.setVisibility(View.VISIBLE);
                    this.tvNoRecordFound.setVisibility(View.GONE);
                    this.tv_no_record_found_dontaskmeagain.setFocusable(false);
                }
                this.layoutManager = new LinearLayoutManager(this.context);
                // Reverses in place, so the adapter, the popup and removeRecordingAt all count in
                // this order; for scan order a, b, c the list shows c, b, a and position 0 is c.
                Collections.reverse(this.recordings);
                this.recyclerView.setLayoutManager(this.layoutManager);
                this.adapter = new RecordingListAdapter(this, this.recordings);
                this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                this.recyclerView.setAdapter(this.adapter);
                return;
            }
            // Reached when the controller returned null or no items: an adapter over the emptied
            // list is still installed, then the list is hidden and the empty message shown.
            this.pbLoader.setVisibility(View.GONE);
            this.recordings.clear();
            this.layoutManager = new LinearLayoutManager(this.context);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new RecordingListAdapter(this, this.recordings);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setVisibility(View.GONE);
            this.tvNoRecordFound.setVisibility(View.VISIBLE);
            this.tvNoRecordFound.setText(getResources().getString(R.string.no_recording_found));
        }
    }

    /**
     * The shared list and position go to the controller's delete popup. The position counts in the
     * reversed list.
     */
    public void onRecordingSelected(RecordingItem recordingItem, int position) {
        // Ignores taps until loadRecordings has created an adapter, so nothing happens before the
        // first load completes.
        if (this.context != null && this.adapter != null) {
            if (this.recordings != null && this.tvNoRecordFound != null) {
                this.recordingFileManager.showDeleteRecordingPopup(this, recordingItem, this.recordings, position);
            }
        }
    }

    /**
     * Removes from the shared list only when index is at most size minus one; with three items,
     * index 2 removes the last and index 3 is ignored. The adapter holds the same list, so
     * notifyDataSetChanged redraws it, and an emptied list brings back the empty message.
     */
    public void removeRecordingAt(int index) {
        if (this.recordings != null && this.recordings.size() - 1 >= index) {
            this.recordings.remove(index);
            if (this.recordings == null || this.recordings.size() <= 0) {
                this.tvNoRecordFound.setVisibility(View.VISIBLE);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The theme is applied before setContentView so the inflated layout uses it.
        AppUtils.applyThemeFromPrefs(this);

        setContentView(R.layout.activity_recording_list);
        // Set before loadRecordings runs, since that method returns early while context is null.
        this.context = this;
        // The file and key that AppSettings reads the recording folder from.
        this.preferences = getSharedPreferences("recordingDir", Context.MODE_PRIVATE);
        // Must follow setContentView, because binding looks the views up in the inflated content.
        ButterKnife.bind(this);
        setupStatusBar();
        prepareLayout();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        this.recordingFileManager = new RecordingController(this, this);
        // The fullscreen flag is applied here and again in onResume.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.permissionHelper = new PermissionHelper(this, this);
        // The permission request and the direct load below both run, so when permission is granted
        // the list is loaded here and again from onGranted.
        checkRecordingPermission();
        loadRecordings();
        // Only the allow-permission button gets the focus animation, and it reacts only if its tag
        // is the string 4.
        this.bt_allow_permission.setOnFocusChangeListener(new FocusAnimationListener(this.bt_allow_permission));

        this.iv_back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordingListActivity.this.onBackPressed();
            }
        });
        this.bt_allow_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordingListActivity.this.checkRecordingPermission();
            }
        });
        this.rl_allow_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordingListActivity.this.checkRecordingPermission();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets the system UI flags and the fullscreen flag again each time the activity returns to the
     * foreground, since onCreate set them only once.
     */
    @Override
    public void onResume() {
        hideSystemUi();
        super.onResume();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Runs when bt_change is clicked, through the binding class's debouncing listener. The chosen
     * path is stored under the key recordingDir with apply, which writes to disk asynchronously,
     * then shown in the directory label, followed by a list reload and announced in a toast.
     */
    @OnClick(R.id.bt_change)
    public void onViewClicked() {
        final String[] selected = {""};
        DirectoryChooserDialog chooser = new DirectoryChooserDialog(context, new DirectoryChooserDialog.DirectoryChooserListener() {
            @Override
            public void onDirectoryChosen(String path) {
                selected[0] = path;
                RecordingListActivity.this.editor = RecordingListActivity.this.preferences.edit();
                RecordingListActivity.this.editor.putString("recordingDir", path);
                RecordingListActivity.this.editor.apply();
                RecordingListActivity.this.textViewRecordingDir.setText(RecordingListActivity.this.context.getResources().getString(R.string.your_current_directory_path) + path);
                RecordingListActivity.this.loadRecordings();
                Toast.makeText(RecordingListActivity.this.context, RecordingListActivity.this.context.getResources().getString(R.string.choose_directory) + path, Toast.LENGTH_LONG).show();
            }
        });
        // Android 11 and later pick the directory through scoped storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            chooser.chooseDirectoryScoped("");
        } else {
            chooser.chooseDirectory("");
        }
    }

    /**
     * Hides the system UI again on every focus change, gained or lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }

    /**
     * Resets scaleX and scaleY to 1.0 over 150 ms and swaps the background between focused and
     * unfocused drawables, but only for a target whose tag equals the String 4; an Integer tag of
     * 4 fails equals and leaves the view unchanged.
     */
    private class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View target;

        public FocusAnimationListener(View view) {
            this.target = view;
        }

        private void animateScaleX(float scale) {
            // With a single value, ObjectAnimator animates from the property's current value to
            // that value.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "scaleX", new float[]{scale});
            animator.setDuration(150);
            animator.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "scaleY", new float[]{scale});
            animator.setDuration(150);
            animator.start();
        }

        @Override
        @SuppressLint({"ResourceType"})
        public void onFocusChange(View view, boolean hasFocus) {
            try {
                if (hasFocus) {
                    if (this.target != null) {
                        if (this.target.getTag() != null && this.target.getTag().equals("4")) {
                            animateScaleX(1.0f);
                            animateScaleY(1.0f);
                            this.target.setBackgroundResource(R.drawable.shape_button_focus);
                            return;
                        }
                    }
                }
                if (!hasFocus) {
                    if (this.target != null) {
                        if (this.target.getTag() != null && this.target.getTag().equals("4")) {
                            animateScaleX(1.0f);
                            animateScaleY(1.0f);
                            this.target.setBackgroundResource(R.drawable.shape_bt_unfocus);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("sjhjs", e.toString());
            }
        }
    }
}
