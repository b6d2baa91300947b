/*
 * Serves a local file to the ijk player as random-access reads. The constructor opens the file
 * read-only and caches its length. readAt repositions the file pointer when needed and then reads,
 * getSize returns the cached length, and close resets it.
 */
package playback;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/** A local file as the ijk player's media data source. */
public class FileDataSource implements IMediaDataSource {
    private final File file;
    private RandomAccessFile randomAccessFile;
    /**
     * Read once when the file is opened, so growth after that is not seen; close sets it to 0.
     */
    private long fileSize;

    public FileDataSource(File file) throws IOException {
        this.file = file;
        this.randomAccessFile = new RandomAccessFile(file, "r");
        this.fileSize = randomAccessFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Seeks only when the pointer is not already at the requested position, so back-to-back
        // sequential reads skip the seek.
        if (randomAccessFile.getFilePointer() != position) {
            randomAccessFile.seek(position);
        }
        if (size == 0) {
            return 0;
        }
        // RandomAccessFile.read returns the bytes read, or -1 at end of file.
        return randomAccessFile.read(buffer, 0, size);
    }

    @Override
    public long getSize() throws IOException {
        return fileSize;
    }

    @Override
    public void close() throws IOException {
        fileSize = 0;
        randomAccessFile.close();
        randomAccessFile = null;
    }
}
