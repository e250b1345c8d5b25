/*
 * Holds one month's reading as read-only data: a TopViewBean with the month's solar range text,
 * and a list of GoogViewBean items. Each item has a title, RightBean text and value pairs, two
 * lists of paragraphs and an int score. The beans have getters only, so nothing in this code sets
 * their fields; an unset list is null and an unset score is 0. Every nested class is Serializable
 * too, since serializing the outer bean walks all of them.
 */
package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One month's reading: the month's solar date range and its scored items.
 */
public class ZiWeiLiuYueYunChengBean implements Serializable {

    private TopViewBean topView;
    private List<GoogViewBean> googView;

    public TopViewBean getTopView() {
        return topView;
    }

    public List<GoogViewBean> getGoogView() {
        return googView;
    }

    public static class TopViewBean implements Serializable {
        private String lunarMonth2SolarText;

        public String getLunarMonth2SolarText() {
            return lunarMonth2SolarText;
        }
    }

    public static class GoogViewBean implements Serializable {
        private String title;
        private List<RightBean> right;
        private List<String> yunShiContent;
        private List<String> guanjianContent;
        private int totalScore;

        public String getTitle() {
            return title;
        }

        public List<RightBean> getRight() {
            return right;
        }

        public List<String> getYunShiContent() {
            return yunShiContent;
        }

        public List<String> getGuanjianContent() {
            return guanjianContent;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public static class RightBean implements Serializable {
            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
