/*
 * Shows a cast member's profile screen. It reads the id, name, portrait path and backdrop from the
 * launching intent, loads the backdrop with Picasso and the portrait with Glide, then asks
 * ContentPresenter for the full details. Those details come back through the ContentView callbacks
 * showImages or showError. onCreate binds the views, sets fonts and creates the presenter before
 * loadCastData runs. loadCastData either sends the user to LoginActivity or starts loading the
 * details. Fullscreen and immersive flags are set again on resume and on each focus change.
 */
package com.normenix.player.activities;

import android.annotation.SuppressLint;
import app.api.RetrofitClient;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.database.AccountPrefs;
import app.iptv.loader.AppUtils;
import app.presenter.ContentPresenter;
import app.view.ContentView;
import com.normenix.player.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.model.ImagesResponse;
import app.model.SeriesInfoResponse;

public class CastInfoActivity extends AppCompatActivity
        implements ContentView {
    /**
     * Read only by onKeyUp; while it is null the menu key is consumed with no action.
     */
    Menu menu;
    private Context context;
    @BindView(R.id.appbar_toolbar)
    AppBarLayout appbarToolbar;
    @BindView(R.id.iv_movie_image)
    CircularImageView ivMovieImage;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_dod_box_info)
    LinearLayout llDODBoxInfo;
    @BindView(R.id.ll_detail_left_side)
    LinearLayout llDetailLeftSide;
    @BindView(R.id.ll_detail_progress_bar)
    LinearLayout llDetailProgressBar;
    @BindView(R.id.ll_detail_right_side)
    LinearLayout llDetailRightSide;
    @BindView(R.id.ll_dob_box)
    LinearLayout llDobBox;
    @BindView(R.id.ll_dob_box_info)
    LinearLayout llDobBoxInfo;
    @BindView(R.id.ll_dod_box)
    LinearLayout llDodBox;
    @BindView(R.id.ll_gender_box)
    LinearLayout llGenderBox;
    @BindView(R.id.ll_gender_box_info)
    LinearLayout llGenderBoxInfo;
    @BindView(R.id.ll_known_for_box)
    LinearLayout llKnownForBox;
    @BindView(R.id.ll_known_for_box_info)
    LinearLayout llKnownForBoxInfo;
    @BindView(R.id.ll_person_info_box)
    LinearLayout llPersonInfoBox;
    @BindView(R.id.ll_pob_box)
    LinearLayout llPobBox;
    @BindView(R.id.ll_pob_box_info)
    LinearLayout llPobBoxInfo;
    @BindView(R.id.rl_account_info)
    RelativeLayout rlAccountInfo;
    @BindView(R.id.rl_transparent)
    RelativeLayout rlTransparent;
    @BindView(R.id.rv_cast)
    RecyclerView rvCast;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * hideLoading dismisses this only when it is non-null.
     */
    private ProgressDialog progressDialog;
    /**
     * castId, castName and profilePath are filled from intent extras in loadCastDetails, and each
     * may be null if the extra is absent.
     */
    private String castId;
    private String castName;
    private String profilePath;
    @BindView(R.id.tv_cast_desc)
    TextView tvCastDesc;
    @BindView(R.id.tv_dod_info)
    TextView tvDODInfo;
    @BindView(R.id.tv_date_of_birth_info)
    TextView tvDateOfBirth;
    @BindView(R.id.tv_gender_info)
    TextView tvGender;
    @BindView(R.id.tv_known_for)
    TextView tvKnownFor;
    @BindView(R.id.tv_place_of_birth_info)
    TextView tvPlaceOfBirth;
    @BindView(R.id.tv_date_of_birth)
    TextView tv_date_of_birth;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(R.id.tv_place_of_birth)
    TextView tv_place_of_birth;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tvdetailprogressbar)
    ProgressBar tvdetailprogressbar;
    private String placeholderTextA = "";
    private String placeholderTextB = "";
    private Boolean enabledFlag = true;
    /**
     * Starts as "" but is overwritten by the intent extra, which can be null, so loadCastDetails
     * checks both null and empty before use.
     */
    private String streamBackdrop = "";
    /**
     * Created in onCreate before loadCastData runs, because loadCastDetails calls loadImages on
     * it.
     */
    ContentPresenter presenter;

    SimpleDateFormat dateFormat;

    /**
     * setStatusBarColor only takes effect when the window draws system bar backgrounds and the
     * status bar is not translucent, hence the flag changes before the colour is set.
     */
    private void configureWindow() {

        Window window = getWindow();
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        );

        window.setStatusBarColor(
                ContextCompat.getColor(
                        this,
                        R.color.colorPrimaryDark
                )
        );
    }

    /**
     * Gate on stored credentials: if either is empty, LoginActivity is started; finish is not
     * called, so this activity stays on the back stack.
     */
    private void loadCastData() {

        String USER_NAME = AccountPrefs.getUsername(this.context);
        String PASSWORD = AccountPrefs.getPassword(this.context);

        if (USER_NAME.isEmpty() || PASSWORD.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(
                    R.anim.fade_out,
                    R.anim.fade_in
            );

        } else {
            loadCastDetails(
                    this.context,
                    USER_NAME,
                    PASSWORD
            );
        }

        // The back arrow listener is attached in both branches, so it works even after the login
        // redirect.
        iv_back.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
    }

    /**
     * The context parameter is the activity itself, set in onCreate; the credentials are passed in
     * but not read here.
     */
    private void loadCastDetails(Context context, String USER_NAME, String PASSWORD) {

        Intent intent = getIntent();

        if (intent != null) {
            this.castId = intent.getStringExtra("castID");
            this.castName = intent.getStringExtra("castName");
            this.profilePath = intent.getStringExtra("profilePath");
            this.streamBackdrop = intent.getStringExtra("streamBackdrop");


            // When the backdrop is missing or empty, the app bar keeps its layout background and
            // no overlay colour is applied.
            if (this.streamBackdrop != null && !this.streamBackdrop.equals("") && context != null) {
                Picasso.with(context).load(this.streamBackdrop).into(
                        new Target() {


                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom p1) {
                                // On success, the bitmap becomes the app bar background and
                                // rlTransparent gets a translucent black tint so text stays
                                // readable over the image.
                                CastInfoActivity.this.appbarToolbar.setBackground(new BitmapDrawable(context.getResources(), bitmap));

                                CastInfoActivity.this.rlTransparent.setBackgroundColor(CastInfoActivity.this.getResources().getColor(R.color.trasparent_black_2));

                            }

                            // A failed load only logs, leaving the app bar as it was.
                            public void onBitmapFailed(Drawable p1) {
                                Log.d("TAG", "FAILED");

                            }

                            public void onPrepareLoad(Drawable p1) {
                                Log.d("TAG", "Prepare Load");

                            }
                        }
                );
            }

            // Only this branch calls presenter.loadImages, so showImages and showError,
            // which hide the progress bar, are reached only for a usable id.
            if (this.castId != null && !this.castId.equals("0")) {

                // Shows the name from the intent right away; showImages later replaces it with the
                // name from the response.
                if (this.tv_title != null)
                    this.tv_title.setText(this.castName);


                // Any exception while starting the portrait load is swallowed, so loadImages below
                // still runs.
                try {
                    if (context != null && this.ivMovieImage != null) {

                        if (this.profilePath != null && !this.profilePath.isEmpty()) {
                            // The value is the full image URL: the base from castImageUrl followed
                            // directly by profilePath, e.g. a path "/a.jpg" is appended to that
                            // base unchanged.
                            String USER_AGENT = RetrofitClient.castImageUrl() + this.profilePath;
                            // The load is tied to the application context and decoded as a bitmap;
                            // when ready, it replaces the circular portrait's drawable.
                            Glide.with(getApplicationContext()).load(USER_AGENT).asBitmap().into(new SimpleTarget<Bitmap>() {
                                public void onResourceReady(Bitmap bitmap, GlideAnimation p1) {

                                    Drawable drawable = new BitmapDrawable(
                                            bitmap);
                                    CastInfoActivity.this.ivMovieImage.setImageDrawable(drawable);

                                }


                            });
                        }

                    }
                } catch (Exception exception) {


                }

                // Asynchronous request; the result arrives later in showImages, or in showError on
                // failure, and both hide the detail progress bar.
                this.presenter.loadImages(this.castId);

            }

        }
    }

    // Immersive sticky fullscreen: hides status and navigation bars
    @SuppressLint({"InlinedApi"})
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    // The menu key is routed to onKeyDown / onKeyUp
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any action other than ACTION_DOWN for the menu key, not only ACTION_UP, is routed to
        // onKeyUp.
        int keyCode = event.getKeyCode();
        boolean isKeyDown = event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return isKeyDown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Uses the same fade pair as opening, so leaving the screen looks the same as entering it.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(
                R.anim.fade_out,
                R.anim.fade_in
        );
    }

    /**
     * Order matters here. context is set first because everything below uses it. ButterKnife.bind
     * must follow setContentView, or the bound fields are null and the setTypeface calls fail. The
     * presenter must exist before loadCastData.
     */
    protected void onCreate(Bundle savedInstanceState) {

        this.context = this;

        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        hideSystemUi();
        setContentView(R.layout.activity_cast_info);
        ButterKnife.bind(this);

        // One font loaded from assets is shared by the eight label and value text views below.
        Typeface custom_font = Typeface.createFromAsset(this.context.getAssets(), "Fonts/open_sans_regular.ttf");

        this.tv_date_of_birth.setTypeface(custom_font);

        this.tv_place_of_birth.setTypeface(custom_font);
        this.tv_gender.setTypeface(custom_font);
        this.tv_job.setTypeface(custom_font);
        this.tvPlaceOfBirth.setTypeface(custom_font);
        this.tvDateOfBirth.setTypeface(custom_font);
        this.tvGender.setTypeface(custom_font);
        this.tvKnownFor.setTypeface(custom_font);

        this.presenter = new ContentPresenter(this, this.context);
        overridePendingTransition(
                R.anim.fade_out,
                R.anim.fade_in
        );

        configureWindow();
        this.dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        // The fullscreen flag is set here and again in onResume, so the status bar stays hidden
        // after returning to this screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        loadCastData();

    }

    /**
     * For the menu key, this always returns true, consuming the event; when a menu exists, it
     * triggers the R.id.empty item.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyUp(keyCode, event);
        } else if (this.menu == null) {
            return true;
        } else {
            this.menu.performIdentifierAction(
                    R.id.empty,
                    0
            );
            return true;

        }
    }

    public void onResume() {
        super.onResume();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    /**
     * System bars are hidden again on every focus change, whether focus is gained or lost.
     */
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        hideSystemUi();
    }

    /**
     * Only the optional dialog is dismissed; the inline detail progress bar is hidden by
     * showImages and showError instead.
     */
    @Override
    public void hideLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Part of ContentView; this screen shows no series info, so it does nothing.
     */
    @Override
    public void showSeriesInfo(SeriesInfoResponse errLog) {
    }

    /**
     * Only the progress bar is hidden; no message is shown and the views keep their layout
     * defaults.
     */
    @Override
    public void showError(String errorMsg) {
        this.tvdetailprogressbar.setVisibility(View.GONE);
    }

    /**
     * Intentionally empty; the inline progress bar is already handled by the layout and the result
     * callbacks.
     */
    @Override
    public void showLoading() {

    }

    /**
     * Fills the detail rows from the response. Every text field starts as "N/A" and gender starts
     * at 5, meaning absent; a null field keeps that default. When info itself is null, only the
     * progress bar is hidden.
     */
    @Override
    public void showImages(ImagesResponse info) {

        this.tvdetailprogressbar.setVisibility(View.GONE);

        String name = "N/A";
        String birthday = "N/A";
        String place_of_birth = "N/A";
        String deathday = "N/A";
        // Sentinel 5 means no gender; 1 maps to "Female", 2 to "Male", and any other value such as
        // 0 or 3 shows "N/A".
        int gender = 5;
        String known_for = "N/A";
        String biography = "N/A";
        String image_url = "N/A";

        if (info != null) {
            if (info.getName() != null)
                name = info.getName();
            else {
                name = "N/A";
            }

            if (info.getProfilePath() != null)
                image_url = info.getProfilePath();


            if (info.getBirthday() != null) {
                birthday = info.getBirthday();
            } else {
                birthday = "N/A";
            }

            if (info.getPlaceOfBirth() != null)
                place_of_birth = info.getPlaceOfBirth();
            else {
                place_of_birth = "N/A";
            }

            if (info.getDeathday() != null) {
                deathday = info.getDeathday();
            } else {
                deathday = "N/A";
            }

            if (info.getGender() != null)
                gender = info.getGender();
            else {
                gender = 5;
            }

            if (info.getKnownFor() != null) {
                known_for = info.getKnownFor();
            } else {
                known_for = "N/A";
            }

            if (info.getBiography() != null) {
                biography = info.getBiography();
            } else {
                biography = "N/A";
            }

            if (info.getHomepage() != null)
                ;

            if (this.tv_title != null) {
                this.tv_title.setText(name);
            }
            // The place-of-birth rows are made visible in both branches; only the text differs.
            // For example, an empty string or a null field shows "N/A".
            if (this.llPobBox != null && this.llPobBoxInfo != null && this.tvPlaceOfBirth != null
                    && place_of_birth != null && !place_of_birth.isEmpty() && !place_of_birth.equals("N/A")) {

                this.llPobBox.setVisibility(View.VISIBLE);
                this.llPobBoxInfo.setVisibility(View.VISIBLE);
                this.tvPlaceOfBirth.setText(place_of_birth);
            } else {
                if (this.llPobBox != null)
                    this.llPobBox.setVisibility(View.VISIBLE);

                if (this.llPobBoxInfo != null)
                    this.llPobBoxInfo.setVisibility(View.VISIBLE);

                if (this.tvPlaceOfBirth != null)
                    this.tvPlaceOfBirth.setText("N/A");
            }
            // Same rule as place of birth: the rows always show, with the birthday or "N/A" when
            // it is missing or empty.
            if (this.tvDateOfBirth != null && this.llDobBoxInfo != null && this.llDobBox != null
                    && birthday != null && !birthday.isEmpty() && !birthday.equals("N/A")) {
                this.llDobBox.setVisibility(View.VISIBLE);
                this.llDobBoxInfo.setVisibility(View.VISIBLE);
                this.tvDateOfBirth.setText(birthday);
            } else {
                if (this.llDobBox != null)
                    this.llDobBox.setVisibility(View.VISIBLE);

                if (this.llDobBoxInfo != null)
                    this.llDobBoxInfo.setVisibility(View.VISIBLE);

                if (this.tvDateOfBirth != null)
                    this.tvDateOfBirth.setText("N/A");
            }

            // Trace: gender 2 takes this branch and shows "Male"; gender 0 takes this branch but
            // falls to the inner else, showing "N/A"; a null gender became 5 and goes to the outer
            // else, also "N/A".
            if (this.llGenderBox != null && this.llGenderBoxInfo != null && this.tvGender != null && gender != 5) {
                this.llGenderBox.setVisibility(View.VISIBLE);
                this.llGenderBoxInfo.setVisibility(View.VISIBLE);
                if (gender == 1) {
                    this.tvGender.setText("Female");
                } else if (gender == 2) {
                    this.tvGender.setText("Male");
                } else {
                    this.tvGender.setText("N/A");
                }
            } else {
                if (this.llGenderBox != null)
                    this.llGenderBox.setVisibility(View.VISIBLE);

                if (this.llGenderBoxInfo != null)
                    this.llGenderBoxInfo.setVisibility(View.VISIBLE);

                if (this.tvGender != null)
                    this.tvGender.setText("N/A");
            }
            // Unlike the rows above, known_for is shown as is, including the "N/A" default or an
            // empty string.
            if (this.llKnownForBox != null && this.llKnownForBoxInfo != null && this.tvKnownFor != null) {
                this.llKnownForBox.setVisibility(View.VISIBLE);
                this.llKnownForBoxInfo.setVisibility(View.VISIBLE);
                if (this.tvKnownFor != null)
                    this.tvKnownFor.setText(known_for);
            } else {
                if (this.llKnownForBox != null)
                    this.llKnownForBox.setVisibility(View.VISIBLE);

                if (this.llKnownForBoxInfo != null)
                    this.llKnownForBoxInfo.setVisibility(View.VISIBLE);

                if (this.tvKnownFor != null)
                    this.tvKnownFor.setText("N/A");
            }

            // A missing, empty or "N/A" biography hides the description view entirely instead of
            // showing "N/A".
            if (this.tvCastDesc != null && biography != null && !biography.isEmpty() && !biography.equals("N/A")) {
                this.tvCastDesc.setText(biography);
            } else if (this.tvCastDesc != null)
                this.tvCastDesc.setVisibility(View.GONE);

            // The only rows hidden with GONE when empty: with a null or empty deathday, no
            // death-date row appears at all.
            if (this.llDodBox != null && this.llDODBoxInfo != null && this.tvDODInfo != null
                    && deathday != null && !deathday.equals("N/A") && !deathday.isEmpty()) {
                this.llDodBox.setVisibility(View.VISIBLE);
                this.llDODBoxInfo.setVisibility(View.VISIBLE);
                this.tvDODInfo.setText(deathday);
            } else {
                if (this.llDodBox != null)
                    this.llDodBox.setVisibility(View.GONE);

                if (this.llDODBoxInfo != null)
                    this.llDODBoxInfo.setVisibility(View.GONE);
            }

        }

    }
}
