package speedtest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Upload rate to a speed-test server: POSTs blocks of random bytes to its upload URL (which
 * answers the byte count it received) with growing sizes until about
 * DownloadTester.TIME_LIMIT_MS have passed. Rates in Mbps, counted over the bytes the server
 * confirmed; instant after each block, final over the whole run (0 when none went through).
 */
public class UploadTester extends Thread {
    private static final int[] SIZES = {250_000, 1_000_000, 4_000_000, 10_000_000};
    private final String url;
    private volatile double instantUploadRate = 0;
    private volatile double finalUploadRate = 0;
    private volatile boolean finished = false;

    public UploadTester(String url) {
        this.url = url;
        setDaemon(true);
    }

    @Override
    public void run() {
        byte[] block = new byte[64 * 1024];
        new Random().nextBytes(block);
        long start = System.nanoTime();
        long bytes = 0;
        try {
            for (int size : SIZES) {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(10000);
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/octet-stream");
                c.setFixedLengthStreamingMode(size);
                try (OutputStream out = c.getOutputStream()) {
                    for (int left = size; left > 0; left -= block.length) {
                        out.write(block, 0, Math.min(left, block.length));
                    }
                }
                StringBuilder answer = new StringBuilder();
                try (InputStream in = c.getInputStream()) {
                    for (int r; (r = in.read()) != -1; ) answer.append((char) r);
                }
                c.disconnect();
                bytes += Long.parseLong(answer.toString().trim());
                instantUploadRate = DownloadTester.mbps(bytes, System.nanoTime() - start);
                if ((System.nanoTime() - start) / 1_000_000 > DownloadTester.TIME_LIMIT_MS) break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalUploadRate = bytes == 0 ? 0 : DownloadTester.mbps(bytes, System.nanoTime() - start);
        finished = true;
    }

    public double getInstantUploadRate() {
        return instantUploadRate;
    }

    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }
}
