/*
 * Models a paged list of orders. list holds ListBean entries with subject, order_id and pay_time
 * strings, and pager holds the PagerBean counters current, per_page, total and total_page. Both
 * nested types are static, so they can be created without an outer FslpOrderBean, and each
 * declares its own serialVersionUID. No method computes anything; the counters are kept exactly as
 * received.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FslpOrderBean extends Base {
    /**
     * If instances go through Java serialization, this explicit value is what gets compared when
     * an instance is read back; changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -6050755587186638185L;
    @SerializedName("list")
    private List<ListBean> list;
    @SerializedName("pager")
    private PagerBean pager;

    public List<ListBean> getList() {
        return list;
    }

    public PagerBean getPager() {
        return pager;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public static class ListBean extends Base {
        private static final long serialVersionUID = 657892334707306270L;
        @SerializedName("subject")
        private String subject;
        @SerializedName("order_id")
        private String order_id;
        /**
         * pay_time is kept as a raw String; no parsing or format check is done here.
         */
        @SerializedName("pay_time")
        private String pay_time;

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getSubject() {
            return subject;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }

    public static class PagerBean extends Base {
        private static final long serialVersionUID = -5216305504675305374L;
        @SerializedName("current")
        private int current;
        @SerializedName("per_page")
        private int per_page;
        @SerializedName("total")
        private int total;
        /**
         * total_page is stored as received, not computed from total and per_page, so it matches
         * them only if the source data does.
         */
        @SerializedName("total_page")
        private int total_page;

        public int getCurrent() {
            return current;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
    }
}
