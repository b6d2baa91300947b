/*
 * Connects SeriesCatFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the fragment's field, and wires the four clickable views to the
 * fragment's onclick method. unbind reverses this by clearing the fragment's view fields and the
 * click listeners, and it may be called only once.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.normenix.player.R;

public class SeriesCatFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as cleared.
     */
    private SeriesCatFragment target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View searchView;

    private View cancelView;

    private View optionView;

    private View searchIconView;

    /**
     * A missing id or a view of the wrong type makes the lookup throw, and the quoted description
     * names the field or method in the message.
     */
    public SeriesCatFragment_ViewBinding(final SeriesCatFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_cat_found = Utils.findRequiredViewAsType(view, R.id.tv_no_cat_found, "field 'tv_no_cat_found'", TextView.class);
        target.ll_search_appbar = Utils.findRequiredViewAsType(view, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.iv_search, "field 'iv_search' and method 'onclick'");
        target.iv_search = Utils.castView(view2, R.id.iv_search, "field 'iv_search'", ImageView.class);
        this.searchView = view2;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, then passes the clicked view to onclick, which switches on its id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
        target.iv_cancel = Utils.castView(view2, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        this.cancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.et_searchText = Utils.findRequiredViewAsType(view, R.id.et_searchText, "field 'et_searchText'", EditText.class);
        target.rl_appbar = Utils.findRequiredViewAsType(view, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        view2 = Utils.findRequiredView(view, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        target.iv_option = Utils.castView(view2, R.id.iv_option, "field 'iv_option'", ImageView.class);
        this.optionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.ll_no_data_found = Utils.findRequiredViewAsType(view, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        target.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        // iv_searchicon has only a method binding, so no fragment field is set for it.
        view2 = Utils.findRequiredView(view, R.id.iv_searchicon, "method 'onclick'");
        this.searchIconView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and clears the target first, so a second call finds null and throws; removing the
        // listeners means the views no longer call back into the fragment.
        SeriesCatFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.recyclerView = null;
            target.tv_no_cat_found = null;
            target.ll_search_appbar = null;
            target.iv_search = null;
            target.iv_cancel = null;
            target.et_searchText = null;
            target.rl_appbar = null;
            target.swipeRefreshLayout = null;
            target.tv_title = null;
            target.iv_option = null;
            target.ll_no_data_found = null;
            target.ll_progress = null;
            this.searchView.setOnClickListener(null);
            this.searchView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.optionView.setOnClickListener(null);
            this.optionView = null;
            this.searchIconView.setOnClickListener(null);
            this.searchIconView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
