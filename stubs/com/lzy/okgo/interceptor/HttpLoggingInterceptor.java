/* Stand-in for OkGo's com.lzy.okgo.interceptor.HttpLoggingInterceptor: logs each call through
 * java.util.logging at the colour level given; BASIC the request line and status, HEADERS the headers
 * too, BODY the text bodies too; NONE logs nothing. */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level == null ? Level.NONE : level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        boolean headers = printLevel == Level.HEADERS || printLevel == Level.BODY;
        // The request body is never logged here, even at BODY, while OkGo's interceptor logs a
        // plain-text request body at that level.
        logger.log(colorLevel, "--> " + request.method() + " " + request.url() + (headers ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long millis = (System.nanoTime() - start) / 1000000L;
        StringBuilder line = new StringBuilder("<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + millis + "ms)");
        if (headers) line.append('\n').append(response.headers());
        // A body of any media type is read here, up to 1 MiB, through peekBody, while OkGo's
        // interceptor prints only plain-text bodies.
        if (printLevel == Level.BODY && response.body() != null) line.append('\n').append(response.peekBody(1024 * 1024).string());
        logger.log(colorLevel, line.toString());
        return response;
    }
}
