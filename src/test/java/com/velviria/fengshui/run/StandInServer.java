/*
 * Runs the Python server script as a child process on a free local port and waits until it accepts
 * connections. It then points the server property at that port. stop restores the earlier value
 * and destroys the process. Both methods share the static fields, so each start must be paired
 * with one stop.
 */
package com.velviria.fengshui.run;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Starts the server stand-in (stubs/server) on a free port for a test class and points the fengshui.server setting at it. */
public final class StandInServer {
    private static Process server;
    private static String previousServer;

    private StandInServer() {
    }

    public static void start(String logName) throws Exception {
        int port;
        // Port 0 lets the OS choose the port, and this socket closes before the script binds it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/" + logName)).start();
        long deadline = System.currentTimeMillis() + 60_000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException notYet) {
                // Retries every 50 ms and rethrows the last refusal after 60 seconds.
                if (System.currentTimeMillis() > deadline) throw notYet;
                Thread.sleep(50);
            }
        }
        previousServer = System.getProperty(OkGo.SERVER_PROPERTY);
        System.setProperty(OkGo.SERVER_PROPERTY, "http://127.0.0.1:" + port);
    }

    public static void stop() {
        if (previousServer != null) System.setProperty(OkGo.SERVER_PROPERTY, previousServer);
        if (server != null) server.destroy();
    }
}
