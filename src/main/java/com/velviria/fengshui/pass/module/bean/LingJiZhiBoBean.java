/*
 * Wraps a response made of an int code, a msg string and a ZhiboBean payload. That payload holds a
 * Page with total_count and a list of ZhiboList entries carrying id, apply_id, live_id, cover,
 * title and im_group_id. Readers go through getData(), then getPager() or getList(), and must
 * check each for null because no field is initialised here.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

public class LingJiZhiBoBean extends Base {

    private int code;
    private String msg;
    private ZhiboBean data;

    public int getCode() {
        return code;
    }

    public ZhiboBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ZhiboBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static, like Page and ZhiboList inside it, so creating a ZhiboList needs a ZhiboBean,
     * which in turn needs a LingJiZhiBoBean: a chain three objects deep.
     */
    public class ZhiboBean extends Base {

        /**
         * The field is named pager but typed Page, whose only value is total_count; no per-page or
         * current-page figure is kept here.
         */
        private Page pager;
        private List<ZhiboList> list;

        public List<ZhiboList> getList() {
            return list;
        }

        public Page getPager() {
            return pager;
        }

        public void setList(List<ZhiboList> list) {
            this.list = list;
        }

        public void setPager(Page pager) {
            this.pager = pager;
        }

        public class Page extends Base {

            private int total_count;

            public int getTotal_count() {
                return total_count;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }
        }

        public class ZhiboList extends Base {

            /**
             * id and apply_id are ints while live_id and im_group_id are Strings, so compare each
             * as its own type.
             */
            private int id;
            private int apply_id;
            private String live_id;
            private String cover;
            private String title;
            private String im_group_id;

            public int getApply_id() {
                return apply_id;
            }

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public String getIm_group_id() {
                return im_group_id;
            }

            public String getLive_id() {
                return live_id;
            }

            public String getTitle() {
                return title;
            }

            public void setApply_id(int apply_id) {
                this.apply_id = apply_id;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIm_group_id(String im_group_id) {
                this.im_group_id = im_group_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
