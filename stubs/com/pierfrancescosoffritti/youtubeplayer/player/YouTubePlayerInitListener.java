// Stand-in for the YouTube player v8 API's YouTubePlayerInitListener (not served by any registry):
// told once the view's player can take listeners and videos.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {

    void onInitSuccess(YouTubePlayer youTubePlayer);
}
