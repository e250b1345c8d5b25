/* Stand-in for the maker's HTTP library class com.velviria.base.http.HttpResponse: a received
 * response's status, body and time on the network. */
package com.velviria.base.http;

public class HttpResponse {

    public final int statusCode;
    public final String body;
    public final long networkTimeMs;

    public HttpResponse(int statusCode, String body, long networkTimeMs) {
        this.statusCode = statusCode;
        this.body = body;
        this.networkTimeMs = networkTimeMs;
    }
}
