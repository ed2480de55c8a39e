// Stand-in for the unused-player-names web API (laby.net /api/v3/names) that UnusedPlayerNameGenerator queries.
package standin.namesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class NamesApiServer {
    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("http://127.0.0.1:" + s.getAddress().getPort() + "/api/v3/names?order_by=available_from"
                + "&order=ASC&page=%d&popularity=0&min_length=3&max_length=16&is_og=none");
    }

    /** Serves on 127.0.0.1; port 0 takes any free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/api/v3/names", NamesApiServer::handle);
        s.start();
        return s;
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String body;
        try {
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String p : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = p.split("=", 2);
                if (kv.length == 2) q.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            // Only page, min_length and max_length are read; order_by, order, popularity and is_og
            // are ignored, whereas the real service sorts and filters by them.
            int page = Integer.parseInt(q.get("page")), min = Integer.parseInt(q.get("min_length")),
                    max = Integer.parseInt(q.get("max_length"));
            if (!ex.getRequestMethod().equals("GET") || page < 1 || min < 1 || max < min || max > 256)
                throw new IllegalArgumentException();
            // Up to 25 distinct names made of syllables, capitals, digits and underscores, seeded by the query.
            Random r = new Random(page * 1_000_003L + min * 257L + max);
            Set<String> names = new LinkedHashSet<>();
            // This stub makes names up from the seeded Random, so the same page and lengths always
            // give the same list; the real service answers with names from its own records.
            for (int tries = 0; names.size() < 25 && tries < 10_000; tries++) {
                StringBuilder n = new StringBuilder();
                int len = min + r.nextInt(max - min + 1);
                while (n.length() < len) {
                    int k = r.nextInt(12);
                    if (k == 0 && n.length() > 0) n.append('_');
                    else if (k == 1) n.append(r.nextInt(10));
                    else {
                        char c = "bcdfghjklmnprstvwz".charAt(r.nextInt(18));
                        n.append(n.length() == 0 || k == 2 ? Character.toUpperCase(c) : c).append("aeiouy".charAt(r.nextInt(6)));
                    }
                }
                names.add(n.substring(0, len));
            }
            JsonArray a = new JsonArray();
            for (String n : names) {
                JsonObject o = new JsonObject();
                o.addProperty("name", n);
                a.add(o);
            }
            body = a.toString();
        } catch (IllegalArgumentException e) {
            code = 400;
            body = "{\"error\":\"bad request\"}";
        }
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
