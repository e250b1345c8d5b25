/*
 * Read-only record of one pay channel; with no setters or constructor, its id, mark and name get
 * their values from deserialization.
 */
package com.talvavan.pay.model;

import java.io.Serializable;

/**
 * A pay channel the server offers; mark is wechat_app, wechat_h5, alipay_app or alipay_wap.
 */
public class PayChannelModel implements Serializable {
    private String id;
    private String mark;
    private String name;

    public String getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }
}
