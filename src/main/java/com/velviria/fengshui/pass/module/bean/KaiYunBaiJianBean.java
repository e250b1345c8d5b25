/*
 * Wraps the goods list in a data object, so readers go through getData().getGoods() and must
 * null-check both steps. No field here has @SerializedName, so a mapping by field name expects
 * exactly the keys data, goods, img, name, sub_title, price and url.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

/**
 * The lucky-goods list (开运百件): its goods, each with a picture, name, subtitle, price and the page
 * that sells it.
 */
public class KaiYunBaiJianBean extends Base {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends Base {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean extends Base {
            private String img;
            private String name;
            private String sub_title;
            /**
             * price is text, not a number, so any arithmetic or sorting by price has to parse it
             * first.
             */
            private String price;
            private String url;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getPrice() {
                return price;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
