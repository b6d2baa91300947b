// Stand-in for ijkplayer's IjkLibLoader (tv.danmaku.ijk.media.player, not served by any registry):
// the hook that loads ijkplayer's native libraries; this stand-in needs none.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
