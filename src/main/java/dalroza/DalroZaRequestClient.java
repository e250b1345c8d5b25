/*
 * Each public call builds a POST to a path under HOST with its own parameters and passes it to
 * post. post adds the app id from resources and hands the request, the caller's callback and the
 * tag to HttpRequestManager. Answers reach the caller's HttpCallback as a JSONObject, and nothing
 * here parses them. The singleton keeps only the application context.
 */
package dalroza;

import android.content.Context;

import oms.mmc.fu.core.R;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpRequestManager;

import org.json.JSONObject;

/**
 * The amulet service: the user's amulet labels (read, upload, sync) and moving the device's amulet
 * orders to the signed-in user. Each request carries the caller's tag, so cleanAllRequest(tag)
 * cancels it.
 */
public class DalroZaRequestClient {
    private static final String HOST = "https://amulet.service.example/";
    private static DalroZaRequestClient instance;
    private final Context context;

    private DalroZaRequestClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first context passed in is kept; later ones are ignored.
     */
    public static synchronized DalroZaRequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new DalroZaRequestClient(context);
        }
        return instance;
    }

    /**
     * The POST method and app_id are set here, so every endpoint gets them without adding them
     * itself.
     */
    private void post(HttpRequest.Builder builder, HttpCallback<JSONObject> callback, String tag) {
        HttpRequestManager.getInstance(context).request(builder.setMethod(HttpRequest.METHOD_POST)
                .addParam("app_id", context.getString(R.string.app_id)).build(), callback, tag);
    }

    /**
     * dataVersion is passed through unchanged as data_version.
     */
    public void getAllFuUserLabelFromNet(String userId, String dataVersion, HttpCallback<JSONObject> callback, String tag) {
        post(new HttpRequest.Builder(HOST + "amulet/labels").addParam("user_id", userId)
                .addParam("data_version", dataVersion), callback, tag);
    }

    public void syncUserLabelInfoService(String userId, HttpCallback<JSONObject> callback, String tag) {
        post(new HttpRequest.Builder(HOST + "amulet/labels/sync").addParam("user_id", userId), callback, tag);
    }

    /**
     * labels must already be serialized; it is sent as the amulets parameter.
     */
    public void uploadUserLabelToService(String userId, String labels, HttpCallback<JSONObject> callback, String tag) {
        post(new HttpRequest.Builder(HOST + "amulet/labels/upload").addParam("user_id", userId)
                .addParam("amulets", labels), callback, tag);
    }

    /**
     * deviceId names the device whose orders the server moves to userId.
     */
    public void syncOrderToUserId(String userId, String deviceId, HttpCallback<JSONObject> callback, String tag) {
        post(new HttpRequest.Builder(HOST + "amulet/orders/sync").addParam("user_id", userId)
                .addParam("device_id", deviceId), callback, tag);
    }

    /**
     * Every request of this client goes through the same manager, so this cancels every call made
     * with the tag, whichever endpoint it was.
     */
    public void cleanAllRequest(String tag) {
        HttpRequestManager.getInstance(context).cancelRequest(tag);
    }
}
