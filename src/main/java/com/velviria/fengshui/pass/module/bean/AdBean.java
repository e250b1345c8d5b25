/*
 * Gson target for ad positions. The answer holds ad records, each record holds materials, and each
 * material carries text, an image address and a raw JSON string. Callers walk list, then material,
 * and parse extend_info themselves in a second step. Any list the server leaves out stays null.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the ad-position request: lists of ad records, each with its materials.
 */
public class AdBean extends Base {
    @SerializedName("list")
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Nested beans extend Base too, so the whole tree stays Serializable when passed on.
     */
    public static class ListBean extends Base {
        @SerializedName("material")
        private List<MaterialBean> material;

        public List<MaterialBean> getMaterial() {
            return material;
        }

        public static class MaterialBean extends Base {
            @SerializedName("title")
            private String title;
            @SerializedName("content")
            private String content;
            @SerializedName("img_url")
            private String img_url;
            /**
             * A JSON text of its own (groupName, desc, value, moreUrl, ...).
             */
            @SerializedName("extend_info")
            private String extend_info;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getExtend_info() {
                return extend_info;
            }
        }
    }
}
