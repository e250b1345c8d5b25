/*
 * Gson builds the whole analysis answer from JSON in one pass: five top-level parts, each a nested
 * class or list tagged with its key. Every class here extends FsData, so the object counts as
 * Serializable. Java serialization of it succeeds only if the types declared elsewhere that it
 * references, BaziPan, DaYun, MingGuaFenXi, KaiYunJianYi and DaShiJianYi, are serializable too.
 * There are no setters, so the data is read-only after parsing.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The house-owner analysis answer: the owner's chart, the ming gua palaces, the house analysis and advice.
 */
public class ZhaiZhuFenXiData extends FsData {
    @SerializedName("zhaiZhuSelfInfo")
    private ZhaiZhuSelfInfo zhaiZhuSelfInfo;
    @SerializedName("ming_gua_self")
    private MingGuaSelf ming_gua_self;
    /**
     * ming_gua_pan holds one MingGuaPan per entry, and an absent key leaves null rather than an
     * empty list.
     */
    @SerializedName("ming_gua_pan")
    private List<MingGuaPan> ming_gua_pan;
    @SerializedName("zhu_zhai_fen_xi")
    private ZhuZhaiFenXi zhu_zhai_fen_xi;
    @SerializedName("zhu_zhai_jian_yi")
    private ZhuZhaiJianYi zhu_zhai_jian_yi;

    public ZhaiZhuSelfInfo getZhaiZhuSelfInfo() {
        return zhaiZhuSelfInfo;
    }

    public MingGuaSelf getMing_gua_self() {
        return ming_gua_self;
    }

    public List<MingGuaPan> getMing_gua_pan() {
        return ming_gua_pan;
    }

    public ZhuZhaiFenXi getZhu_zhai_fen_xi() {
        return zhu_zhai_fen_xi;
    }

    public ZhuZhaiJianYi getZhu_zhai_jian_yi() {
        return zhu_zhai_jian_yi;
    }

    /**
     * Owner chart block: mostly plain strings for display, plus one BaziPan object and a DaYun
     * list, whose types are declared elsewhere. A missing key leaves its field null.
     */
    public static class ZhaiZhuSelfInfo extends FsData {
        @SerializedName("genderText")
        private String genderText;
        @SerializedName("shengXiaoText")
        private String shengXiaoText;
        @SerializedName("solarText")
        private String solarText;
        @SerializedName("lunarText")
        private String lunarText;
        @SerializedName("qianKunText")
        private String qianKunText;
        @SerializedName("baZiPan")
        private BaziPan baZiPan;
        @SerializedName("riZhuWangRuo")
        private String riZhuWangRuo;
        @SerializedName("wangXiangXiuQiuSi")
        private String wangXiangXiuQiuSi;
        @SerializedName("xiYongShenText")
        private String xiYongShenText;
        @SerializedName("taiYuan")
        private String taiYuan;
        @SerializedName("mingGong")
        private String mingGong;
        @SerializedName("riKong")
        private String riKong;
        @SerializedName("qidayunTv")
        private String qidayunTv;
        /**
         * daYun keeps the element order of the JSON array, and an absent key gives null, not an
         * empty list.
         */
        @SerializedName("daYun")
        private List<DaYun> daYun;

        public String getGenderText() {
            return genderText;
        }

        public String getShengXiaoText() {
            return shengXiaoText;
        }

        public String getSolarText() {
            return solarText;
        }

        public String getLunarText() {
            return lunarText;
        }

        public String getQianKunText() {
            return qianKunText;
        }

        public BaziPan getBaZiPan() {
            return baZiPan;
        }

        public String getRiZhuWangRuo() {
            return riZhuWangRuo;
        }

        public String getWangXiangXiuQiuSi() {
            return wangXiangXiuQiuSi;
        }

        public String getXiYongShenText() {
            return xiYongShenText;
        }

        public String getTaiYuan() {
            return taiYuan;
        }

        public String getMingGong() {
            return mingGong;
        }

        public String getRiKong() {
            return riKong;
        }

        public String getQidayunTv() {
            return qidayunTv;
        }

        public List<DaYun> getDaYun() {
            return daYun;
        }
    }

    /**
     * The three lists come first, followed by single strings. Nothing here checks that the lists
     * have the same length, so code that walks them together must stop at the shortest.
     */
    public static class MingGuaSelf extends FsData {
        @SerializedName("tian_gan")
        private List<String> tian_gan;
        @SerializedName("di_zhi")
        private List<String> di_zhi;
        @SerializedName("solar_time")
        private List<String> solar_time;
        @SerializedName("wu_xing")
        private String wu_xing;
        @SerializedName("zhai_ming")
        private String zhai_ming;
        @SerializedName("fu_yuan")
        private String fu_yuan;
        @SerializedName("xing_zuo")
        private String xing_zuo;
        @SerializedName("sheng_xiao")
        private String sheng_xiao;

        public List<String> getTian_gan() {
            return tian_gan;
        }

        public List<String> getDi_zhi() {
            return di_zhi;
        }

        public List<String> getSolar_time() {
            return solar_time;
        }

        public String getWu_xing() {
            return wu_xing;
        }

        public String getZhai_ming() {
            return zhai_ming;
        }

        public String getFu_yuan() {
            return fu_yuan;
        }

        public String getXing_zuo() {
            return xing_zuo;
        }

        public String getSheng_xiao() {
            return sheng_xiao;
        }
    }

    /**
     * All seven fields are strings, gong_wei_ji_xiong included, so any decision based on one of
     * them comes down to comparing text.
     */
    public static class MingGuaPan extends FsData {
        @SerializedName("ming_gua_gong_wei")
        private String ming_gua_gong_wei;
        @SerializedName("gong_wei_ji_xiong")
        private String gong_wei_ji_xiong;
        @SerializedName("er_shi_si_shan")
        private String er_shi_si_shan;
        @SerializedName("ba_gua_fang_wei")
        private String ba_gua_fang_wei;
        @SerializedName("ming_gua_xing_xiu")
        private String ming_gua_xing_xiu;
        @SerializedName("gong_wei_ding_yi")
        private String gong_wei_ding_yi;
        @SerializedName("fang_wei")
        private String fang_wei;

        public String getMing_gua_gong_wei() {
            return ming_gua_gong_wei;
        }

        public String getGong_wei_ji_xiong() {
            return gong_wei_ji_xiong;
        }

        public String getEr_shi_si_shan() {
            return er_shi_si_shan;
        }

        public String getBa_gua_fang_wei() {
            return ba_gua_fang_wei;
        }

        public String getMing_gua_xing_xiu() {
            return ming_gua_xing_xiu;
        }

        public String getGong_wei_ding_yi() {
            return gong_wei_ding_yi;
        }

        public String getFang_wei() {
            return fang_wei;
        }
    }

    /**
     * Both fields share the MingGuaFenXi type and are told apart only by their keys,
     * ming_gua_fen_xi and feng_shui_fen_xi. Swapping the two tags would silently swap the two
     * sections.
     */
    public static class ZhuZhaiFenXi extends FsData {
        @SerializedName("ming_gua_fen_xi")
        private MingGuaFenXi ming_gua_fen_xi;
        @SerializedName("feng_shui_fen_xi")
        private MingGuaFenXi feng_shui_fen_xi;

        public MingGuaFenXi getMing_gua_fen_xi() {
            return ming_gua_fen_xi;
        }

        public MingGuaFenXi getFeng_shui_fen_xi() {
            return feng_shui_fen_xi;
        }
    }

    /**
     * Advice part: a list of KaiYunJianYi, two Section blocks of the same shape and one
     * DaShiJianYi. Each part is null when its key is absent.
     */
    public static class ZhuZhaiJianYi extends FsData {
        @SerializedName("kai_yun_jian_yi")
        private List<KaiYunJianYi> kai_yun_jian_yi;
        @SerializedName("zhu_zhai_qing_kuang")
        private Section zhu_zhai_qing_kuang;
        @SerializedName("zhu_zhai_ji_xiong")
        private Section zhu_zhai_ji_xiong;
        @SerializedName("daShiJianYi")
        private DaShiJianYi daShiJianYi;

        public List<KaiYunJianYi> getKai_yun_jian_yi() {
            return kai_yun_jian_yi;
        }

        public Section getZhu_zhai_qing_kuang() {
            return zhu_zhai_qing_kuang;
        }

        public Section getZhu_zhai_ji_xiong() {
            return zhu_zhai_ji_xiong;
        }

        public DaShiJianYi getDaShiJianYi() {
            return daShiJianYi;
        }

        /**
         * Shared shape for both titled blocks: a title, a picBiaoShi string and a list of Items.
         * The two blocks differ only by the key they are read from.
         */
        public static class Section extends FsData {
            @SerializedName("title")
            private String title;
            @SerializedName("picBiaoShi")
            private String picBiaoShi;
            /**
             * content is a list of Items rather than text, and it is null when the key is absent.
             */
            @SerializedName("content")
            private List<Item> content;

            public String getTitle() {
                return title;
            }

            public String getPicBiaoShi() {
                return picBiaoShi;
            }

            public List<Item> getContent() {
                return content;
            }

            /**
             * Each Item is a title plus its text, read under the key dec.
             */
            public static class Item extends FsData {
                @SerializedName("title")
                private String title;
                /**
                 * The key is dec, not desc. Gson ignores unknown keys, so JSON that spells it desc
                 * leaves this field null without any error.
                 */
                @SerializedName("dec")
                private String dec;

                public String getTitle() {
                    return title;
                }

                public String getDec() {
                    return dec;
                }
            }
        }
    }
}
