/*
 * Connects AnimationActivity's three option labels, title, back icon and three check icons to its
 * inflated layout. Each option label is cast to TextView and sends its clicks to
 * target.onclick(View). The constructor fails when any required view is missing or has the wrong
 * type. unbind reverses this: it clears the fields and then removes the listeners.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnimationActivity_ViewBinding implements Unbinder {
  private AnimationActivity target;

  /**
   * These keep the three clickable labels so unbind can clear their listeners after the activity's
   * fields are nulled.
   */
  private View viewSlideInBottom;

  private View viewSlideInLeft;

  private View viewSlideInRight;

  public AnimationActivity_ViewBinding(final AnimationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description string if the id is absent. castView then checks
    // that the view is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_SlideInLeftAnimator, "field 'tv_SlideInLeftAnimator' and method 'onclick'");
    target.tv_SlideInLeftAnimator = Utils.castView(view, R.id.tv_SlideInLeftAnimator, "field 'tv_SlideInLeftAnimator'", TextView.class);
    viewSlideInLeft = view;
    // The debouncing wrapper ignores a second click in quick succession, so one tap saves the
    // choice and shows a toast only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_SlideInRightAnimator, "field 'tv_SlideInRightAnimator' and method 'onclick'");
    target.tv_SlideInRightAnimator = Utils.castView(view, R.id.tv_SlideInRightAnimator, "field 'tv_SlideInRightAnimator'", TextView.class);
    viewSlideInRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_SlideInBottomAnimation, "field 'tv_SlideInBottomAnimation' and method 'onclick'");
    target.tv_SlideInBottomAnimation = Utils.castView(view, R.id.tv_SlideInBottomAnimation, "field 'tv_SlideInBottomAnimation'", TextView.class);
    viewSlideInBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The title, back icon and check icons are assigned only; they get no click listener here, and
    // the activity sets up the back click itself.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_slide_in_bottom = Utils.findRequiredViewAsType(source, R.id.iv_slide_in_bottom, "field 'iv_slide_in_bottom'", ImageView.class);
    target.iv_slide_in_left = Utils.findRequiredViewAsType(source, R.id.iv_slide_in_left, "field 'iv_slide_in_left'", ImageView.class);
    target.iv_slide_in_right = Utils.findRequiredViewAsType(source, R.id.iv_slide_in_right, "field 'iv_slide_in_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    AnimationActivity target = this.target;
    // target is nulled right after this check, so calling unbind twice always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_SlideInLeftAnimator = null;
    target.tv_SlideInRightAnimator = null;
    target.tv_SlideInBottomAnimation = null;
    target.tv_title = null;
    target.iv_back = null;
    target.iv_slide_in_bottom = null;
    target.iv_slide_in_left = null;
    target.iv_slide_in_right = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by the
    // label views.
    viewSlideInLeft.setOnClickListener(null);
    viewSlideInLeft = null;
    viewSlideInRight.setOnClickListener(null);
    viewSlideInRight = null;
    viewSlideInBottom.setOnClickListener(null);
    viewSlideInBottom = null;
  }
}
