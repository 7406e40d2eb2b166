// Stand-in for the SDK's own backend (a game's server and sign-in service that can't be had here):
// an HTTP server on 127.0.0.1. Its operator (a test, the README's start) sets what it answers.
package com.bririrex.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendStub {
    /** The login check refuses every session. */
    public boolean refuse = false;
    /** A server the login check names, if any. */
    public String server = null;
    /** The answer to the update query: no update, notice or ad unless set. */
    public String update = "{\"code\":0}";
    /** Files served under /files/NAME. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Each request's path and body, in order; an upload counts only with a token it gave. */
    public final List<String> requests = new ArrayList<>(), uploads = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();
    private final HttpServer http;

    public BackendStub() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(path + " " + body);
        byte[] out = path.startsWith("/files/") ? files.get(path.substring(7)) : answer(path, body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    private String answer(String path, String body) throws IOException {
        try {
            JSONObject in = new JSONObject(body.isEmpty() ? "{}" : body);
            JSONObject out = new JSONObject().put("code", 0);
            switch (path) {
                case "/login/check":
                    if (refuse || in.optString("sid").isEmpty()) {
                        return new JSONObject().put("code", 1).put("msg", "login check refused").toString();
                    }
                    return out.put("platform", in.optString("platformId")).putOpt("server", server).toString();
                case "/update":
                    return update;
                case "/upload/permission":
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    return out.put("allowUpload", true).put("t", token).toString();
                case "/upload":
                    if (!tokens.remove(in.optString("t"))) {
                        return new JSONObject().put("code", 1).put("msg", "no such token").toString();
                    }
                    uploads.add(body);
                    return out.toString();
                default:
                    return new JSONObject().put("code", 1).put("msg", "unknown path").toString();
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
