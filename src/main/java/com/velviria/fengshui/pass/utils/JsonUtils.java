/*
 * Holds one shared Gson configured so that a boxed number which cannot be read becomes -1 instead
 * of failing the whole parse, with null fields written out and output pretty-printed. Thin
 * fromJson and toJson wrappers use that instance. On malformed text they log the stack trace and
 * return null, so callers must check for null.
 */
package com.velviria.fengshui.pass.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {

    // 数值解析失败时返回 -1，而不是抛出异常
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
                @Override
                public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        // For example, 12 or "12" gives 12, while "abc" or an object makes
                        // getAsInt throw, which is caught and turned into -1. A real -1 in the
                        // JSON cannot be told apart from a failure.
                        return json.getAsInt();
                    } catch (Exception e) {
                        return -1;
                    }
                }
            })
            .registerTypeAdapter(Long.class, new JsonDeserializer<Long>() {
                @Override
                public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsLong();
                    } catch (Exception e) {
                        return -1L;
                    }
                }
            })
            .registerTypeAdapter(Float.class, new JsonDeserializer<Float>() {
                @Override
                public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsFloat();
                    } catch (Exception e) {
                        return -1f;
                    }
                }
            })
            .registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
                @Override
                public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsDouble();
                    } catch (Exception e) {
                        return -1d;
                    }
                }
            })
            .serializeNulls()
            .setPrettyPrinting()
            .create();

    /**
     * Hands out the configured instance so that callers get the same number fallback and output
     * format.
     */
    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        // The result is pretty-printed and includes null fields, as configured above.
        return gson.toJson(object);
    }
}
