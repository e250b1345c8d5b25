/*
 * Holds one shared Gson instance, configured to read numbers leniently, write nulls and indent its
 * JSON, and wraps it for parsing and writing. The fromJson overloads turn malformed JSON into
 * null. toJson and getGson use the same instance, which Gson allows to be shared across threads.
 */
package com.velviria.lib.jieyizhuanqu.tabs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class GsonUtils {

    // 数字解析失败时返回 -1
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
                // getAsInt also reads numeric strings, so "12" gives 12, while "abc" throws inside
                // and becomes the -1 fallback.
                @Override
                public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsInt();
                    } catch (Exception e) {
                        return Integer.valueOf(-1);
                    }
                }
            })
            .registerTypeAdapter(Long.class, new JsonDeserializer<Long>() {
                // The same fallback applies to boxed Long values, so a real -1 and a failed read
                // give the same result.
                @Override
                public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsLong();
                    } catch (Exception e) {
                        return Long.valueOf(-1);
                    }
                }
            })
            .registerTypeAdapter(Float.class, new JsonDeserializer<Float>() {
                @Override
                public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsFloat();
                    } catch (Exception e) {
                        return Float.valueOf(-1);
                    }
                }
            })
            .registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
                @Override
                public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsDouble();
                    } catch (Exception e) {
                        return Double.valueOf(-1);
                    }
                }
            })
            .serializeNulls()
            .setPrettyPrinting()
            .create();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            // Only JsonSyntaxException is caught, so malformed text returns null while other
            // exceptions propagate; Gson also returns null for null or empty input.
            return gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the shared instance itself, so callers get the same adapters and formatting.
     */
    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

}
