/*
 * Stand-in for the IPTV server used by tests and the README's try-out: a small Xtream-style panel
 * (player_api.php, xmltv.php, stream and catch-up paths) plus the speed-test and cast-and-crew
 * hosts the app talks to, all on one loopback HTTP server, answering from stubs/data/*.json.
 */
package com.normenix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Loopback-only HTTP server. Start with {@link #start(int)} (0 = a free port), stop with
 * {@link #stop()}. Data come from the directory of the system property {@code iptv.stub.data},
 * else the first of {@code stubs/data}, {@code data}, {@code ../stubs/data} (relative to the
 * working directory) that holds users.json, else the class path ({@code stubs/data/...}).
 */
public final class IptvStubServer {

    /** The only cast-and-crew API key accepted: the placeholder literal the app sends. */
    public static final String CAST_API_KEY = "YOUR_API_KEY";
    public static final String DATA_DIR_PROPERTY = "iptv.stub.data";

    private static final DateTimeFormatter XMLTV_TIME =
            DateTimeFormatter.ofPattern("yyyyMMddHHmmss '+0000'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter TABLE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final Pattern TIMESHIFT_START = Pattern.compile("\\d{4}-\\d{2}-\\d{2}:\\d{2}-\\d{2}");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Instant startTime = Instant.now();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    /**
     * In this stub every .ts stream request for a known id and every accepted catch-up request get
     * these same silent bytes, whatever the channel, movie, episode or start time, whereas a real
     * panel serves the requested programme.
     */
    private final byte[] ts = StubMedia.silentTransportStream();
    private final byte[] randomBlock = new byte[64 * 1024];
    private JsonArray users;
    private JsonObject live;
    private JsonObject vod;
    private JsonObject series;
    private JsonObject cast;
    /** EPG programmes (channel, title, desc, start, stop epoch seconds), in time order per channel. */
    private final List<Programme> programmes = new ArrayList<>();
    private final Map<String, String> channelNames = new LinkedHashMap<>();

    private record Programme(String channel, String title, String desc, long start, long stop) {
    }

    private IptvStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "iptv-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        new Random(42).nextBytes(randomBlock);
        try {
            loadData();
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            executor.shutdownNow();
            throw e;
        }
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static IptvStubServer start(int port) {
        try {
            IptvStubServer s = new IptvStubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every request seen so far as "METHOD /path?query", oldest first (a copy). */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    public static void main(String[] args) throws Exception {
        IptvStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("IPTV stand-in server at " + s.baseUrl());
        System.out.println("Logins: demo / demo123 (active), trial / trial123 (active trial), expired / expired123 (Expired)");
        System.out.println("e.g. " + s.baseUrl() + "player_api.php?username=demo&password=demo123&action=get_live_streams");
        System.out.println("Press Ctrl+C to stop.");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- data

    private void loadData() throws IOException {
        users = parse("users.json").getAsJsonArray();
        live = parse("live.json").getAsJsonObject();
        vod = parse("vod.json").getAsJsonObject();
        series = parse("series.json").getAsJsonObject();
        cast = parse("cast.json").getAsJsonObject();
        JsonObject epg = parse("epg.json").getAsJsonObject();
        // Unlike a real panel's guide, the programmes here are generated. Each channel's schedule
        // entries are repeated in order from from_hours to to_hours, measured from the hour in
        // which the server started, so the times always fall around the present. For example, a
        // start at 14:25 with from_hours -6 gives a first programme at 08:00.
        long base = startTime.truncatedTo(ChronoUnit.HOURS).getEpochSecond();
        long from = base + epg.getAsJsonObject("span").get("from_hours").getAsLong() * 3600;
        long to = base + epg.getAsJsonObject("span").get("to_hours").getAsLong() * 3600;
        for (JsonElement c : epg.getAsJsonArray("channels")) {
            JsonObject ch = c.getAsJsonObject();
            String id = ch.get("id").getAsString();
            channelNames.put(id, ch.get("name").getAsString());
            JsonArray schedule = ch.getAsJsonArray("schedule");
            long t = from;
            for (int i = 0; t < to; i = (i + 1) % schedule.size()) {
                JsonObject p = schedule.get(i).getAsJsonObject();
                long stop = t + p.get("hours").getAsLong() * 3600;
                programmes.add(new Programme(id, p.get("title").getAsString(), p.get("desc").getAsString(), t, stop));
                t = stop;
            }
        }
    }

    /** Reads a data file, replacing "{base}" with the base URL. */
    private JsonElement parse(String name) throws IOException {
        String text = null;
        List<Path> dirs = new ArrayList<>();
        String prop = System.getProperty(DATA_DIR_PROPERTY);
        if (prop != null && !prop.isEmpty()) {
            dirs.add(Paths.get(prop));
        }
        dirs.add(Paths.get("stubs", "data"));
        dirs.add(Paths.get("data"));
        dirs.add(Paths.get("..", "stubs", "data"));
        for (Path d : dirs) {
            if (Files.isRegularFile(d.resolve("users.json")) && Files.isRegularFile(d.resolve(name))) {
                text = Files.readString(d.resolve(name), StandardCharsets.UTF_8);
                break;
            }
        }
        if (text == null) {
            try (InputStream in = IptvStubServer.class.getClassLoader().getResourceAsStream("stubs/data/" + name)) {
                if (in == null) {
                    throw new IOException("stub data file not found: " + name + " (set -D" + DATA_DIR_PROPERTY + ")");
                }
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new JsonParser().parse(text.replace("{base}", baseUrl()));
    }

    private JsonObject findUser(String username, String password) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(username) && u.get("password").getAsString().equals(password)) {
                return u;
            }
        }
        return null;
    }

    private static boolean isActive(JsonObject user) {
        return user != null && "Active".equals(user.get("status").getAsString());
    }

    private static JsonObject findById(JsonArray list, String idField, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findEpisode(String id) {
        for (Map.Entry<String, JsonElement> s : series.getAsJsonObject("details").entrySet()) {
            for (Map.Entry<String, JsonElement> season : s.getValue().getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                JsonObject ep = findById(season.getValue().getAsJsonArray(), "id", id);
                if (ep != null) {
                    return ep;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            requestLog.add(ex.getRequestMethod() + " " + path + (rawQuery != null ? "?" + rawQuery : ""));
            Map<String, String> q = params(ex);
            String[] seg = path.substring(1).split("/");
            if (path.equals("/player_api.php")) {
                playerApi(ex, q);
            } else if (path.equals("/xmltv.php")) {
                xmltv(ex, q);
            } else if (path.equals("/streaming/timeshift.php")) {
                timeshift(ex, q.get("username"), q.get("password"), q.get("duration"), q.get("start"), q.get("stream"));
            } else if (seg.length == 6 && seg[0].equals("timeshift")) {
                timeshift(ex, seg[1], seg[2], seg[3], seg[4], stripExt(seg[5]));
            } else if (seg.length == 4 && seg[0].matches("live|radio_streams|movie|series")) {
                stream(ex, seg);
            } else if (seg[0].equals("images")) {
                // Any path under /images, whatever its name, gets the same PNG in this stub.
                send(ex, 200, "image/png", StubMedia.png());
            } else if (seg[0].equals("moved") && seg.length > 1) {
                // A moved server: 302 to the same path without "/moved" (for the app's redirect handling).
                ex.getResponseHeaders().set("Location", baseUrl() + path.substring("/moved/".length())
                        + (rawQuery != null ? "?" + rawQuery : ""));
                send(ex, 302, "text/plain; charset=utf-8", "moved".getBytes(StandardCharsets.UTF_8));
            } else if (seg[0].equals("speedtest")) {
                speedtest(ex, seg, q);
            } else if (seg[0].equals("3") || seg[0].equals("movie") || seg[0].equals("tv") || seg[0].equals("person")) {
                castApi(ex, seg[0].equals("3") ? Arrays.copyOfRange(seg, 1, seg.length) : seg, q);
            } else {
                json(ex, 404, error("not found: " + path));
            }
        } catch (RuntimeException e) {
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Query parameters plus, for a form POST, the body's fields (body fields win). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        addParams(m, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(ex.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addParams(m, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void addParams(Map<String, String> m, String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
    }

    // ---------------------------------------------------------------- player_api.php

    private void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject user = findUser(q.get("username"), q.get("password"));
        String action = q.get("action");
        if (user == null) {
            JsonObject auth0 = new JsonObject();
            JsonObject ui = new JsonObject();
            ui.addProperty("auth", 0);
            auth0.add("user_info", ui);
            json(ex, action == null ? 200 : 401, auth0);
            return;
        }
        if (action == null || action.isEmpty()) {
            json(ex, 200, loginReply(user));
            return;
        }
        if (!isActive(user)) {
            json(ex, 403, error("account status is " + user.get("status").getAsString()));
            return;
        }
        String cat = q.get("category_id");
        switch (action) {
            case "get_live_categories" -> json(ex, 200, live.get("categories"));
            case "get_vod_categories" -> json(ex, 200, vod.get("categories"));
            case "get_series_categories" -> json(ex, 200, series.get("categories"));
            case "get_live_streams" -> json(ex, 200, filter(live.getAsJsonArray("streams"), cat, "stream_id", q.get("stream_id")));
            case "get_vod_streams" -> json(ex, 200, filter(vod.getAsJsonArray("streams"), cat, "stream_id", q.get("stream_id")));
            case "get_series" -> json(ex, 200, filter(series.getAsJsonArray("series"), cat, "series_id", q.get("series_id")));
            case "get_vod_info" -> vodInfo(ex, q.get("vod_id"));
            case "get_series_info" -> seriesInfo(ex, q.get("series_id"));
            case "get_short_epg", "get_simple_data_table" -> epgTable(ex, q.get("stream_id"),
                    action.equals("get_short_epg"), q.get("limit"));
            default -> json(ex, 400, error("unknown action: " + action));
        }
    }

    private JsonObject loginReply(JsonObject user) {
        long now = Instant.now().getEpochSecond();
        JsonObject ui = new JsonObject();
        ui.addProperty("username", user.get("username").getAsString());
        ui.addProperty("password", user.get("password").getAsString());
        ui.addProperty("message", "");
        ui.addProperty("auth", 1);
        ui.addProperty("status", user.get("status").getAsString());
        // Expiry and creation times are worked out on each login as now plus the user's day
        // offsets (exp_days 30 gives now + 2592000 s), so they move with the clock instead of
        // being fixed stored dates as on a real panel.
        ui.addProperty("exp_date", String.valueOf(now + user.get("exp_days").getAsLong() * 86400));
        ui.addProperty("is_trial", user.get("is_trial").getAsString());
        ui.addProperty("active_cons", user.get("active_cons").getAsString());
        ui.addProperty("created_at", String.valueOf(now + user.get("created_days").getAsLong() * 86400));
        ui.addProperty("max_connections", user.get("max_connections").getAsString());
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        ui.add("allowed_output_formats", formats);
        ui.addProperty("id", user.get("id").getAsString());
        JsonObject si = new JsonObject();
        si.addProperty("url", "127.0.0.1");
        si.addProperty("port", String.valueOf(port()));
        si.addProperty("https_port", String.valueOf(port()));
        si.addProperty("server_protocol", "http");
        si.addProperty("rtmp_port", String.valueOf(port()));
        si.addProperty("timezone", "UTC");
        si.addProperty("timestamp_now", now);
        si.addProperty("time_now", TABLE_TIME.format(Instant.ofEpochSecond(now)));
        si.addProperty("Id", "1");
        JsonObject r = new JsonObject();
        r.add("user_info", ui);
        r.add("server_info", si);
        return r;
    }

    private static JsonArray filter(JsonArray list, String categoryId, String idField, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if ((categoryId == null || categoryId.isEmpty() || o.get("category_id").getAsString().equals(categoryId))
                    && (id == null || id.isEmpty() || o.get(idField).getAsString().equals(id))) {
                out.add(o);
            }
        }
        return out;
    }

    private void vodInfo(HttpExchange ex, String id) throws IOException {
        JsonObject stream = id == null ? null : findById(vod.getAsJsonArray("streams"), "stream_id", id);
        if (stream == null) {
            json(ex, id == null ? 400 : 404, error(id == null ? "vod_id missing" : "unknown vod_id " + id));
            return;
        }
        JsonObject movieData = new JsonObject();
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension", "custom_sid", "direct_source"}) {
            movieData.add(k, stream.get(k));
        }
        JsonObject r = new JsonObject();
        r.add("info", vod.getAsJsonObject("info").get(id));
        r.add("movie_data", movieData);
        json(ex, 200, r);
    }

    private void seriesInfo(HttpExchange ex, String id) throws IOException {
        JsonElement d = id == null ? null : series.getAsJsonObject("details").get(id);
        if (d == null) {
            json(ex, id == null ? 400 : 404, error(id == null ? "series_id missing" : "unknown series_id " + id));
            return;
        }
        json(ex, 200, d);
    }

    /** get_short_epg (current and next programmes, "limit" of them, default 4) or the full table. */
    private void epgTable(HttpExchange ex, String streamId, boolean shortEpg, String limit) throws IOException {
        JsonObject stream = streamId == null ? null : findById(live.getAsJsonArray("streams"), "stream_id", streamId);
        if (stream == null) {
            json(ex, streamId == null ? 400 : 404, error(streamId == null ? "stream_id missing" : "unknown stream_id " + streamId));
            return;
        }
        String channel = stream.get("epg_channel_id").getAsString();
        long now = Instant.now().getEpochSecond();
        int max = shortEpg ? (limit != null && limit.matches("\\d+") ? Integer.parseInt(limit) : 4) : Integer.MAX_VALUE;
        boolean archive = stream.get("tv_archive").getAsInt() == 1;
        long archiveFrom = now - stream.get("tv_archive_duration").getAsLong() * 86400;
        JsonArray list = new JsonArray();
        int n = 0;
        for (Programme p : programmes) {
            if (!p.channel().equals(channel) || (shortEpg && p.stop() <= now) || list.size() >= max) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(++n));
            o.addProperty("epg_id", "1");
            o.addProperty("title", Base64.getEncoder().encodeToString(p.title().getBytes(StandardCharsets.UTF_8)));
            o.addProperty("lang", "en");
            o.addProperty("start", TABLE_TIME.format(Instant.ofEpochSecond(p.start())));
            o.addProperty("end", TABLE_TIME.format(Instant.ofEpochSecond(p.stop())));
            o.addProperty("description", Base64.getEncoder().encodeToString(p.desc().getBytes(StandardCharsets.UTF_8)));
            o.addProperty("channel_id", channel);
            o.addProperty("start_timestamp", String.valueOf(p.start()));
            o.addProperty("stop_timestamp", String.valueOf(p.stop()));
            o.addProperty("stream_id", stream.get("stream_id").getAsInt());
            o.addProperty("now_playing", p.start() <= now && now < p.stop() ? 1 : 0);
            o.addProperty("has_archive", archive && p.stop() <= now && p.start() >= archiveFrom ? 1 : 0);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("epg_listings", list);
        json(ex, 200, r);
    }

    // ---------------------------------------------------------------- xmltv.php

    private void xmltv(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!isActive(findUser(q.get("username"), q.get("password")))) {
            send(ex, 401, "text/plain; charset=utf-8", "unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"iptv-stub\">\n");
        channelNames.forEach((id, name) -> sb.append("  <channel id=\"").append(xml(id)).append("\"><display-name>")
                .append(xml(name)).append("</display-name></channel>\n"));
        for (Programme p : programmes) {
            sb.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(p.start())))
                    .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(p.stop())))
                    .append("\" channel=\"").append(xml(p.channel())).append("\"><title>").append(xml(p.title()))
                    .append("</title><desc>").append(xml(p.desc())).append("</desc></programme>\n");
        }
        sb.append("</tv>\n");
        send(ex, 200, "application/xml; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- streams

    private static String stripExt(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** /{live|radio_streams|movie|series}/u/p/id.ext */
    private void stream(HttpExchange ex, String[] seg) throws IOException {
        if (!isActive(findUser(seg[1], seg[2]))) {
            send(ex, 401, "text/plain; charset=utf-8", "unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String id = stripExt(seg[3]);
        String ext = seg[3].contains(".") ? seg[3].substring(seg[3].lastIndexOf('.') + 1) : "ts";
        boolean found = switch (seg[0]) {
            case "movie" -> findById(vod.getAsJsonArray("streams"), "stream_id", id) != null;
            case "series" -> findEpisode(id) != null;
            default -> findById(live.getAsJsonArray("streams"), "stream_id", id) != null;
        };
        if (!found) {
            json(ex, 404, error("unknown id " + id));
        } else if (ext.equals("m3u8")) {
            send(ex, 200, "application/vnd.apple.mpegurl", StubMedia.hlsPlaylist(id + ".ts"));
        } else {
            // Here the requested extension decides only between an HLS playlist and the fixed
            // transport stream, and any extension other than m3u8 gets the .ts bytes.
            send(ex, 200, "video/mp2t", ts);
        }
    }

    /** Catch-up: duration in minutes, start "YYYY-MM-DD:HH-MM", a live stream with tv_archive 1. */
    private void timeshift(HttpExchange ex, String user, String pass, String duration, String start, String id) throws IOException {
        if (!isActive(findUser(user, pass))) {
            send(ex, 401, "text/plain; charset=utf-8", "unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (duration == null || !duration.matches("\\d+") || start == null || !TIMESHIFT_START.matcher(start).matches() || id == null) {
            json(ex, 400, error("timeshift needs duration (minutes), start (YYYY-MM-DD:HH-MM) and stream id"));
            return;
        }
        JsonObject s = findById(live.getAsJsonArray("streams"), "stream_id", id);
        if (s == null || s.get("tv_archive").getAsInt() != 1) {
            json(ex, 404, error("no archive for stream " + id));
            return;
        }
        // The start and duration are only checked for shape. The same fixed stream is returned for
        // every archived channel and time, while a real archive serves the recorded span.
        send(ex, 200, "video/mp2t", ts);
    }

    // ---------------------------------------------------------------- speed test

    private void speedtest(HttpExchange ex, String[] seg, Map<String, String> q) throws IOException {
        String what = seg.length > 1 ? seg[1] : "";
        switch (what) {
            case "servers" -> {
                JsonArray list = new JsonArray();
                // The speed test offers only these two fixed servers, and both point back at this
                // loopback server.
                String[][] servers = {{"1", "Stub Speed Local", "Loopback City", "52.52", "13.40"},
                        {"2", "Stub Speed Backup", "Loopback Town", "48.85", "2.35"}};
                for (String[] sv : servers) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Integer.parseInt(sv[0]));
                    o.addProperty("name", sv[1]);
                    o.addProperty("sponsor", "iptv-stub");
                    o.addProperty("country", "Testland");
                    o.addProperty("location", sv[2]);
                    o.addProperty("lat", Double.parseDouble(sv[3]));
                    o.addProperty("lon", Double.parseDouble(sv[4]));
                    o.addProperty("host", "127.0.0.1:" + port());
                    o.addProperty("url", baseUrl() + "speedtest/upload");
                    o.addProperty("upload_url", baseUrl() + "speedtest/upload");
                    o.addProperty("download_url", baseUrl() + "speedtest/download");
                    o.addProperty("ping_url", baseUrl() + "speedtest/ping");
                    list.add(o);
                }
                json(ex, 200, list);
            }
            case "ping" -> send(ex, 200, "text/plain; charset=utf-8", "pong".getBytes(StandardCharsets.UTF_8));
            case "download" -> {
                String size = q.get("size");
                long n = size != null && size.matches("\\d{1,12}") ? Long.parseLong(size) : 1_000_000L;
                if (n > 100_000_000L) {
                    json(ex, 400, error("size is at most 100000000"));
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.getResponseHeaders().set("Cache-Control", "no-store");
                if (ex.getRequestMethod().equals("HEAD")) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(n));
                    ex.sendResponseHeaders(200, -1);
                    return;
                }
                ex.sendResponseHeaders(200, n == 0 ? -1 : n);
                try (OutputStream out = ex.getResponseBody()) {
                    for (long left = n; left > 0; left -= randomBlock.length) {
                        out.write(randomBlock, 0, (int) Math.min(left, randomBlock.length));
                    }
                }
            }
            case "upload" -> {
                if (!ex.getRequestMethod().equals("POST")) {
                    json(ex, 405, error("POST the data"));
                    return;
                }
                long count = 0;
                byte[] buf = new byte[64 * 1024];
                try (InputStream in = ex.getRequestBody()) {
                    for (int r; (r = in.read(buf)) > 0; ) {
                        count += r;
                    }
                }
                send(ex, 200, "text/plain; charset=utf-8", String.valueOf(count).getBytes(StandardCharsets.UTF_8));
            }
            case "config" -> {
                JsonObject client = new JsonObject();
                // The client location in the config answer is always the same fixed point, rather
                // than one worked out from the caller.
                client.addProperty("lat", 50.11);
                client.addProperty("lon", 8.68);
                JsonObject o = new JsonObject();
                o.add("client", client);
                json(ex, 200, o);
            }
            default -> json(ex, 404, error("unknown speed-test path"));
        }
    }

    // ---------------------------------------------------------------- cast and crew (TMDB style)

    /**
     * movie/{id}, movie/{id}/credits, tv/{id}, tv/{id}/credits, person/{id}, person/{id}/images,
     * optionally under "/3/"; "api_key" must be {@link #CAST_API_KEY}. append_to_response may name
     * "credits" (movie, tv) and "images" (person).
     */
    private void castApi(HttpExchange ex, String[] seg, Map<String, String> q) throws IOException {
        // Only this literal key is accepted in this stub, whereas TMDB accepts the keys it issues
        // and rejects this placeholder.
        if (!CAST_API_KEY.equals(q.get("api_key"))) {
            JsonObject e = new JsonObject();
            e.addProperty("status_code", 7);
            e.addProperty("status_message", "Invalid API key: You must be granted a valid key.");
            e.addProperty("success", false);
            json(ex, 401, e);
            return;
        }
        JsonObject entry = seg.length >= 2 && cast.has(seg[0]) ? cast.getAsJsonObject(seg[0]).getAsJsonObject(seg[1]) : null;
        String sub = seg.length == 3 ? seg[2] : seg.length == 2 ? "" : null;
        if (entry == null || sub == null) {
            JsonObject e = new JsonObject();
            e.addProperty("status_code", 34);
            e.addProperty("status_message", "The resource you requested could not be found.");
            e.addProperty("success", false);
            json(ex, 404, e);
            return;
        }
        String append = q.getOrDefault("append_to_response", "");
        boolean person = seg[0].equals("person");
        JsonObject r = new JsonObject();
        if (person && sub.equals("images")) {
            r.add("id", entry.get("id"));
            r.add("profiles", entry.get("profiles"));
        } else if (!person && sub.equals("credits")) {
            r.add("id", entry.getAsJsonObject("details").get("id"));
            r.add("cast", entry.get("cast"));
            // The crew is always an empty array in this stub, while TMDB's credits also list the
            // crew.
            r.add("crew", new JsonArray());
        } else if (sub.isEmpty() && person) {
            entry.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            r.remove("profiles");
            if (append.contains("images")) {
                JsonObject images = new JsonObject();
                images.add("profiles", entry.get("profiles"));
                r.add("images", images);
            }
        } else if (sub.isEmpty()) {
            entry.getAsJsonObject("details").entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            if (append.contains("credits")) {
                JsonObject credits = new JsonObject();
                credits.add("cast", entry.get("cast"));
                credits.add("crew", new JsonArray());
                r.add("credits", credits);
            }
        } else {
            json(ex, 404, error("unknown path"));
            return;
        }
        json(ex, 200, r);
    }

    // ---------------------------------------------------------------- responses

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a body with Content-Length; for HEAD only the headers (with the same Content-Length). */
    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
