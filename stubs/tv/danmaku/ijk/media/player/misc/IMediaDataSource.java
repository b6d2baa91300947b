// Stand-in for ijkplayer's misc.IMediaDataSource (not served by any registry): media bytes read at
// a position, for players that do not open the source themselves.
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
