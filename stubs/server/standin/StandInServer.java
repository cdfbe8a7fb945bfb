// Stand-in for the site's backend (its PHP endpoints, the WordPress REST route, the RSS feed and the
// images), which can't be had here. It serves every path the app calls from stubs/site.json, on
// 127.0.0.1 ports 80 and 443; stubs/hosts points the app's host names here.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {

    /** Posts a page of a category list. */
    static final int CATEGORY_PAGE = 10;
    /** Posts in the RSS feed. */
    static final int FEED_SIZE = 10;

    private final JsonObject site;
    /** The notification flag each device token last sent. */
    final Map<String, String> notificationFlags = new HashMap<>();

    StandInServer(JsonObject site) {
        this.site = site;
    }

    /**
     * Starts the server once per JVM, from the project's stubs folder, and stops it when the JVM
     * ends.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.started") != null) return;
        JsonObject site;
        try (Reader reader = new FileReader("stubs/site.json")) {
            site = new Gson().fromJson(reader, JsonObject.class);
        }
        StandInServer handler = new StandInServer(site);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http.createContext("/", handler);
        https.createContext("/", handler);
        http.start();
        https.start();
        System.setProperty("standin.started", "yes");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            http.stop(0);
            https.stop(0);
        }));
    }

    /**
     * While offline, each request is dropped unanswered, as when the network fails. A JVM property
     * holds it, as the server may have been started from another test's class loader.
     */
    public static void setOffline(boolean offline) {
        System.setProperty("standin.offline", String.valueOf(offline));
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "stand-in").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/stand-in.p12")) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (Boolean.getBoolean("standin.offline")) throw new IOException("offline");
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            // Every .png or .jpg path gets a generated PNG typed image/png, even for .jpg names,
            // where a web server would send the stored file with its own type.
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.equals("/wp-json/wp/v2/posts")) {
                restPosts(exchange, query(exchange.getRequestURI().getRawQuery()));
            } else if (path.endsWith("/our_app/our_app.php")) {
                sendJson(exchange, 200, appListing(new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class)));
            } else if (path.equals("/feed")) {
                send(exchange, 200, "application/rss+xml; charset=UTF-8", feed().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".php")) {
                Map<String, String> form = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                // Device tokens are taken over TLS only.
                if (!(exchange instanceof HttpsExchange)) form.remove("device_token");
                JsonElement answer = php(path.substring(path.lastIndexOf('/') + 1), form);
                if (answer == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else sendJson(exchange, 200, answer);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The WordPress posts route: newest first, paged, with an optional title search. */
    private void restPosts(HttpExchange exchange, Map<String, String> query) throws IOException {
        // Only titles are searched here, while WordPress's search also matches a post's content
        // and excerpt.
        String search = query.getOrDefault("search", "").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : newestFirst()) {
            if (post.get("title").getAsString().toLowerCase().contains(search)) found.add(post);
        }
        // per_page has no upper limit here; WordPress rejects values above 100 with a 400 error.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        // Page 2 or later of an empty result is an error here, whereas WordPress raises
        // rest_post_invalid_page_number only when there are posts, and rejects a page below 1 as
        // an invalid parameter instead.
        if (page < 1 || (page - 1) * perPage >= Math.max(found.size(), 1)) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "rest_post_invalid_page_number");
            error.addProperty("message", "The page number requested is larger than the number of pages available.");
            sendJson(exchange, 400, error);
            return;
        }
        JsonArray answer = new JsonArray();
        for (JsonObject post : found.subList((page - 1) * perPage, Math.min(found.size(), page * perPage))) {
            // Each item carries only id, title, excerpt and content, far fewer fields than
            // WordPress returns, with no date, link, status or featured media.
            JsonObject item = new JsonObject();
            item.addProperty("id", post.get("id").getAsInt());
            item.add("title", rendered(post.get("title").getAsString()));
            List<String> paragraphs = paragraphs(post);
            item.add("excerpt", rendered("<p>" + paragraphs.get(0) + "</p>\n"));
            StringBuilder html = new StringBuilder();
            List<String> images = images(post);
            for (int i = 0; i < paragraphs.size(); i++) {
                html.append("<p>").append(paragraphs.get(i)).append("</p>\n");
                if (i < images.size()) html.append("<img class=\"aligncenter\" src=\"").append(images.get(i)).append("\" />\n");
            }
            item.add("content", rendered(html.toString()));
            answer.add(item);
        }
        sendJson(exchange, 200, answer);
    }

    /** The answers of the app's PHP endpoints, by file and "function"; null for an unknown one. */
    JsonElement php(String file, Map<String, String> form) {
        String function = form.getOrDefault("function", "");
        JsonArray answer = new JsonArray();
        if (file.equals("notification_handler.php")) {
            String token = form.getOrDefault("device_token", "");
            JsonObject result = new JsonObject();
            if (token.isEmpty()) {
                result.addProperty("success", "no");
            } else {
                notificationFlags.put(token, form.get("send_notification"));
                result.addProperty("success", "yes");
            }
            return result;
        } else if (file.equals("post_new.php") && function.equals("viewpost_new")) {
            JsonObject post = post(form.get("postid"));
            if (post == null) return answer;
            JsonObject item = new JsonObject();
            item.addProperty("title", post.get("title").getAsString());
            item.addProperty("weburl", webUrl(post));
            item.addProperty("imgurl", images(post).get(0));
            JsonArray imageArray = new JsonArray();
            for (String image : images(post)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("image", image);
                imageArray.add(entry);
            }
            item.addProperty("imagearray", imageArray.toString());
            item.addProperty("content", String.join("\r\n[img]\r\n", paragraphs(post)));
            answer.add(item);
        } else if (file.equals("post_new.php") && function.equals("detination")) {
            for (JsonElement element : site.getAsJsonArray("destinations")) {
                JsonObject destination = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", destination.get("id"));
                item.add("title", destination.get("title"));
                item.addProperty("count", String.valueOf(destination.getAsJsonArray("posts").size()));
                answer.add(item);
            }
        } else if (file.equals("post_new.php") && function.equals("viewpage")) {
            for (JsonElement element : site.getAsJsonArray("destinations")) {
                JsonObject destination = element.getAsJsonObject();
                if (!destination.get("id").getAsString().equals(form.get("pageid"))) continue;
                JsonArray content = new JsonArray();
                for (JsonElement id : destination.getAsJsonArray("posts")) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("post_id", id.getAsString());
                    entry.addProperty("post_title", post(id.getAsString()).get("title").getAsString());
                    content.add(entry);
                }
                JsonObject item = new JsonObject();
                item.add("title", destination.get("title"));
                item.add("content", content);
                answer.add(item);
            }
        } else if (file.equals("post_new.php") && function.equals("viewphotoalbum")) {
            JsonObject post = post(form.get("postid"));
            if (post == null) return answer;
            StringBuilder content = new StringBuilder();
            long time = 1700000000L;
            for (String image : images(post)) {
                content.append(time += 3600).append("#;").append(image).append("#;");
            }
            JsonObject item = new JsonObject();
            item.addProperty("title", post.get("title").getAsString());
            item.addProperty("weburl", webUrl(post));
            item.addProperty("content", content.toString());
            answer.add(item);
        } else if (file.equals("categories_new.php") && function.equals("allcategory")) {
            for (JsonElement element : site.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("catid", category.get("id"));
                item.add("catname", category.get("name"));
                item.add("categorynicename", category.get("slug"));
                item.addProperty("count", String.valueOf(inCategory(category.get("id").getAsString()).size()));
                answer.add(item);
            }
        } else if (file.equals("categories_new.php") && function.equals("fetchcatdata")) {
            List<JsonObject> posts = inCategory(form.getOrDefault("catid", ""));
            int page = Integer.parseInt(form.getOrDefault("page", "1"));
            for (int i = (page - 1) * CATEGORY_PAGE; i >= 0 && i < Math.min(posts.size(), page * CATEGORY_PAGE); i++) {
                JsonObject post = posts.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("id", post.get("id").getAsString());
                item.add("title", post.get("title"));
                item.addProperty("content", paragraphs(post).get(0));
                item.addProperty("image", images(post).get(0));
                answer.add(item);
            }
            answer.add(totalCount((posts.size() + CATEGORY_PAGE - 1) / CATEGORY_PAGE));
        } else if (file.equals("blogroll.php") && function.equals("allblogroll")) {
            for (JsonElement element : site.getAsJsonArray("partners")) {
                JsonObject partner = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("link_id", partner.get("id"));
                item.add("link_name", partner.get("name"));
                item.add("link_url", partner.get("url"));
                answer.add(item);
            }
        } else {
            return null;
        }
        return answer;
    }

    JsonObject appListing(JsonObject request) {
        JsonObject result = new JsonObject();
        boolean known = request != null && request.has("function")
                && request.get("function").getAsString().equals("app_listing");
        result.addProperty("success", known ? "yes" : "no");
        result.addProperty("message", known ? "Apps found" : "Unknown function");
        result.add("data", known ? site.getAsJsonArray("apps") : new JsonArray());
        return result;
    }

    /** RSS 2.0 of the newest posts. */
    String feed() {
        // The channel and its items hold only a title and a link; a WordPress feed also gives each
        // item its date, author, description and guid.
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n")
                .append("<title>Travel Portal</title><link>").append(site.get("web").getAsString()).append("</link>\n");
        List<JsonObject> posts = newestFirst();
        for (JsonObject post : posts.subList(0, Math.min(FEED_SIZE, posts.size()))) {
            rss.append("<item><title>").append(post.get("title").getAsString().replace("&", "&amp;"))
                    .append("</title><link>").append(webUrl(post)).append("</link></item>\n");
        }
        return rss.append("</channel></rss>\n").toString();
    }

    private JsonObject post(String id) {
        for (JsonElement element : site.getAsJsonArray("posts")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : site.getAsJsonArray("posts")) posts.add(0, element.getAsJsonObject());
        return posts;
    }

    private List<JsonObject> inCategory(String catid) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : newestFirst()) {
            if (post.getAsJsonArray("categories").contains(new JsonPrimitive(catid))) posts.add(post);
        }
        return posts;
    }

    private List<String> paragraphs(JsonObject post) {
        List<String> list = new ArrayList<>();
        for (JsonElement element : post.getAsJsonArray("paragraphs")) list.add(element.getAsString());
        return list;
    }

    private List<String> images(JsonObject post) {
        List<String> list = new ArrayList<>();
        for (JsonElement element : post.getAsJsonArray("images")) {
            String image = element.getAsString();
            list.add(image.startsWith("https:") ? image : site.get("uploads").getAsString() + image);
        }
        return list;
    }

    private String webUrl(JsonObject post) {
        return site.get("web").getAsString() + "?p=" + post.get("id").getAsString();
    }

    private static JsonObject rendered(String html) {
        JsonObject object = new JsonObject();
        object.addProperty("rendered", html);
        return object;
    }

    private static JsonObject totalCount(int count) {
        JsonObject object = new JsonObject();
        object.addProperty("totalcount", String.valueOf(count));
        return object;
    }

    /** A 64 pixel square PNG of one colour, picked from the path. */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, colour);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(URLDecoder.decode(pair, "UTF-8"), "");
            else map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** The fields of a multipart/form-data body, by name. */
    static Map<String, String> multipart(String contentType, byte[] body) {
        Map<String, String> map = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return map;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.UTF_8).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            map.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
