/*
 * Expands a truncated description. On click it replaces the activity's description text with the
 * full text plus an accent-coloured "show less" link. That link's CollapseSpan points back to this
 * span, so the two spans toggle between the stored collapsed version and the full one as often as
 * the user taps.
 */
package com.normenix.player.activities;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import com.normenix.player.R;

class ExpandSpan extends ClickableSpan {
    final MovieDetailActivity activity;
    final String fullText;
    final SpannableString collapsedText;

    ExpandSpan(MovieDetailActivity activity, String fullText, SpannableString collapsedText) {
        this.activity = activity;
        this.fullText = fullText;
        this.collapsedText = collapsedText;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View view) {
        // The link text is appended with no space. For a 200-character description the result has
        // 209 characters, and both spans below cover positions 200 to 209.
        String fullTextWithAction = fullText + "show less";
        SpannableString spannableStringFull = new SpannableString(fullTextWithAction);
        CollapseSpan collapseSpan = new CollapseSpan(this);
        TypedValue typedValue = new TypedValue();
        // The colour is resolved from the activity's current theme on each click, the same way
        // bindMovieDetail colours "view more".
        activity.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        int colorAccent = typedValue.data;
        spannableStringFull.setSpan(collapseSpan, fullText.length(), spannableStringFull.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringFull.setSpan(new ForegroundColorSpan(colorAccent), fullText.length(), spannableStringFull.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.tv_description.setText(spannableStringFull);
        activity.tv_description.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
