/*
 * Serializable holder of one shop lamp, with plain getters and setters and no checks; its buying
 * options use GroupLampModel.PaysBean, the same option type a package carries.
 */
package com.talvavan.mingdeng.model;

import java.util.List;

import java.io.Serializable;

/**
 * A lamp of the shop: id, name, picture, badge flag (1..3), buying options and texts.
 */
public class LampModel implements Serializable {
    /**
     * lamp_id is a string here, the same form GroupLampModel.lampIds uses, so package members can
     * be matched against it with equals.
     */
    private String lamp_id;
    private String name;
    private String image;
    /**
     * As a primitive int, an unset flag reads 0, outside the 1..3 badge range, so code that picks
     * a badge must handle 0 itself.
     */
    private int flag;
    /**
     * The setter stores the list it is given, not a copy, so later changes to the caller's list
     * show through getPays.
     */
    private List<GroupLampModel.PaysBean> pays;
    private String profile;
    private String effect;
    private String desc;
    private String target;

    public String getLamp_id() {
        return lamp_id;
    }

    public void setLamp_id(String lamp_id) {
        this.lamp_id = lamp_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<GroupLampModel.PaysBean> getPays() {
        return pays;
    }

    public void setPays(List<GroupLampModel.PaysBean> pays) {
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
}
