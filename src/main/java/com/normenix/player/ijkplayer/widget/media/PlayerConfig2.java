/*
 * Video output of the ijk player view, drawn into a TextureView so the picture can be rotated. The
 * TextureView listener stores the current SurfaceTexture and its size, then tells every registered
 * RenderCallback that the surface was created, changed or destroyed. Each callback gets a holder
 * from getSurfaceHolder, and its bindToMediaPlayer wraps the texture in a Surface and hands it to
 * the player. Video size, sample aspect ratio and aspect mode go into MeasureHelper, and onMeasure
 * takes this view's size from it.
 */
package com.normenix.player.ijkplayer.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Render type 2 of the ijk player view: a TextureView (can rotate). The static encoded* members
 * are the players' hidden text fragments (base64, decoded by their callers); their values are
 * not known here and are left empty, so no text is made up.
 */
public class PlayerConfig2 extends TextureView implements IRenderView {

    /**
     * Keeps the video size, sample aspect ratio, rotation and aspect mode that onMeasure turns
     * into the view's measured size.
     */
    private final MeasureHelper measureHelper = new MeasureHelper();
    /**
     * A List, so adding the same callback twice makes it hear every event twice.
     */
    private final List<RenderCallback> callbacks = new ArrayList<>();
    /**
     * Null until the texture is available and again after it is destroyed; addRenderCallback uses
     * this to tell whether a surface already exists.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * The Surface last handed to a player; this view owns it and releases it on rebind or destroy.
     */
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;

    public PlayerConfig2(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surfaceTexture = texture;
                surfaceWidth = width;
                surfaceHeight = height;
                // Loops over a copy, so a callback may add or remove callbacks while it is being
                // notified without breaking the loop.
                for (RenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceCreated(getSurfaceHolder(), width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                surfaceTexture = texture;
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : new ArrayList<>(callbacks)) {
                    // The format argument is always 0 here; a TextureView reports no pixel format.
                    callback.onSurfaceChanged(getSurfaceHolder(), 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Callbacks are told before the fields are cleared, so they can still unbind from
                // the player while the surface is valid.
                for (RenderCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSurfaceDestroyed(getSurfaceHolder());
                }
                surfaceTexture = null;
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself; nothing
                // here keeps it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public static String encodedHead() {
        return "";
    }

    public static String encodedTail() {
        return "";
    }

    /** Holder of the current surface texture (none yet: binding clears the player's surface). */
    public IRenderHolder getSurfaceHolder() {
        // Captures the texture as it is now, so a holder made before a destroy still binds the old
        // texture, and a holder made while none exists binds null.
        final SurfaceTexture texture = surfaceTexture;
        return new IRenderHolder() {
            @Override
            public void bindToMediaPlayer(IMediaPlayer mp) {
                if (mp != null) {
                    Surface old = surface;
                    // The new Surface is set on the player before the old one is released, so the
                    // player never keeps a released Surface. A null texture gives
                    // setSurface(null), which detaches the video.
                    surface = texture != null ? new Surface(texture) : null;
                    mp.setSurface(surface);
                    if (old != null) {
                        old.release();
                    }
                }
            }

            @Override
            public IRenderView getRenderView() {
                return PlayerConfig2.this;
            }
        };
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Sizes of 0 or below are ignored, e.g. the 0x0 a player may report before its first
        // frame, so the last valid size is kept.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        // Rotates the whole view as well as telling MeasureHelper, so the measured size can
        // account for the turn.
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatio(aspectRatio);
        requestLayout();
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        callbacks.add(callback);
        if (surfaceTexture != null) {
            // A late subscriber is told at once, with the stored width and height, when a surface
            // already exists, since the available event has already fired.
            callback.onSurfaceCreated(getSurfaceHolder(), surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is whatever MeasureHelper worked out from the incoming specs and the
        // stored video values.
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }
}
