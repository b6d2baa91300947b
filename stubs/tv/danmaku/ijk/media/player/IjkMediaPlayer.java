// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player, not served by any
// registry): no native code; it keeps the options it is given and plays through
// android.media.MediaPlayer (see AndroidMediaPlayer). The "user_agent" format option is sent as the
// User-Agent header of network sources.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class IjkMediaPlayer extends AndroidMediaPlayer {

    private static final String TAG = "IjkMediaPlayer";

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_YV12 = 0x32315659;
    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static volatile boolean librariesLoaded;
    private static int logLevel;

    private final Map<String, String>[] options;

    @SuppressWarnings("unchecked")
    public IjkMediaPlayer() {
        super();
        options = new Map[OPT_CATEGORY_PLAYER + 1];
        for (int i = 0; i < options.length; i++) {
            options[i] = new HashMap<>();
        }
    }

    /** The stand-in plays through the platform player, so there is no native library to load. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
        librariesLoaded = true;
    }

    public static void native_profileBegin(String libName) {
        Log.d(TAG, "profile begin " + libName);
    }

    public static void native_profileEnd() {
        Log.d(TAG, "profile end");
    }

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setOption(int category, String name, String value) {
        if (category >= 0 && category < options.length) {
            options[category].put(name, value);
        }
    }

    public void setOption(int category, String name, long value) {
        setOption(category, name, String.valueOf(value));
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        String userAgent = options[OPT_CATEGORY_FORMAT].get("user_agent");
        if (userAgent != null && !userAgent.isEmpty()) {
            Map<String, String> withAgent = new HashMap<>();
            if (headers != null) {
                withAgent.putAll(headers);
            }
            withAgent.put("User-Agent", userAgent);
            headers = withAgent;
        }
        super.setDataSource(context, uri, headers);
    }
}
