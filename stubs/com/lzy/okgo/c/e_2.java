/* Stand-in for the OkGo fork's obfuscated JSON callback com.lzy.okgo.c.e_2: Gson parses the body into the
 * type argument that the subclass gives (new e_2<Bean>() { ... }). */
package com.lzy.okgo.c;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class e_2<T> extends AbsCallback<T> {
    private Type type;

    public e_2() {
    }

    public e_2(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        Type target = type;
        if (target == null) {
            Type superType = getClass().getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                throw new IllegalStateException("e_2 needs a type argument: new e_2<Bean>() { ... }");
            }
            target = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        String json = body.string();
        if (target == String.class) return (T) json;
        return new Gson().fromJson(json, target);
    }
}
