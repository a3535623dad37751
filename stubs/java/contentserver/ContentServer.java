// Stands in for the app's content server behind app/ads/VideoApi.java: answers its six form-encoded POST
// calls from stubs/server/catalogue.json and serves stubs/server/media at /media/<file>. Port: main's args[0] or 8089.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ContentServer {
    static final Path DIR = Paths.get("stubs/server");
    final HttpServer server;
    JSONObject catalogue;
    final List<JSONObject> videos = new ArrayList<>();
    final Map<String, int[]> counts = new HashMap<>(); // video_id -> {views, downloads}

    ContentServer(int port) throws IOException {
        try {
            catalogue = new JSONObject(new String(Files.readAllBytes(DIR.resolve("catalogue.json")), UTF_8));
            // An entry with "copies": n stands for n videos, ids id..id+n-1, named "name 1".."name n".
            JSONArray entries = catalogue.getJSONArray("videos");
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.getJSONObject(i);
                int n = e.optInt("copies", 1);
                for (int k = 0; k < n; k++) {
                    JSONObject v = new JSONObject(e.toString()).put("id", String.valueOf(e.getInt("id") + k));
                    if (n > 1) v.put("name", e.getString("name") + " " + (k + 1));
                    videos.add(v);
                    counts.put(v.getString("id"), new int[]{e.getInt("views"), e.getInt("downloads")});
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    public static ContentServer start(int port) throws IOException { return new ContentServer(port); }

    public String url() { return "http://localhost:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); }

    String media(String file) { return url() + "media/" + file; }

    JSONObject template(JSONObject video) throws JSONException {
        return catalogue.getJSONObject("templates").getJSONObject(video.getString("tpl"));
    }

    JSONObject video(String id) throws JSONException {
        for (JSONObject v : videos) if (v.getString("id").equals(id)) return v;
        return null;
    }

    void handle(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("media/")) {
            Path file = DIR.resolve("media").resolve(path.substring(6)).normalize();
            boolean found = file.startsWith(DIR.resolve("media")) && Files.isRegularFile(file);
            String type = URLConnection.guessContentTypeFromName(file.toString());
            send(ex, found ? 200 : 404, type == null ? "video/mp4" : type, found ? Files.readAllBytes(file) : new byte[0]);
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        JSONObject answer = new JSONObject(), v = video(form.get("video_id"));
        Object data = null;
        switch (path) {
            case "201":
                data = catalogue.getJSONObject("config");
                break;
            case "v1/api/category": {
                JSONArray all = catalogue.getJSONArray("categories"), page = new JSONArray();
                int offset = Integer.parseInt(form.getOrDefault("offset", "-1"));
                for (int i = Math.max(offset, 0); i < all.length(); i++) page.put(all.get(i));
                data = page;
                break;
            }
            case "v2/api/videos": {
                List<JSONObject> inCategory = new ArrayList<>();
                for (JSONObject c : videos) if (c.getString("cat_id").equals(form.get("cat_id"))) inCategory.add(c);
                answer.put("pager", new JSONObject().put("totalRecord", String.valueOf(inCategory.size())));
                if (inCategory.isEmpty()) break;
                int offset = Integer.parseInt(form.get("offset")), per = Integer.parseInt(form.get("recordsPerPage"));
                JSONArray page = new JSONArray();
                for (JSONObject c : inCategory.subList(Math.min(offset, inCategory.size()), Math.min(offset + per, inCategory.size()))) {
                    int[] n = counts.get(c.getString("id"));
                    page.put(new JSONObject().put("video_id", c.getString("id")).put("video_name", c.getString("name"))
                            .put("video_path", media("preview.mp4")).put("video_thumb", media(c.getString("thumb")))
                            .put("video_bkgrd", media(c.getString("thumb")))
                            .put("video_bkgrd_size", String.valueOf(Files.size(DIR.resolve("media").resolve(template(c).getString("bkgrd")))))
                            .put("views", String.valueOf(n[0])).put("downloads", String.valueOf(n[1]))
                            .put("is_premium", c.getString("is_premium")));
                }
                data = page;
                break;
            }
            case "v1/api/video_detail":
                if (v == null) break;
                JSONObject detail = new JSONObject(template(v).toString());
                detail.remove("bkgrd");
                if (!detail.getString("first_img").isEmpty()) detail.put("first_img", media(detail.getString("first_img")));
                data = detail;
                break;
            case "v1/api/video_view":
                if (v == null) break;
                data = new JSONObject().put("views", String.valueOf(++counts.get(v.getString("id"))[0]));
                break;
            case "v1/api/video_download":
                if (v == null) break;
                counts.get(v.getString("id"))[1]++;
                data = new JSONObject().put("video_url", media(template(v).getString("bkgrd")));
                break;
            default:
                send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        answer.put("status", data == null ? "404" : "200").put("message", data == null ? "Not found" : "Success");
        String text = data == null ? "[]" : data.toString();
        answer.put("payload", new JSONObject().put("data", Base64.getEncoder().encodeToString(text.getBytes(UTF_8))));
        send(ex, 200, "application/json", answer.toString().getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }
}
