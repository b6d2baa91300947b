package recording;

import android.net.Uri;

import java.io.Serializable;

/**
 * Holds one recording. Items from loadRecordings carry a content uri; items from scanRecordings
 * leave uri null. lastModified is 0 when the file was not found.
 */
public class RecordingItem implements Serializable {
    String name;
    String path;
    long lastModified, size;
    Uri uri;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
