// Stand-in for the YouTube player v8 API's AbstractYouTubePlayerListener (not served by any
// registry): a YouTubePlayerListener that ignores every event unless overridden.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onError(int error) {
    }
}
