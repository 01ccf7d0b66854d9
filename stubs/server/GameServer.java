/*
 * Stand-in for the game's server (a game's server is not rebuilt): it lets the game's code run on
 * this machine. Start it with `java stubs/server/GameServer.java PORT` from the project root and
 * point the game at it with -Dgame.server=http://127.0.0.1:PORT. It binds to 127.0.0.1 only.
 *
 * GET  /AngryBox/getFirstData.php   the six fields of ResFirstData: now, this week's event window
 *                                   (start, end) and the three bonus levels beside this file
 * POST /AngryBox/data/saveData.php  form fields id, ads, ads_end, data: the latest record per id
 * POST /AngryBox/data/saveAds.php   form fields user_id, type: printed only
 * Every request's fields are printed to stdout; everything is kept in memory only.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
    public final Map<String, Map<String, String>> records = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Path levels;

    public GameServer(int port, Path levels) throws IOException {
        this.levels = levels;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/AngryBox/getFirstData.php", this::firstData);
        http.createContext("/AngryBox/data/saveData.php", ex -> {
            Map<String, String> form = form(ex);
            records.put(form.get("id"), form);
            answer(ex, 200, "ok");
        });
        http.createContext("/AngryBox/data/saveAds.php", ex -> {
            form(ex);
            answer(ex, 200, "ok");
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void firstData(HttpExchange ex) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        // The event is the current week, Monday 00:00 UTC to the next Monday.
        long start = LocalDate.now(ZoneOffset.UTC).with(DayOfWeek.MONDAY).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        StringBuilder json = new StringBuilder("{\"now\":" + now + ",\"start\":" + start + ",\"end\":" + (start + 7 * 24 * 3600));
        for (int i = 1; i <= 3; i++) {
            json.append(",\"diamondLevel").append(i).append("\":\"")
                    .append(escape(Files.readString(levels.resolve("level" + i + ".tmx")))).append('"');
        }
        System.out.println("getFirstData: now=" + now + " start=" + start);
        answer(ex, 200, json.append('}').toString());
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
            }
        }
        return out.toString();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        System.out.println(ex.getRequestURI().getPath() + " " + form);
        return form;
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        GameServer server = new GameServer(port, Path.of(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Game server stand-in on http://127.0.0.1:" + server.port());
    }
}
