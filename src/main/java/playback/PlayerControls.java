package playback;

import android.content.Context;
import android.widget.MediaController;

/** The platform media controller as the ijk players' controls (useFastForward: ff/rew buttons). */
public class PlayerControls extends MediaController implements MediaControllerView {

    public PlayerControls(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
