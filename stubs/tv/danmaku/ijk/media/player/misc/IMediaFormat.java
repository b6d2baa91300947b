// Stand-in for ijkplayer's misc.IMediaFormat (not served by any registry): the format of one track.
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {

    String getString(String name);

    int getInteger(String name);
}
