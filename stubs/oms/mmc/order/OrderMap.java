/* Stand-in for the maker's SDK class oms.mmc.order.OrderMap: one order record (the SDK's key-value map of an order), stored by OrderDatabase. */
package oms.mmc.order;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public class OrderMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final HashMap<String, Object> values = new HashMap<>();

    public static final String KEY_ORDER_ID = "OrderMap_key_order_id";

    private String fingerPrint;
    private String appId;
    private long createTime;

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (int) Double.parseDouble(value.toString());
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (long) Double.parseDouble(value.toString());
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : Float.parseFloat(value.toString());
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    /** A new order with a fresh order id, made now. */
    public static OrderMap newInstance(String fingerPrint, String appId) {
        OrderMap order = new OrderMap();
        order.fingerPrint = fingerPrint;
        order.appId = appId;
        order.createTime = System.currentTimeMillis();
        order.putString(KEY_ORDER_ID, UUID.randomUUID().toString().replace("-", ""));
        return order;
    }

    static OrderMap restore(String orderId, String json, String fingerPrint, String appId, long createTime, long updateTime) {
        OrderMap order = new OrderMap();
        order.readJson(json);
        order.putString(KEY_ORDER_ID, orderId);
        order.fingerPrint = fingerPrint;
        order.appId = appId;
        order.createTime = createTime;
        return order;
    }

    public String getOrderId() {
        return getString(KEY_ORDER_ID);
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public String getAppId() {
        return appId;
    }

    public long getCreateTime() {
        return createTime;
    }



    /** The values as JSON, the form in which they are stored. */
    public String toJson() {
        return new JSONObject(values).toString();
    }

    void readJson(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.get(key));
            }
        } catch (JSONException e) {
            // unreadable data: the map stays empty
        }
    }
}
