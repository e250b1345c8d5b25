/*
 * Shared constants and small converters for the module: gender codes and their Chinese labels, a
 * flag for whether the birth hour is known, service URLs and a log tag builder. The endpoint URL
 * fields start as null and are filled only by initBaseUrl. That method picks a sandbox or release
 * base and appends fixed paths, so it has to run before any endpoint is read. getJieyiHomeWebUrl
 * reads the test flag and channel from the JieYiManager singleton, so a config must already be set
 * there.
 */
package com.velviria.lib.jieyizhuanqu.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class JieYiConstants {

    public static final String JIEYI_LOG_TAG = "JieYiTag";

    public static class UserGender {

        public static final int GENDER_GIRL = 0;
        public static final int GENDER_BOY = 1;

        public static final String GENDER_GRIL_STR = "女";
        public static final String GENDER_BOY_STR = "男";

        /**
         * Any value other than GENDER_BOY maps to the girl label, so an out-of-range code such as
         * 5 yields "女".
         */
        public static String getGenderStr(@UserGenderInter int gender) {
            return gender == GENDER_BOY ? GENDER_BOY_STR : GENDER_GRIL_STR;
        }

        /**
         * Only the exact string "男" gives GENDER_BOY; null and every other string give
         * GENDER_GIRL, and calling equals on the constant means a null argument does not throw.
         */
        public static int setGender(@UserGenderStrInter String gender) {
            return GENDER_BOY_STR.equals(gender) ? GENDER_BOY : GENDER_GIRL;
        }

        /**
         * 性别
         */
        @Target({ElementType.FIELD, ElementType.PARAMETER})
        @Retention(RetentionPolicy.SOURCE)
        public @interface UserGenderInter {
        }

        @Target({ElementType.FIELD, ElementType.PARAMETER})
        @Retention(RetentionPolicy.SOURCE)
        public @interface UserGenderStrInter {
        }

    }

    public static class WebIsNoHour {
        public static final int WEB_HOUR_KNOW = 0;
        public static final int WEB_HOUR_NO_KNOW = 1;

        /**
         * Only 0 counts as a known hour; 1 or any other int returns false.
         */
        public static boolean getKownHour(@WebIsNoHourInter int isNoHour) {
            return isNoHour == WEB_HOUR_KNOW;
        }

        /**
         * Inverse of getKownHour: true becomes 0 and false becomes 1.
         */
        public static int setNoHour(boolean isKnownHour) {
            return isKnownHour ? WEB_HOUR_KNOW : WEB_HOUR_NO_KNOW;
        }

        /**
         * 询问该用户是否知道出生时辰
         */
        @Target({ElementType.FIELD, ElementType.PARAMETER})
        @Retention(RetentionPolicy.SOURCE)
        public @interface WebIsNoHourInter {
        }
    }

    public static class JieYiUrlConfig {
        public static final String JIEYI_DEBUG_V3_URL = "http://sandbox-api.service.example/bzjy";
        public static final String JIEYI_RELEASE_V3_URL = "https://api.service.example/bzjy";
        public static final String JIE_WEB_DEBUG_URL = "http://sandbox-web.service.example/sap/jieyi.html";
        public static final String JIE_WEB_RELEASE_URL = "https://web.service.example/sap/jieyi.html";

        public static String JIEYI_DEBUG_URL = "http://sandbox-v2.service.example";
        public static String JIEYI_RELEASE_URL = "https://v2.service.example";

        public static String JIEYI_BASE_URL = "https://v2.service.example";

        public static String JIEYI_V3_BASE_URL = "https://api.service.example/bzjy";


        /**
         * This and the endpoint fields below stay null until initBaseUrl runs.
         */
        public static String DELETE_ORDER_URL = null;
        public static String RESULT_DATA_URL = null;
        public static String POST_SYNC_USERID_URL = null;

        public static String URL_V3_CREATE_ORDER = null;
        public static String URL_V3_UNLOCK_ORDER = null;
        public static String URL_V3_LOOK_ORDER = null;
        public static String ORDER_RECORD_URL = null;
        public static String URL_V3_SYNC_ORDER = null;

        public static void initBaseUrl(boolean isDebug) {

            if (isDebug) {
                JIEYI_BASE_URL = JIEYI_DEBUG_URL;
                JIEYI_V3_BASE_URL = JIEYI_DEBUG_V3_URL;
            } else {
                JIEYI_BASE_URL = JIEYI_RELEASE_URL;
                JIEYI_V3_BASE_URL = JIEYI_RELEASE_V3_URL;

            }

            // The endpoints are built only after the base choice above, because they copy
            // whichever base is current.
            DELETE_ORDER_URL = JIEYI_BASE_URL + "/zxcs/v1/order/";
            RESULT_DATA_URL = JIEYI_BASE_URL + "/zxcs/v1/result/";
            POST_SYNC_USERID_URL = JIEYI_BASE_URL + "/zxcs/v1/sync-userid";

            //        v3
            URL_V3_CREATE_ORDER = JIEYI_V3_BASE_URL + "/order";
            URL_V3_UNLOCK_ORDER = JIEYI_V3_BASE_URL + "/order/unlock";
            URL_V3_SYNC_ORDER = JIEYI_V3_BASE_URL + "/order/sync";
            URL_V3_LOOK_ORDER = JIEYI_V3_BASE_URL + "/order/index";
            ORDER_RECORD_URL = JIEYI_V3_BASE_URL + "/v3/orders";
        }

        public static String getJieyiHomeWebUrl() {
            String jieyiWebUrl = "?channel=".concat(JieYiManager.getInstant().getCallModel().getHomeUrlChannel());

            return JieYiManager.getInstant().getIsTest() ?
                    JIE_WEB_DEBUG_URL + jieyiWebUrl
                    : JIE_WEB_RELEASE_URL + jieyiWebUrl;
        }
    }

    /**
     * Returns the tag, six spaces, then the text, for example "JieYiTag      start".
     */
    public static final String getJieYiLogTag(String str) {
        return JIEYI_LOG_TAG + "      " + str;
    }

}
