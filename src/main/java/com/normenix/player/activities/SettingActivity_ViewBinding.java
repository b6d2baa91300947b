/*
 * Fills SettingActivity's view fields by id from a root view and wires a subset of those views to
 * the activity's single onclick handler; unbind undoes both. Views that only need a reference go
 * through findRequiredViewAsType. Views that also take clicks are found, cast, kept in a view_*
 * field and given a DebouncingOnClickListener that forwards to target.onclick. unbind is meant to
 * run once after the constructor: it clears the activity's fields and then removes the listeners
 * through the stored view_* references. A missing id or a wrong view type stops binding with an
 * exception whose message names the field.
 */
package com.normenix.player.activities;

import android.view.View;
import androidx.cardview.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.player.R;

/**
 * Binds the SettingActivity views and routes the listed clicks to onclick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound and the only state unbind checks: once it is set to null there, a
   * second unbind throws. Each listener keeps its own final copy from the constructor, which is
   * why the listeners are removed separately.
   */
  private SettingActivity target;

  /**
   * Each view_* field keeps a view that got a click listener, so unbind can reach it even where
   * the activity has no field for it, as with view_tv_enable_last_channel_watch. Views bound
   * without a listener have no entry here.
   */
  private View view_card_animation;
  private View view_card_epgtimeshift;
  private View view_iv_apptheme_down;
  private View view_rl_apptheme;
  private View view_tv_theme;
  /**
   * The back arrow's click goes to the same onclick as the settings rows, not to a separate
   * handler.
   */
  private View view_iv_back;
  private View view_iv_enable_last_watch_channel_down;
  private View view_rl_enable_last_watch_channel;
  private View view_tv_enable_last_channel_watch;
  private View view_iv_enable_pic_in_pic_down;
  /**
   * The language section has three separate click sources, iv_langauge_down, rl_language and
   * tv_language, so onclick sees three different ids for one section.
   */
  private View view_iv_langauge_down;
  private View view_rl_language;
  private View view_tv_language;
  private View view_iv_select_drawer_style;
  private View view_rl_select_drawer_style;
  private View view_tv_select_drawer_style;
  private View view_iv_selectplayer_down;
  private View view_rl_select_player;
  private View view_tv_select_player;
  /**
   * Each ll_* row from here on gets a listener, while the iv_* image with the same stem, such as
   * iv_english_language, is bound for reference only; taps reach onclick through the row views.
   */
  private View view_ll_English_language;
  private View view_ll_Orange_theme;
  private View view_ll_Spanish_language;
  private View view_ll_arabic_language;
  private View view_ll_black_theme;
  private View view_ll_blue_theme;
  private View view_ll_bottom_round;
  private View view_ll_concave;
  private View view_ll_convex;
  private View view_ll_enable_last_watch;
  private View view_ll_five;
  private View view_ll_four;
  private View view_ll_french_language;
  private View view_ll_full_round;
  private View view_ll_german_language;
  private View view_ll_hls_format;
  private View view_ll_indian_language;
  private View view_ll_italian_language;
  private View view_ll_mpeg_format;
  private View view_ll_one;
  private View view_ll_polish_language;
  private View view_ll_portguese_language;
  private View view_ll_purple_theme;
  private View view_ll_red_theme;
  private View view_ll_romania_language;
  private View view_ll_roundedrect;
  private View view_ll_six;
  private View view_ll_three;
  private View view_ll_turkish_language;
  private View view_ll_two;
  private View view_ll_wave;
  private View view_ll_waves_indefinite;
  private View view_ll_zero;
  private View view_rl_animation;
  private View view_tv_Animation;
  /**
   * rl_data_update takes clicks, while iv_data_update and ll_hide_data_update are bound for
   * reference only.
   */
  private View view_rl_data_update;
  private View view_rl_enable_pic_in_pic;
  private View view_rl_epgtimeshift;
  private View view_tv_epgtimeshift;
  private View view_rl_external_player;
  private View view_rl_streamformat;

  /**
   * Binds against the window's decor view, which holds the content only after setContentView; if
   * this runs earlier, the first findRequiredView throws.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains the ids. Fields are assigned directly, so
   * SettingActivity's fields must be visible from this package. Bindings run in ASCII order of
   * field name, capitals before lower case, with the method-only binding last, so one settings
   * section is spread across the constructor. A throw partway leaves the fields bound so far set
   * on the activity, because the binding object is never returned.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view; its value is copied into the view_* field
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws when the id is absent from source and puts the description into the
    // message. castView then throws if the view found is not a CardView. Both text arguments only
    // feed error messages.
    view = Utils.findRequiredView(source, R.id.card_animation, "field 'card_animation' and method 'onclick'");
    // The untyped view is kept rather than using findRequiredViewAsType, because the listener and
    // the view_* field need it.
    target.card_animation = Utils.castView(view, R.id.card_animation, "field 'card_animation'", CardView.class);
    view_card_animation = view;
    // After one click is handled, further clicks on any view with such a listener are ignored
    // until the main thread has run the re-enable the listener posts, so a fast double tap calls
    // onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onclick can tell the
        // sources apart only from p0.
        target.onclick(p0);
      }
    });
    // rl_epgtimeshift and tv_epgtimeshift below also forward to onclick, giving this setting three
    // click sources; iv_epgtimeshift gets none.
    view = Utils.findRequiredView(source, R.id.card_epgtimeshift, "field 'card_epgtimeshift' and method 'onclick'");
    target.card_epgtimeshift = Utils.castView(view, R.id.card_epgtimeshift, "field 'card_epgtimeshift'", CardView.class);
    view_card_epgtimeshift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // cv_pic_in_pic is bound for reference only, unlike card_animation and card_epgtimeshift.
    // Clicks in that section come through rl_enable_pic_in_pic and iv_enable_pic_in_pic_down.
    target.cv_pic_in_pic = Utils.findRequiredViewAsType(source, R.id.cv_pic_in_pic, "field 'cv_pic_in_pic'", CardView.class);
    // findRequiredViewAsType does the lookup and the type check in one call and returns the cast
    // view; no listener is attached and no view_* reference is kept.
    target.iv_animation = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'iv_animation'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_apptheme_down, "field 'iv_apptheme_down' and method 'onclick'");
    target.iv_apptheme_down = Utils.castView(view, R.id.iv_apptheme_down, "field 'iv_apptheme_down'", ImageView.class);
    view_iv_apptheme_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // iv_arabic_language, like the other iv_*_language images, is bound for reference only; the
    // ll_arabic_language row below takes the click.
    target.iv_arabic_language = Utils.findRequiredViewAsType(source, R.id.iv_arabic_language, "field 'iv_arabic_language'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The *_tick images share colour stems with the ll_*_theme rows, and only the rows get
    // listeners.
    target.iv_black_tick = Utils.findRequiredViewAsType(source, R.id.iv_black_tick, "field 'iv_black_tick'", ImageView.class);
    target.iv_blue_tick = Utils.findRequiredViewAsType(source, R.id.iv_blue_tick, "field 'iv_blue_tick'", ImageView.class);
    target.iv_bottom_round = Utils.findRequiredViewAsType(source, R.id.iv_bottom_round, "field 'iv_bottom_round'", ImageView.class);
    target.iv_concave = Utils.findRequiredViewAsType(source, R.id.iv_concave, "field 'iv_concave'", ImageView.class);
    target.iv_convex = Utils.findRequiredViewAsType(source, R.id.iv_convex, "field 'iv_convex'", ImageView.class);
    target.iv_data_update = Utils.findRequiredViewAsType(source, R.id.iv_data_update, "field 'iv_data_update'", ImageView.class);
    // The field iv_default reads the id iv_defualt. The field and the description use one spelling
    // and the layout id uses the other, so renaming either side needs this line changed.
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_defualt, "field 'iv_default'", ImageView.class);
    target.iv_enable_last_channel = Utils.findRequiredViewAsType(source, R.id.iv_enable_last_channel, "field 'iv_enable_last_channel'", ImageView.class);
    // This image, rl_enable_last_watch_channel, tv_enable_last_channel_watch and
    // ll_enable_last_watch all forward to onclick, four ids for one setting.
    // iv_enable_last_channel, tv_last_watch_channel and rb_last_channel_watch are bound for
    // reference only.
    view = Utils.findRequiredView(source, R.id.iv_enable_last_watch_channel_down, "field 'iv_enable_last_watch_channel_down' and method 'onclick'");
    target.iv_enable_last_watch_channel_down = Utils.castView(view, R.id.iv_enable_last_watch_channel_down, "field 'iv_enable_last_watch_channel_down'", ImageView.class);
    view_iv_enable_last_watch_channel_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // In this section the clickable ids are this image and rl_enable_pic_in_pic; rb_pic_in_pic,
    // tv_enable_pic_in_pic and cv_pic_in_pic get no listener.
    view = Utils.findRequiredView(source, R.id.iv_enable_pic_in_pic_down, "field 'iv_enable_pic_in_pic_down' and method 'onclick'");
    target.iv_enable_pic_in_pic_down = Utils.castView(view, R.id.iv_enable_pic_in_pic_down, "field 'iv_enable_pic_in_pic_down'", ImageView.class);
    view_iv_enable_pic_in_pic_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.iv_english_language = Utils.findRequiredViewAsType(source, R.id.iv_english_language, "field 'iv_english_language'", ImageView.class);
    target.iv_epgtimeshift = Utils.findRequiredViewAsType(source, R.id.iv_epgtimeshift, "field 'iv_epgtimeshift'", ImageView.class);
    // iv_zero to iv_six are seven images bound for reference only; ll_zero to ll_six below carry
    // the clicks.
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_french_language = Utils.findRequiredViewAsType(source, R.id.iv_french_language, "field 'iv_french_language'", ImageView.class);
    target.iv_full_round = Utils.findRequiredViewAsType(source, R.id.iv_full_round, "field 'iv_full_round'", ImageView.class);
    // iv_german_language reads the id iv_germnan_language; keep the id's spelling when editing
    // this line.
    target.iv_german_language = Utils.findRequiredViewAsType(source, R.id.iv_germnan_language, "field 'iv_german_language'", ImageView.class);
    target.iv_hindi_language = Utils.findRequiredViewAsType(source, R.id.iv_hindi_language, "field 'iv_hindi_language'", ImageView.class);
    target.iv_hls_format = Utils.findRequiredViewAsType(source, R.id.iv_hls_format, "field 'iv_hls_format'", ImageView.class);
    target.iv_italian_language = Utils.findRequiredViewAsType(source, R.id.iv_italian_language, "field 'iv_italian_language'", ImageView.class);
    // The field and the id both use the iv_langauge_down spelling, unlike the iv_*_language
    // images, so a search for "language" does not find it.
    view = Utils.findRequiredView(source, R.id.iv_langauge_down, "field 'iv_langauge_down' and method 'onclick'");
    target.iv_langauge_down = Utils.castView(view, R.id.iv_langauge_down, "field 'iv_langauge_down'", ImageView.class);
    view_iv_langauge_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // iv_mpegts_format goes with the clickable row ll_mpeg_format, whose stem differs;
    // iv_hls_format goes with ll_hls_format.
    target.iv_mpegts_format = Utils.findRequiredViewAsType(source, R.id.iv_mpegts_format, "field 'iv_mpegts_format'", ImageView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_orange_tick = Utils.findRequiredViewAsType(source, R.id.iv_orange_tick, "field 'iv_orange_tick'", ImageView.class);
    target.iv_polish_language = Utils.findRequiredViewAsType(source, R.id.iv_polish_language, "field 'iv_polish_language'", ImageView.class);
    target.iv_portuguese_language = Utils.findRequiredViewAsType(source, R.id.iv_portuguese_language, "field 'iv_portuguese_language'", ImageView.class);
    target.iv_purple_tick = Utils.findRequiredViewAsType(source, R.id.iv_purple_tick, "field 'iv_purple_tick'", ImageView.class);
    target.iv_red_tick = Utils.findRequiredViewAsType(source, R.id.iv_red_tick, "field 'iv_red_tick'", ImageView.class);
    target.iv_romania_language = Utils.findRequiredViewAsType(source, R.id.iv_romania_language, "field 'iv_romania_language'", ImageView.class);
    target.iv_roundedrect = Utils.findRequiredViewAsType(source, R.id.iv_roundedrect, "field 'iv_roundedrect'", ImageView.class);
    // iv_select_drawer_style, rl_select_drawer_style and tv_select_drawer_style all forward to
    // onclick; ll_hide_select_drawer_style is bound for reference only.
    view = Utils.findRequiredView(source, R.id.iv_select_drawer_style, "field 'iv_select_drawer_style' and method 'onclick'");
    target.iv_select_drawer_style = Utils.castView(view, R.id.iv_select_drawer_style, "field 'iv_select_drawer_style'", ImageView.class);
    view_iv_select_drawer_style = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // iv_selectplayer_down, rl_select_player and tv_select_player forward to onclick;
    // rl_external_player is a separate click source further down.
    view = Utils.findRequiredView(source, R.id.iv_selectplayer_down, "field 'iv_selectplayer_down' and method 'onclick'");
    target.iv_selectplayer_down = Utils.castView(view, R.id.iv_selectplayer_down, "field 'iv_selectplayer_down'", ImageView.class);
    view_iv_selectplayer_down = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.iv_six = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'iv_six'", ImageView.class);
    target.iv_spanish_language = Utils.findRequiredViewAsType(source, R.id.iv_spanish_language, "field 'iv_spanish_language'", ImageView.class);
    // Unlike the other *_down images, iv_streamformat_down gets no listener, so in its section
    // only rl_streamformat, ll_hls_format and ll_mpeg_format reach onclick.
    target.iv_streamformat_down = Utils.findRequiredViewAsType(source, R.id.iv_streamformat_down, "field 'iv_streamformat_down'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_turkish_language = Utils.findRequiredViewAsType(source, R.id.iv_turkish_language, "field 'iv_turkish_language'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_wave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'iv_wave'", ImageView.class);
    target.iv_waves_indefinite = Utils.findRequiredViewAsType(source, R.id.iv_waves_indefinite, "field 'iv_waves_indefinite'", ImageView.class);
    target.iv_zero = Utils.findRequiredViewAsType(source, R.id.iv_zero, "field 'iv_zero'", ImageView.class);
    // Each clickable ll_* row follows the same four steps: find, cast to LinearLayout, store in
    // its view_* field, attach the forwarding listener. Without the store step, unbind could not
    // remove that listener.
    view = Utils.findRequiredView(source, R.id.ll_English_language, "field 'll_English_language' and method 'onclick'");
    target.ll_English_language = Utils.castView(view, R.id.ll_English_language, "field 'll_English_language'", LinearLayout.class);
    view_ll_English_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_Orange_theme, ll_English_language and ll_Spanish_language keep their capitals in both the
    // id and the field; ids are matched exactly.
    view = Utils.findRequiredView(source, R.id.ll_Orange_theme, "field 'll_Orange_theme' and method 'onclick'");
    target.ll_Orange_theme = Utils.castView(view, R.id.ll_Orange_theme, "field 'll_Orange_theme'", LinearLayout.class);
    view_ll_Orange_theme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Spanish_language, "field 'll_Spanish_language' and method 'onclick'");
    target.ll_Spanish_language = Utils.castView(view, R.id.ll_Spanish_language, "field 'll_Spanish_language'", LinearLayout.class);
    view_ll_Spanish_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_arabic_language, "field 'll_arabic_language' and method 'onclick'");
    target.ll_arabic_language = Utils.castView(view, R.id.ll_arabic_language, "field 'll_arabic_language'", LinearLayout.class);
    view_ll_arabic_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_black_theme, ll_blue_theme, ll_Orange_theme, ll_purple_theme and ll_red_theme each
    // forward to onclick.
    view = Utils.findRequiredView(source, R.id.ll_black_theme, "field 'll_black_theme' and method 'onclick'");
    target.ll_black_theme = Utils.castView(view, R.id.ll_black_theme, "field 'll_black_theme'", LinearLayout.class);
    view_ll_black_theme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_blue_theme, "field 'll_blue_theme' and method 'onclick'");
    target.ll_blue_theme = Utils.castView(view, R.id.ll_blue_theme, "field 'll_blue_theme'", LinearLayout.class);
    view_ll_blue_theme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_bottom_round, ll_concave, ll_convex, ll_full_round, ll_roundedrect, ll_wave and
    // ll_waves_indefinite are clickable rows; the iv_* images with the same stems are bound for
    // reference only.
    view = Utils.findRequiredView(source, R.id.ll_bottom_round, "field 'll_bottom_round' and method 'onclick'");
    target.ll_bottom_round = Utils.castView(view, R.id.ll_bottom_round, "field 'll_bottom_round'", LinearLayout.class);
    view_ll_bottom_round = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_concave, "field 'll_concave' and method 'onclick'");
    target.ll_concave = Utils.castView(view, R.id.ll_concave, "field 'll_concave'", LinearLayout.class);
    view_ll_concave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_convex, "field 'll_convex' and method 'onclick'");
    target.ll_convex = Utils.castView(view, R.id.ll_convex, "field 'll_convex'", LinearLayout.class);
    view_ll_convex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enable_last_watch, "field 'll_enable_last_watch' and method 'onclick'");
    target.ll_enable_last_watch = Utils.castView(view, R.id.ll_enable_last_watch, "field 'll_enable_last_watch'", LinearLayout.class);
    view_ll_enable_last_watch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Because of the name ordering, ll_five is bound before ll_four, ll_one and ll_zero.
    view = Utils.findRequiredView(source, R.id.ll_five, "field 'll_five' and method 'onclick'");
    target.ll_five = Utils.castView(view, R.id.ll_five, "field 'll_five'", LinearLayout.class);
    view_ll_five = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_four, "field 'll_four' and method 'onclick'");
    target.ll_four = Utils.castView(view, R.id.ll_four, "field 'll_four'", LinearLayout.class);
    view_ll_four = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_french_language, "field 'll_french_language' and method 'onclick'");
    target.ll_french_language = Utils.castView(view, R.id.ll_french_language, "field 'll_french_language'", LinearLayout.class);
    view_ll_french_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_full_round, "field 'll_full_round' and method 'onclick'");
    target.ll_full_round = Utils.castView(view, R.id.ll_full_round, "field 'll_full_round'", LinearLayout.class);
    view_ll_full_round = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_german_language, "field 'll_german_language' and method 'onclick'");
    target.ll_german_language = Utils.castView(view, R.id.ll_german_language, "field 'll_german_language'", LinearLayout.class);
    view_ll_german_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The eight ll_hide_* containers are bound for reference only. Several field names differ from
    // their ids; this field reads ll_hide_language_option, with a lower-case l.
    target.ll_hide_Language_option = Utils.findRequiredViewAsType(source, R.id.ll_hide_language_option, "field 'll_hide_Language_option'", LinearLayout.class);
    // ll_hide_apptheme_option reads the id ll_hides_all_option, so here the field name cannot be
    // derived from the id.
    target.ll_hide_apptheme_option = Utils.findRequiredViewAsType(source, R.id.ll_hides_all_option, "field 'll_hide_apptheme_option'", LinearLayout.class);
    target.ll_hide_data_update = Utils.findRequiredViewAsType(source, R.id.ll_hide_data_update, "field 'll_hide_data_update'", LinearLayout.class);
    // ll_hide_pic_in_pic, ll_hide_recent_channel and ll_hide_select_player read ids that start
    // with ll_hides_; the id for ll_hide_recent_channel ends in last_watch_channel.
    target.ll_hide_pic_in_pic = Utils.findRequiredViewAsType(source, R.id.ll_hides_pic_in_pic, "field 'll_hide_pic_in_pic'", LinearLayout.class);
    target.ll_hide_recent_channel = Utils.findRequiredViewAsType(source, R.id.ll_hides_last_watch_channel, "field 'll_hide_recent_channel'", LinearLayout.class);
    target.ll_hide_select_drawer_style = Utils.findRequiredViewAsType(source, R.id.ll_hide_select_drawer_style, "field 'll_hide_select_drawer_style'", LinearLayout.class);
    target.ll_hide_select_player = Utils.findRequiredViewAsType(source, R.id.ll_hides_select_player, "field 'll_hide_select_player'", LinearLayout.class);
    target.ll_hide_streamformat_option = Utils.findRequiredViewAsType(source, R.id.ll_hide_streamformat_option, "field 'll_hide_streamformat_option'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_hls_format, "field 'll_hls_format' and method 'onclick'");
    target.ll_hls_format = Utils.castView(view, R.id.ll_hls_format, "field 'll_hls_format'", LinearLayout.class);
    view_ll_hls_format = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_indian_language's image is iv_hindi_language; the two stems differ.
    view = Utils.findRequiredView(source, R.id.ll_indian_language, "field 'll_indian_language' and method 'onclick'");
    target.ll_indian_language = Utils.castView(view, R.id.ll_indian_language, "field 'll_indian_language'", LinearLayout.class);
    view_ll_indian_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_italian_language, "field 'll_italian_language' and method 'onclick'");
    target.ll_italian_language = Utils.castView(view, R.id.ll_italian_language, "field 'll_italian_language'", LinearLayout.class);
    view_ll_italian_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mpeg_format, "field 'll_mpeg_format' and method 'onclick'");
    target.ll_mpeg_format = Utils.castView(view, R.id.ll_mpeg_format, "field 'll_mpeg_format'", LinearLayout.class);
    view_ll_mpeg_format = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'll_one' and method 'onclick'");
    target.ll_one = Utils.castView(view, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    view_ll_one = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_polish_language, "field 'll_polish_language' and method 'onclick'");
    target.ll_polish_language = Utils.castView(view, R.id.ll_polish_language, "field 'll_polish_language'", LinearLayout.class);
    view_ll_polish_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // ll_portguese_language keeps that spelling in both the id and the field, while its image is
    // iv_portuguese_language.
    view = Utils.findRequiredView(source, R.id.ll_portguese_language, "field 'll_portguese_language' and method 'onclick'");
    target.ll_portguese_language = Utils.castView(view, R.id.ll_portguese_language, "field 'll_portguese_language'", LinearLayout.class);
    view_ll_portguese_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_purple_theme, "field 'll_purple_theme' and method 'onclick'");
    target.ll_purple_theme = Utils.castView(view, R.id.ll_purple_theme, "field 'll_purple_theme'", LinearLayout.class);
    view_ll_purple_theme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_red_theme, "field 'll_red_theme' and method 'onclick'");
    target.ll_red_theme = Utils.castView(view, R.id.ll_red_theme, "field 'll_red_theme'", LinearLayout.class);
    view_ll_red_theme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_romania_language, "field 'll_romania_language' and method 'onclick'");
    target.ll_romania_language = Utils.castView(view, R.id.ll_romania_language, "field 'll_romania_language'", LinearLayout.class);
    view_ll_romania_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_roundedrect, "field 'll_roundedrect' and method 'onclick'");
    target.ll_roundedrect = Utils.castView(view, R.id.ll_roundedrect, "field 'll_roundedrect'", LinearLayout.class);
    view_ll_roundedrect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_six, "field 'll_six' and method 'onclick'");
    target.ll_six = Utils.castView(view, R.id.ll_six, "field 'll_six'", LinearLayout.class);
    view_ll_six = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'll_three' and method 'onclick'");
    target.ll_three = Utils.castView(view, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    view_ll_three = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_turkish_language, "field 'll_turkish_language' and method 'onclick'");
    target.ll_turkish_language = Utils.castView(view, R.id.ll_turkish_language, "field 'll_turkish_language'", LinearLayout.class);
    view_ll_turkish_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'll_two' and method 'onclick'");
    target.ll_two = Utils.castView(view, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    view_ll_two = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wave, "field 'll_wave' and method 'onclick'");
    target.ll_wave = Utils.castView(view, R.id.ll_wave, "field 'll_wave'", LinearLayout.class);
    view_ll_wave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_waves_indefinite, "field 'll_waves_indefinite' and method 'onclick'");
    target.ll_waves_indefinite = Utils.castView(view, R.id.ll_waves_indefinite, "field 'll_waves_indefinite'", LinearLayout.class);
    view_ll_waves_indefinite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zero, "field 'll_zero' and method 'onclick'");
    target.ll_zero = Utils.castView(view, R.id.ll_zero, "field 'll_zero'", LinearLayout.class);
    view_ll_zero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Both radio buttons are bound for reference only, and no click or check listener is set on
    // them here. rl_enable_last_watch_channel and rl_enable_pic_in_pic hold the listeners.
    target.rb_last_channel_watch = Utils.findRequiredViewAsType(source, R.id.rb_last_channel_watch, "field 'rb_last_channel_watch'", RadioButton.class);
    target.rb_pic_in_pic = Utils.findRequiredViewAsType(source, R.id.rb_pic_in_pic, "field 'rb_pic_in_pic'", RadioButton.class);
    // rl_animation and tv_Animation forward clicks, as does card_animation at the top;
    // iv_animation is bound for reference only.
    view = Utils.findRequiredView(source, R.id.rl_animation, "field 'rl_animation' and method 'onclick'");
    target.rl_animation = Utils.castView(view, R.id.rl_animation, "field 'rl_animation'", RelativeLayout.class);
    view_rl_animation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apptheme, "field 'rl_apptheme' and method 'onclick'");
    target.rl_apptheme = Utils.castView(view, R.id.rl_apptheme, "field 'rl_apptheme'", RelativeLayout.class);
    view_rl_apptheme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // rl_data_update is the only click source bound for its section.
    view = Utils.findRequiredView(source, R.id.rl_data_update, "field 'rl_data_update' and method 'onclick'");
    target.rl_data_update = Utils.castView(view, R.id.rl_data_update, "field 'rl_data_update'", RelativeLayout.class);
    view_rl_data_update = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enable_last_watch_channel, "field 'rl_enable_last_watch_channel' and method 'onclick'");
    target.rl_enable_last_watch_channel = Utils.castView(view, R.id.rl_enable_last_watch_channel, "field 'rl_enable_last_watch_channel'", RelativeLayout.class);
    view_rl_enable_last_watch_channel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enable_pic_in_pic, "field 'rl_enable_pic_in_pic' and method 'onclick'");
    target.rl_enable_pic_in_pic = Utils.castView(view, R.id.rl_enable_pic_in_pic, "field 'rl_enable_pic_in_pic'", RelativeLayout.class);
    view_rl_enable_pic_in_pic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_epgtimeshift, "field 'rl_epgtimeshift' and method 'onclick'");
    target.rl_epgtimeshift = Utils.castView(view, R.id.rl_epgtimeshift, "field 'rl_epgtimeshift'", RelativeLayout.class);
    view_rl_epgtimeshift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // rl_external_player forwards to onclick like the rest; none of these bindings give it an
    // image or hide container.
    view = Utils.findRequiredView(source, R.id.rl_external_player, "field 'rl_external_player' and method 'onclick'");
    target.rl_external_player = Utils.castView(view, R.id.rl_external_player, "field 'rl_external_player'", RelativeLayout.class);
    view_rl_external_player = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "field 'rl_language' and method 'onclick'");
    target.rl_language = Utils.castView(view, R.id.rl_language, "field 'rl_language'", RelativeLayout.class);
    view_rl_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_drawer_style, "field 'rl_select_drawer_style' and method 'onclick'");
    target.rl_select_drawer_style = Utils.castView(view, R.id.rl_select_drawer_style, "field 'rl_select_drawer_style'", RelativeLayout.class);
    view_rl_select_drawer_style = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_player, "field 'rl_select_player' and method 'onclick'");
    target.rl_select_player = Utils.castView(view, R.id.rl_select_player, "field 'rl_select_player'", RelativeLayout.class);
    view_rl_select_player = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // rl_streamformat is the clickable head of its section; ll_hide_streamformat_option and
    // iv_streamformat_down are bound for reference only.
    view = Utils.findRequiredView(source, R.id.rl_streamformat, "field 'rl_streamformat' and method 'onclick'");
    target.rl_streamformat = Utils.castView(view, R.id.rl_streamformat, "field 'rl_streamformat'", RelativeLayout.class);
    view_rl_streamformat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Animation, "field 'tv_Animation' and method 'onclick'");
    target.tv_Animation = Utils.castView(view, R.id.tv_Animation, "field 'tv_Animation'", TextView.class);
    view_tv_Animation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tv_enable_pic_in_pic gets no listener, unlike tv_enable_last_channel_watch, which gets its
    // listener at the end.
    target.tv_enable_pic_in_pic = Utils.findRequiredViewAsType(source, R.id.tv_enable_pic_in_pic, "field 'tv_enable_pic_in_pic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_epgtimeshift, "field 'tv_epgtimeshift' and method 'onclick'");
    target.tv_epgtimeshift = Utils.castView(view, R.id.tv_epgtimeshift, "field 'tv_epgtimeshift'", TextView.class);
    view_tv_epgtimeshift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tv_language' and method 'onclick'");
    target.tv_language = Utils.castView(view, R.id.tv_language, "field 'tv_language'", TextView.class);
    view_tv_language = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tv_last_watch_channel is bound for reference only.
    target.tv_last_watch_channel = Utils.findRequiredViewAsType(source, R.id.tv_last_watch_channel, "field 'tv_last_watch_channel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_drawer_style, "field 'tv_select_drawer_style' and method 'onclick'");
    target.tv_select_drawer_style = Utils.castView(view, R.id.tv_select_drawer_style, "field 'tv_select_drawer_style'", TextView.class);
    view_tv_select_drawer_style = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_player, "field 'tv_select_player' and method 'onclick'");
    target.tv_select_player = Utils.castView(view, R.id.tv_select_player, "field 'tv_select_player'", TextView.class);
    view_tv_select_player = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_theme, "field 'tv_theme' and method 'onclick'");
    target.tv_theme = Utils.castView(view, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    view_tv_theme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // tv_title is the last field bound; only the method-only binding follows.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_enable_last_channel_watch has no activity field: the description names only the method,
    // no castView follows, and the view can be reached only through
    // view_tv_enable_last_channel_watch.
    view = Utils.findRequiredView(source, R.id.tv_enable_last_channel_watch, "method 'onclick'");
    view_tv_enable_last_channel_watch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be nulled while the activity's fields are still cleared
    // through it.
    SettingActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing starts, so this object no longer holds the activity.
    this.target = null;

    // Fields are cleared in the same order the constructor set them; a field added to the
    // constructor needs a line here too.
    target.card_animation = null;
    target.card_epgtimeshift = null;
    // Views without a listener, such as cv_pic_in_pic, need only this nulling step.
    target.cv_pic_in_pic = null;
    target.iv_animation = null;
    target.iv_apptheme_down = null;
    target.iv_arabic_language = null;
    target.iv_back = null;
    target.iv_black_tick = null;
    target.iv_blue_tick = null;
    target.iv_bottom_round = null;
    target.iv_concave = null;
    target.iv_convex = null;
    target.iv_data_update = null;
    target.iv_default = null;
    target.iv_enable_last_channel = null;
    target.iv_enable_last_watch_channel_down = null;
    target.iv_enable_pic_in_pic_down = null;
    target.iv_english_language = null;
    target.iv_epgtimeshift = null;
    target.iv_five = null;
    target.iv_four = null;
    target.iv_french_language = null;
    target.iv_full_round = null;
    target.iv_german_language = null;
    target.iv_hindi_language = null;
    target.iv_hls_format = null;
    target.iv_italian_language = null;
    target.iv_langauge_down = null;
    target.iv_mpegts_format = null;
    target.iv_one = null;
    target.iv_orange_tick = null;
    target.iv_polish_language = null;
    target.iv_portuguese_language = null;
    target.iv_purple_tick = null;
    target.iv_red_tick = null;
    target.iv_romania_language = null;
    target.iv_roundedrect = null;
    target.iv_select_drawer_style = null;
    target.iv_selectplayer_down = null;
    target.iv_six = null;
    target.iv_spanish_language = null;
    target.iv_streamformat_down = null;
    target.iv_three = null;
    target.iv_turkish_language = null;
    target.iv_two = null;
    target.iv_wave = null;
    target.iv_waves_indefinite = null;
    target.iv_zero = null;
    target.ll_English_language = null;
    target.ll_Orange_theme = null;
    target.ll_Spanish_language = null;
    target.ll_arabic_language = null;
    target.ll_black_theme = null;
    target.ll_blue_theme = null;
    target.ll_bottom_round = null;
    target.ll_concave = null;
    target.ll_convex = null;
    target.ll_enable_last_watch = null;
    target.ll_five = null;
    target.ll_four = null;
    target.ll_french_language = null;
    target.ll_full_round = null;
    target.ll_german_language = null;
    // The ll_hide_* containers were never given listeners, so nulling the field is all they need.
    target.ll_hide_Language_option = null;
    target.ll_hide_apptheme_option = null;
    target.ll_hide_data_update = null;
    target.ll_hide_pic_in_pic = null;
    target.ll_hide_recent_channel = null;
    target.ll_hide_select_drawer_style = null;
    target.ll_hide_select_player = null;
    target.ll_hide_streamformat_option = null;
    target.ll_hls_format = null;
    target.ll_indian_language = null;
    target.ll_italian_language = null;
    target.ll_mpeg_format = null;
    target.ll_one = null;
    target.ll_polish_language = null;
    target.ll_portguese_language = null;
    target.ll_purple_theme = null;
    target.ll_red_theme = null;
    target.ll_romania_language = null;
    target.ll_roundedrect = null;
    target.ll_six = null;
    target.ll_three = null;
    target.ll_turkish_language = null;
    target.ll_two = null;
    target.ll_wave = null;
    target.ll_waves_indefinite = null;
    target.ll_zero = null;
    // Nulling the radio buttons drops the activity's references; their check state is left
    // untouched.
    target.rb_last_channel_watch = null;
    target.rb_pic_in_pic = null;
    target.rl_animation = null;
    target.rl_apptheme = null;
    target.rl_data_update = null;
    target.rl_enable_last_watch_channel = null;
    target.rl_enable_pic_in_pic = null;
    target.rl_epgtimeshift = null;
    target.rl_external_player = null;
    target.rl_language = null;
    target.rl_select_drawer_style = null;
    target.rl_select_player = null;
    target.rl_streamformat = null;
    target.tv_Animation = null;
    target.tv_enable_pic_in_pic = null;
    target.tv_epgtimeshift = null;
    target.tv_language = null;
    target.tv_last_watch_channel = null;
    target.tv_select_drawer_style = null;
    target.tv_select_player = null;
    target.tv_theme = null;
    target.tv_title = null;

    // Each stored view loses its listener, which also drops the listener's copy of the activity,
    // and then the view_* field is nulled. This part follows the field declaration order, not the
    // constructor's.
    view_card_animation.setOnClickListener(null);
    view_card_animation = null;
    view_card_epgtimeshift.setOnClickListener(null);
    view_card_epgtimeshift = null;
    view_iv_apptheme_down.setOnClickListener(null);
    view_iv_apptheme_down = null;
    view_rl_apptheme.setOnClickListener(null);
    view_rl_apptheme = null;
    view_tv_theme.setOnClickListener(null);
    view_tv_theme = null;
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_iv_enable_last_watch_channel_down.setOnClickListener(null);
    view_iv_enable_last_watch_channel_down = null;
    view_rl_enable_last_watch_channel.setOnClickListener(null);
    view_rl_enable_last_watch_channel = null;
    // Reached only through this stored view, since the activity has no field for it.
    view_tv_enable_last_channel_watch.setOnClickListener(null);
    view_tv_enable_last_channel_watch = null;
    view_iv_enable_pic_in_pic_down.setOnClickListener(null);
    view_iv_enable_pic_in_pic_down = null;
    view_iv_langauge_down.setOnClickListener(null);
    view_iv_langauge_down = null;
    view_rl_language.setOnClickListener(null);
    view_rl_language = null;
    view_tv_language.setOnClickListener(null);
    view_tv_language = null;
    view_iv_select_drawer_style.setOnClickListener(null);
    view_iv_select_drawer_style = null;
    view_rl_select_drawer_style.setOnClickListener(null);
    view_rl_select_drawer_style = null;
    view_tv_select_drawer_style.setOnClickListener(null);
    view_tv_select_drawer_style = null;
    view_iv_selectplayer_down.setOnClickListener(null);
    view_iv_selectplayer_down = null;
    view_rl_select_player.setOnClickListener(null);
    view_rl_select_player = null;
    view_tv_select_player.setOnClickListener(null);
    view_tv_select_player = null;
    // The ll_* rows are detached here; after this a tap on a row that is still displayed does
    // nothing.
    view_ll_English_language.setOnClickListener(null);
    view_ll_English_language = null;
    view_ll_Orange_theme.setOnClickListener(null);
    view_ll_Orange_theme = null;
    view_ll_Spanish_language.setOnClickListener(null);
    view_ll_Spanish_language = null;
    view_ll_arabic_language.setOnClickListener(null);
    view_ll_arabic_language = null;
    view_ll_black_theme.setOnClickListener(null);
    view_ll_black_theme = null;
    view_ll_blue_theme.setOnClickListener(null);
    view_ll_blue_theme = null;
    view_ll_bottom_round.setOnClickListener(null);
    view_ll_bottom_round = null;
    view_ll_concave.setOnClickListener(null);
    view_ll_concave = null;
    view_ll_convex.setOnClickListener(null);
    view_ll_convex = null;
    view_ll_enable_last_watch.setOnClickListener(null);
    view_ll_enable_last_watch = null;
    view_ll_five.setOnClickListener(null);
    view_ll_five = null;
    view_ll_four.setOnClickListener(null);
    view_ll_four = null;
    view_ll_french_language.setOnClickListener(null);
    view_ll_french_language = null;
    view_ll_full_round.setOnClickListener(null);
    view_ll_full_round = null;
    view_ll_german_language.setOnClickListener(null);
    view_ll_german_language = null;
    view_ll_hls_format.setOnClickListener(null);
    view_ll_hls_format = null;
    view_ll_indian_language.setOnClickListener(null);
    view_ll_indian_language = null;
    view_ll_italian_language.setOnClickListener(null);
    view_ll_italian_language = null;
    view_ll_mpeg_format.setOnClickListener(null);
    view_ll_mpeg_format = null;
    view_ll_one.setOnClickListener(null);
    view_ll_one = null;
    view_ll_polish_language.setOnClickListener(null);
    view_ll_polish_language = null;
    view_ll_portguese_language.setOnClickListener(null);
    view_ll_portguese_language = null;
    view_ll_purple_theme.setOnClickListener(null);
    view_ll_purple_theme = null;
    view_ll_red_theme.setOnClickListener(null);
    view_ll_red_theme = null;
    view_ll_romania_language.setOnClickListener(null);
    view_ll_romania_language = null;
    view_ll_roundedrect.setOnClickListener(null);
    view_ll_roundedrect = null;
    view_ll_six.setOnClickListener(null);
    view_ll_six = null;
    view_ll_three.setOnClickListener(null);
    view_ll_three = null;
    view_ll_turkish_language.setOnClickListener(null);
    view_ll_turkish_language = null;
    view_ll_two.setOnClickListener(null);
    view_ll_two = null;
    view_ll_wave.setOnClickListener(null);
    view_ll_wave = null;
    view_ll_waves_indefinite.setOnClickListener(null);
    view_ll_waves_indefinite = null;
    view_ll_zero.setOnClickListener(null);
    view_ll_zero = null;
    view_rl_animation.setOnClickListener(null);
    view_rl_animation = null;
    view_tv_Animation.setOnClickListener(null);
    view_tv_Animation = null;
    view_rl_data_update.setOnClickListener(null);
    view_rl_data_update = null;
    view_rl_enable_pic_in_pic.setOnClickListener(null);
    view_rl_enable_pic_in_pic = null;
    view_rl_epgtimeshift.setOnClickListener(null);
    view_rl_epgtimeshift = null;
    view_tv_epgtimeshift.setOnClickListener(null);
    view_tv_epgtimeshift = null;
    view_rl_external_player.setOnClickListener(null);
    view_rl_external_player = null;
    // The last listener is removed; after this the binding holds no views and no activity, and any
    // further unbind throws.
    view_rl_streamformat.setOnClickListener(null);
    view_rl_streamformat = null;
  }
}
