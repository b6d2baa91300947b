/*
 * Looks up the two views of a ParentalLockAdapter.ViewHolder by id in the row view and assigns
 * them to the holder; unbind later sets both back to null.
 */
package com.normenix.player.datebase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class ParentalLockAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ParentalLockAdapter.ViewHolder target;

    public ParentalLockAdapter$ViewHolder_ViewBinding(ParentalLockAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is absent or the view
        // has another type.
        target.categoryNameTV = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'categoryNameTV'", TextView.class);
        target.lockIV = Utils.findRequiredViewAsType(source, R.id.iv_lock_staus, "field 'lockIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        ParentalLockAdapter.ViewHolder target = this.target;
        // The target is cleared before its fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryNameTV = null;
        target.lockIV = null;
    }
}
