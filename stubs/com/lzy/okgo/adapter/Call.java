/* Stand-in for OkGo's com.lzy.okgo.adapter.Call: what Request.adapt() gives; execute() runs the request on
 * the calling thread and its converter makes the body; a failure is held in the response, not thrown. */
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class Call<T> {
    private final Request<T, ? extends Request> request;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public Response<T> execute() {
        okhttp3.Call[] holder = new okhttp3.Call[1];
        okhttp3.Response raw = null;
        try {
            raw = request.executeRaw(holder);
            // Any code outside 200–299 is a failure here, while OkGo fails only 404 and 500 or
            // above and converts the rest.
            if (!raw.isSuccessful()) throw new java.io.IOException("HTTP " + raw.code() + " " + raw.message());
            return Response.success(false, request.getConverter().convertResponse(raw), holder[0], raw);
        } catch (Throwable e) {
            return Response.error(false, holder[0], raw, e);
        }
    }
}
