/*
 * Every amulet order stored on the device is read through DalroZaOrders.selectAll and turned into
 * a JSON object with its order id, amulet id, flags and last time. The whole array is posted as
 * one form parameter, along with the app id, the user id and the mark. The shared instance holds
 * only the application context, so any screen can call getInstance without keeping an activity
 * alive. A start call reports through one callback method: noData when nothing is stored,
 * onPayBack(false) when the JSON or the request fails, and onPayBack(true) when the server
 * answers.
 */
package dalroza;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpRequestManager;
import com.velviria.base.http.error.HttpError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import oms.mmc.fu.core.R;
import oms.mmc.order.OrderMap;

/**
 * After sign-in, sends the amulet orders kept on this device to the amulet service under the
 * user's id ("pay back"), so that the purchases follow the account.
 */
public class DalroZaOrderSync {
    private static final String URL = "https://amulet.service.example/amulet/orders/upload";
    private static DalroZaOrderSync instance;
    private final Context context;

    public interface OrderSyncCallback {
        /** The device holds no amulet order: nothing was sent. */
        void noData();

        void onPayBack(boolean isSuccess);
    }

    private DalroZaOrderSync(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized DalroZaOrderSync getInstance(Context context) {
        if (instance == null) {
            instance = new DalroZaOrderSync(context);
        }
        return instance;
    }

    public void start(String userId, String mark, final OrderSyncCallback callback) {
        List<OrderMap> orders = DalroZaOrders.selectAll(context);
        // With no stored orders, no request is made at all, so the server is never asked to attach
        // an empty list.
        if (orders.isEmpty()) {
            callback.noData();
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (OrderMap order : orders) {
                // Every order is converted before anything is sent, so a JSONException on any one
                // of them drops the whole batch and sends nothing.
                array.put(new JSONObject()
                        .put("order_id", order.getString("OrderMap_key_order_orderid"))
                        .put("fu_id", order.getString("OrderMap_key_order_fuid"))
                        .put("flags", order.getInt("OrderMap_key_order_flags"))
                        .put("last_time", order.getLong("lastTime")));
            }
        } catch (JSONException e) {
            callback.onPayBack(false);
            return;
        }
        HttpRequest request = new HttpRequest.Builder(URL)
                .setMethod(HttpRequest.METHOD_POST)
                .addParam("app_id", context.getString(R.string.app_id))
                .addParam("user_id", userId)
                .addParam("mark", mark)
                .addParam("orders", array.toString())
                .build();
        HttpRequestManager.getInstance(context).request(request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The body is not read: any answer the HTTP layer reports as a success counts as a
                // completed pay back.
                callback.onPayBack(true);
            }

            @Override
            public void onError(HttpError error) {
                callback.onPayBack(false);
            }
        });
    }
}
