/*
 * Binds SplashActivity's appname and logo fields to the R.id.text and R.id.img views under a root
 * view, as required views of the expected types, and clears both on unbind. Because unbind also
 * clears target, a second unbind throws IllegalStateException.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.appname = Utils.findRequiredViewAsType(source, R.id.text, "field 'appname'", TextView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.img, "field 'logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appname = null;
        target.logo = null;
    }
}
