package speedtest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Round-trip time to a speed-test host ("address[:port]"): count small HTTP requests to its
 * "/speedtest/ping", timed one after another. getInstantRtt() is the latest, getAvgRtt() the mean
 * of the successful ones (0 when none answered), both in ms.
 */
public class PingTester extends Thread {
    private final String host;
    private final int count;
    private volatile double instantRtt = 0;
    private volatile double avgRtt = 0;
    private volatile boolean finished = false;

    public PingTester(String host, int count) {
        this.host = host;
        this.count = count;
        setDaemon(true);
    }

    @Override
    public void run() {
        double sum = 0;
        int ok = 0;
        for (int i = 0; i < count; i++) {
            try {
                long start = System.nanoTime();
                HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + "/speedtest/ping").openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                c.setUseCaches(false);
                try (InputStream in = c.getInputStream()) {
                    while (in.read() != -1) {
                    }
                }
                c.disconnect();
                instantRtt = (System.nanoTime() - start) / 1e6;
                sum += instantRtt;
                ok++;
                avgRtt = sum / ok;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finished = true;
    }

    public double getInstantRtt() {
        return instantRtt;
    }

    public double getAvgRtt() {
        return avgRtt;
    }

    public boolean isFinished() {
        return finished;
    }
}
