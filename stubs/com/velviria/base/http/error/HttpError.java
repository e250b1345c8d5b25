/* Stand-in for the maker's HTTP library class com.velviria.base.http.error.HttpError: why a request
 * failed (HTTP status, or 0 for a network or parse failure) and its message. */
package com.velviria.base.http.error;

public class HttpError extends Exception {

    private final int statusCode;
    /** The message, also read as a field (dalroza.UserLabelManager). */
    public final String msg;

    public HttpError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
        this.msg = message;
    }

    public String getMsg() {
        return getMessage();
    }

    @Override
    public String toString() {
        return "HttpError{statusCode=" + statusCode + ", msg=" + getMessage() + "}";
    }
}
