/*
 * Stand-in for the IPTV server used by tests and the README's try-out: the tiny media files that
 * IptvStubServer serves for stream, catch-up and image URLs, generated in code.
 */
package com.normenix.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Generated media: a one-second silent MPEG-TS, an HLS playlist for it, and a 1x1 PNG. */
final class StubMedia {

    private static final int PMT_PID = 0x1000;
    private static final int AUDIO_PID = 0x101;

    private StubMedia() {
    }

    /**
     * About one second of silent MPEG-1 Layer II audio (48 kHz mono, 32 kbit/s: 42 frames of 96
     * bytes whose bit allocation is all zero) in an MPEG transport stream with PAT, PMT and PCR.
     */
    static byte[] silentTransportStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[0x2000];
        // PAT: program 1 -> PMT_PID
        byte[] pat = section(new int[]{0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00,
                0x00, 0x01, 0xE0 | (PMT_PID >> 8), PMT_PID & 0xFF});
        // PMT: PCR on the audio PID, one stream of type 0x03 (MPEG-1 audio)
        byte[] pmt = section(new int[]{0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00,
                0xE0 | (AUDIO_PID >> 8), AUDIO_PID & 0xFF, 0xF0, 0x00,
                0x03, 0xE0 | (AUDIO_PID >> 8), AUDIO_PID & 0xFF, 0xF0, 0x00});
        writePackets(out, 0, cc, -1, pat);
        writePackets(out, PMT_PID, cc, -1, pmt);
        byte[] frame = new byte[96];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFD;
        frame[2] = (byte) 0x14;
        frame[3] = (byte) 0xC0;
        final int framesPerPes = 6;
        final long ticksPerFrame = 1152L * 90000 / 48000;
        long pts = 126000;
        for (int f = 0; f < 42; f += framesPerPes) {
            ByteArrayOutputStream pes = new ByteArrayOutputStream();
            int payloadLen = framesPerPes * frame.length;
            int pesLen = 3 + 5 + payloadLen;
            pes.write(0);
            pes.write(0);
            pes.write(1);
            pes.write(0xC0);
            pes.write(pesLen >> 8);
            pes.write(pesLen & 0xFF);
            pes.write(0x80);
            pes.write(0x80);
            pes.write(5);
            pes.write((int) (0x21 | ((pts >> 29) & 0x0E)));
            pes.write((int) ((pts >> 22) & 0xFF));
            pes.write((int) (((pts >> 14) & 0xFE) | 1));
            pes.write((int) ((pts >> 7) & 0xFF));
            pes.write((int) (((pts << 1) & 0xFE) | 1));
            for (int i = 0; i < framesPerPes; i++) {
                pes.write(frame, 0, frame.length);
            }
            writePackets(out, AUDIO_PID, cc, pts - 45000, pes.toByteArray());
            pts += ticksPerFrame * framesPerPes;
        }
        return out.toByteArray();
    }

    /** A PSI section with pointer field and MPEG-2 CRC32 appended. */
    private static byte[] section(int[] body) {
        byte[] b = new byte[body.length + 5];
        b[0] = 0; // pointer_field
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < body.length; i++) {
            b[i + 1] = (byte) body[i];
            crc ^= (body[i] & 0xFF) << 24;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        int n = body.length + 1;
        b[n] = (byte) (crc >>> 24);
        b[n + 1] = (byte) (crc >>> 16);
        b[n + 2] = (byte) (crc >>> 8);
        b[n + 3] = (byte) crc;
        return b;
    }

    /** Splits one payload unit into 188-byte packets; the first carries the PCR when pcr >= 0. */
    private static void writePackets(ByteArrayOutputStream out, int pid, int[] cc, long pcr, byte[] data) {
        int pos = 0;
        boolean first = true;
        while (pos < data.length) {
            boolean withPcr = first && pcr >= 0;
            int chunk = Math.min(data.length - pos, withPcr ? 176 : 184);
            byte[] p = new byte[188];
            p[0] = 0x47;
            p[1] = (byte) ((first ? 0x40 : 0) | (pid >> 8));
            p[2] = (byte) pid;
            boolean af = withPcr || chunk < 184;
            p[3] = (byte) ((af ? 0x30 : 0x10) | (cc[pid]++ & 0x0F));
            int i = 4;
            if (af) {
                int afLen = 183 - chunk;
                p[i++] = (byte) afLen;
                if (afLen > 0) {
                    int afEnd = i + afLen;
                    p[i++] = (byte) (withPcr ? 0x50 : 0x00);
                    if (withPcr) {
                        p[i++] = (byte) (pcr >> 25);
                        p[i++] = (byte) (pcr >> 17);
                        p[i++] = (byte) (pcr >> 9);
                        p[i++] = (byte) (pcr >> 1);
                        p[i++] = (byte) (((pcr & 1) << 7) | 0x7E);
                        p[i++] = 0;
                    }
                    while (i < afEnd) {
                        p[i++] = (byte) 0xFF;
                    }
                }
            }
            System.arraycopy(data, pos, p, i, chunk);
            out.write(p, 0, 188);
            pos += chunk;
            first = false;
        }
    }

    /** A finished HLS media playlist with one segment (a relative URI next to the playlist). */
    static byte[] hlsPlaylist(String segmentName) {
        return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:1.008,\n" + segmentName + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
    }

    /** A 1x1 transparent PNG. */
    static byte[] png() {
        return Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    }
}
