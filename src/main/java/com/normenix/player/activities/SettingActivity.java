/*
 * Settings screen that shows each preference as a header row with a collapsible option panel. It
 * reads the stored choice from AppSettings or AccountPrefs when a panel opens and writes the
 * user's pick back. attachBaseContext applies the saved language. onCreate applies the theme,
 * binds views through ButterKnife, decides between TV and mobile, checks whether
 * picture-in-picture is allowed, and installs the focus and toggle listeners. onResume rebuilds
 * the player radio list from ExternalPlayerDatabase, and clicks reach onclick, which switches on
 * the view id, collapses the other panels and flips the Boolean expanded flag of the panel that
 * was clicked.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.normenix.player.modelClass.ExternalPlayerModelClass;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.ExternalPlayerDatabase;

import app.data.EpgHelper;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity {
    /**
     * Set to the activity itself in onCreate, after binding and before the picture-in-picture
     * check. The listeners and helpers use it for settings reads and toasts, so it is null until
     * onCreate reaches that assignment.
     */
    Context context;
    /**
     * RadioGroup holding the layout's default-player button plus one button per stored external
     * player. onResume rebuilds its children, and the checked-change listener set in onCreate
     * saves the selection.
     */
    RadioGroup playerGroup;
    /**
     * Created once in onCreate and queried in onResume and on player-row clicks. onResume can rely
     * on it being set because onCreate runs first.
     */
    private ExternalPlayerDatabase repository;
    /**
     * Last list read from the repository. onResume creates one radio button per entry and compares
     * each name with savedPlayer.
     */
    private ArrayList<ExternalPlayerModelClass> externalPlayers;
    /**
     * The layout's rb_default button. It is the one child onResume keeps when it clears the group,
     * and the one it checks when the stored player is "default".
     */
    RadioButton defaultPlayerButton;
    /**
     * savedPlayer holds the stored player key as the group listener writes it: "default", "native"
     * or an external player's full label. streamFormat keeps the last format read when the
     * stream-format row was clicked.
     */
    String savedPlayer, streamFormat;
    @BindView(R.id.card_animation)
    CardView card_animation;
    @BindView(R.id.card_epgtimeshift)
    CardView card_epgtimeshift;
    @BindView(R.id.cv_pic_in_pic)
    CardView cv_pic_in_pic;
    @BindView(R.id.iv_animation)
    ImageView iv_animation;
    @BindView(R.id.iv_apptheme_down)
    ImageView iv_apptheme_down;
    @BindView(R.id.iv_arabic_language)
    ImageView iv_arabic_language;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_black_tick)
    ImageView iv_black_tick;
    @BindView(R.id.iv_blue_tick)
    ImageView iv_blue_tick;
    @BindView(R.id.iv_bottom_round)
    ImageView iv_bottom_round;
    @BindView(R.id.iv_concave)
    ImageView iv_concave;
    @BindView(R.id.iv_convex)
    ImageView iv_convex;
    @BindView(R.id.iv_data_update)
    ImageView iv_data_update;
    /**
     * Field name and id are spelled differently here. Only the id has to match the layout, and the
     * field name is free.
     */
    @BindView(R.id.iv_defualt)
    ImageView iv_default;
    @BindView(R.id.iv_enable_last_channel)
    ImageView iv_enable_last_channel;
    @BindView(R.id.iv_enable_last_watch_channel_down)
    ImageView iv_enable_last_watch_channel_down;
    @BindView(R.id.iv_enable_pic_in_pic_down)
    ImageView iv_enable_pic_in_pic_down;
    @BindView(R.id.iv_english_language)
    ImageView iv_english_language;
    @BindView(R.id.iv_epgtimeshift)
    ImageView iv_epgtimeshift;
    @BindView(R.id.iv_five)
    ImageView iv_five;
    @BindView(R.id.iv_four)
    ImageView iv_four;
    @BindView(R.id.iv_french_language)
    ImageView iv_french_language;
    @BindView(R.id.iv_full_round)
    ImageView iv_full_round;
    @BindView(R.id.iv_germnan_language)
    ImageView iv_german_language;
    @BindView(R.id.iv_hindi_language)
    ImageView iv_hindi_language;
    @BindView(R.id.iv_hls_format)
    ImageView iv_hls_format;
    @BindView(R.id.iv_italian_language)
    ImageView iv_italian_language;
    @BindView(R.id.iv_langauge_down)
    ImageView iv_langauge_down;
    @BindView(R.id.iv_mpegts_format)
    ImageView iv_mpegts_format;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_orange_tick)
    ImageView iv_orange_tick;
    @BindView(R.id.iv_polish_language)
    ImageView iv_polish_language;
    @BindView(R.id.iv_portuguese_language)
    ImageView iv_portuguese_language;
    @BindView(R.id.iv_purple_tick)
    ImageView iv_purple_tick;
    @BindView(R.id.iv_red_tick)
    ImageView iv_red_tick;
    @BindView(R.id.iv_romania_language)
    ImageView iv_romania_language;
    @BindView(R.id.iv_roundedrect)
    ImageView iv_roundedrect;
    @BindView(R.id.iv_select_drawer_style)
    ImageView iv_select_drawer_style;
    @BindView(R.id.iv_selectplayer_down)
    ImageView iv_selectplayer_down;
    @BindView(R.id.iv_six)
    ImageView iv_six;
    @BindView(R.id.iv_spanish_language)
    ImageView iv_spanish_language;
    @BindView(R.id.iv_streamformat_down)
    ImageView iv_streamformat_down;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.iv_turkish_language)
    ImageView iv_turkish_language;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_wave)
    ImageView iv_wave;
    @BindView(R.id.iv_waves_indefinite)
    ImageView iv_waves_indefinite;
    @BindView(R.id.iv_zero)
    ImageView iv_zero;
    @BindView(R.id.ll_English_language)
    LinearLayout ll_English_language;
    @BindView(R.id.ll_Orange_theme)
    LinearLayout ll_Orange_theme;
    @BindView(R.id.ll_Spanish_language)
    LinearLayout ll_Spanish_language;
    @BindView(R.id.ll_arabic_language)
    LinearLayout ll_arabic_language;
    @BindView(R.id.ll_black_theme)
    LinearLayout ll_black_theme;
    @BindView(R.id.ll_blue_theme)
    LinearLayout ll_blue_theme;
    @BindView(R.id.ll_bottom_round)
    LinearLayout ll_bottom_round;
    @BindView(R.id.ll_concave)
    LinearLayout ll_concave;
    @BindView(R.id.ll_convex)
    LinearLayout ll_convex;
    @BindView(R.id.ll_enable_last_watch)
    LinearLayout ll_enable_last_watch;
    @BindView(R.id.ll_five)
    LinearLayout ll_five;
    @BindView(R.id.ll_four)
    LinearLayout ll_four;
    @BindView(R.id.ll_french_language)
    LinearLayout ll_french_language;
    @BindView(R.id.ll_full_round)
    LinearLayout ll_full_round;
    @BindView(R.id.ll_german_language)
    LinearLayout ll_german_language;
    /**
     * The ll_hide_* layouts are the collapsible option panels. Each header's click handler
     * switches its own panel between VISIBLE and GONE and hides the others.
     */
    @BindView(R.id.ll_hide_language_option)
    LinearLayout ll_hide_Language_option;
    @BindView(R.id.ll_hides_all_option)
    LinearLayout ll_hide_apptheme_option;
    @BindView(R.id.ll_hide_data_update)
    LinearLayout ll_hide_data_update;
    @BindView(R.id.ll_hides_pic_in_pic)
    LinearLayout ll_hide_pic_in_pic;
    @BindView(R.id.ll_hides_last_watch_channel)
    LinearLayout ll_hide_recent_channel;
    @BindView(R.id.ll_hide_select_drawer_style)
    LinearLayout ll_hide_select_drawer_style;
    @BindView(R.id.ll_hides_select_player)
    LinearLayout ll_hide_select_player;
    @BindView(R.id.ll_hide_streamformat_option)
    LinearLayout ll_hide_streamformat_option;
    @BindView(R.id.ll_hls_format)
    LinearLayout ll_hls_format;
    @BindView(R.id.ll_indian_language)
    LinearLayout ll_indian_language;
    @BindView(R.id.ll_italian_language)
    LinearLayout ll_italian_language;
    @BindView(R.id.ll_mpeg_format)
    LinearLayout ll_mpeg_format;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_polish_language)
    LinearLayout ll_polish_language;
    @BindView(R.id.ll_portguese_language)
    LinearLayout ll_portguese_language;
    @BindView(R.id.ll_purple_theme)
    LinearLayout ll_purple_theme;
    @BindView(R.id.ll_red_theme)
    LinearLayout ll_red_theme;
    @BindView(R.id.ll_romania_language)
    LinearLayout ll_romania_language;
    @BindView(R.id.ll_roundedrect)
    LinearLayout ll_roundedrect;
    @BindView(R.id.ll_six)
    LinearLayout ll_six;
    @BindView(R.id.ll_three)
    LinearLayout ll_three;
    @BindView(R.id.ll_turkish_language)
    LinearLayout ll_turkish_language;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_wave)
    LinearLayout ll_wave;
    @BindView(R.id.ll_waves_indefinite)
    LinearLayout ll_waves_indefinite;
    @BindView(R.id.ll_zero)
    LinearLayout ll_zero;
    /**
     * Toggles inside the last-channel and picture-in-picture panels. Their own click listeners,
     * set in onCreate, flip the stored flag rather than trusting the button's state.
     */
    @BindView(R.id.rb_last_channel_watch)
    RadioButton rb_last_channel_watch;
    @BindView(R.id.rb_pic_in_pic)
    RadioButton rb_pic_in_pic;
    /**
     * The rl_* layouts are the clickable header rows. Each one gets a FocusAnimationListener in
     * onCreate, so it zooms when focus moves onto it.
     */
    @BindView(R.id.rl_animation)
    RelativeLayout rl_animation;
    @BindView(R.id.rl_apptheme)
    RelativeLayout rl_apptheme;
    @BindView(R.id.rl_data_update)
    RelativeLayout rl_data_update;
    @BindView(R.id.rl_enable_last_watch_channel)
    RelativeLayout rl_enable_last_watch_channel;
    @BindView(R.id.rl_enable_pic_in_pic)
    RelativeLayout rl_enable_pic_in_pic;
    @BindView(R.id.rl_epgtimeshift)
    RelativeLayout rl_epgtimeshift;
    @BindView(R.id.rl_external_player)
    RelativeLayout rl_external_player;
    @BindView(R.id.rl_language)
    RelativeLayout rl_language;
    @BindView(R.id.rl_select_drawer_style)
    RelativeLayout rl_select_drawer_style;
    @BindView(R.id.rl_select_player)
    RelativeLayout rl_select_player;
    @BindView(R.id.rl_streamformat)
    RelativeLayout rl_streamformat;
    @BindView(R.id.tv_Animation)
    TextView tv_Animation;
    @BindView(R.id.tv_enable_pic_in_pic)
    TextView tv_enable_pic_in_pic;
    @BindView(R.id.tv_epgtimeshift)
    TextView tv_epgtimeshift;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_last_watch_channel)
    TextView tv_last_watch_channel;
    @BindView(R.id.tv_select_drawer_style)
    TextView tv_select_drawer_style;
    @BindView(R.id.tv_select_player)
    TextView tv_select_player;
    @BindView(R.id.tv_theme)
    TextView tv_theme;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * One flag per panel recording whether it is open. onclick reads the flag to choose between
     * expanding and collapsing. Code that hides a panel without resetting its flag leaves the flag
     * as it was, and the next click acts on the flag, not on the visibility.
     */
    Boolean appThemeExpanded = false, playerListExpanded = false, recentChannelExpanded = false, picInPicExpanded = false, streamFormatExpanded = false, languageExpanded = false;
    /**
     * playerChosen is set to true when onResume finds the stored player, or when the player row is
     * clicked.
     */
    Boolean drawerStyleExpanded = false, dataUpdateExpanded = false, playerChosen = false;
    boolean initialized = false;
    /**
     * "tv" when the device reports the leanback feature, otherwise "mobile". Only "mobile" devices
     * run the picture-in-picture check.
     */
    String deviceType = "";
    /**
     * True only when the app-ops check in onCreate returns MODE_ALLOWED on a mobile device at API
     * 26 or later. It gates the picture-in-picture panel and decides how its card is coloured.
     */
    private boolean pipSupported = false;

    /**
     * Ticks exactly one of iv_zero to iv_six for a stored shift of 0 to 6. Cases 0 to 4 break and
     * fall through to clearing iv_five and iv_six below. Cases 5 and 6 return early because they
     * set iv_five and iv_six themselves.
     * Any other stored value returns without touching any icon, so the previous ticks stay on
     * screen.
     */
    private void updateDataUpdateTicks() {
        // The stored shift picks which of the seven circles shows the tick. Clicks on ll_zero to
        // ll_six write the matching values 0 to 6.
        int timeShift = AppSettings.getDataLoadedDateShift(context);
        switch (timeShift) {
            case 0:
                iv_zero.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 1:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 2:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 3:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                break;
            case 4:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_tick_inside_circle);
                break;
            case 5:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_six.setImageResource(R.drawable.ic_empty_circle);
                return;
            case 6:
                iv_zero.setImageResource(R.drawable.ic_empty_circle);
                iv_one.setImageResource(R.drawable.ic_empty_circle);
                iv_two.setImageResource(R.drawable.ic_empty_circle);
                iv_three.setImageResource(R.drawable.ic_empty_circle);
                iv_four.setImageResource(R.drawable.ic_empty_circle);
                iv_five.setImageResource(R.drawable.ic_empty_circle);
                iv_six.setImageResource(R.drawable.ic_tick_inside_circle);
                return;
            default:
                return;
        }
        iv_five.setImageResource(R.drawable.ic_empty_circle);
        iv_six.setImageResource(R.drawable.ic_empty_circle);
    }

    /**
     * Closes the data-update panel after a shift is picked and resets its flag, so the next header
     * click opens the panel again instead of closing an already hidden one.
     */
    public void collapseDataUpdate() {
        dataUpdateExpanded = false;
        ll_hide_data_update.setVisibility(View.GONE);
        iv_data_update.setImageResource(R.drawable.ic_down);
    }

    /**
     * Same closing steps for the drawer-style panel, run after a style is picked.
     */
    public void collapseDrawerStyle() {
        drawerStyleExpanded = false;
        ll_hide_select_drawer_style.setVisibility(View.GONE);
        iv_select_drawer_style.setImageResource(R.drawable.ic_down);
    }

    /**
     * Marks the stored drawer style with an arrow circle and empties the other circles, comparing
     * names without regard to case. Any value not listed, including "arcConcave" as written by the
     * concave option, lands in the final branch and marks iv_concave. Example: "WAVE" matches
     * "wave", so iv_wave gets the arrow and the shared line after the chain empties
     * iv_waves_indefinite.
     */
    public void updateDrawerStyleTicks() {
        String drawerStyle = AppSettings.getDrawerStyle(context);
        if (drawerStyle.equalsIgnoreCase("arcConvex")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        } else if (drawerStyle.equalsIgnoreCase("full_round")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        } else if (drawerStyle.equalsIgnoreCase("bottom_round")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        } else if (drawerStyle.equalsIgnoreCase("roundedRect")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        } else if (drawerStyle.equalsIgnoreCase("wave")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_right_arrow_circle);
        } else if (drawerStyle.equalsIgnoreCase("waves_indefinite")) {
            iv_concave.setImageResource(R.drawable.ic_empty_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
            iv_waves_indefinite.setImageResource(R.drawable.ic_right_arrow_circle);
            // Returns early because this branch sets iv_waves_indefinite itself. Every other
            // branch reaches the shared reset below the chain.
            return;
        } else {
            iv_concave.setImageResource(R.drawable.ic_right_arrow_circle);
            iv_convex.setImageResource(R.drawable.ic_empty_circle);
            iv_full_round.setImageResource(R.drawable.ic_empty_circle);
            iv_bottom_round.setImageResource(R.drawable.ic_empty_circle);
            iv_roundedrect.setImageResource(R.drawable.ic_empty_circle);
            iv_wave.setImageResource(R.drawable.ic_empty_circle);
        }
        iv_waves_indefinite.setImageResource(R.drawable.ic_empty_circle);
    }

    /**
     * Shows the tick of the stored theme and hides the others, switching visibility rather than
     * swapping images. Any unmatched value, including "blue" as the blue option writes it, takes
     * the last branch and shows the blue tick. Black returns early because it is the only branch
     * that shows iv_black_tick, and every other branch falls through to hide it.
     */
    public void updateThemeTicks() {
        String theme = AppSettings.getTheme(context);
        if (theme.equalsIgnoreCase("orange")) {
            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.VISIBLE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
        } else if (theme.equalsIgnoreCase("purple")) {
            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.VISIBLE);
            iv_red_tick.setVisibility(View.GONE);
        } else if (theme.equalsIgnoreCase("red")) {
            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.VISIBLE);
        } else if (theme.equalsIgnoreCase("black")) {
            iv_blue_tick.setVisibility(View.GONE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
            iv_black_tick.setVisibility(View.VISIBLE);
            return;
        } else {
            iv_blue_tick.setVisibility(View.VISIBLE);
            iv_orange_tick.setVisibility(View.GONE);
            iv_purple_tick.setVisibility(View.GONE);
            iv_red_tick.setVisibility(View.GONE);
        }
        iv_black_tick.setVisibility(View.GONE);
    }

    /**
     * Closes the stream-format panel and resets its flag after a format is picked.
     */
    public void collapseStreamFormat() {
        streamFormatExpanded = false;
        ll_hide_streamformat_option.setVisibility(View.GONE);
        iv_streamformat_down.setImageResource(R.drawable.ic_down);
    }

    /**
     * Runs before onCreate, so the stored language is read through the base context.
     * AppUtils.createLocalizedContext wraps that context with the language code, and this
     * activity's resources resolve against the wrapped context. The language options write the
     * code that this method reads back once the screen is recreated.
     */
    @Override
    protected void attachBaseContext(Context base) {
        String lang = AppSettings.getLanguage(base);
        super.attachBaseContext(AppUtils.createLocalizedContext(base, lang));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView. A theme set after inflation would not restyle views that
        // already exist.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_setting);
        // Created once here. onResume reads the player list from it on every return to the screen.
        repository = new ExternalPlayerDatabase(this);
        // Must follow setContentView, because binding looks up every @BindView id in the inflated
        // layout.
        ButterKnife.bind(this);
        // These two views are looked up by hand instead of through @BindView. Both come from the
        // layout that was just inflated.
        playerGroup = (RadioGroup) findViewById(R.id.rg_radio);
        defaultPlayerButton = (RadioButton) findViewById(R.id.rb_default);
        // Assigned before the picture-in-picture check below and before any listener can fire,
        // since both use context.
        context = this;
        // The leanback feature marks a TV device. deviceType then decides whether the
        // picture-in-picture check runs at all.
        if (getPackageManager().hasSystemFeature("android.software.leanback")) {
            deviceType = "tv";
        } else {
            deviceType = "mobile";
        }
        if (deviceType.equals("mobile")) {
            // The app-ops picture-in-picture check is guarded to API 26 and later. Below that,
            // pipSupported keeps its false default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    if (getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                        // "appops" is the value of Context.APP_OPS_SERVICE. A null manager skips
                        // the check and leaves pipSupported false.
                        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                        if (appOpsManager != null) {
                            // Asks whether this package, under its own uid, may use
                            // picture-in-picture. checkOpNoThrow returns a mode instead of
                            // throwing when the operation is denied.
                            int mode = appOpsManager.checkOpNoThrow(
                                    "android:picture_in_picture",
                                    android.os.Process.myUid(),
                                    context.getPackageName());
                            // Only MODE_ALLOWED turns the feature on; ignored, errored or default
                            // modes leave it off. Any exception in this block is swallowed and has
                            // the same false result.
                            pipSupported = (mode == android.app.AppOpsManager.MODE_ALLOWED);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }


        // The title comes from string resources, so it follows the language applied in
        // attachBaseContext.
        tv_title.setText(getResources().getString(R.string.settings));

        // Attach focus animation to relevant views

        rl_epgtimeshift.setOnFocusChangeListener(new FocusAnimationListener(rl_epgtimeshift));
        // Each row and option gets its own listener instance bound to that one view. The listener
        // animates the view it was built with, not the View argument passed to onFocusChange, so
        // listeners cannot be shared between views.
        rl_apptheme.setOnFocusChangeListener(new FocusAnimationListener(rl_apptheme));
        rl_language.setOnFocusChangeListener(new FocusAnimationListener(rl_language));
        rl_select_player.setOnFocusChangeListener(new FocusAnimationListener(rl_select_player));
        rl_enable_last_watch_channel.setOnFocusChangeListener(new FocusAnimationListener(rl_enable_last_watch_channel));
        rl_enable_pic_in_pic.setOnFocusChangeListener(new FocusAnimationListener(rl_enable_pic_in_pic));
        rl_streamformat.setOnFocusChangeListener(new FocusAnimationListener(rl_streamformat));
        rl_external_player.setOnFocusChangeListener(new FocusAnimationListener(rl_external_player));
        rl_select_drawer_style.setOnFocusChangeListener(new FocusAnimationListener(rl_select_drawer_style));
        rl_animation.setOnFocusChangeListener(new FocusAnimationListener(rl_animation));
        rl_data_update.setOnFocusChangeListener(new FocusAnimationListener(rl_data_update));
        ll_enable_last_watch.setOnFocusChangeListener(new FocusAnimationListener(ll_enable_last_watch));
        ll_blue_theme.setOnFocusChangeListener(new FocusAnimationListener(ll_blue_theme));
        ll_Orange_theme.setOnFocusChangeListener(new FocusAnimationListener(ll_Orange_theme));
        ll_purple_theme.setOnFocusChangeListener(new FocusAnimationListener(ll_purple_theme));
        ll_red_theme.setOnFocusChangeListener(new FocusAnimationListener(ll_red_theme));
        ll_black_theme.setOnFocusChangeListener(new FocusAnimationListener(ll_black_theme));
        ll_English_language.setOnFocusChangeListener(new FocusAnimationListener(ll_English_language));
        ll_arabic_language.setOnFocusChangeListener(new FocusAnimationListener(ll_arabic_language));
        ll_indian_language.setOnFocusChangeListener(new FocusAnimationListener(ll_indian_language));
        ll_german_language.setOnFocusChangeListener(new FocusAnimationListener(ll_german_language));
        ll_Spanish_language.setOnFocusChangeListener(new FocusAnimationListener(ll_Spanish_language));
        ll_portguese_language.setOnFocusChangeListener(new FocusAnimationListener(ll_portguese_language));
        ll_french_language.setOnFocusChangeListener(new FocusAnimationListener(ll_french_language));
        ll_italian_language.setOnFocusChangeListener(new FocusAnimationListener(ll_italian_language));
        ll_polish_language.setOnFocusChangeListener(new FocusAnimationListener(ll_polish_language));
        ll_romania_language.setOnFocusChangeListener(new FocusAnimationListener(ll_romania_language));
        ll_turkish_language.setOnFocusChangeListener(new FocusAnimationListener(ll_turkish_language));
        ll_concave.setOnFocusChangeListener(new FocusAnimationListener(ll_concave));
        ll_convex.setOnFocusChangeListener(new FocusAnimationListener(ll_convex));
        ll_full_round.setOnFocusChangeListener(new FocusAnimationListener(ll_full_round));
        ll_bottom_round.setOnFocusChangeListener(new FocusAnimationListener(ll_bottom_round));
        ll_roundedrect.setOnFocusChangeListener(new FocusAnimationListener(ll_roundedrect));
        ll_wave.setOnFocusChangeListener(new FocusAnimationListener(ll_wave));
        ll_waves_indefinite.setOnFocusChangeListener(new FocusAnimationListener(ll_waves_indefinite));
        ll_zero.setOnFocusChangeListener(new FocusAnimationListener(ll_zero));
        ll_one.setOnFocusChangeListener(new FocusAnimationListener(ll_one));
        ll_two.setOnFocusChangeListener(new FocusAnimationListener(ll_two));
        ll_three.setOnFocusChangeListener(new FocusAnimationListener(ll_three));
        ll_four.setOnFocusChangeListener(new FocusAnimationListener(ll_four));
        ll_five.setOnFocusChangeListener(new FocusAnimationListener(ll_five));
        ll_mpeg_format.setOnFocusChangeListener(new FocusAnimationListener(ll_mpeg_format));
        ll_hls_format.setOnFocusChangeListener(new FocusAnimationListener(ll_hls_format));

        // Read once for setup here. onResume reads it again, so a change made on another screen is
        // picked up.
        savedPlayer = AppSettings.getSelectedPlayer(context);


        // A RadioButton's own click only ever checks it and never unchecks it. The handler
        // therefore ignores the button's state, flips the stored flag, and sets the button from
        // the result. Example: stored true becomes false, the button is unchecked and false is
        // saved. The panel is then closed and its flag reset.
        rb_last_channel_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean prevVal = AppSettings.isLastPlayedChannel(SettingActivity.this);

                prevVal = !prevVal;
                rb_last_channel_watch.setChecked(prevVal);
                ll_hide_recent_channel.setVisibility(View.GONE);
                recentChannelExpanded = false;
                iv_enable_last_watch_channel_down.setImageResource(R.drawable.ic_down);

                AppSettings.setLastPlayedChannel(prevVal, SettingActivity.this);
            }
        });

        // Same toggle as the last-channel button, applied to the stored picture-in-picture flag.
        // The button is reset from the stored value, so a second tap can turn the option off.
        rb_pic_in_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean prevVal = AppSettings.isPicInPic(SettingActivity.this);

                prevVal = !prevVal;
                rb_pic_in_pic.setChecked(prevVal);
                ll_hide_pic_in_pic.setVisibility(View.GONE);
                picInPicExpanded = false;
                iv_enable_pic_in_pic_down.setImageResource(R.drawable.ic_down);
                AppSettings.setPicInPic(prevVal, SettingActivity.this);
            }
        });

        // Saves the chosen player whenever the group's checked button changes. RadioGroup gives
        // children that have no id a generated one, so findViewById(checkedId) also finds the
        // buttons onResume adds in code.
        playerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String player;
                String playerName = ((RadioButton) findViewById(checkedId)).getText().toString();

                // Built-in entries are stored by their first word in lower case. Example: "Default
                // Player" splits into "Default" and "Player" and is stored as "default"; "Native
                // Player" becomes "native".
                if (playerName.equalsIgnoreCase("Default Player")) {
                    String[] arrOfStr = playerName.split(" ", 0);
                    player = arrOfStr[0].toLowerCase();
                } else if (playerName.equalsIgnoreCase("Native Player")) {
                    String[] arrOfStr = playerName.split(" ", 0);
                    player = arrOfStr[0].toLowerCase();
                } else {
                    // External players are stored by their full label, the same name onResume
                    // compares with each repository entry.
                    player = playerName;
                }
                AppSettings.setSelectedPlayer(player, SettingActivity.this);

                // The toast shows the full label, such as "Default Player is selected", not the
                // stored key.
                Toast.makeText(context, playerName + " is selected", Toast.LENGTH_SHORT).show();

                playerListExpanded = false;
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                ll_hide_select_player.setVisibility(View.GONE);
                // This listener also fires when onResume checks a newly added button in code,
                // because that changes the group's checked id. The save, toast and shared flag can
                // therefore run on resume as well.
                AppState.settingsChanged = true;
            }
        });
    }

    /**
     * Refreshes what other screens can change: the external player list, the stored player,
     * picture-in-picture availability styling, and the last-channel tick and label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        savedPlayer = AppSettings.getSelectedPlayer(context);

        playerListExpanded = false;

        //for new player
        externalPlayers = repository.getAllPlayers();

        // Walks backwards so that removing a child does not shift the indexes still to visit.
        // Example: with children default, A and B, i=2 removes B, i=1 removes A, and i=0 keeps the
        // default button. Without this clear, each resume would append another copy of every
        // external player.
        for (int i = playerGroup.getChildCount() - 1; i >= 0; i--) {
            View childAt = playerGroup.getChildAt(i);
            if (childAt.getId() != R.id.rb_default) {
                playerGroup.removeView(childAt);
            }
        }
        // Adds one button per repository entry and checks the one whose name equals savedPlayer,
        // ignoring case.
        for (int i = 0; i < externalPlayers.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(externalPlayers.get(i).getPlayerName());
            radioButton.setTextColor(Color.WHITE);
            radioButton.setButtonDrawable(R.drawable.radio);
            radioButton.setTextSize(16.0f);
            radioButton.setPadding(10, 10, 10, 10);
            playerGroup.addView(radioButton);
            if (externalPlayers.get(i).getPlayerName().equalsIgnoreCase(savedPlayer)) {
                playerChosen = true;
                radioButton.setChecked(true);
                // iv_default gets the tick whenever a stored player is found, whether it is
                // external or the default.
                iv_default.setImageResource(R.drawable.ic_tick_inside_circle);
            }
        }
        // The default button is checked only for the stored key "default". If it is already
        // checked, setChecked does not change the group's checked id.
        if ("default".equalsIgnoreCase(savedPlayer)) {
            playerChosen = true;
            defaultPlayerButton.setChecked(true);
            iv_default.setImageResource(R.drawable.ic_tick_inside_circle);
        }

        // Without picture-in-picture permission, the card is greyed out and disabled. Otherwise it
        // is enabled and coloured by the stored theme, compared case-sensitively here, unlike the
        // case-insensitive test in updateThemeTicks. A theme not listed leaves the background
        // unchanged.
        if (!pipSupported) {
            cv_pic_in_pic.setBackgroundColor(context.getResources().getColor(R.color.Grey_1000));
            cv_pic_in_pic.setEnabled(false);
        } else {
            cv_pic_in_pic.setEnabled(true);
            String theme = AppSettings.getTheme(this);
            if (theme.equals("blue")) {
                cv_pic_in_pic.setBackgroundColor(context.getResources().getColor(R.color.colorBackgroundblue));
            } else if (theme.equals("red")) {
                cv_pic_in_pic.setBackgroundColor(context.getResources().getColor(R.color.colorAccentRed));

            } else if (theme.equals("purple")) {
                cv_pic_in_pic.setBackgroundColor(context.getResources().getColor(R.color.colorAccentPurple));

            } else if (theme.equals("orange")) {
                cv_pic_in_pic.setBackgroundColor(context.getResources().getColor(R.color.colorAccentOrange));

            } else if (theme.equals("black")) {
                cv_pic_in_pic.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryDarkBlack));

            }
        }
        // The last-channel tick and label are set from the stored flag on every resume, so they
        // reflect toggles made from the panel row or from the radio button.
        boolean isLastChannelViewable = AppSettings.isLastPlayedChannel(this);
        if (isLastChannelViewable) {
            iv_enable_last_channel.setImageResource(R.drawable.ic_tick_inside_circle);
            tv_last_watch_channel.setText(getResources().getString(R.string.enable_last_watch_channel));
        } else {
            iv_enable_last_channel.setImageResource(R.drawable.ic_empty_circle);
            tv_last_watch_channel.setText(getResources().getString(R.string.disable_last_watch_channel));
        }
        // Publishes this screen's decor root view through AppState.rootView and calls
        // EpgHelper.hideSystemUi on every resume, so both are redone after returning from another
        // screen.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    /**
     * ButterKnife routes clicks on each listed id to this method. An id left out of the list never
     * reaches its case below, so adding a clickable view means adding it both here and in the
     * switch. The switch needs R.id values to be compile-time constants.
     */
    @OnClick({R.id.card_animation, R.id.card_epgtimeshift, R.id.iv_apptheme_down, R.id.rl_apptheme, R.id.tv_theme,
            R.id.iv_back, R.id.iv_enable_last_watch_channel_down, R.id.rl_enable_last_watch_channel,
            R.id.tv_enable_last_channel_watch, R.id.iv_enable_pic_in_pic_down, R.id.iv_langauge_down, R.id.rl_language,
            R.id.tv_language, R.id.iv_select_drawer_style, R.id.rl_select_drawer_style, R.id.tv_select_drawer_style,
            R.id.iv_selectplayer_down, R.id.rl_select_player, R.id.tv_select_player, R.id.ll_English_language,
            R.id.ll_Orange_theme, R.id.ll_Spanish_language, R.id.ll_arabic_language, R.id.ll_black_theme,
            R.id.ll_blue_theme, R.id.ll_bottom_round, R.id.ll_concave, R.id.ll_convex, R.id.ll_enable_last_watch,
            R.id.ll_five, R.id.ll_four, R.id.ll_french_language, R.id.ll_full_round, R.id.ll_german_language,
            R.id.ll_hls_format, R.id.ll_indian_language, R.id.ll_italian_language, R.id.ll_mpeg_format, R.id.ll_one,
            R.id.ll_polish_language, R.id.ll_portguese_language, R.id.ll_purple_theme, R.id.ll_red_theme,
            R.id.ll_romania_language, R.id.ll_roundedrect, R.id.ll_six, R.id.ll_three, R.id.ll_turkish_language,
            R.id.ll_two, R.id.ll_wave, R.id.ll_waves_indefinite, R.id.ll_zero, R.id.rl_animation, R.id.tv_Animation,
            R.id.rl_data_update, R.id.rl_enable_pic_in_pic, R.id.rl_epgtimeshift, R.id.tv_epgtimeshift,
            R.id.rl_external_player, R.id.rl_streamformat})
    public void onclick(View view) {

        // Header clicks collapse the other panels and toggle their own. Option clicks store a
        // value and close their panel. Card, animation, EPG, external-player and back clicks start
        // another activity.
        switch (view.getId()) {
            // The card opens the animation screen directly and leaves the panels as they are,
            // unlike the row case below.
            case R.id.card_animation:
                startActivity(new Intent(this, AnimationActivity.class));
                break;
            // Collapses the theme, drawer, player, language and data-update panels before leaving,
            // so they are shown closed when the user comes back.
            case R.id.rl_animation:
            case R.id.tv_Animation:
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                startActivity(new Intent(this, AnimationActivity.class));
                break;
            // Refreshes the ticks before toggling, so an opening panel shows the stored shift.
            case R.id.rl_data_update:
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                updateDataUpdateTicks();
                if (!dataUpdateExpanded) {
                    dataUpdateExpanded = true;
                    ll_hide_data_update.setVisibility(View.VISIBLE);
                    iv_data_update.setImageResource(R.drawable.ic_up);
                } else {
                    dataUpdateExpanded = false;
                    ll_hide_data_update.setVisibility(View.GONE);
                    iv_data_update.setImageResource(R.drawable.ic_down);
                }
                break;
            // Without picture-in-picture permission the panel is never opened here, and the click
            // only collapses the other panels.
            case R.id.rl_enable_pic_in_pic:
            case R.id.iv_enable_pic_in_pic_down:
                if (pipSupported) {
                    boolean isLastChannelViewable = AppSettings.isPicInPic(this);

                    // Syncs the toggle to the stored flag on each click, since the radio's own
                    // listener may have changed the flag since the button was last set.
                    if (isLastChannelViewable) {
                        rb_pic_in_pic.setChecked(true);
                    } else {
                        rb_pic_in_pic.setChecked(false);
                    }

                    if (!picInPicExpanded) {
                        picInPicExpanded = true;
                        ll_hide_pic_in_pic.setVisibility(View.VISIBLE);
                        iv_enable_pic_in_pic_down.setImageResource(R.drawable.ic_up);
                    } else {
                        picInPicExpanded = false;
                        iv_enable_pic_in_pic_down.setImageResource(R.drawable.ic_down);
                        ll_hide_pic_in_pic.setVisibility(View.GONE);
                    }
                }
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                break;
            // Closes every panel, including stream format, picture-in-picture and recent channel,
            // before opening the EPG time-shift screen.
            case R.id.rl_epgtimeshift:
            case R.id.tv_epgtimeshift:
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);

                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_streamformat_option.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                iv_streamformat_down.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);

                ll_hide_pic_in_pic.setVisibility(View.GONE);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);

                ll_hide_recent_channel.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                Intent intent = new Intent(this, EPGTimeShiftActivity.class);
                startActivity(intent);
                break;
            // The card starts the same screen without collapsing anything.
            case R.id.card_epgtimeshift:
                startActivity(new Intent(this, EPGTimeShiftActivity.class));
                break;


            // Each shift option closes the panel first, then stores its number from 0 to 6, which
            // updateDataUpdateTicks maps back to one ticked circle. Example: ll_five stores 5, and
            // the next time the panel opens only iv_five shows the tick.
            case R.id.ll_five:
                collapseDataUpdate();
                AppSettings.setDataLoadedDateShift(5, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            // Drawer options store a style key that updateDrawerStyleTicks compares against. A new
            // key added here needs a matching branch there, or it shows as concave.
            case R.id.ll_wave:
                AppState.settingsChanged = true;
                AppSettings.setDrawerStyle("wave", context);
                collapseDrawerStyle();
                AppUtils.showToast(context, "Wave Style Selected");
                break;
            case R.id.ll_waves_indefinite:
                AppState.settingsChanged = true;
                AppSettings.setDrawerStyle("waves_indefinite", context);
                collapseDrawerStyle();
                AppUtils.showToast(context, "Wave Indefinite Style Selected");
                break;
            case R.id.ll_roundedrect:
                AppState.settingsChanged = true;
                AppSettings.setDrawerStyle("roundedRect", context);
                collapseDrawerStyle();
                AppUtils.showToast(context, "RoundedRect Style Selected");
                break;
            case R.id.ll_bottom_round:
                AppState.settingsChanged = true;
                AppSettings.setDrawerStyle("bottom_round", context);
                collapseDrawerStyle();
                AppUtils.showToast(context, "Bottom Rounded Style Selected");
                break;
            case R.id.ll_full_round:
                AppState.settingsChanged = true;
                AppSettings.setDrawerStyle("full_round", context);
                collapseDrawerStyle();
                AppUtils.showToast(context, "Full Rounded Style Selected");
                break;
            case R.id.ll_convex:
                AppState.settingsChanged = true;
                AppSettings.setDrawerStyle("arcConvex", context);
                collapseDrawerStyle();
                AppUtils.showToast(context, "Convex Style Selected");
                break;
            case R.id.ll_concave:
                AppState.settingsChanged = true;
                // "arcConcave" has no branch of its own in updateDrawerStyleTicks. It reaches the
                // final branch, which marks iv_concave.
                AppSettings.setDrawerStyle("arcConcave", context);
                collapseDrawerStyle();
                AppUtils.showToast(context, "Concave Style Selected");
                break;
            // Ticks are refreshed only when the panel opens, from the stored style.
            case R.id.rl_select_drawer_style:
            case R.id.iv_select_drawer_style:
            case R.id.tv_select_drawer_style:
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                if (!drawerStyleExpanded) {
                    drawerStyleExpanded = true;
                    ll_hide_select_drawer_style.setVisibility(View.VISIBLE);
                    iv_select_drawer_style.setImageResource(R.drawable.ic_up);
                    updateDrawerStyleTicks();

                } else {
                    drawerStyleExpanded = false;
                    ll_hide_select_drawer_style.setVisibility(View.GONE);
                    iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                }
                break;
            // Each theme option saves its key, closes the panel, sets the shared change flag,
            // shows a toast, then calls AppUtils.restartActivity and AppUtils.changeAppIcon in
            // that order. The key is saved first, so both calls and onCreate's applyThemeFromPrefs
            // see the new theme.
            case R.id.ll_blue_theme:
                AppSettings.setTheme("blue", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                appThemeExpanded = false;
                AppState.settingsChanged = true;

                Toast.makeText(context, "Blue Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                AppUtils.changeAppIcon(this);
                break;
            case R.id.ll_red_theme:
                AppSettings.setTheme("red", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                appThemeExpanded = false;
                AppState.settingsChanged = true;

                Toast.makeText(context, "Red Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                AppUtils.changeAppIcon(this);
                break;
            case R.id.ll_purple_theme:
                AppSettings.setTheme("purple", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                appThemeExpanded = false;
                AppState.settingsChanged = true;

                Toast.makeText(context, "Purple Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                AppUtils.changeAppIcon(this);
                break;
            // Black sets the change flag before saving the theme rather than after. The resulting
            // state is the same as for the other theme options.
            case R.id.ll_black_theme:
                AppState.settingsChanged = true;
                AppSettings.setTheme("black", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                appThemeExpanded = false;
                Toast.makeText(context, "Black Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                AppUtils.changeAppIcon(this);
                break;
            case R.id.ll_Orange_theme:
                AppSettings.setTheme("orange", context);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                appThemeExpanded = false;
                AppState.settingsChanged = true;

                Toast.makeText(context, "Orange Theme selected", Toast.LENGTH_SHORT).show();
                AppUtils.restartActivity(this);
                AppUtils.changeAppIcon(this);
                break;
            case R.id.ll_zero:
                collapseDataUpdate();
                AppSettings.setDataLoadedDateShift(0, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_one:
                collapseDataUpdate();
                AppSettings.setDataLoadedDateShift(1, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_two:
                collapseDataUpdate();
                AppSettings.setDataLoadedDateShift(2, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_three:
                collapseDataUpdate();
                AppSettings.setDataLoadedDateShift(3, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_four:
                collapseDataUpdate();
                AppSettings.setDataLoadedDateShift(4, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            case R.id.ll_six:
                collapseDataUpdate();
                AppSettings.setDataLoadedDateShift(6, context);
                AppUtils.showToast(context, "Updated Auto Data Loading time Shift");
                break;
            // Stores "m3u8" through AccountPrefs and sets both icons immediately, so the ticks are
            // already right when the panel reopens. rl_streamformat compares against this exact
            // string.
            case R.id.ll_hls_format:
                AccountPrefs.setAllowedFormat("m3u8", this);
                iv_mpegts_format.setImageResource(R.drawable.ic_empty_circle);
                iv_hls_format.setImageResource(R.drawable.ic_tick_inside_circle);
                collapseStreamFormat();
                Toast.makeText(context, "HLS(.m3u8) format selected", Toast.LENGTH_SHORT).show();
                break;
            // Stores "ts", the other value rl_streamformat recognises.
            case R.id.ll_mpeg_format:
                AccountPrefs.setAllowedFormat("ts", this);
                iv_mpegts_format.setImageResource(R.drawable.ic_tick_inside_circle);
                iv_hls_format.setImageResource(R.drawable.ic_empty_circle);
                collapseStreamFormat();
                Toast.makeText(context, "MPEGTS(.ts) format selected", Toast.LENGTH_SHORT).show();
                break;
            // The player buttons themselves are built in onResume. This branch toggles their panel
            // and closes the data, theme, drawer and language panels.
            case R.id.rl_select_player:
            case R.id.tv_select_player:
            case R.id.iv_selectplayer_down:
                playerChosen = true;

                //external player
                externalPlayers = repository.getAllPlayers();

                if (!playerListExpanded) {
                    playerListExpanded = true;
                    ll_hide_select_player.setVisibility(View.VISIBLE);
                    iv_selectplayer_down.setImageResource(R.drawable.ic_up);
                } else {
                    playerListExpanded = false;
                    iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                    ll_hide_select_player.setVisibility(View.GONE);
                }
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                break;


            // Each language option saves a code, passes a display name to AppUtils.setAppLanguage,
            // and calls restartActivity last, so the stored code is in place when
            // attachBaseContext reads it again. Example: Spanish stores "es", and the recreated
            // screen's context is localized with "es".
            case R.id.ll_English_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "English Language Selected");
                AppSettings.setLanguage("en", context);
                AppUtils.setAppLanguage(context, "English");
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_Spanish_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "Spanish Language Selected");
                AppSettings.setLanguage("es", context);
                AppUtils.setAppLanguage(context, "Spanish");
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_indian_language:
                AppUtils.showToast(context, "Hindi Language Selected");
                AppSettings.setLanguage("hi", context);
                AppUtils.setAppLanguage(context, "");
                AppState.settingsChanged = true;
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_arabic_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "Arabic Language Selected");
                AppSettings.setLanguage("ar", context);
                AppUtils.setAppLanguage(context, "Arabic");
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_german_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "German Language Selected");
                AppSettings.setLanguage("de", context);
                AppUtils.setAppLanguage(context, "German");
                AppUtils.restartActivity(this);
                break;

            case R.id.ll_portguese_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "Portuguese Language Selected");
                AppSettings.setLanguage("pt", context);
                AppUtils.setAppLanguage(context, "Portuguese");
                AppUtils.restartActivity(this);
                break;


            case R.id.ll_french_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "French Language Selected");
                AppSettings.setLanguage("fr", context);
                AppUtils.setAppLanguage(context, "French");
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_italian_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "Italian Language Selected");
                AppSettings.setLanguage("it", context);
                AppUtils.setAppLanguage(context, "Italian");
                AppUtils.restartActivity(this);
                break;

            case R.id.ll_polish_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "Polish Language Selected");
                AppSettings.setLanguage("pl", context);
                AppUtils.setAppLanguage(context, "Polish");
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_romania_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "Romanian Language Selected");
                AppSettings.setLanguage("ro", context);
                AppUtils.setAppLanguage(context, "Romanian");
                AppUtils.restartActivity(this);
                break;
            case R.id.ll_turkish_language:
                AppState.settingsChanged = true;
                AppUtils.showToast(context, "Turkish Language Selected");
                AppSettings.setLanguage("tr", context);
                AppUtils.setAppLanguage(context, "Turkish");
                AppUtils.restartActivity(this);
                break;

            // Flips the stored last-channel flag from the option row and updates the tick, toast
            // and label to match the new state. Example: stored true becomes false, so the empty
            // circle and the disable label show. The row and panel are then hidden and the screen
            // is restarted.
            case R.id.ll_enable_last_watch:
                if (AppSettings.isLastPlayedChannel(this)) {
                    iv_enable_last_channel.setImageResource(R.drawable.ic_empty_circle);
                    AppSettings.setLastPlayedChannel(false, this);
                    AppUtils.showToast(context, getResources().getString(R.string.disable_recent_watch_channel_toast));
                    tv_last_watch_channel.setText(getResources().getString(R.string.disable_last_watch_channel));
                } else {
                    iv_enable_last_channel.setImageResource(R.drawable.ic_tick_inside_circle);
                    AppSettings.setLastPlayedChannel(true, this);
                    AppUtils.showToast(context, getResources().getString(R.string.enable_recent_watch_channel_toast));
                    tv_last_watch_channel.setText(getResources().getString(R.string.enable_last_watch_channel));
                }
                ll_enable_last_watch.setVisibility(View.GONE);
                ll_hide_recent_channel.setVisibility(View.GONE);
                AppState.settingsChanged = true;
                AppUtils.restartActivity(this);
                break;

            // The header and its label share this branch. The toggle is synced to the stored flag
            // before the panel opens or closes.
            case R.id.rl_enable_last_watch_channel:
            case R.id.tv_enable_last_channel_watch:

                if (AppSettings.isLastPlayedChannel(this)) {
                    rb_last_channel_watch.setChecked(true);
                } else {
                    rb_last_channel_watch.setChecked(false);
                }

                if (!recentChannelExpanded) {
                    recentChannelExpanded = true;
                    ll_hide_recent_channel.setVisibility(View.VISIBLE);
                    iv_enable_last_watch_channel_down.setImageResource(R.drawable.ic_up);
                } else {
                    recentChannelExpanded = false;
                    iv_enable_last_watch_channel_down.setImageResource(R.drawable.ic_down);
                    ll_hide_recent_channel.setVisibility(View.GONE);
                }
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                break;

            // The arrow icon repeats the header's steps exactly, so a change to one branch has to
            // be copied to the other.
            case R.id.iv_enable_last_watch_channel_down:
                if (AppSettings.isLastPlayedChannel(this)) {
                    rb_last_channel_watch.setChecked(true);
                } else {
                    rb_last_channel_watch.setChecked(false);
                }

                if (!recentChannelExpanded) {
                    recentChannelExpanded = true;
                    ll_hide_recent_channel.setVisibility(View.VISIBLE);
                    iv_enable_last_watch_channel_down.setImageResource(R.drawable.ic_up);
                } else {
                    recentChannelExpanded = false;
                    iv_enable_last_watch_channel_down.setImageResource(R.drawable.ic_down);
                    ll_hide_recent_channel.setVisibility(View.GONE);
                }
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);
                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                break;

            // Opening the theme panel also clears languageExpanded while hiding the language
            // panel, and ticks are refreshed only when the panel opens.
            case R.id.tv_theme:
            case R.id.rl_apptheme:
            case R.id.iv_apptheme_down:
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);

                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                languageExpanded = false;
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);

                if (!appThemeExpanded) {
                    ll_hide_apptheme_option.setVisibility(View.VISIBLE);
                    iv_apptheme_down.setImageResource(R.drawable.ic_up);
                    appThemeExpanded = true;
                    updateThemeTicks();
                } else {
                    ll_hide_apptheme_option.setVisibility(View.GONE);
                    iv_apptheme_down.setImageResource(R.drawable.ic_down);
                    appThemeExpanded = false;
                }
                break;

            case R.id.tv_language:
            case R.id.rl_language:
            case R.id.iv_langauge_down:
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);

                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                // Ticks the stored language code, compared without regard to case. A code that
                // matches no branch leaves every icon as it was.
                String langSetting = AppSettings.getLanguage(context);
                if (langSetting.equalsIgnoreCase("hi")) {
                    iv_hindi_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("en")) {
                    iv_english_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("de")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("es")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("pt")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("fr")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("pl")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("ro")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_tick_inside_circle);
                } else if (langSetting.equalsIgnoreCase("tr")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("it")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                } else if (langSetting.equalsIgnoreCase("ar")) {
                    iv_english_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_spanish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_arabic_language.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_turkish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_german_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_portuguese_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_french_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_italian_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_polish_language.setImageResource(R.drawable.ic_empty_circle);
                    iv_romania_language.setImageResource(R.drawable.ic_empty_circle);
                }

                // Chooses open or close from the panel's real visibility rather than from
                // languageExpanded, so it stays correct when another header hid the panel without
                // touching the flag. The flag is still written because the theme branch resets it.
                if (ll_hide_Language_option.getVisibility() != View.VISIBLE) {
                    languageExpanded = true;
                    ll_hide_Language_option.setVisibility(View.VISIBLE);
                    iv_langauge_down.setImageResource(R.drawable.ic_up);
                } else {
                    languageExpanded = false;
                    ll_hide_Language_option.setVisibility(View.GONE);
                    iv_langauge_down.setImageResource(R.drawable.ic_down);
                }
                break;

            // Hides its own panel first, along with the others, so the flag below alone decides
            // whether it reopens.
            case R.id.rl_streamformat:
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);

                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_streamformat_option.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                iv_streamformat_down.setImageResource(R.drawable.ic_down);
                // Read fresh on each click, so a format changed elsewhere shows here. Only "m3u8"
                // and "ts" change the icons, and any other value leaves both icons as they were.
                streamFormat = AccountPrefs.getAllowedFormat(context);

                if (streamFormat.equals("m3u8")) {
                    iv_mpegts_format.setImageResource(R.drawable.ic_empty_circle);
                    iv_hls_format.setImageResource(R.drawable.ic_tick_inside_circle);
                } else if (streamFormat.equals("ts")) {
                    iv_mpegts_format.setImageResource(R.drawable.ic_tick_inside_circle);
                    iv_hls_format.setImageResource(R.drawable.ic_empty_circle);
                }
                // The panel is already hidden at this point. A false flag opens it; a true flag
                // leaves it closed and resets the flag. Example: the first click opens the panel
                // and the second click closes it.
                if (!streamFormatExpanded) {
                    streamFormatExpanded = true;
                    ll_hide_streamformat_option.setVisibility(View.VISIBLE);
                    iv_streamformat_down.setImageResource(R.drawable.ic_up);
                } else {
                    streamFormatExpanded = false;
                    ll_hide_streamformat_option.setVisibility(View.GONE);
                    iv_streamformat_down.setImageResource(R.drawable.ic_down);
                }
                break;

            // Closes every panel and opens the external-player screen with a fade transition. When
            // the user comes back, onResume rebuilds the radio buttons from the repository, so
            // players stored there appear in the list.
            case R.id.rl_external_player:
                ll_hide_data_update.setVisibility(View.GONE);
                iv_data_update.setImageResource(R.drawable.ic_down);

                ll_hide_apptheme_option.setVisibility(View.GONE);
                ll_hide_select_drawer_style.setVisibility(View.GONE);
                ll_hide_select_player.setVisibility(View.GONE);
                ll_hide_streamformat_option.setVisibility(View.GONE);
                iv_select_drawer_style.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);
                iv_apptheme_down.setImageResource(R.drawable.ic_down);
                iv_streamformat_down.setImageResource(R.drawable.ic_down);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);

                ll_hide_pic_in_pic.setVisibility(View.GONE);
                iv_selectplayer_down.setImageResource(R.drawable.ic_down);

                ll_hide_recent_channel.setVisibility(View.GONE);
                ll_hide_Language_option.setVisibility(View.GONE);
                iv_langauge_down.setImageResource(R.drawable.ic_down);
                Intent intent2 = new Intent(this, AddedExternalPlayerActivity.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                break;
            // Starts the dashboard and finishes this screen, so it does not remain on the back
            // stack underneath the dashboard.
            case R.id.iv_back:
                Intent intent1 = new Intent(this, NewDashboardActivity.class);
                startActivity(intent1);
                finish();
                break;
        }
    }


    /**
     * Scales and fades a view when its focus changes.
     */
    private static class FocusAnimationListener implements View.OnFocusChangeListener {
        /**
         * The view this listener animates. onFocusChange ignores its own View argument and always
         * targets this one.
         */
        private final View view;
        Button button;
        Context context;

        /**
         * Binds the listener to a single view. Build a new instance for each view, as onCreate
         * does.
         */
        public FocusAnimationListener(View view) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        /**
         * Animates alpha to 0.6 over 150 ms only when hasFocus is true. With false it starts no
         * animation and leaves the view's alpha unchanged.
         */
        private void animateAlpha(boolean hasFocus) {

            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", alpha);
                alphaAnim.setDuration(150);
                alphaAnim.start();
            }
        }

        /**
         * ObjectAnimator given one value animates from the view's current scaleX to the target. A
         * quick focus change therefore continues from mid-animation instead of jumping.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        /**
         * Same 150 ms animation applied to scaleY. Only the focus-loss path calls it, with 1.0.
         */
        private void animateScaleY(float scale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleY.setDuration(150);
            scaleY.start();
        }

        /**
         * Gaining focus widens the view by 6% around its pivot, which is the view's centre by
         * default; a 300-pixel-wide row is drawn 318 pixels wide. Losing focus returns both axes
         * to 1.0, so height is reset even though gaining focus leaves it unchanged.
         */
        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.06f);  // Zoom in only
            } else {
                animateScaleX(1.0f);   // Reset to normal
                animateScaleY(1.0f);   // Reset to normal
                animateAlpha(hasFocus);
            }
        }
    }


}
