/*
 * Stand-in for the app's API server (its backend cannot be had here): a small HTTP server on
 * 127.0.0.1 that answers the app's endpoints from the JSON data files beside it (stubs/api/data),
 * pages the lists by the "page" the request asks for, wraps every answer in the app's envelope
 * {"code": 10000, "message": "ok", "result": ...}, and records the ad reports and the video
 * feedback it receives.
 * Start it with main (prints its base URL) or from a test with start(0).
 */
package api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ApiServer {
    public static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final Path dataDir;
    public final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> cancels = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, Paths.get(System.getProperty("api.data", "stubs/api/data")));
    }

    public ApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad/getAdInfo", ex -> answer(ex, read("adInfo.json")));
        server.createContext("/index/getTitleList", ex -> answer(ex, read("titles.json")));
        server.createContext("/index/getShortVideoList", ex -> answer(ex, page(read("shortVideos.json"), body(ex))));
        server.createContext("/index/getVideoList", ex -> answer(ex, page(read("videoList.json"), body(ex))));
        server.createContext("/ad/report", ex -> record(ex, reports));
        server.createContext("/ad/reportCancel", ex -> record(ex, cancels));
        server.createContext("/vod/feedback", ex -> record(ex, feedback));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonElement read(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8));
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonElement body = text.isEmpty() ? null : JsonParser.parseString(text);
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The page asked for (1 when the request names none) of a JSON array. */
    private static JsonElement page(JsonElement list, JsonObject request) {
        int page = request.has("page") ? request.get("page").getAsInt() : 1;
        List<JsonElement> items = new ArrayList<>();
        list.getAsJsonArray().forEach(items::add);
        int from = Math.min(items.size(), Math.max(0, (page - 1) * PAGE_SIZE));
        return new Gson().toJsonTree(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    @SuppressWarnings("unchecked")
    private void record(HttpExchange ex, List<Map<String, Object>> into) throws IOException {
        into.add(new Gson().fromJson(body(ex), Map.class));
        answer(ex, null);
    }

    private static void answer(HttpExchange ex, JsonElement result) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 10000);
        envelope.addProperty("message", "ok");
        envelope.add("result", result);
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server stand-in at " + server.baseUrl());
    }
}
