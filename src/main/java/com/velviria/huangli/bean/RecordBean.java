/*
 * Describes one saved query as plain fields with getters and setters: a numeric start and end, two
 * optional Long parts and boolean flags. A no-argument and an all-field constructor build it.
 */
package com.velviria.huangli.bean;

/**
 * 择日查询记录（record 表的一行）
 */
public class RecordBean {
    /**
     * _id, rparto and rpartt are boxed Longs that can be null, while rstart and rend are
     * primitives that default to 0.
     */
    private Long _id;
    private int rid;
    private String rtype;
    private long rstart;
    private long rend;
    private Long rparto;
    private Long rpartt;
    private boolean usebazi;
    private boolean isyi;
    /**
     * iscollect is a boxed Boolean, so null is a third state besides true and false, and unboxing
     * a null value throws.
     */
    private Boolean iscollect;

    public RecordBean() {
    }

    public RecordBean(Long _id, int rid, String rtype, long rstart, long rend, Long rparto, Long rpartt, boolean usebazi, boolean isyi, Boolean iscollect) {
        this._id = _id;
        this.rid = rid;
        this.rtype = rtype;
        this.rstart = rstart;
        this.rend = rend;
        this.rparto = rparto;
        this.rpartt = rpartt;
        this.usebazi = usebazi;
        this.isyi = isyi;
        this.iscollect = iscollect;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public long getRstart() {
        return rstart;
    }

    public void setRstart(long rstart) {
        this.rstart = rstart;
    }

    public long getRend() {
        return rend;
    }

    public void setRend(long rend) {
        this.rend = rend;
    }

    public Long getRparto() {
        return rparto;
    }

    public void setRparto(Long rparto) {
        this.rparto = rparto;
    }

    public Long getRpartt() {
        return rpartt;
    }

    public void setRpartt(Long rpartt) {
        this.rpartt = rpartt;
    }

    public boolean getUsebazi() {
        return usebazi;
    }

    public void setUsebazi(boolean usebazi) {
        this.usebazi = usebazi;
    }

    public boolean getIsyi() {
        return isyi;
    }

    public void setIsyi(boolean isyi) {
        this.isyi = isyi;
    }

    public Boolean getIscollect() {
        return iscollect;
    }

    public void setIscollect(Boolean iscollect) {
        this.iscollect = iscollect;
    }
}
