/* Stand-in for the OkGo fork's obfuscated base callback com.lzy.okgo.c.a (OkGo's AbsCallback): empty
 * defaults for all but onSuccess and the converter; an error is printed. */
package com.lzy.okgo.c;

import com.lzy.okgo.request.base.Request;

public abstract class a<T> implements c_2<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.a<T> response) {
    }

    @Override
    public void onError(com.lzy.okgo.model.a<T> response) {
        if (response != null && response.getException() != null) response.getException().printStackTrace();
    }

    @Override
    public void onFinish() {
    }
}
