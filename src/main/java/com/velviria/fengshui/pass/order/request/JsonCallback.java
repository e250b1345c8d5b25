/*
 * An OkGo callback base that turns an OkHttp response body into T through the shared Gson from
 * JsonUtils, streaming the body instead of reading it into a string. The target type comes from
 * the constructor or from a subclass's generic argument, and subclasses supply onSuccess.
 */
package com.velviria.fengshui.pass.order.request;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body returns null, and the response is not closed on this path.
        if (body == null) return null;

        T data = null;
        try {
            Gson gson = JsonUtils.getGson();
            JsonReader jsonReader = new JsonReader(body.charStream());
            // explicit type first, then class, then the subclass's generic argument
            Type type;
            if (this.type != null) type = this.type;
            else if (clazz != null) type = clazz;
            else {
                // Works only when the runtime class directly extends JsonCallback with a concrete
                // argument, e.g. new JsonCallback<Foo>() {}; for a raw subclass the cast throws
                // ClassCastException.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
            data = gson.fromJson(jsonReader, type);
        } finally {
            // Closes the response even when Gson throws, and the exception still reaches OkGo.
            response.close();
        }
        return data;
    }

    @Override
    public abstract void onSuccess(com.lzy.okgo.model.Response<T> response);
}
