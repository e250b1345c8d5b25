package com.talvavan.pay.http;

/**
 * The pay library's JSON helper: the app's Gson set-up in com.velviria.fengshui.pass.order.request.JsonUtils.
 */
public class JsonUtils extends com.velviria.fengshui.pass.order.request.JsonUtils {
}
