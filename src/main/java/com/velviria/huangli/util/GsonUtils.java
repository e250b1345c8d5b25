/*
 * Holds one shared Gson built from a shared GsonBuilder. The builder installs lenient readers for
 * boxed Integer, Long, Float and Double, so a value Gson can't read as that number becomes -1
 * instead of failing the whole parse, and output is pretty-printed. Both fromJson overloads print
 * any parse error and return null.
 */
package com.velviria.huangli.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GsonUtils {
    private static final GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapter(Integer.class, new JsonDeserializer<Integer>() {
        @Override
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // For example a JSON string "abc" read into an Integer makes getAsInt throw, so
                // the field gets -1.
                return json.getAsInt();
            }catch (Exception e){
                return -1;
            }
        }
    }).registerTypeAdapter(Long.class, new JsonDeserializer<Long>() {
        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                return json.getAsLong();
            }catch (Exception e){
                return -1L;
            }
        }
    }).registerTypeAdapter(Float.class, new JsonDeserializer<Float>() {
        @Override
        public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
              return json.getAsFloat();
            }catch (Exception e){
                return -1f;
            }
        }
    }).registerTypeAdapter(Double.class, new JsonDeserializer<Double>() {
        @Override
        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
               return json.getAsDouble();
            }catch (Exception e){
                return -1d;
            }
        }
    }).setPrettyPrinting();
    /**
     * Built once when the class loads; changes later made through getGsonbuilder do not reach this
     * instance.
     */
    private static final Gson gson = gsonBuilder
            .create();

    /**
     * 解析json
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T Entity = null;
        try {
            Entity = gson.fromJson(json, classOfT);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Entity;
    }

    /**
     * 解析json
     */
    public static <T> T fromJson(String json, Type type) {
        // This overload takes a Type, for generic targets such as lists that a Class can't
        // describe.
        T Entity = null;
        try {
            Entity = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Entity;
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * gson入口
     */
    public static Gson getGson() {
        return gson;
    }

    /**
     * 返回Gsons建造器
     */
    public static GsonBuilder getGsonbuilder() {
        // Returns the shared builder itself, so adapters added to it change what later create()
        // calls on it produce, but not gson.
        return gsonBuilder;
    }
}
