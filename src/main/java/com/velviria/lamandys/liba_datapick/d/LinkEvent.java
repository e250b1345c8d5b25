/*
 * Builds and sends a link record. LinkBuilder collects values in insertion order, and build copies
 * them into a new LinkEvent. logConvertJson then ensures $app_userid exists, as an empty string if
 * never set, before passing the map as JSON to DataPick.infoLink.
 */
package com.velviria.lamandys.liba_datapick.d;

import android.text.TextUtils;

import com.velviria.lamandys.liba_datapick.DataPick;
import com.velviria.lamandys.liba_datapick.h.AppStore;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class LinkEvent extends ContentHolder {
    private String[] appUserIdKeys = {"$app_userid"};

    public void logConvertJson() {
        for (String appUserIdKey : appUserIdKeys) {
            if (!getContentMap().containsKey(appUserIdKey))
                putContent(appUserIdKey, "");
        }
        DataPick.getInstance().infoLink(new JSONObject(getContentMap()));
    }

    /**
     * Copies the entries into the holder map, then empties the builder's map, so a second build
     * from the same builder starts with no entries.
     */
    private LinkEvent(LinkedHashMap<String, String> props) {
        for (Map.Entry<String, String> entry : props.entrySet()) {
            putContent(entry.getKey(), entry.getValue());
        }
        props.clear();
    }

    public static class LinkBuilder {
        private LinkedHashMap<String, String> props;

        public LinkBuilder() {
            props = new LinkedHashMap<>();
        }

        public LinkBuilder putAppUserId(String userId) {
            props.put("$app_userid", userId);
            return this;
        }

        public LinkBuilder putPhone(String phone) {
            // The phone is stored under target_id; only a non-empty value is also pushed to
            // DataPick and saved through AppStore.
            props.put("target_id", phone);
            if (!TextUtils.isEmpty(phone)) {
                DataPick.getInstance().setPhone(phone);
                AppStore.getManager().saveAppPhone(phone);
            }
            return this;
        }

        public LinkEvent build() {
            return new LinkEvent(props);
        }
    }

}
