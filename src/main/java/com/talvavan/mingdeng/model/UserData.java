/*
 * Serializable holder of the user's data with plain accessors. userId, head and name stay null
 * until set, and vip, a primitive boolean, reads false until setVip(true), so a fresh instance
 * treats the user as non-VIP.
 */
package com.talvavan.mingdeng.model;

import java.io.Serializable;

/**
 * The signed-in user as the host app hands it to the lamps: id, avatar, name and VIP state.
 */
public class UserData implements Serializable {
    private String userId;
    private String head;
    private String name;
    private boolean vip;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
