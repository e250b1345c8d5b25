/*
 * Converts an OkGo response body to T with GsonUtils, taking the target type from the
 * constructor's Type, else its Class, else the subclass's type argument; a null body gives null.
 * Subclasses implement onSuccess.
 */
package com.velviria.lib.jieyizhuanqu.bridge.web;

import com.velviria.lib.jieyizhuanqu.tabs.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends com.lzy.okgo.c.a<T> {
    private Class<T> beanClass;
    private Type beanType;

    public JsonCallback() {
    }

    public JsonCallback(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    public JsonCallback(Type beanType) {
        this.beanType = beanType;
    }


    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody responseBody = response.body();
        if (responseBody == null) return null;
        String s = responseBody.string();
        Type type = beanType;
        if (type == null) {
            if (beanClass != null) {
                return GsonUtils.fromJson(s, beanClass);
            } else {
                // Works only for a subclass with a concrete argument, such as new
                // JsonCallback<Foo>(){}, which yields Foo.
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            }
        }
        return GsonUtils.fromJson(s, type);
    }

    @Override
    public abstract void onSuccess(com.lzy.okgo.model.a<T> response);
}
