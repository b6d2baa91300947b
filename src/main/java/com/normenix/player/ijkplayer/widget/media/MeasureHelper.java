/*
 * Computes the size a render view should take. The owning view feeds in the video size, sample
 * ratio, rotation and mode through the setters, calls doMeasure from onMeasure, and then reads the
 * two results. doMeasure swaps the specs for a quarter-turn rotation. It then stretches, wraps,
 * fills or fits the video in the parent according to the mode.
 */
package com.normenix.player.ijkplayer.widget.media;

import android.view.View;

/**
 * Size of a render view for the video size, sample aspect ratio, rotation and aspect ratio mode
 * (IRenderView.AR_*), shared by PlayerConfig and PlayerConfig2.
 */
class MeasureHelper {
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private int videoRotationDegree;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Fit-parent is the mode until setAspectRatio is called.
     */
    private int currentAspectRatio = IRenderView.AR_ASPECT_FIT_PARENT;

    void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.videoSarNum = videoSarNum;
        this.videoSarDen = videoSarDen;
    }

    void setVideoRotation(int videoRotationDegree) {
        this.videoRotationDegree = videoRotationDegree;
    }

    void setAspectRatio(int aspectRatio) {
        this.currentAspectRatio = aspectRatio;
    }

    void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 90 or 270 degrees the view is measured as if the parent's width and height were
        // swapped.
        if (videoRotationDegree == 90 || videoRotationDegree == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        // While the video size is still 0 these values stand: the spec size for AT_MOST and
        // EXACTLY, and 0 for UNSPECIFIED.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (currentAspectRatio == IRenderView.AR_MATCH_PARENT) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // A zero spec height yields Infinity or NaN in float arithmetic rather than an
            // exception.
            float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
            float displayAspectRatio;
            switch (currentAspectRatio) {
                case IRenderView.AR_16_9_FIT_PARENT:
                    displayAspectRatio = 16.0f / 9.0f;
                    break;
                case IRenderView.AR_4_3_FIT_PARENT:
                    displayAspectRatio = 4.0f / 3.0f;
                    break;
                default:
                    // The native ratio is corrected by the sample aspect ratio: 720x576 with SAR
                    // 16:15 gives 1.25 × 16/15 ≈ 1.333.
                    displayAspectRatio = (float) videoWidth / (float) videoHeight;
                    if (videoSarNum > 0 && videoSarDen > 0) {
                        displayAspectRatio = displayAspectRatio * videoSarNum / videoSarDen;
                    }
                    break;
            }
            // A fixed 16:9 or 4:3 ratio is meant on screen, so it is inverted for the swapped specs.
            if ((videoRotationDegree == 90 || videoRotationDegree == 270)
                    && (currentAspectRatio == IRenderView.AR_16_9_FIT_PARENT || currentAspectRatio == IRenderView.AR_4_3_FIT_PARENT)) {
                displayAspectRatio = 1.0f / displayAspectRatio;
            }
            // True when the video is relatively wider than the box. For 16:9 in a 1000x1000 box,
            // 1.78 > 1, so fit gives 1000x562 and fill gives 1777x1000.
            boolean shouldBeWider = displayAspectRatio > specAspectRatio;
            if (currentAspectRatio == IRenderView.AR_ASPECT_WRAP_CONTENT) {
                // Wrap content never scales up: 640x360 in 1920x1080 keeps its size, and 3840x2160
                // in the same box is scaled by 0.5.
                float scale = Math.min(1.0f, Math.min((float) widthSpecSize / videoWidth, (float) heightSpecSize / videoHeight));
                width = (int) (videoWidth * scale);
                height = (int) (videoHeight * scale);
            } else if (currentAspectRatio == IRenderView.AR_ASPECT_FILL_PARENT) {
                if (shouldBeWider) {
                    height = heightSpecSize;
                    width = (int) (height * displayAspectRatio);
                } else {
                    width = widthSpecSize;
                    height = (int) (width / displayAspectRatio);
                }
            } else if (shouldBeWider) {
                width = widthSpecSize;
                height = (int) (width / displayAspectRatio);
            } else {
                height = heightSpecSize;
                width = (int) (height * displayAspectRatio);
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    int getMeasuredWidth() {
        return measuredWidth;
    }

    int getMeasuredHeight() {
        return measuredHeight;
    }
}
