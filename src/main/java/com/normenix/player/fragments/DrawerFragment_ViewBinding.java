/*
 * Connects DrawerFragment to its inflated view. The constructor looks up each required view by id,
 * casts it to TextView, stores it in the fragment's field and, for the four clickable entries,
 * installs a debounced listener that forwards the click to DrawerFragment.onclick. It keeps its
 * own references to those four views so that unbind can detach their listeners later. unbind
 * clears the fragment's fields and the listeners, and may be called only once per binding.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DrawerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what lets a second unbind call be detected.
   */
  private DrawerFragment target;

  private View logoutView;

  private View refreshMovieView;

  private View accountInfoView;

  private View settingView;

  @UiThread
  public DrawerFragment_ViewBinding(final DrawerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the layout lacks this id, so every bound id has
    // to exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onclick'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    logoutView = view;
    // A debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so one quick double tap does not open two dialogs or start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refesh_movie, "field 'tv_refesh_movie' and method 'onclick'");
    target.tv_refesh_movie = Utils.castView(view, R.id.tv_refesh_movie, "field 'tv_refesh_movie'", TextView.class);
    refreshMovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_info, "field 'tv_account_info' and method 'onclick'");
    target.tv_account_info = Utils.castView(view, R.id.tv_account_info, "field 'tv_account_info'", TextView.class);
    accountInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onclick'");
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The app-name label takes no clicks, so it needs no listener and no stored view reference.
    target.tv_appname = Utils.findRequiredViewAsType(source, R.id.tv_appname, "field 'tv_appname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerFragment target = this.target;
    // A second call fails immediately instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_logout = null;
    target.tv_refesh_movie = null;
    target.tv_account_info = null;
    target.tv_setting = null;
    target.tv_appname = null;

    // Each listener is removed before its reference is dropped, so a click after unbinding cannot
    // reach the fragment.
    logoutView.setOnClickListener(null);
    logoutView = null;
    refreshMovieView.setOnClickListener(null);
    refreshMovieView = null;
    accountInfoView.setOnClickListener(null);
    accountInfoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
