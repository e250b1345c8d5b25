/* Stand-in for the maker's HTTP library class com.velviria.base.http.HttpRequest: URL, method (0 GET,
 * 1 POST), parameters and retry policy of one request, made by its Builder. */
package com.velviria.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private final String url;
    private final int method;
    private final Map<String, Object> params;
    private final int timeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;

    private HttpRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        params = new LinkedHashMap<>(builder.params);
        timeoutMs = builder.timeoutMs;
        maxRetries = builder.maxRetries;
        backoffMultiplier = builder.backoffMultiplier;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public float getBackoffMultiplier() {
        return backoffMultiplier;
    }

    public static class Builder {
        private final String url;
        private int method = METHOD_POST;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private int timeoutMs = 10000;
        private int maxRetries = 0;
        private float backoffMultiplier = 1f;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
            this.timeoutMs = timeoutMs;
            this.maxRetries = maxRetries;
            this.backoffMultiplier = backoffMultiplier;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder addParam(Map<String, ?> values) {
            if (values != null) {
                params.putAll(values);
            }
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
