/* Stand-in for the analytics SDK class com.velviria.lamandys.liba_datapick.DataPick: builds the
 * app's events and profiles as the callers chain them, and records and sends nothing. */
package com.velviria.lamandys.liba_datapick;

import com.velviria.lamandys.liba_datapick.d.AutoTrackEvent;
import com.velviria.lamandys.liba_datapick.d.LinkEvent;
import com.velviria.lamandys.liba_datapick.d.UserProfile;
import com.velviria.lamandys.liba_datapick.enums.LogType;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DataPick {
    private static final DataPick INSTANCE = new DataPick();

    public static DataPick getInstance() {
        return INSTANCE;
    }

    public LinkEvent.LinkBuilder userLink() {
        return new LinkEvent.LinkBuilder();
    }

    public UserProfile.ProfileBuilder userAdd() {
        return new UserProfile.ProfileBuilder(LogType.info);
    }

    public EventBuilder addEventClick() {
        return new EventBuilder("$Click");
    }

    public EventBuilder addEventCustom(String eventName) {
        return new EventBuilder(eventName);
    }

    public void addEventScanStart(String tag) {
    }

    /** The page titles the app gave its screens, by screen key (DeviceInfo.getNameKey). */
    private final Map<String, String> scanActivityMap = new HashMap<>();

    public Map<String, String> getScanActivityMap() {
        return scanActivityMap;
    }

    public void uploadDiskLogRecord() {
    }

    public boolean isCloseAutoTrackStartApp() {
        return false;
    }

    public void autoTrack(String eventName, JSONObject properties) {
    }

    public void autoTrackTimerEnd(String timeKey, String eventName, JSONObject properties) {
    }

    public void buildLogBeforeUpload(boolean upload) {
    }

    public void cancelTimerUploadInfoTask() {
    }

    public EventBuilder addEventScanEnd(String tag) {
        return new EventBuilder("$Scan");
    }

    public void setPhone(String phone) {
    }

    public void info(JSONObject content) {
    }

    public void infoUpdate(JSONObject content) {
    }

    public void infoLink(JSONObject content) {
    }

    public void track(String eventName, JSONObject content) {
    }

    /** Collects an event's properties; build() gives the event the callers report. */
    public static class EventBuilder {
        private final AutoTrackEvent event = new AutoTrackEvent();

        EventBuilder(String eventName) {
            event.setEventName(eventName);
        }

        public EventBuilder putTitle(String title) {
            return putCustomProperty("$title", title);
        }

        public EventBuilder putScanPageTitle(String title) {
            return putCustomProperty("$title", title);
        }

        public EventBuilder putModuleName(String module) {
            return putCustomProperty("$module", module);
        }

        public EventBuilder putCustomProperty(String key, String value) {
            event.putContent(key, value);
            return this;
        }

        public EventBuilder putCustomProperty(java.util.Map<String, String> properties) {
            for (java.util.Map.Entry<String, String> entry : properties.entrySet()) {
                event.putContent(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public AutoTrackEvent build() {
            return event;
        }
    }
}
