package media;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Collections;
import java.util.List;

/**
 * App-wide ExoPlayer helper of the players: the data source factories (HTTP with redirects across
 * protocols, since IPTV servers redirect streams) and the download tracker. Nothing is downloaded
 * for offline play, so the tracker knows no offline stream keys.
 */
public class MediaHelper {

    private static MediaHelper instance;
    private final Context context;
    private final DownloadTracker downloadTracker = new DownloadTracker();

    private MediaHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MediaHelper(context);
        }
        return instance;
    }

    public DataSource.Factory buildDataSourceFactory() {
        return new DefaultDataSourceFactory(context, buildHttpDataSourceFactory());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
    }

    public DownloadTracker getDownloadTracker() {
        return downloadTracker;
    }

    public static class DownloadTracker {
        public List<StreamKey> getOfflineStreamKeys(Uri uri) {
            return Collections.emptyList();
        }
    }
}
