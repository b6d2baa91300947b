package com.normenix.player.utils.animations.Transformations;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the backdrop slider and the season pagers: the page in view stays at full
 * size, a page moving out fades and shrinks towards 85%.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else {
            float scale = Math.max(0.85f, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
