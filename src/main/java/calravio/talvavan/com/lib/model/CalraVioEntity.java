/*
 * Gson fills these objects from the list answer by field name, so each field keeps its JSON key.
 * Being Serializable lets a section or a material travel in a Bundle or Intent.
 */
package calravio.talvavan.com.lib.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the operations list: its layout type, its header image and its materials.
 */
public class CalraVioEntity implements Serializable {
    private int type;
    private String img_url;
    private String title;
    /**
     * Null when the section has no material key, so readers must check before iterating. Missing
     * numeric fields stay 0.
     */
    private List<MaterialBean> material;

    public int getType() {
        return type;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTitle() {
        return title;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    /**
     * One material: picture, title, place in the section (sort), what a tap opens (content_type and
     * content) and extra JSON for product rows.
     */
    public static class MaterialBean implements Serializable {
        private String title;
        private String img_url;
        private int sort;
        private String content_type;
        private String content;
        private String extend_info;

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getSort() {
            return sort;
        }

        public String getContent_type() {
            return content_type;
        }

        /**
         * content_type and content are the only fields with setters. They can be rewritten after
         * parsing, while the rest keep the server's values.
         */
        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtend_info() {
            return extend_info;
        }
    }
}
