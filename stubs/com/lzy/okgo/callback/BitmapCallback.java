/* Stand-in for OkGo's com.lzy.okgo.callback.BitmapCallback: the body decoded as a Bitmap. */
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        byte[] bytes = body.bytes();
        // Full size here; OkGo's BitmapCallback scales large images down.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
