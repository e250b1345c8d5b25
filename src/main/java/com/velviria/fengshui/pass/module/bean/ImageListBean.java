package com.velviria.fengshui.pass.module.bean;

/**
 * Answer of the product-image request; the same shape as the ad-position answer.
 */
public class ImageListBean extends AdBean {
}
