/*
 * Runs on its own daemon thread. run() requests each size in turn, reads the body in 64 KiB chunks
 * and updates the instant rate after each chunk. The time limit is checked only between requests,
 * so a request already under way is read to its end. The fields are volatile so another thread can
 * poll the getters until finished is true and then read the final rate.
 */
package speedtest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download rate from a speed-test server: GETs "&lt;baseUrl&gt;download?size=N" with growing sizes
 * until about TIME_LIMIT_MS have passed. Rates in Mbps: the instant one over the bytes read so far,
 * the final one over the whole run (0 when nothing was read).
 */
public class DownloadTester extends Thread {
    /**
     * Package-private so that UploadTester stops on the same time limit.
     */
    static final long TIME_LIMIT_MS = 3000;
    private static final int[] SIZES = {250_000, 1_000_000, 4_000_000, 10_000_000, 25_000_000};
    private final String baseUrl;
    private volatile double instantDownloadRate = 0;
    private volatile double finalDownloadRate = 0;
    private volatile boolean finished = false;

    public DownloadTester(String baseUrl) {
        this.baseUrl = baseUrl;
        setDaemon(true);
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        long bytes = 0;
        byte[] buf = new byte[64 * 1024];
        try {
            for (int size : SIZES) {
                HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "download?size=" + size).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(10000);
                c.setUseCaches(false);
                try (InputStream in = c.getInputStream()) {
                    for (int r; (r = in.read(buf)) > 0; ) {
                        bytes += r;
                        instantDownloadRate = mbps(bytes, System.nanoTime() - start);
                    }
                }
                c.disconnect();
                // Checked only after a whole response has been read, so a run can take well past
                // the limit when a large size is already under way.
                if ((System.nanoTime() - start) / 1_000_000 > TIME_LIMIT_MS) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still reached after an exception, so the final rate covers the bytes read before the
        // failure.
        finalDownloadRate = bytes == 0 ? 0 : mbps(bytes, System.nanoTime() - start);
        finished = true;
    }

    static double mbps(long bytes, long nanos) {
        // For example, 1,000,000 bytes in 2e9 ns give 8 Mbit over 2 s, which is 4 Mbps. An elapsed
        // time of zero or less gives 0 instead of dividing by zero.
        return nanos <= 0 ? 0 : bytes * 8.0 / 1e6 / (nanos / 1e9);
    }

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public boolean isFinished() {
        return finished;
    }
}
