/*
 * Collapses the description: on click it puts ExpandSpan's stored short text, still carrying its
 * "view more" span, back into the activity's description view.
 */
package com.normenix.player.activities;

import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

class CollapseSpan extends ClickableSpan {
    final ExpandSpan expandSpan;

    CollapseSpan(ExpandSpan expandSpan) {
        this.expandSpan = expandSpan;
    }

    @Override
    public void onClick(View widget) {
        expandSpan.activity.tv_description.setText(expandSpan.collapsedText);
        expandSpan.activity.tv_description.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
