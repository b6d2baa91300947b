// Stand-in for ijkplayer's TextureMediaPlayer (tv.danmaku.ijk.media.player, not served by any
// registry): wraps another IMediaPlayer, hands every call on to it and reports its events as its
// own.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class TextureMediaPlayer extends AbstractMediaPlayer {

    protected final IMediaPlayer backEndMediaPlayer;

    public TextureMediaPlayer(IMediaPlayer backEndMediaPlayer) {
        this.backEndMediaPlayer = backEndMediaPlayer;
        // Every forwarding listener is registered on the backend once, at construction.
        // ijkplayer's proxy sets a backend listener only when a listener is set on the proxy, so
        // in this stub the backend always reports to this object's notify methods.
        backEndMediaPlayer.setOnPreparedListener(mp -> notifyOnPrepared());
        backEndMediaPlayer.setOnCompletionListener(mp -> notifyOnCompletion());
        backEndMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> notifyOnBufferingUpdate(percent));
        backEndMediaPlayer.setOnSeekCompleteListener(mp -> notifyOnSeekComplete());
        backEndMediaPlayer.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> notifyOnVideoSizeChanged(width, height, sarNum, sarDen));
        backEndMediaPlayer.setOnErrorListener((mp, what, extra) -> notifyOnError(what, extra));
        backEndMediaPlayer.setOnInfoListener((mp, what, extra) -> notifyOnInfo(what, extra));
        backEndMediaPlayer.setOnTimedTextListener((mp, text) -> notifyOnTimedText(text));
    }

    public IMediaPlayer getInternalMediaPlayer() {
        return backEndMediaPlayer;
    }

    /**
     * This stub always passes the call on. ijkplayer's TextureMediaPlayer can hold a
     * SurfaceTexture, which this stub has no methods for, and passes setDisplay and setSurface on
     * only while it holds none.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        backEndMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        backEndMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        backEndMediaPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        backEndMediaPlayer.setDataSource(mediaDataSource);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        backEndMediaPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        backEndMediaPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        backEndMediaPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        backEndMediaPlayer.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        backEndMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return backEndMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return backEndMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return backEndMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return backEndMediaPlayer.getVideoSarDen();
    }

    @Override
    public boolean isPlaying() {
        return backEndMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        backEndMediaPlayer.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return backEndMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return backEndMediaPlayer.getDuration();
    }

    @Override
    public void release() {
        backEndMediaPlayer.release();
        resetListeners();
    }

    @Override
    public void reset() {
        backEndMediaPlayer.reset();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        backEndMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return backEndMediaPlayer.getTrackInfo();
    }
}
