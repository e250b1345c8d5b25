/* Stand-in for the maker's UI SDK class oms.mmc.viewpaper.model.GuideModel: the app advertised on
 * the guide's last page, read from its JSON (appName, imgUrl, appurl, appversion), with the logo once loaded. */
package oms.mmc.viewpaper.model;

import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideModel {

    private final int type;
    private String appName = "";
    private String imgUrl = "";
    private String appUrl = "";
    private String appVersion = "";
    private Drawable drawableLogo;

    private GuideModel(int type) {
        this.type = type;
    }

    public static GuideModel newIntance(String json, int type) {
        GuideModel model = new GuideModel(type);
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                model.appName = object.optString("appName");
                model.imgUrl = object.optString("imgUrl");
                model.appUrl = object.optString("appurl");
                model.appVersion = object.optString("appversion");
            } catch (JSONException ignored) {
            }
        }
        return model;
    }

    public String getAppName() {
        return appName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAppurl() {
        return appUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Drawable getDrawableLogo() {
        return drawableLogo;
    }

    public void setDrawableLogo(Drawable drawableLogo) {
        this.drawableLogo = drawableLogo;
    }
}
