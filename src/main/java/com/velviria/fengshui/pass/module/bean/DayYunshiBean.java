/*
 * Gson target for the daily-fortune answer, in four parts: today's readings, two texts, and a week
 * of score lists. Scores come in mixed forms: score_today is a String, the other three daily
 * scores are ints, and the week holds Integer lists. An absent object leaves its getter null. A
 * caller reaching getTao_hua().getToday().getDec() has to check each step.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The decrypted daily-fortune answer: today's scores and tips, the peach-blossom and wealth-god texts and the week's score lists.
 */
public class DayYunshiBean extends Base {
    @SerializedName("today")
    private TodayBean today;
    /**
     * tao_hua and cai_shen share DecBean, so each of their texts sits two levels down, under today
     * and then dec.
     */
    @SerializedName("tao_hua")
    private DecBean tao_hua;
    @SerializedName("cai_shen")
    private DecBean cai_shen;
    @SerializedName("week")
    private WeekBean week;

    public TodayBean getToday() {
        return today;
    }

    public DecBean getTao_hua() {
        return tao_hua;
    }

    public DecBean getCai_shen() {
        return cai_shen;
    }

    public WeekBean getWeek() {
        return week;
    }

    public static class TodayBean extends Base {
        /**
         * A String, unlike the three int scores below, so using it as a number needs a parse.
         */
        @SerializedName("score_today")
        private String score_today;
        /**
         * An int, so a missing key gives 0 and an absent score looks the same as a real 0.
         */
        @SerializedName("score_wealth")
        private int score_wealth;
        @SerializedName("score_career")
        private int score_career;
        @SerializedName("score_emotion")
        private int score_emotion;
        @SerializedName("commentary")
        private String commentary;
        @SerializedName("emotion_commentary")
        private String emotion_commentary;
        /**
         * color, num and food each come with a matching _content text.
         */
        @SerializedName("color")
        private String color;
        @SerializedName("color_content")
        private String color_content;
        @SerializedName("num")
        private String num;
        @SerializedName("num_content")
        private String num_content;
        /**
         * These are plain strings, separate from the DecBean texts of the outer class.
         */
        @SerializedName("cai_wei")
        private String cai_wei;
        @SerializedName("tao_hua_wei")
        private String tao_hua_wei;
        @SerializedName("food")
        private String food;
        @SerializedName("food_content")
        private String food_content;

        public String getScore_today() {
            return score_today;
        }

        public int getScore_wealth() {
            return score_wealth;
        }

        public int getScore_career() {
            return score_career;
        }

        public int getScore_emotion() {
            return score_emotion;
        }

        public String getCommentary() {
            return commentary;
        }

        public String getEmotion_commentary() {
            return emotion_commentary;
        }

        public String getColor() {
            return color;
        }

        public String getColor_content() {
            return color_content;
        }

        public String getNum() {
            return num;
        }

        public String getNum_content() {
            return num_content;
        }

        public String getCai_wei() {
            return cai_wei;
        }

        public String getTao_hua_wei() {
            return tao_hua_wei;
        }

        public String getFood() {
            return food;
        }

        public String getFood_content() {
            return food_content;
        }
    }

    /**
     * Wraps one text two levels deep: today, then dec. A missing level gives null at that step.
     */
    public static class DecBean extends Base {
        @SerializedName("today")
        private TextBean today;

        public TextBean getToday() {
            return today;
        }

        public static class TextBean extends Base {
            @SerializedName("dec")
            private String dec;

            public String getDec() {
                return dec;
            }
        }
    }

    /**
     * The four lists are independent. Nothing here makes them the same length.
     */
    public static class WeekBean extends Base {
        @SerializedName("daily_scores")
        private List<Integer> daily_scores;
        @SerializedName("career_scores")
        private List<Integer> career_scores;
        @SerializedName("emotion_scores")
        private List<Integer> emotion_scores;
        @SerializedName("wealth_scores")
        private List<Integer> wealth_scores;

        public List<Integer> getDaily_scores() {
            return daily_scores;
        }

        public List<Integer> getCareer_scores() {
            return career_scores;
        }

        public List<Integer> getEmotion_scores() {
            return emotion_scores;
        }

        public List<Integer> getWealth_scores() {
            return wealth_scores;
        }
    }
}
