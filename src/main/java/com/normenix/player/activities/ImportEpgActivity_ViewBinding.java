/*
 * Puts the layout's tv_importing_epg TextView into ImportEpgActivity.tvImportingEpg;
 * ButterKnife.bind in that activity builds this binder, and the lookup throws if the id is missing
 * or has another type.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class ImportEpgActivity_ViewBinding implements Unbinder {
    private ImportEpgActivity target;

    public ImportEpgActivity_ViewBinding(ImportEpgActivity target, View source) {
        this.target = target;
        target.tvImportingEpg = Utils.findRequiredViewAsType(source, R.id.tv_importing_epg, "field 'tvImportingEpg'", TextView.class);
    }

    /**
     * A second call throws, because the first call nulls target before clearing the field.
     */
    @Override
    public void unbind() {
        ImportEpgActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvImportingEpg = null;
    }
}
