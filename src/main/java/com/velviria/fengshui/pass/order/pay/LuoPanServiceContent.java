/*
 * Gson maps these nested classes to JSON through their SerializedName keys, whatever the Java
 * field names are, so a ContentModel becomes {"service", "note", "extend_info": {"deg", "fw"}}.
 * The classes have setters and no getters: callers build them and hand them to Gson to serialize.
 */
package com.velviria.fengshui.pass.order.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The compass purchase content sent with an order that has no order number yet: one item per bought
 * position, naming its service, the compass it was read on and the direction (degree and facing).
 */
public class LuoPanServiceContent implements Serializable {

    /**
     * Declares no fields of its own; it only encloses ContentModel.
     */
    public static class SubjectModel implements Serializable {

        public static class ContentModel implements Serializable {
            @SerializedName("service")
            private String service;
            @SerializedName("note")
            private String note;
            /**
             * Left unset, this stays null, and a default Gson leaves null fields out of the JSON.
             */
            @SerializedName("extend_info")
            private ExtendInfoBean extendInfo;

            public void setService(String service) {
                this.service = service;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setExtendInfo(ExtendInfoBean extendInfo) {
                this.extendInfo = extendInfo;
            }

            public static class ExtendInfoBean implements Serializable {
                @SerializedName("deg")
                private int deg;
                @SerializedName("fw")
                private String fw;

                public void setDeg(int deg) {
                    this.deg = deg;
                }

                public void setFw(String fw) {
                    this.fw = fw;
                }
            }
        }
    }
}
