/*
 * Stand-in for the app's backend hosts (route-service.example, qa.social-backend.example,
 * api.partner-ads.example, api.routes.example, routes.example, api.example,
 * friends.backend.example, the sign-in host sso.login.example and graph.facebook.com's pictures),
 * which are outside servers that can't be had here.
 *
 * Plain HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 (key in backend.p12 beside this file).
 * The app reaches it through -Djdk.net.hosts.file=stubs/hosts, its URLs unchanged.
 *
 * A request to host H, path P with query Q (a POST's form body counts as query) is answered from
 * the folder <data>/H/P/: a file named "k=v&k=v.<ext>" (or "_.<ext>") matches when every pair is
 * in the request, the match with most pairs wins, its bytes are the body and its extension the
 * content type; no match is a 404 with an empty body. /td/androidinapp, the purchase status,
 * always answers unpaid. Every request is printed and appended to the log as one line: scheme,
 * method, host, path, query and body.
 *
 * Run: java stubs/backend/BackendStub.java [-Dbackend.data=stubs/data] [-Dbackend.log=target/backend-requests.log]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStub implements HttpHandler {

    static final String PASSWORD = "changeit";

    final File data;
    final File log;

    BackendStub(File data, File log) {
        this.data = data;
        this.log = log;
    }

    public static void main(String[] args) throws Exception {
        File here = new File(System.getProperty("backend.home", "stubs/backend"));
        BackendStub handler = new BackendStub(new File(System.getProperty("backend.data", "stubs/data")),
                new File(System.getProperty("backend.log", "target/backend-requests.log")));
        handler.log.getAbsoluteFile().getParentFile().mkdirs();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", handler);
        http.setExecutor(Executors.newCachedThreadPool());

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(here, "backend.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.setExecutor(Executors.newCachedThreadPool());

        http.start();
        https.start();
        System.out.println("backend stand-in on 127.0.0.1:80 and :443, data " + handler.data);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String line = (exchange instanceof HttpsExchange ? "https " : "http ") + exchange.getRequestMethod() + " "
                    + host + " " + path + " " + (query == null ? "" : query) + " " + body;
            record(line);

            byte[] answer = new byte[0];
            int status = 404;
            if (path.equals("/td/androidinapp")) {
                // the billing stand-in: never paid
                answer = "{\"status\":false}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                status = 200;
            } else {
                File match = find(new File(new File(data, host), path), pairs((query == null ? "" : query) + "&" + body));
                if (match != null) {
                    answer = Files.readAllBytes(match.toPath());
                    exchange.getResponseHeaders().set("Content-Type", contentType(match.getName()));
                    status = 200;
                }
            }
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    synchronized void record(String line) throws IOException {
        System.out.println(line);
        Files.write(log.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                StandardOpenOption.APPEND);
    }

    /**
     * The file of the folder whose name's pairs all stand in the request, the one with most pairs.
     */
    static File find(File folder, List<String> request) {
        File[] files = folder.listFiles(File::isFile);
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        File best = null;
        int bestCount = -1;
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String stem = dot < 0 ? name : name.substring(0, dot);
            List<String> wanted = stem.equals("_") ? new ArrayList<String>() : pairs(stem);
            if (request.containsAll(wanted) && wanted.size() > bestCount) {
                best = file;
                bestCount = wanted.size();
            }
        }
        return best;
    }

    /**
     * "a=1&b=x%20y" as the decoded pairs "a=1" and "b=x y".
     */
    static List<String> pairs(String query) {
        List<String> pairs = new ArrayList<String>();
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                pairs.add(decode(pair.contains("=") ? pair : pair + "="));
            }
        }
        return pairs;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return text;
        }
    }

    static final Map<String, String> TYPES = Map.of("json", "application/json", "png", "image/png",
            "html", "text/html", "txt", "text/plain");

    static String contentType(String name) {
        return TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
    }
}
