/*
 * Binds the live player activity's seventeen view fields to views found by id inside a given root
 * view, and clears them again on unbind. The constructor runs every lookup eagerly, and unbind
 * sets each of those fields back to null. The private target reference is the only shared state,
 * and it tells unbind whether clearing has already happened. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.normenix.player.exoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class ExoPlayerLiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; it stays non-null from construction until unbind, and
   * afterwards null marks the binding as cleared.
   */
  private ExoPlayerLiveActivity target;

  /**
   * The source must be the inflated root that contains every id below. Each lookup throws if its
   * view is absent or not of the requested class, so one missing id stops the constructor and
   * leaves only the earlier fields assigned.
   */
  public ExoPlayerLiveActivity_ViewBinding(ExoPlayerLiveActivity target, View source) {
    this.target = target;

    // The quoted text only feeds the error message, so a failure names the field, for example
    // field 'rl_episodes_box'.
    target.rl_episodes_box = Utils.findRequiredViewAsType(source, R.id.rl_episodes_box, "field 'rl_episodes_box'", RelativeLayout.class);
    target.ll_pb_left_categories = Utils.findRequiredViewAsType(source, R.id.ll_pb_left_categories, "field 'll_pb_left_categories'", LinearLayout.class);
    target.ll_no_cat_found = Utils.findRequiredViewAsType(source, R.id.ll_no_cat_found, "field 'll_no_cat_found'", LinearLayout.class);
    target.recycler_view_left_sidebar = Utils.findRequiredViewAsType(source, R.id.recycler_view_left_sidebar, "field 'recycler_view_left_sidebar'", RecyclerView.class);
    target.listChannelsLeftSidePlayer = Utils.findRequiredViewAsType(source, R.id.lv_ch_left_side, "field 'listChannelsLeftSidePlayer'", ListView.class);
    target.ll_pb_left_channel_list = Utils.findRequiredViewAsType(source, R.id.ll_pb_left_channel_list, "field 'll_pb_left_channel_list'", LinearLayout.class);
    target.llNoLeftChannelFound = Utils.findRequiredViewAsType(source, R.id.ll_no_left_channel_found, "field 'llNoLeftChannelFound'", LinearLayout.class);
    target.ll_player_header = Utils.findRequiredViewAsType(source, R.id.ll_player_header, "field 'll_player_header'", LinearLayout.class);
    target.iv_back_episodes = Utils.findRequiredViewAsType(source, R.id.iv_back_episodes, "field 'iv_back_episodes'", LinearLayout.class);
    target.img_picInpic = Utils.findRequiredViewAsType(source, R.id.img_picInpic, "field 'img_picInpic'", ImageView.class);
    target.ll_screen_locked = Utils.findRequiredViewAsType(source, R.id.ll_screen_locked, "field 'll_screen_locked'", LinearLayout.class);
    target.cast_button = Utils.findRequiredViewAsType(source, R.id.cast_button, "field 'cast_button'", MediaRouteButton.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_hp_lock_click = Utils.findRequiredViewAsType(source, R.id.ll_hp_lock_click, "field 'll_hp_lock_click'", LinearLayout.class);
    target.ll_casting_to_tv = Utils.findRequiredViewAsType(source, R.id.ll_casting_to_tv, "field 'll_casting_to_tv'", LinearLayout.class);
    target.tv_casting_status_text = Utils.findRequiredViewAsType(source, R.id.tv_casting_status_text, "field 'tv_casting_status_text'", TextView.class);
    target.iv_unlock_button = Utils.findRequiredViewAsType(source, R.id.iv_unlock_button, "field 'iv_unlock_button'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the reference into a local before clearing it, so the field resets below still have an
    // object to act on.
    ExoPlayerLiveActivity target = this.target;
    // A second unbind, or one after a failed clear, sees null here and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be freed even if the activity outlives them; any
    // later use of these fields in the activity must expect null.
    target.rl_episodes_box = null;
    target.ll_pb_left_categories = null;
    target.ll_no_cat_found = null;
    target.recycler_view_left_sidebar = null;
    target.listChannelsLeftSidePlayer = null;
    target.ll_pb_left_channel_list = null;
    target.llNoLeftChannelFound = null;
    target.ll_player_header = null;
    target.iv_back_episodes = null;
    target.img_picInpic = null;
    target.ll_screen_locked = null;
    target.cast_button = null;
    target.iv_back = null;
    target.ll_hp_lock_click = null;
    target.ll_casting_to_tv = null;
    target.tv_casting_status_text = null;
    target.iv_unlock_button = null;
  }
}
