/*
 * Holds a list of ExtendInfBean entries. Each entry carries img_url, title and content_type
 * strings plus a nested Content with module, data and url strings. The types are plain holders
 * with getters and setters and no logic, and nothing here initialises any field. Callers walk
 * getData(), then each entry's getContent(), and must check for null at each step.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

public class CalravioFourImgExtendInfBean extends Base {

    private List<ExtendInfBean> data;

    public List<ExtendInfBean> getData() {
        return data;
    }

    public void setData(List<ExtendInfBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class: building one outside this file needs an enclosing
     * CalravioFourImgExtendInfBean instance.
     */
    public class ExtendInfBean extends Base {
        private Content content;
        private String img_url;
        private String title;
        private String content_type;

        public Content getContent() {
            return content;
        }

        /**
         * The content_type field is read and written only through getContent_tpye and
         * setContent_tpye; no accessor is named after the field itself.
         */
        public String getContent_tpye() {
            return content_type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setContent_tpye(String content_type) {
            this.content_type = content_type;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Also non-static and nested inside ExtendInfBean, so creating one needs an ExtendInfBean
         * instance, which in turn needs an outer CalravioFourImgExtendInfBean.
         */
        public class Content extends Base {
            private String module;
            private String data;
            private String url;

            public String getModule() {
                return module;
            }

            public String getData() {
                return data;
            }

            public String getUrl() {
                return url;
            }

            public void setModule(String module) {
                this.module = module;
            }

            public void setData(String data) {
                this.data = data;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }
    }
}
