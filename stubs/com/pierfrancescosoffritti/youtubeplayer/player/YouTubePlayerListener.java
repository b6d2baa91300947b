// Stand-in for the YouTube player v8 API's YouTubePlayerListener (not served by any registry):
// the events a YouTubePlayer reports. States: PlayerConstants.PlayerState.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {

    void onReady();

    void onStateChange(int state);

    void onError(int error);
}
