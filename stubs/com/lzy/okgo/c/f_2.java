/* Stand-in for the OkGo fork's obfuscated string callback com.lzy.okgo.c.f_2: the body as text. */
package com.lzy.okgo.c;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

public abstract class f_2 extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
