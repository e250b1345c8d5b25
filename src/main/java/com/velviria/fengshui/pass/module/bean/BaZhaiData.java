/*
 * Models a nested JSON record whose instance fields each carry Gson's @SerializedName, binding
 * them to snake_case keys. Gson fills fields by reflection, so setter names play no part in
 * parsing. The top level holds scalar values plus a ChangJingBean with one entry per room key.
 * Each room type is an empty subclass of SameRoomBean, so every room shares the same three
 * sections: a GongWeiFenXiBean, a DaShiZhiDianBean and a list of ChangJingFenXiBean. Every class
 * in the tree implements Serializable, and the toString methods call into one another to print the
 * whole tree.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaZhaiData implements Serializable {
    /**
     * Fixed serial ID for the outer class only; Java serialization rejects a stream whose stored
     * ID differs, so changing it stops older serialized forms from loading.
     */
    private static final long serialVersionUID = 8236153424542078038L;

    @SerializedName("gong_wei")
    private String gongwei;

    @SerializedName("ming_cheng")
    private String mingcheng;

    @SerializedName("pay_service")
    private String payservice;

    @SerializedName("ji_xiong")
    private String jixiong;

    /**
     * Primitive int, so a missing gate key leaves 0 rather than null, and callers cannot tell an
     * absent value from an explicit 0.
     */
    @SerializedName("gate")
    private int gate;

    @SerializedName("fang_wei")
    private String fangwei;

    /**
     * Nested object under chang_jing; it stays null when the key is absent, so check it before
     * reaching into the rooms.
     */
    @SerializedName("chang_jing")
    private ChangJingBean changjingbean;

    public ChangJingBean getChangJingBean() {
        return changjingbean;
    }

    public String getFangWei() {
        return fangwei;
    }

    public int getGate() {
        return gate;
    }

    public String getGongWei() {
        return gongwei;
    }

    public String getJiXiong() {
        return jixiong;
    }

    public String getMingCheng() {
        return mingcheng;
    }

    public String getPayservice() {
        return payservice;
    }

    /**
     * Assigns the tree that getChangJingBean returns; Gson writes the field directly and does not
     * call this.
     */
    public void setChang_jing(ChangJingBean changjingbean) {
        this.changjingbean = changjingbean;
    }

    public void setFangWei(String fangwei) {
        this.fangwei = fangwei;
    }

    public void setGate(int gate) {
        this.gate = gate;
    }

    public void setGongWei(String gongwei) {
        this.gongwei = gongwei;
    }

    public void setJiXiong(String jixiong) {
        this.jixiong = jixiong;
    }

    public void setMingCheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public void setPayservice(String payservice) {
        this.payservice = payservice;
    }

    /**
     * Builds a debug string field by field with plain concatenation, so a null string prints as
     * the text null inside quotes: gongwei null and gate 0 give gongwei='null' and gate=0, and
     * changjingbean expands through its own toString.
     */
    @Override
    public String toString() {
        return "BaZhaiData{" +
                "gongwei='" + gongwei + '\'' +
                ", mingcheng='" + mingcheng + '\'' +
                ", payservice='" + payservice + '\'' +
                ", jixiong='" + jixiong + '\'' +
                ", gate=" + gate +
                ", fangwei='" + fangwei + '\'' +
                ", changjingbean=" + changjingbean +
                '}';
    }

    /**
     * Groups the eight room sections under their JSON keys, and any room missing from the input
     * stays null. It declares no serialVersionUID, so Java derives one from its members and
     * editing its fields changes that ID.
     */
    public static class ChangJingBean implements Serializable {

        /**
         * Uses the same gate key as the outer int field but maps it to an object here, since each
         * class binds its keys on its own.
         */
        @SerializedName("gate")
        private GateBean gatebean;

        @SerializedName("kitchen")
        private KitchenBean kitchenbean;

        @SerializedName("bedroom")
        private BedroomBean bedroombean;

        @SerializedName("washroom")
        private WashroomBean washroombean;

        @SerializedName("saloon")
        private SaloonBean saloonbean;

        @SerializedName("restaurant")
        private RestaurantBean restaurantbean;

        @SerializedName("study")
        private StudyBean studybean;

        @SerializedName("balcony")
        private BalconyBean balconybean;

        public BalconyBean getBalconybean() {
            return balconybean;
        }

        public BedroomBean getBedroombean() {
            return bedroombean;
        }

        public GateBean getGatebean() {
            return gatebean;
        }

        public KitchenBean getKitchenbean() {
            return kitchenbean;
        }

        public RestaurantBean getRestaurantbean() {
            return restaurantbean;
        }

        public SaloonBean getSaloonbean() {
            return saloonbean;
        }

        public StudyBean getStudybean() {
            return studybean;
        }

        public WashroomBean getWashroombean() {
            return washroombean;
        }

        public void setBalconybean(BalconyBean balconybean) {
            this.balconybean = balconybean;
        }

        public void setBedroombean(BedroomBean bedroombean) {
            this.bedroombean = bedroombean;
        }

        public void setGatebean(GateBean gatebean) {
            this.gatebean = gatebean;
        }

        public void setKitchenbean(KitchenBean kitchenbean) {
            this.kitchenbean = kitchenbean;
        }

        public void setRestaurantbean(RestaurantBean restaurantbean) {
            this.restaurantbean = restaurantbean;
        }

        public void setSaloonbean(SaloonBean saloonbean) {
            this.saloonbean = saloonbean;
        }

        public void setStudybean(StudyBean studybean) {
            this.studybean = studybean;
        }

        public void setWashroombean(WashroomBean washroombean) {
            this.washroombean = washroombean;
        }

        /**
         * Each room prints through the toString it inherits from SameRoomBean, so every room shows
         * that class name, for example kitchenbean=SameRoomBean{...}, and an absent room shows as
         * null.
         */
        @Override
        public String toString() {
            return "ChangJingBean{" +
                    "gatebean=" + gatebean +
                    ", kitchenbean=" + kitchenbean +
                    ", bedroombean=" + bedroombean +
                    ", washroombean=" + washroombean +
                    ", saloonbean=" + saloonbean +
                    ", restaurantbean=" + restaurantbean +
                    ", studybean=" + studybean +
                    ", balconybean=" + balconybean +
                    '}';
        }

        /**
         * Empty subclasses give each room a distinct declared type, while Gson parses every room
         * with the fields inherited from SameRoomBean.
         */
        public static class GateBean extends SameRoomBean {
        }

        public static class KitchenBean extends SameRoomBean {
        }

        public static class BedroomBean extends SameRoomBean {
        }

        public static class WashroomBean extends SameRoomBean {
        }

        public static class SaloonBean extends SameRoomBean {
        }

        public static class RestaurantBean extends SameRoomBean {
        }

        public static class StudyBean extends SameRoomBean {
        }

        public static class BalconyBean extends SameRoomBean {
        }

        /**
         * Holds the three sections common to every room; the subclasses add nothing, so a field
         * added here applies to all eight rooms at once.
         */
        public static class SameRoomBean implements Serializable {

            @SerializedName("gong_wei_fen_xi")
            private GongWeiFenXiBean gongWeiFenXiBean;

            @SerializedName("da_shi_zhi_dian")
            private DaShiZhiDianBean daShiZhiDianBean;

            /**
             * Gson builds this list from a JSON array; a missing key leaves it null, not empty.
             */
            @SerializedName("chang_jing_fen_xi")
            private List<ChangJingFenXiBean> changJingFenXiBeanList;

            /**
             * Returns the stored list itself, so changes a caller makes to it show up in this
             * bean.
             */
            public List<ChangJingFenXiBean> getChangJingFenXiBeanList() {
                return changJingFenXiBeanList;
            }

            public DaShiZhiDianBean getDaShiZhiDianBean() {
                return daShiZhiDianBean;
            }

            public GongWeiFenXiBean getGongWeiFenXiBean() {
                return gongWeiFenXiBean;
            }

            public void setChangJingFenXiBeanList(List<ChangJingFenXiBean> changJingFenXiBeanList) {
                this.changJingFenXiBeanList = changJingFenXiBeanList;
            }

            public void setDaShiZhiDianBean(DaShiZhiDianBean daShiZhiDianBean) {
                this.daShiZhiDianBean = daShiZhiDianBean;
            }

            public void setGongWeiFenXiBean(GongWeiFenXiBean gongWeiFenXiBean) {
                this.gongWeiFenXiBean = gongWeiFenXiBean;
            }

            /**
             * Inherited unchanged by all room subclasses, which is why they print under this class
             * name; the list prints through its own toString, with each element in turn using
             * ChangJingFenXiBean's toString.
             */
            @Override
            public String toString() {
                return "SameRoomBean{" +
                        "gongWeiFenXiBean=" + gongWeiFenXiBean +
                        ", daShiZhiDianBean=" + daShiZhiDianBean +
                        ", changJingFenXiBeanList=" + changJingFenXiBeanList +
                        '}';
            }
        }

        /**
         * Analysis block for one room with six string keys and no defaults, each null when absent;
         * the short Java name fangxiang binds to the longer key fang_xiang_ming_cheng.
         */
        public static class GongWeiFenXiBean implements Serializable {
            @SerializedName("title")
            private String title;

            @SerializedName("fang_xiang_ming_cheng")
            private String fangxiang;

            @SerializedName("yi_yi")
            private String yiyi;

            @SerializedName("ji_xiong")
            private String jixiong;

            @SerializedName("gong_wei")
            private String gongwei;

            @SerializedName("thumb_url")
            private String thumburl;

            public String getFangxiang() {
                return fangxiang;
            }

            public String getGongwei() {
                return gongwei;
            }

            public String getJixiong() {
                return jixiong;
            }

            public String getThumburl() {
                return thumburl;
            }

            public String getTitle() {
                return title;
            }

            public String getYiyi() {
                return yiyi;
            }

            public void setFangxiang(String fangxiang) {
                this.fangxiang = fangxiang;
            }

            public void setGongwei(String gongwei) {
                this.gongwei = gongwei;
            }

            public void setJixiong(String jixiong) {
                this.jixiong = jixiong;
            }

            public void setThumburl(String thumburl) {
                this.thumburl = thumburl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setYiyi(String yiyi) {
                this.yiyi = yiyi;
            }

            @Override
            public String toString() {
                return "GongWeiFenXiBean{" +
                        "title='" + title + '\'' +
                        ", fangxiang='" + fangxiang + '\'' +
                        ", yiyi='" + yiyi + '\'' +
                        ", jixiong='" + jixiong + '\'' +
                        ", gongwei='" + gongwei + '\'' +
                        ", thumburl='" + thumburl + '\'' +
                        '}';
            }
        }


        /**
         * Block with a title, an image link, a link and a list of text lines.
         */
        public static class DaShiZhiDianBean implements Serializable {
            /**
             * Starts as the empty string, so getTitle returns an empty string instead of null when
             * the title key is missing; Gson builds this class through its implicit no-arg
             * constructor, which runs this initializer before parsing.
             */
            @SerializedName("title")
            private String title = "";

            @SerializedName("img_url")
            private String imgurl;

            @SerializedName("url")
            private String url;

            /**
             * The field declist and the accessors getDecList and setDecList all bind to the short
             * key dec.
             */
            @SerializedName("dec")
            private List<String> declist;

            public List<String> getDecList() {
                return declist;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setDecList(List<String> declist) {
                this.declist = declist;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public String toString() {
                return "DaShiZhiDianBean{" +
                        "title='" + title + '\'' +
                        ", imgurl='" + imgurl + '\'' +
                        ", url='" + url + '\'' +
                        ", declist=" + declist +
                        '}';
            }
        }

        /**
         * Same four keys as DaShiZhiDianBean but a separate type that appears many times per room;
         * its title has no initializer, so it is null when the key is absent.
         */
        public static class ChangJingFenXiBean implements Serializable {
            @SerializedName("title")
            private String title;

            @SerializedName("url")
            private String url;

            @SerializedName("img_url")
            private String imgurl;

            @SerializedName("dec")
            private List<String> declist;

            public List<String> getDecList() {
                return declist;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setDecList(List<String> declist) {
                this.declist = declist;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Prints title, url, then imgurl, while DaShiZhiDianBean prints title, imgurl, then
             * url, so the two strings differ even for the same data.
             */
            @Override
            public String toString() {
                return "ChangJingFenXiBean{" +
                        "title='" + title + '\'' +
                        ", url='" + url + '\'' +
                        ", imgurl='" + imgurl + '\'' +
                        ", declist=" + declist +
                        '}';
            }
        }

    }

}
