/*
 * Holds one process-wide Gson whose boxed-number deserializers turn values they cannot read into
 * -1 instead of failing, plus helpers that parse and serialise through it. The fromJson helpers
 * catch any exception and return null, so a null result can mean malformed input as well as a JSON
 * null. JsonCallback uses the same instance for network responses.
 */
package com.velviria.fengshui.pass.order.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtils {

    /**
     * The adapters are registered for the boxed classes only, so fields declared as primitive int,
     * long, float or double still go through Gson's built-in adapters.
     */
    private static final GsonBuilder gsonBuilder = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
                @Override
                public Integer deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        // Example: the JSON string "12" becomes 12, while "abc" or a JSON object
                        // throws inside the try and yields -1.
                        return json.getAsInt();
                    } catch (Exception ignore) {
                    }
                    return -1;
                }
            }).registerTypeAdapter(Long.class, new JsonDeserializer<Long>() {
                @Override
                public Long deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsLong();
                    } catch (Exception ignore) {
                    }
                    return -1L;
                }
            }).registerTypeAdapter(Float.class, new JsonDeserializer<Float>() {

                @Override
                public Float deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsFloat();
                    } catch (Exception ignore) {
                    }
                    return -1f;
                }
            }).registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {

                @Override
                public Double deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                    try {
                        return json.getAsDouble();
                    } catch (Exception ignore) {
                    }
                    return -1d;
                }
            }).setPrettyPrinting();

    /**
     * Built once, so changes made later through getGsonbuilder do not reach this instance.
     */
    private static final Gson gson = gsonBuilder.create();

    public static Gson getGson() {
        return gson;
    }

    public static GsonBuilder getGsonbuilder() {
        return gsonBuilder;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromJson(String json, Type clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
