// Stand-in for ijkplayer's AndroidMediaPlayer (tv.danmaku.ijk.media.player, not served by any
// registry): an IMediaPlayer that hands everything on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class AndroidMediaPlayer extends AbstractMediaPlayer {

    protected final MediaPlayer internalMediaPlayer;
    private final InternalListener internalListener = new InternalListener();
    private MediaDataSource mediaDataSource;

    public AndroidMediaPlayer() {
        // Only the platform player is created here; ijkplayer's own constructor also sets its
        // audio stream type to music, which this stub leaves to setAudioStreamType.
        internalMediaPlayer = new MediaPlayer();
        internalMediaPlayer.setOnPreparedListener(internalListener);
        internalMediaPlayer.setOnCompletionListener(internalListener);
        internalMediaPlayer.setOnBufferingUpdateListener(internalListener);
        internalMediaPlayer.setOnSeekCompleteListener(internalListener);
        internalMediaPlayer.setOnVideoSizeChangedListener(internalListener);
        internalMediaPlayer.setOnErrorListener(internalListener);
        internalMediaPlayer.setOnInfoListener(internalListener);
        internalMediaPlayer.setOnTimedTextListener(internalListener);
    }

    public MediaPlayer getInternalMediaPlayer() {
        return internalMediaPlayer;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // Passed on even after release, unlike ijkplayer, which ignores setDisplay once the player
        // has been released.
        internalMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        internalMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        internalMediaPlayer.setDataSource(context, uri, headers);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setDataSource(IMediaDataSource source) {
        releaseMediaDataSource();
        mediaDataSource = new MediaDataSourceAdapter(source);
        internalMediaPlayer.setDataSource(mediaDataSource);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        internalMediaPlayer.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        internalMediaPlayer.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        internalMediaPlayer.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        internalMediaPlayer.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        internalMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return internalMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return internalMediaPlayer.getVideoHeight();
    }

    /** The platform player reports no sample aspect ratio: pixels are taken as square. */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        try {
            return internalMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        internalMediaPlayer.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        try {
            return internalMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            return internalMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void release() {
        internalMediaPlayer.release();
        releaseMediaDataSource();
        resetListeners();
    }

    @Override
    public void reset() {
        try {
            internalMediaPlayer.reset();
        } catch (IllegalStateException e) {
            // reset from an invalid state is ignored, as a fresh player is in the idle state
        }
        // Listeners set through AbstractMediaPlayer stay in place across reset in this stub,
        // unlike ijkplayer, whose reset also clears them as release does.
        releaseMediaDataSource();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        internalMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        try {
            MediaPlayer.TrackInfo[] tracks = internalMediaPlayer.getTrackInfo();
            if (tracks == null) {
                return null;
            }
            ITrackInfo[] result = new ITrackInfo[tracks.length];
            for (int i = 0; i < tracks.length; i++) {
                result[i] = new IjkTrackInfo(tracks[i]);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public int getSelectedTrack(int trackType) {
        try {
            return internalMediaPlayer.getSelectedTrack(trackType);
        } catch (Exception e) {
            return -1;
        }
    }

    public void selectTrack(int track) {
        internalMediaPlayer.selectTrack(track);
    }

    public void deselectTrack(int track) {
        internalMediaPlayer.deselectTrack(track);
    }

    private void releaseMediaDataSource() {
        if (mediaDataSource != null) {
            try {
                mediaDataSource.close();
            } catch (IOException e) {
                // nothing left to release
            }
            mediaDataSource = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static class MediaDataSourceAdapter extends MediaDataSource {
        private final IMediaDataSource source;

        MediaDataSourceAdapter(IMediaDataSource source) {
            this.source = source;
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            return source.readAt(position, buffer, offset, size);
        }

        @Override
        public long getSize() throws IOException {
            return source.getSize();
        }

        @Override
        public void close() throws IOException {
            source.close();
        }
    }

    private class InternalListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnTimedTextListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            notifyOnPrepared();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            notifyOnCompletion();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            notifyOnBufferingUpdate(percent);
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            notifyOnSeekComplete();
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            notifyOnVideoSizeChanged(width, height, 1, 1);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return notifyOnError(what, extra);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return notifyOnInfo(what, extra);
        }

        @Override
        public void onTimedText(MediaPlayer mp, TimedText text) {
            notifyOnTimedText(text == null ? null : new IjkTimedText(text.getBounds(), text.getText()));
        }
    }
}
