/*
 * Binds seven views of the login layout into fields of a LoginActivity and releases them later.
 * The constructor looks up each id under the given root view and assigns the result to the target.
 * unbind nulls the same fields and drops the target, so it must come after the constructor and may
 * run only once.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.player.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
        // EditText, and names the quoted field in the message.
        target.et_anyname = Utils.findRequiredViewAsType(source, R.id.et_anyname, "field 'et_anyname'", EditText.class);
        target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
        target.tv_appname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tv_appname'", TextView.class);
        target.bt_list_user = Utils.findRequiredViewAsType(source, R.id.bt_list_user, "field 'bt_list_user'", Button.class);
        target.website_link = Utils.findRequiredViewAsType(source, R.id.website_link, "field 'website_link'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Because target is cleared before the fields, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_anyname = null;
        target.et_username = null;
        target.et_password = null;
        target.et_url = null;
        target.tv_appname = null;
        target.bt_list_user = null;
        target.website_link = null;
    }
}
