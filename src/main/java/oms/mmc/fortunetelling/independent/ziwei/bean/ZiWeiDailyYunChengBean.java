/*
 * Keeps the day's data in two parts: one text in person_info and a list of titled values in
 * seft_info. No field has a setter.
 */
package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Today's fortune of one person: the day's text and one lucky value per field (love, career,
 * wealth, health).
 */
public class ZiWeiDailyYunChengBean implements Serializable {

    private PersonInfoBean person_info;
    private List<SeftInfoBean> seft_info;

    public PersonInfoBean getPerson_info() {
        return person_info;
    }

    public List<SeftInfoBean> getSeft_info() {
        return seft_info;
    }

    public static class PersonInfoBean implements Serializable {
        private String liuriText;

        public String getLiuriText() {
            return liuriText;
        }
    }

    public static class SeftInfoBean implements Serializable {
        private String titleText;
        /**
         * A primitive int, so a value that is never set reads as 0 rather than null.
         */
        private int luckyValue;

        public String getTitleText() {
            return titleText;
        }

        public int getLuckyValue() {
            return luckyValue;
        }
    }
}
