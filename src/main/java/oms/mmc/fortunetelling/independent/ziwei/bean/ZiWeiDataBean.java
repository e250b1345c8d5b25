/*
 * Wraps the doushu API answer in one data object whose fields each hold one part of the reading. A
 * part left out stays null, so callers check each one before use.
 */
package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the doushu API: each part is present when its name was in the request's filter.
 */
public class ZiWeiDataBean implements Serializable {

    /**
     * Stays null when nothing sets it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ZiWeiDailyYunChengBean dailyYunCheng;
        private List<ZiWeiLiuYueYunChengBean> liuYueYunCheng;
        /**
         * Nested twice: each inner list groups several sections of the year reading.
         */
        private List<List<ZiWeiLiuNianXiangPiBean>> liuNianXiangPi;
        private List<ZiWeiMingPanDetailBean> mingPanDetail;
        private ZiWeiDaShiZengYanBean daShiZengYan;

        public ZiWeiDailyYunChengBean getDailyYunCheng() {
            return dailyYunCheng;
        }

        public List<ZiWeiLiuYueYunChengBean> getLiuYueYunCheng() {
            return liuYueYunCheng;
        }

        public List<List<ZiWeiLiuNianXiangPiBean>> getLiuNianXiangPi() {
            return liuNianXiangPi;
        }

        public List<ZiWeiMingPanDetailBean> getMingPanDetail() {
            return mingPanDetail;
        }

        public ZiWeiDaShiZengYanBean getDaShiZengYan() {
            return daShiZengYan;
        }
    }
}
