/*
 * Converts an OkGo response: the JSON body's "data" field is decrypted with
 * CryptoUtils.decryptData and Gson parses the plain text into T. Subclasses only implement
 * onSuccess.
 */
package com.velviria.fengshui.lib_base.core;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class DataCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {
    private Type type;
    private Class<T> clazz;

    public DataCallback(Type type) {
        this.type = type;
    }

    public DataCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public DataCallback() {
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        Gson gson = new Gson();
        String strData = body.string();
        // A non-JSON body throws here, outside the try, so the exception leaves convertResponse; a
        // missing "data" field gives an empty string.
        JSONObject obj = new JSONObject(strData);
        String data = obj.optString("data");
        String s = CryptoUtils.decryptData(data, "abcdefghijklmnop", "abcdefghijklmnop");
        if (s == null) {
            return null;
        }

        try {
            Type typeClass = type;
            // Target type order: explicit Type, then Class, then T from the generic superclass,
            // which needs a subclass such as new DataCallback<Foo>(){} fixing T; otherwise the
            // cast fails and null is returned.
            if (typeClass == null) {
                if (clazz != null) {
                    return gson.fromJson(s, clazz);
                }
                typeClass = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            }
            return gson.fromJson(s, typeClass);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public abstract void onSuccess(com.lzy.okgo.model.Response<T> response);
}
