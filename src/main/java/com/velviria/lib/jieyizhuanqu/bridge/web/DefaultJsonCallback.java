/*
 * Forwards OkGo error and success responses unchanged to the superclass, so callers override only
 * what they need.
 */
package com.velviria.lib.jieyizhuanqu.bridge.web;

import com.lzy.okgo.c.f_2;

public class DefaultJsonCallback extends f_2 {

    @Override
    public void onError(com.lzy.okgo.model.a response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.a response) {
        // the callers override the plain-named form, onSuccess(Response)
        super.onSuccess(response);
    }

}
