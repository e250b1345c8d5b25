/*
 * PayApi.call uses the Type constructor, because its anonymous subclass has only the type variable
 * T as its argument, not a concrete type.
 */
package com.talvavan.pay.http;

import com.lzy.okgo.c.e_2;

import java.lang.reflect.Type;

/**
 * Callback of a pay server request: the body is read as JSON into T (the subclass's type argument, or the
 * Type given).
 */
public abstract class ResponseCallback<T> extends e_2<T> {
    public ResponseCallback() {
    }

    public ResponseCallback(Type type) {
        super(type);
    }
}
