/*
 * Connects an EpisodeActivity to the views of its inflated layout and later cuts that link. The
 * constructor finds each view by id inside the source view and stores it, cast to the field's
 * type, on the target. unbind sets each of those same fields back to null and drops the stored
 * target, so one binding can be undone only once.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class EpisodeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private EpisodeActivity target;

  /**
   * Every lookup is required: if the source lacks one of these ids, or the view is of another
   * type, construction fails with an error naming the field from the quoted text. Fields assigned
   * before that point stay set.
   */
  public EpisodeActivity_ViewBinding(EpisodeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_epsiode_found = Utils.findRequiredViewAsType(source, R.id.tv_no_epsiode_found, "field 'tv_no_epsiode_found'", TextView.class);
    target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
    target.iv_searchicon = Utils.findRequiredViewAsType(source, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
    target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
    target.iv_option = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'iv_option'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    EpisodeActivity target = this.target;
    // The target is cleared before the fields, so a second call finds null here and throws rather
    // than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_epsiode_found = null;
    target.ll_search_appbar = null;
    target.iv_search = null;
    target.iv_cancel = null;
    target.et_searchText = null;
    target.iv_searchicon = null;
    target.rl_appbar = null;
    target.iv_option = null;
    target.iv_back = null;
    target.ll_progress = null;
    target.tv_title = null;
  }
}
