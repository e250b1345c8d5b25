/*
 * Single callback that hands a shiCheng string to its implementer.
 */
package com.velviria.fengshui.pass.listener;

public interface ShiChengListener {


    void setShiCheng(String shiCheng);
}
