/*
 * A stand-in for the Blogger API v3 server, which can't be reached here. The tests and the app's
 * start command point the Blogger client library at it instead of www.googleapis.com.
 *
 * It serves the posts and pages of one made-up blog from blog.json (next to this file) and does
 * real filtering and paging over them; no answer is canned. Routes, all GET under /blogger/v3/:
 *   blogs/{blogId}/posts              posts.list:   labels, maxResults (default 10), pageToken
 *   blogs/{blogId}/posts/search       posts.search: q, every match in one list (no paging)
 *   blogs/{blogId}/posts/bypath       posts.getByPath: path, e.g. /2016/03/slug.html
 *   blogs/{blogId}/posts/{postId}     posts.get
 *   blogs/{blogId}/pages/{pageId}     pages.get
 * Other query parameters (key, fetchBodies, view, ...) are ignored. Anything unknown answers 404
 * with a Google-style JSON error, so the client raises GoogleJsonResponseException.
 */
package bloggerstub;

import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.Key;
import com.google.api.services.blogger.model.Page;
import com.google.api.services.blogger.model.Post;
import com.google.api.services.blogger.model.PostList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class BloggerStub {
    public static final String BLOG_ID = "2933777672081663347";

    private static final JacksonFactory JSON = JacksonFactory.getDefaultInstance();
    private static final String PREFIX = "/blogger/v3/blogs/";

    /** The shape of blog.json. */
    public static class Blog {
        @Key public List<Post> posts;
        @Key public List<Page> pages;
    }

    private final HttpServer server;
    private final List<Post> posts;
    private final List<Page> pages;

    private BloggerStub(HttpServer server, Blog blog) {
        this.server = server;
        this.posts = new ArrayList<>(blog.posts);
        this.posts.sort(Comparator.comparingLong((Post p) -> p.getPublished().getValue()).reversed());
        this.pages = blog.pages;
    }

    /** Starts a stub on a free port of 127.0.0.1. */
    public static BloggerStub start() throws IOException {
        return start(0);
    }

    private static BloggerStub start(int port) throws IOException {
        Blog blog;
        try (InputStream in = BloggerStub.class.getResourceAsStream("blog.json")) {
            blog = JSON.fromInputStream(in, StandardCharsets.UTF_8, Blog.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BloggerStub stub = new BloggerStub(server, blog);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    /** The root URL for the Blogger client library, with a trailing slash. */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs a stub on the port given as args[0] (default 8089) and prints its root URL. */
    public static void main(String[] args) throws IOException {
        BloggerStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(stub.rootUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            Object answer = "GET".equals(exchange.getRequestMethod())
                    ? route(uri.getPath(), query(uri.getRawQuery())) : null;
            if (answer == null) {
                send(exchange, 404, error(404, "notFound", "Not Found"));
            } else {
                send(exchange, 200, JSON.toString(answer));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, error(400, "invalid", "Invalid Value"));
        }
    }

    /** The object to answer for a request, or null if there is none. */
    private Object route(String path, Map<String, String> query) {
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        String[] parts = path.substring(PREFIX.length()).split("/");
        if (parts.length < 2 || parts.length > 3 || !parts[0].equals(BLOG_ID)) {
            return null;
        }
        if (parts[1].equals("pages")) {
            return parts.length == 3 ? find(pages, p -> p.getId().equals(parts[2])) : null;
        }
        if (!parts[1].equals("posts")) {
            return null;
        }
        if (parts.length == 2) {
            // A post matches if it has any of the comma-separated labels (exact, case-sensitive).
            String labels = query.getOrDefault("labels", "");
            Set<String> wanted = Arrays.stream(labels.split(",")).map(String::trim).collect(Collectors.toSet());
            return list(labels.isEmpty() ? posts : filter(p -> p.getLabels() != null
                    && !Collections.disjoint(p.getLabels(), wanted)), query);
        }
        switch (parts[2]) {
            case "search":
                String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                return new PostList().setKind("blogger#postList").setItems(filter(p -> p.getTitle().toLowerCase(Locale.ROOT).contains(q)
                        || p.getContent().toLowerCase(Locale.ROOT).contains(q)));
            case "bypath":
                return find(posts, p -> URI.create(p.getUrl()).getPath().equals(query.get("path")));
            default:
                return find(posts, p -> p.getId().equals(parts[2]));
        }
    }

    private List<Post> filter(Predicate<Post> test) {
        return posts.stream().filter(test).collect(Collectors.toList());
    }

    private static <T> T find(List<T> items, Predicate<T> test) {
        return items.stream().filter(test).findFirst().orElse(null);
    }

    /** One page of matches; the page token is the index of the first post on the page. */
    private static PostList list(List<Post> matches, Map<String, String> query) {
        // Blogger's page tokens are opaque strings; here any index is taken. With 12 matches,
        // pageToken 10 and maxResults 10 give posts 10 and 11 and no next token.
        int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int max = Integer.parseInt(query.getOrDefault("maxResults", "10"));
        if (from < 0 || max < 1) {
            throw new IllegalArgumentException();
        }
        from = Math.min(from, matches.size());
        int to = from + Math.min(max, matches.size() - from);
        PostList list = new PostList().setKind("blogger#postList").setItems(matches.subList(from, to));
        return to < matches.size() ? list.setNextPageToken(String.valueOf(to)) : list;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String error(int code, String reason, String message) {
        return String.format("{\"error\":{\"errors\":[{\"domain\":\"global\",\"reason\":\"%s\","
                + "\"message\":\"%s\"}],\"code\":%d,\"message\":\"%s\"}}", reason, message, code, message);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
