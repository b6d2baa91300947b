/*
 * Fills in AccountInfoActivity's title, back icon and banner-row fields from the given root view,
 * and nulls them again in unbind. The two ad views are not handled here, because the activity
 * finds them itself.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_banner_Ads = Utils.findRequiredViewAsType(source, R.id.ll_banner_Ads, "field 'll_banner_Ads'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // Nulling target on the next line makes a second unbind fail here, not silently clear fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.ll_banner_Ads = null;
  }
}
