/*
 * Reports a type with a temple name, optionally an order id, and item clicks with tag, class name
 * and description.
 */
package com.velviria.fengshui.pass.listener;

public interface TypeCallback {

    void onCallBackType(String type, String templeName, String orderId);

    void onCallBackType(String type, String templeName);


    void onClickItem(String tag,String className,String desc);
}
