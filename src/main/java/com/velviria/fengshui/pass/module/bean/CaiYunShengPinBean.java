/*
 * Holds a list of titled groups, each holding a list of items with an image link, a title and a
 * link.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

public class CaiYunShengPinBean extends Base {

    /**
     * Public as well as exposed through getData and setData, so code can read or replace the list
     * directly without going through the accessors.
     */
    public List<ShengPinData> data;

    public List<ShengPinData> getData() {
        return data;
    }

    public void setData(List<ShengPinData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it needs an enclosing CaiYunShengPinBean to be created, as in
     * bean.new ShengPinData(), and each instance keeps a hidden reference to that bean.
     */
    public class ShengPinData extends Base{
        private List<ShengPinBean> shengpin;
        private String title;

        public List<ShengPinBean> getShengpin() {
            return shengpin;
        }

        public String getTitle() {
            return title;
        }

        public void setShengpin(List<ShengPinBean> shengpin) {
            this.shengpin = shengpin;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Also non-static, so each item needs an enclosing ShengPinData to be created and keeps a
         * reference to it.
         */
        public class ShengPinBean extends Base{

            private String img_url;
            private String title;
            private String url;

            public String getImg_url() {
                return img_url;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }


}
