/*
 * Stand-in for the app's API server, which cannot be had: it answers the sign URL with a fresh
 * sign and the API URL by the request's "method" field, from a JSON file of articles.
 * Run: java -cp target/classes:$(cat target/classpath.txt) server.ApiServer PORT ARTICLES.json
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    public static final String SIGN_PATH = "/apptime.php";
    public static final String API_PATH = "/api.php";

    public static HttpServer start(int port, File articlesFile) throws IOException {
        final JSONArray articles = JSON.parseArray(new String(Files.readAllBytes(articlesFile.toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(SIGN_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject sign = new JSONObject();
                sign.put("sign", UUID.randomUUID().toString().replace("-", ""));
                sign.put("time", System.currentTimeMillis() / 1000);
                answer(exchange, "sign", 200, sign.toJSONString());
            }
        });
        server.createContext(API_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> fields = fields(exchange.getRequestURI().getRawQuery());
                fields.putAll(fields(new String(readAll(exchange), StandardCharsets.UTF_8)));
                String method = fields.get("method");
                if ("todayHeadline.getList".equals(method)) {
                    answer(exchange, fields, 200, articles.toJSONString());
                } else if ("todayHeadline.getContent".equals(method)) {
                    for (int i = 0; i < articles.size(); i++) {
                        if (articles.getJSONObject(i).getString("id").equals(fields.get("id"))) {
                            answer(exchange, fields, 200, articles.getJSONObject(i).toJSONString());
                            return;
                        }
                    }
                    answer(exchange, fields, 404, "{}");
                } else {
                    answer(exchange, fields, 200, "{}");
                }
            }
        });
        server.start();
        return server;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> fields(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, Object what, int code, String body) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + what + " -> " + code);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("API server on http://127.0.0.1:" + args[0] + "/");
    }
}
