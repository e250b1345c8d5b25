package com.talvavan.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A server on this machine for the tests: answers by path ending, records "METHOD path", and is what fengshui.server names. */
public class LocalServer {
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            String body = "{}";
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (path.endsWith(answer.getKey())) {
                    body = answer.getValue();
                    break;
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(OkGo.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public LocalServer answer(String pathEnd, String body) {
        answers.put(pathEnd, body);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (the answers arrive on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
