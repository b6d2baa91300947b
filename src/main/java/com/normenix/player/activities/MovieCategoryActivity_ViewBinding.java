/*
 * Binds the list, title and menu views of the movie category layout into a MovieCategoryActivity,
 * whose onCreate then sets them up. The constructor assigns all three from the given root view.
 * unbind nulls them and clears the target, and throws if called a second time.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.player.R;

public class MovieCategoryActivity_ViewBinding implements Unbinder {
    private MovieCategoryActivity target;

    public MovieCategoryActivity_ViewBinding(MovieCategoryActivity target, View source) {
        this.target = target;

        // If an id is absent from the layout, or its view has the wrong class, the lookup throws
        // at once instead of leaving a null field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    }

    @Override
    public void unbind() {
        MovieCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_title = null;
        target.iv_menu = null;
    }
}
