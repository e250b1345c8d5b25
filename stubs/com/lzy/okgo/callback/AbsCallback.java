/* Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback: the base callback under its plain name, whose
 * methods take the plain com.lzy.okgo.model.Response (every holder a request hands on is one). */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> extends com.lzy.okgo.c.a<T> {
    @Override
    public void onSuccess(com.lzy.okgo.model.a<T> response) {
        onSuccess((Response<T>) response);
    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.a<T> response) {
        onCacheSuccess((Response<T>) response);
    }

    @Override
    public void onError(com.lzy.okgo.model.a<T> response) {
        onError((Response<T>) response);
    }

    /**
     * This is an empty default, whereas OkGo's AbsCallback leaves onSuccess abstract for
     * subclasses to write.
     */
    public void onSuccess(Response<T> response) {
    }

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        super.onError(response);
    }
}
