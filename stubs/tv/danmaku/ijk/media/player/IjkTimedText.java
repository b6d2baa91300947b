// Stand-in for ijkplayer's IjkTimedText (tv.danmaku.ijk.media.player, not served by any registry):
// one subtitle cue, its text and the area it covers.
package tv.danmaku.ijk.media.player;

import android.graphics.Rect;

public final class IjkTimedText {

    private final Rect bounds;
    private final String text;

    public IjkTimedText(Rect bounds, String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }
}
