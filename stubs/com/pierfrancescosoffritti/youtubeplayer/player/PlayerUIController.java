// Stand-in for the YouTube player v8 API's PlayerUIController (not served by any registry): shows
// or hides the parts of YouTubePlayerView's own controls.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.view.View;
import android.widget.TextView;

public class PlayerUIController {

    private final View controlsRoot;
    private final TextView videoTitle;
    private final View fullscreenButton;
    private final View youTubeButton;

    PlayerUIController(View controlsRoot, TextView videoTitle, View fullscreenButton, View youTubeButton) {
        this.controlsRoot = controlsRoot;
        this.videoTitle = videoTitle;
        this.fullscreenButton = fullscreenButton;
        this.youTubeButton = youTubeButton;
    }

    public void showUI(boolean show) {
        controlsRoot.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void showVideoTitle(boolean show) {
        videoTitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showFullscreenButton(boolean show) {
        fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showYouTubeButton(boolean show) {
        youTubeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
