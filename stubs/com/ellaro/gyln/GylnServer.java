package com.ellaro.gyln;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the GYLN server, on loopback at GYLN_URL's port: /login makes a user's token, /pay
 * an order's cp_order_sn; a bad request gets 400.
 */
public class GylnServer {

    public static HttpServer start(String gylnUrl) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(gylnUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            boolean login = exchange.getRequestURI().getPath().equals("/login");
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String field = (login ? "channel_login_data" : "pay_data") + "=";
            JsonObject answer = null;
            try {
                JsonObject data = JsonParser.parseString(form.startsWith(field)
                        ? URLDecoder.decode(form.substring(field.length()), StandardCharsets.UTF_8) : null).getAsJsonObject();
                if (login && data.has("user_id") && data.has("token")) {
                    answer = new JsonObject();
                    answer.add("uid", data.get("user_id"));
                    answer.addProperty("token", UUID.randomUUID().toString());
                } else if (!login && data.has("amount")) {
                    answer = data;
                    answer.addProperty("cp_order_sn", "GYLN" + System.nanoTime());
                }
            } catch (RuntimeException e) {
                answer = null;
            }
            byte[] body = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 400 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
