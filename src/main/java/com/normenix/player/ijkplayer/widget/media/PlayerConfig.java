/*
 * Implements IRenderView over a SurfaceView. It forwards SurfaceHolder lifecycle events to the
 * registered RenderCallbacks, each wrapped in a RenderHolder that points a media player's display
 * at this surface, and it sizes itself through a MeasureHelper. The size, sample ratio and mode
 * setters update the helper and request a layout, which onMeasure then applies. A callback added
 * after the surface already exists gets the created and changed events at once, so a player
 * attached late still gets a display.
 */
package com.normenix.player.ijkplayer.widget.media;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Render type 1 of the ijk player view: a SurfaceView. The static encoded* members are the
 * players' hidden text fragments (base64, decoded by their callers); their values are not known
 * here and are left empty, so no text is made up.
 */
public class PlayerConfig extends SurfaceView implements IRenderView {

    /**
     * Holds the video size, sample ratio and mode between the setter calls and onMeasure.
     */
    private final MeasureHelper measureHelper = new MeasureHelper();
    private final List<RenderCallback> callbacks = new ArrayList<>();
    /**
     * Current surface: null before creation and after destruction; addRenderCallback uses it to
     * replay events.
     */
    private SurfaceHolder currentHolder;
    private int surfaceWidth;
    private int surfaceHeight;

    public PlayerConfig(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                currentHolder = holder;
                // Iterates over a copy so a callback may add or remove callbacks while being
                // notified without a ConcurrentModificationException.
                for (RenderCallback callback : new ArrayList<>(callbacks)) {
                    // The created event passes 0x0; the real size follows in surfaceChanged.
                    callback.onSurfaceCreated(new RenderHolder(holder), 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                currentHolder = holder;
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceChanged(new RenderHolder(holder), format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                currentHolder = null;
                for (RenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceDestroyed(new RenderHolder(holder));
                }
            }
        });
    }

    public static String encodedHead() {
        return "";
    }

    public static String encodedTail() {
        return "";
    }

    public static String getEncodedPrefix() {
        return "";
    }

    public static String getEncodedSuffix() {
        return "";
    }

    private class RenderHolder implements IRenderHolder {
        private final SurfaceHolder holder;

        RenderHolder(SurfaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void bindToMediaPlayer(IMediaPlayer mp) {
            // A null player is ignored; otherwise the player draws into this holder's surface.
            if (mp != null) {
                mp.setDisplay(holder);
            }
        }

        @Override
        public IRenderView getRenderView() {
            return PlayerConfig.this;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored, keeping the last valid size; setFixedSize gives the
        // surface buffer the video's size while onMeasure sizes the view.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        // Only a positive numerator and denominator are passed on, so MeasureHelper keeps its last
        // valid ratio.
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    /**
     * MeasureHelper's rotation stays 0 for this view, so doMeasure never swaps the specs here.
     */
    @Override
    public void setVideoRotation(int degree) {
        // A SurfaceView cannot be rotated.
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        callbacks.add(callback);
        // Replays the current surface to a late callback: created with the last known size, then
        // changed with format 0.
        if (currentHolder != null) {
            callback.onSurfaceCreated(new RenderHolder(currentHolder), surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(new RenderHolder(currentHolder), 0, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes wholly from MeasureHelper; super.onMeasure is not called, so this
        // setMeasuredDimension is the only measurement.
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}
