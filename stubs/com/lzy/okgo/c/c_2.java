/* Stand-in for the OkGo fork's obfuscated callback interface com.lzy.okgo.c.c_2 (OkGo's Callback): what a
 * request reports, on the main thread; its converter runs on the network thread. */
package com.lzy.okgo.c;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.a;
import com.lzy.okgo.request.base.Request;

public interface c_2<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(a<T> response);

    void onCacheSuccess(a<T> response);

    void onError(a<T> response);

    void onFinish();
}
