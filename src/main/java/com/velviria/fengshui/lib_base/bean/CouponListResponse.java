/*
 * Data holder for a coupon-list reply. A status code and message wrap a CouponListData, which
 * carries a total and the list of coupon items. Every class here is a plain getter/setter holder
 * with no checks, so any field that is never set keeps the Java default: zero for the ints and
 * null for the strings and the list.
 */
package com.velviria.fengshui.lib_base.bean;

import java.util.List;

/**
 * 优惠券
 */
public class CouponListResponse {

    private int code;
    private CouponListData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public CouponListData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CouponListData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * total is stored apart from list and is never computed from list.size(), so callers must not
     * assume that the two match.
     */
    public static class CouponListData {

        private int total;
        /**
         * This is null unless it is set, so check for null before iterating or reading its size.
         */
        private List<CouponListItem> list;

        public List<CouponListItem> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<CouponListItem> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One coupon entry. value and mininum are Strings, so any numeric comparison, such as
         * checking an order amount against mininum, has to parse them first and handle text that
         * fails to parse. begin_time and end_time are plain ints, stored with no conversion.
         */
        public static class CouponListItem {

            private int id;
            private int coupon_id;
            private String name;
            private String value;
            private String mininum;
            private int begin_time;
            private int end_time;
            private int type;
            private int range;
            private int status;

            public int getBegin_time() {
                return begin_time;
            }

            public int getCoupon_id() {
                return coupon_id;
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

            public int getRange() {
                return range;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public void setBegin_time(int begin_time) {
                this.begin_time = begin_time;
            }

            public void setCoupon_id(int coupon_id) {
                this.coupon_id = coupon_id;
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

            public void setRange(int range) {
                this.range = range;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
