// Stand-in for the YouTube player v8 API's YouTubePlayer (com.pierfrancescosoffritti.youtubeplayer,
// v8 not served by any registry): the player that YouTubePlayerView hands to its init listener.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {

    void loadVideo(String videoId, float startSeconds);

    void play();

    void pause();

    boolean addListener(YouTubePlayerListener listener);

    boolean removeListener(YouTubePlayerListener listener);
}
