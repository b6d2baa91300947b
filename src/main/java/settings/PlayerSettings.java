/*
 * Typed getters over the app's default shared preferences for the ijk player view. Each getter
 * reads one key with its own default on every call, so a change saved in the settings is seen by
 * the next call without rebuilding this object.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Options of the ijk player view, read from the default shared preferences: player type (1
 * platform MediaPlayer, 3 Exo, else ijk), decoder and output options and the render views.
 * Defaults: ijk player, software decoding, a SurfaceView.
 */
public class PlayerSettings {
    private final SharedPreferences preferences;

    public PlayerSettings(Context context) {
        // The application context is used so this object holds no reference to the activity or
        // view that created it.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public int getPlayerType() {
        // The player type is stored as a string. A stored value that is not an integer, such as
        // "abc", falls back to 0, the same as a missing key.
        try {
            return Integer.parseInt(preferences.getString("pref.player", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isMediaCodecEnabled() {
        return preferences.getBoolean("pref.using_media_codec", false);
    }

    public boolean isMediaCodecAutoRotate() {
        return preferences.getBoolean("pref.using_media_codec_auto_rotate", false);
    }

    public boolean isMediaCodecHandleResolutionChange() {
        return preferences.getBoolean("pref.media_codec_handle_resolution_change", false);
    }

    public boolean isOpenSLESEnabled() {
        return preferences.getBoolean("pref.using_opensl_es", false);
    }

    /**
     * An empty string means no pixel format has been chosen.
     */
    public String getPixelFormat() {
        return preferences.getString("pref.pixel_format", "");
    }

    /**
     * This is the only render flag that defaults to true, so a fresh install renders through a
     * SurfaceView.
     */
    public boolean isSurfaceRenderEnabled() {
        return preferences.getBoolean("pref.enable_surface_view", true);
    }

    public boolean isTextureRenderEnabled() {
        return preferences.getBoolean("pref.enable_texture_view", false);
    }

    public boolean isRenderNoneEnabled() {
        return preferences.getBoolean("pref.enable_no_view", false);
    }

    public boolean isTextureMediaPlayerEnabled() {
        return preferences.getBoolean("pref.using_texture_media_player", false);
    }

    public boolean useMediaDataSource() {
        return preferences.getBoolean("pref.using_mediadatasource", false);
    }

    public boolean isIjkEnabled() {
        return preferences.getBoolean("pref.enable_background_play", false);
    }
}
