/*
 * Data holder for a reply about one coupon. A code and message wrap a single CouponRecord that
 * holds the coupon's full details. As in the list reply, each class only copies fields in and out
 * with no validation, so fields that are never set stay 0, 0L or null.
 */
package com.velviria.fengshui.lib_base.bean;

public class CouponResponse {

    private int code;
    private CouponRecord data;
    private String msg;

    public int getCode() {
        return code;
    }

    public CouponRecord getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CouponRecord data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * CouponRecord uses the same names and types as the list item for coupon_id, id, name,
     * mininum, type, range, status, begin_time and end_time, so code that moves data between the
     * two types can copy these fields one to one. It also adds order, batch, source and usage
     * fields, and it has amount where the list item has value.
     */
    public static class CouponRecord {

        /**
         * uid is a long, while every other numeric id in this record is an int. Keep it as a long
         * when passing it on, because narrowing it to int would drop its high bits.
         */
        private long uid;
        private int coupon_id;
        private String order_no;
        private int status;
        private int source;
        private String batch;
        /**
         * amount is a String, like mininum and desc. Parse it before doing any arithmetic, and
         * handle the case where it is null.
         */
        private String amount;
        private int range;
        private String desc;
        private String mininum;
        private int type;
        private int begin_time;
        private int end_time;
        /**
         * use_time and created_time are ints stored exactly as given, in the same form as
         * begin_time and end_time, and nothing here converts or compares them.
         */
        private int use_time;
        private int created_time;
        private int assign;
        private String platform;
        private String admin;
        private int id;
        private String name;

        public String getAdmin() {
            return admin;
        }

        public String getAmount() {
            return amount;
        }

        public int getAssign() {
            return assign;
        }

        public String getBatch() {
            return batch;
        }

        public int getBegin_time() {
            return begin_time;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public int getCreated_time() {
            return created_time;
        }

        public String getDesc() {
            return desc;
        }

        public int getEnd_time() {
            return end_time;
        }

        public int getId() {
            return id;
        }

        public String getMininum() {
            return mininum;
        }

        public String getName() {
            return name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPlatform() {
            return platform;
        }

        public int getRange() {
            return range;
        }

        public int getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        public int getUse_time() {
            return use_time;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAssign(int assign) {
            this.assign = assign;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public void setBegin_time(int begin_time) {
            this.begin_time = begin_time;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public void setCreated_time(int created_time) {
            this.created_time = created_time;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMininum(String mininum) {
            this.mininum = mininum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setRange(int range) {
            this.range = range;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUse_time(int use_time) {
            this.use_time = use_time;
        }
    }
}
