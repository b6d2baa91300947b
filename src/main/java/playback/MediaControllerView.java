package playback;

import android.view.View;
import android.widget.MediaController;

/** Playback controls the ijk player view shows and hides over the video. */
public interface MediaControllerView {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();
}
