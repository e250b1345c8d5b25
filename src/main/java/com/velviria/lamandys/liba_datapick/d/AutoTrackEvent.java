/*
 * Turns one auto-collected event into a tracking call. Callers set an event name and fill the
 * inherited key-value map. logConvertJson then pads the map with the keys that event is expected
 * to carry, and passes the name plus a JSONObject of the map to DataPick.track. The static arrays
 * list those keys per event name, and a name missing from the switch gets no padding. setEventName
 * must be called before logConvertJson, because switching on a null String throws a
 * NullPointerException.
 */
package com.velviria.lamandys.liba_datapick.d;

import androidx.collection.ArrayMap;

import com.velviria.lamandys.liba_datapick.DataPick;

import org.json.JSONObject;

/**
 * AppLog自动上报事件
 *
 * @see ContentHolder
 */
public class AutoTrackEvent extends ContentHolder {

    /**
     * 自动采集注册信息时必传参数
     */
    private static final String[] registProps = {"$regist_way"};
    private static final String[] editProfileProps = {};
    /**
     * 自动采集登录信息时必传参数
     */
    private static final String[] loginProps = {"$login_way"};
    private static final String[] logoutProps = {};

    /**
     * 自动采集浏览用户信息时必传参数
     */
    private static final String[] scanProps = {"$title", "$url", "$scan_time"};
    /**
     * 自动采集支付信息时必传参数
     */
    private static final String[] payProps = {
            "$goods_name",
            "$pay_result",
            "$pay_way",
            "$pay_price"};
    private static final String[] payDetailProps = {
            "$order_id",
            "$goods_name",
            "$goods_price",
            "$goods_amount"
    };
    private static final String[] clickProps = {
            "$module"
    };
    private static final String[] endAppProps = {
            "$leave_page"
    };
    /**
     * 自动采集启动应用信息时必传参数
     */
    private static final String[] startAppProps = {"$start_way"};
    private static final String[] frontAppProps = {};
    private static final String[] backAppProps = {"$leave_page"};
    private static final String[] orderProps = {
            "$order_id",
            "$goods_name",
            "$order_price"};
    private static final String[] orderDetailProps = {
            "$order_id",
            "$goods_name",
            "$goods_price",
            "$goods_amount"
    };
    /**
     * 事件名称，eg:$Scan
     */
    private String eventName;

    /**
     * Looks up the required-key array for the event name and writes an empty string for each key
     * the map lacks, leaving present values untouched. For example, a $Pay event holding only
     * $pay_price gains $goods_name, $pay_result and $pay_way, each as an empty string. An unlisted
     * name such as $Custom leaves props null and the map unchanged.
     */
    private void fillMissingProps(ArrayMap<String, String> contentMap, String eventName) {
        String[] props = null;
        switch (eventName) {
            case "$Regist":
                props = registProps;
                break;
            case "$Login":
                props = loginProps;
                break;
            case "$Pay":
                props = payProps;
                break;
            case "$StartApp":
                props = startAppProps;
                break;
            case "$Scan":
                props = scanProps;
                break;
            case "$Order":
                props = orderProps;
                break;
            case "$PayDetail":
                props = payDetailProps;
                break;
            case "$OrderDetail":
                props = orderDetailProps;
                break;
            case "$Logout":
                props = logoutProps;
                break;
            case "$EditProfile":
                props = editProfileProps;
                break;
            case "$Click":
                props = clickProps;
                break;
            case "$EndApp":
                props = endAppProps;
                break;
            case "$FrontApp":
                props = frontAppProps;
                break;
            case "$BackApp":
                props = backAppProps;
        }
        // Empty arrays, as for $Logout, $EditProfile and $FrontApp, skip the loop just like
        // unmatched names do.
        if (props != null && props.length > 0) {
            for (String s : props) {
                if (!contentMap.containsKey(s)) {
                    contentMap.put(s, "");
                }
            }
        }
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Padding runs first so the JSONObject built from the map already holds every required key;
     * the added empty entries also stay in the map afterwards.
     */
    public void logConvertJson() {
        fillMissingProps(getContentMap(), getEventName());
        DataPick.getInstance().track(getEventName(), new JSONObject(getContentMap()));
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
