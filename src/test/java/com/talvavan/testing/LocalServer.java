/*
 * Stands in for the HTTP backend in tests: a JDK HttpServer on a free local port answers each
 * request by the first registered path ending that matches, and records each request. Creating one
 * points OkGo's base URL at it and makes OkGo's client run its calls on a pool that counts running
 * requests. Tests register answers with answer() before starting the code under test, then use
 * waitFor to run the main looper until a condition holds, or waitForAnswers to be sure every call
 * and its callback are done. The counter and pool are static, so they count requests from every
 * LocalServer, and stop() ends only the HTTP server.
 */
package com.talvavan.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

/**
 * A server on this machine for the tests: answers by path ending, records "METHOD path" (and what each request
 * carried), and is what fengshui.server names. OkGo's requests run on a pool that counts them, so a test can wait
 * until every request has been answered (waitForAnswers).
 */
public class LocalServer {
    /** The longest a test waits for an event; only a broken job takes it. */
    private static final long WAIT_MILLIS = 60_000;
    /**
     * Number of requests submitted to the pool and not yet finished; shared by all instances.
     */
    private static final AtomicInteger running = new AtomicInteger();
    /**
     * No core threads, no bound on threads and a SynchronousQueue: each submitted call either
     * takes an idle thread or gets a new one, so calls never wait in a queue; daemon threads keep
     * none alive at JVM exit.
     */
    private static final ThreadPoolExecutor counted = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<>(), task -> {
                Thread thread = new Thread(task, "LocalServer requests");
                thread.setDaemon(true);
                return thread;
            }) {
        @Override
        public void execute(Runnable task) {
            // Counted before submitting, so waitForAnswers cannot see zero between the submit and
            // the run.
            running.incrementAndGet();
            try {
                super.execute(task);
            } catch (RuntimeException e) {
                // A rejected task never runs, so afterExecute would not undo the count.
                running.decrementAndGet();
                throw e;
            }
        }

        @Override
        protected void afterExecute(Runnable task, Throwable thrown) {
            // Runs after each task, whether or not it threw.
            running.decrementAndGet();
        }
    };

    /**
     * "METHOD path" for each request, in arrival order.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Each request's query and body, "query body", at the index of its entry in requests. */
    public final List<String> contents = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Path ending to body, in registration order; matching takes the first ending that fits, and
     * answer() on an existing key changes the body but keeps its place.
     */
    private final Map<String, String> answers = new LinkedHashMap<>();
    /**
     * Status code for each path ending in answers, always updated together with it.
     */
    private final Map<String, Integer> codes = new LinkedHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // getQuery() is null without a query string, so such entries begin with "null ".
            String content = exchange.getRequestURI().getQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Both lists are added under one lock so the same index in each refers to the same
            // request.
            synchronized (requests) {
                contents.add(content);
                requests.add(exchange.getRequestMethod() + " " + path);
            }
            // A path that matches no registered ending gets 200 with an empty JSON object.
            String body = "{}";
            int code = 200;
            synchronized (answers) {
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    // For example, /pay/v3/orders/order-1/charge matches "/charge" and
                    // /pay/v3/orders matches "/orders", while /pay/v3/orders/order-1 matches
                    // "/orders/order-1".
                    if (path.endsWith(answer.getKey())) {
                        body = answer.getValue();
                        code = codes.get(answer.getKey());
                        break;
                    }
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(OkGo.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        OkGo okGo = OkGo.getInstance();
        // Swapping the dispatcher's executor for the counting pool is what lets waitForAnswers see
        // OkGo's calls.
        okGo.setOkHttpClient(okGo.getOkHttpClient().newBuilder().dispatcher(new Dispatcher(counted)).build());
    }

    public LocalServer answer(String pathEnd, String body) {
        return answer(pathEnd, 200, body);
    }

    public LocalServer answer(String pathEnd, int code, String body) {
        synchronized (answers) {
            answers.put(pathEnd, body);
            codes.put(pathEnd, code);
        }
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (the answers arrive on OkHttp's threads); false if it never did. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(Duration.ZERO, condition);
    }

    /** The same, running the looper's clock on by the step each round, for screens that also wait on timers. */
    public static boolean waitFor(Duration clockStep, BooleanSupplier condition) throws InterruptedException {
        // Rounds sleep 10 ms, then run what is posted to the main looper, until the condition
        // holds or WAIT_MILLIS passes.
        long deadline = System.currentTimeMillis() + WAIT_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) return false;
            Thread.sleep(10);
            if (clockStep.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            }
        }
        return true;
    }

    /**
     * Waits until every request sent through OkGo since a LocalServer started has been answered and what its answer
     * posted to the main looper has run: after it, a callback that has not come will not come.
     */
    public static void waitForAnswers() throws InterruptedException {
        // If the client was replaced, its calls bypass the counter and a zero count would prove
        // nothing.
        if (OkGo.getInstance().getOkHttpClient().dispatcher().executorService() != counted) {
            throw new AssertionError("OkGo's client was replaced after the LocalServer started: its requests are not counted");
        }
        if (!waitFor(() -> running.get() == 0)) throw new AssertionError("requests still unanswered");
        // One more idle runs the callbacks the last answers posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
