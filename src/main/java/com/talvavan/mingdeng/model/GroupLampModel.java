/*
 * Plain Serializable holder of one lamp package, filled through its setters and read back through
 * its getters, with no logic of its own. Its buying options are PaysBean objects, which LampModel
 * reuses, so a change to PaysBean touches both kinds of lamp.
 */
package com.talvavan.mingdeng.model;

import java.util.List;

import java.io.Serializable;

/**
 * A lamp package: its lamps, picture, buying options and texts.
 */
public class GroupLampModel implements Serializable {
    private String pack_id;
    private String name;
    /**
     * Lamp ids are kept as strings, while LampOrderModel holds its lamp id as an int, so matching
     * the two needs a conversion.
     */
    private List<String> lampIds;
    private String lampImageUrl;
    private String lampThumbUrl;
    /**
     * Every object reachable from this field must be Serializable for the package to serialize; a
     * list or element that is not makes writeObject throw NotSerializableException.
     */
    private List<PaysBean> pays;
    private String profile;
    private String effect;
    private String desc;
    private String target;

    public String getPack_id() {
        return pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getLampIds() {
        return lampIds;
    }

    public void setLampIds(List<String> lampIds) {
        this.lampIds = lampIds;
    }

    public String getLampImageUrl() {
        return lampImageUrl;
    }

    public void setLampImageUrl(String lampImageUrl) {
        this.lampImageUrl = lampImageUrl;
    }

    public String getLampThumbUrl() {
        return lampThumbUrl;
    }

    public List<PaysBean> getPays() {
        return pays;
    }

    public void setPays(List<PaysBean> pays) {
        this.pays = pays;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /** One buying option: validity in seconds and whether it is the preselected one ("true"). */
    public static class PaysBean implements Serializable {
        /**
         * validity holds seconds as text, so it must be parsed before use; for example "86400" is
         * one day.
         */
        private String validity;
        private String default_pay;

        public String getValidity() {
            return validity;
        }

        public String getDefault_pay() {
            return default_pay;
        }
    }

}
