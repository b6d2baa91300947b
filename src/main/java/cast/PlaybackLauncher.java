package cast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.normenix.player.chromecastfeature.ExpandedControlsActivity;

import java.util.List;

/**
 * Sends a stream to the connected cast receiver and opens the expanded cast controls once the
 * receiver reports its status. One helper for the names the callers use (PlaybackLauncher,
 * CastHelper): movies and episodes build a MediaInfo and load it at a resume position; live
 * channels load a URL with its metadata as a live stream.
 */
public class PlaybackLauncher {

    /** Movie/episode media: title, subtitle and studio in the metadata, duration in seconds, poster images. */
    public static MediaInfo buildMediaInfo(String title, String subtitle, String studio, int duration, String url,
                                           String mimeType, String imageUrl, String bigImageUrl, List<MediaTrack> tracks) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, title);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
        metadata.putString(MediaMetadata.KEY_STUDIO, studio);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            metadata.addImage(new WebImage(Uri.parse(imageUrl)));
        }
        if (bigImageUrl != null && !bigImageUrl.isEmpty()) {
            metadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
        }
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(metadata)
                .setMediaTracks(tracks)
                .setStreamDuration(duration * 1000L)
                .build();
    }

    /** Loads the media on the receiver from position (ms), then shows the expanded controls. */
    public static void loadRemoteMedia(int position, boolean autoPlay, MediaInfo mediaInfo, CastSession castSession, Context context) {
        if (castSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        openControlsOnStatus(remoteMediaClient, context);
        remoteMediaClient.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(autoPlay)
                .setCurrentTime(Math.max(position, 0))
                .build());
    }

    public static void startCastPlayback(int position, boolean autoPlay, MediaInfo mediaInfo, CastSession castSession, Context context) {
        loadRemoteMedia(position, autoPlay, mediaInfo, castSession, context);
    }

    /** Live channel: loads the URL as a live stream with the given metadata. */
    public static void loadRemoteMedia(Handler handler, final RemoteMediaClient remoteMediaClient, String url, MediaMetadata metadata, final Context context) {
        if (remoteMediaClient == null) {
            return;
        }
        final MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("video/mp4")
                .setMetadata(metadata)
                .build();
        handler.post(new Runnable() {
            @Override
            public void run() {
                openControlsOnStatus(remoteMediaClient, context);
                remoteMediaClient.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).build());
            }
        });
    }

    public static void launch(Handler handler, RemoteMediaClient remoteMediaClient, String url, MediaMetadata metadata, Context context) {
        loadRemoteMedia(handler, remoteMediaClient, url, metadata, context);
    }

    private static void openControlsOnStatus(final RemoteMediaClient remoteMediaClient, final Context context) {
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                context.startActivity(new Intent(context, ExpandedControlsActivity.class));
                remoteMediaClient.unregisterCallback(this);
            }
        });
    }
}
