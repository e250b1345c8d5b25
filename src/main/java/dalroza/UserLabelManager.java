/*
 * Collects user-label records for purchased amulets, uploads them to a server and pulls
 * server-side labels back into local data. addUserLabel turns a DalroZa, its label and an optional
 * second person into a JSON record queued in pendingInfos. uploadAllInfo sends the whole queue as
 * one JSON array and then chains syncDeviceUserLabelInfoToLoginUserId. The download path compares
 * the server's data_version with a stored one and hands new records to a UserLabelTask. Every
 * request goes through DalroZaRequestClient with the application context and one of four tags, so
 * cancelAllRequest can drop them all.
 */
package dalroza;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.core.R;
import oms.mmc.util.LogUtil;
import oms.mmc.order.OrderMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

public class UserLabelManager {

    private final String typeKey = "amulet_type";
    /**
     * These name fields read from server responses; each callback below treats a code of 1 as
     * success.
     */
    private final String codeKey = "code";
    private final String msgKey = "msg";
    private final String dataKey = "data";
    private final String amuletsKey = "amulets";

    /**
     * One tag per request kind is passed with each call, so the matching requests can be cancelled
     * by tag.
     */
    private final String uploadAllTag = "uploadAllTag";
    private final String uploadOneTag = "uploadOneTag";
    private final String getAllTag = "getAllTag";
    private final String syncAllTag = "syncAllTag";

    /**
     * Counts upload errors; the network-error toast appears only once this has reached 2 before
     * incrementing, i.e. from the third failure on.
     */
    private int failCount = 0;

    /**
     * Holder idiom: the instance is built when InstanceHolder is first loaded, on the first
     * getInstance call, and JVM class initialization runs that only once.
     */
    private static class InstanceHolder {
        private static final UserLabelManager instance = new UserLabelManager();
    }

    /**
     * Queued upload records keyed 0, 1, 2 and so on in insertion order. addUserLabel puts at
     * size() and this class only empties the queue whole, so keys stay contiguous and
     * uploadAllInfo can read them by index.
     */
    private SparseArray<JSONObject>pendingInfos = new SparseArray<JSONObject>();

    private UserLabelManager(){}

    public static UserLabelManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * A missing or empty login id becomes "", so callers always get a non-null id.
     */
    public String getUserId(Context context){
        String userId = AppPreferences.getLoginUserId(context);
        if(userId == null || userId.isEmpty()){
            return "";
        }
        return userId;
    }

    /**
     * Printing happens only when LogUtil.Debug is set.
     */
    private void logDebug(String msg){
        if(LogUtil.Debug){
            System.out.println(msg);
        }
    }

    public void cancelAllRequest(Context context){
        // An Activity is swapped for its application context, the same context the other request
        // methods pass to the client.
        if(context instanceof Activity){
            context = context.getApplicationContext();
        }
        DalroZaRequestClient.getInstance(context).cleanAllRequest(uploadAllTag);
        DalroZaRequestClient.getInstance(context).cleanAllRequest(uploadOneTag);
        DalroZaRequestClient.getInstance(context).cleanAllRequest(getAllTag);
        DalroZaRequestClient.getInstance(context).cleanAllRequest(syncAllTag);

    }

    /**
     * 添加灵符的用户信息
     */
    public void addUserLabel(Context context, DalroZa dalroZa){
        // Without a label there is nothing to record, so nothing is queued.
        if(dalroZa == null || dalroZa.userLabel == null) return;

        try {
            JSONObject json = new JSONObject();

            json.put("amulet_id", DalroZaHelper.convertDalroZaTypeAndIdToFuUniqueId(dalroZa.getType(), dalroZa.getId()));
            json.put("amulet_type", DalroZaHelper.getFuTypeForUserLabelUseForService(dalroZa.getType(), dalroZa.getId()));
            json.put("pay_id", dalroZa.getFuId());
            json.put("isRecycle", "no");
            // May be null when a matching order has an empty key; JSONObject.put with a null value
            // leaves order_array out of the record.
            json.put("order_array", appendDeleteOrderIdArray(context, dalroZa, dalroZa.fuId));

            // Status is chosen by first match: jiachi wins over kaiguang, which wins over qingfu;
            // if none holds, the status is empty.
            String type ;
            if(dalroZa.isJiachi()){
                type = "add_accept";
            }else if(dalroZa.isKaiguang()){
                type = "open_light";
            }else if(dalroZa.isQingfu()){
                type = "give_amulet";
            }else{
                type = "";
            }

            long validTime = DalroZa.getInvalidDayTime(dalroZa);
            json.put("amulet_status", type);
            json.put("endTime", String.valueOf(validTime));
            json.put("firstGiveAmulet", String.valueOf(dalroZa.firstBuyTime));

            String name = dalroZa.userLabel.name;
            json.put("name", name == null ? "" : name);

            String address = dalroZa.userLabel.addr;
            json.put("address", address == null ? "" : address);

            String birthday = dalroZa.userLabel.time;
            json.put("birthday", birthday == null ? "" : birthday);

            String wish = dalroZa.userLabel.wish;
            json.put("wish", wish == null ? "" : wish);

            String familyName = dalroZa.userLabel.jiaRen;
            json.put("family_name", familyName == null ? "" : familyName);

            // The extend_ fields come from the linked second label when there is one.
            if(dalroZa.userLabel.next != null){

                String extendName = dalroZa.userLabel.next.name;
                json.put("extend_name", extendName == null ? "" : extendName);

                String extendAddress = dalroZa.userLabel.next.addr;
                json.put("extend_address", extendAddress == null ? "" : extendAddress);

                String extendBirthday = dalroZa.userLabel.next.time;
                json.put("extend_birthday", extendBirthday == null ? "" : extendBirthday);

            }else{

                json.put("extend_name", "");
                json.put("extend_address", "");
                json.put("extend_birthday", "");
                // family_name is reset here as well, so a jiaRen value put above is dropped
                // whenever there is no second label.
                json.put("family_name", "");

            }

            // The record goes in at key size(); with two records already queued, it gets key 2.
            pendingInfos.put(pendingInfos.size(),json);
        }catch (Exception ex){
            // A JSON failure is only printed, and the record is not queued.
            ex.printStackTrace();
        }
    }

    /**
     * 开启同步
     */
    public void getAllUserLabelInfoFromNetAndBindDalroZaWithOutDialog(Context context, final DalroZaDataCache dalroZaDataCache){
        final String userId = getUserId(context);
        if(context instanceof Activity){
            context = context.getApplicationContext();
        }
        final Context con = context;
        // The locally stored label version, defaulting to "0", is sent with the request.
        String userLabelVersion = AppPreferences.getUserLabelVersionFromService(context, "0");
        DalroZaRequestClient.getInstance(context).getAllFuUserLabelFromNet(userId, userLabelVersion, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject baseJson) {
                super.onSuccess(baseJson);
                logDebug("请求下载用户信息数据成功返回的内容：\r\n" + baseJson.toString());
                int code = baseJson.optInt(codeKey);
                if(code == 1){
                    JSONObject json = baseJson.optJSONObject(dataKey);
                    // A success code without a data object ends here, and no task is started.
                    if(json == null){
                        return;
                    }
                    JSONArray jsonArray = json.optJSONArray(amuletsKey);
                    String dataVersion = json.optString("data_version");

                    // Records are applied only when the array is non-empty and data_version
                    // differs from the stored one (read here with "" as default). The task is
                    // given the records and the argument 2, and the new version is saved right
                    // after it starts.
                    if(jsonArray.length() > 0 && !dataVersion.equals(AppPreferences.getUserLabelVersionFromService(con, ""))){
                        UserLabelTask task = new UserLabelTask(con, 2);
                        task.putUserLabelInfoAndNeedThing(jsonArray, dalroZaDataCache);
                        task.execute();
                        AppPreferences.setUserLabelVersionFromService(con, dataVersion);

                    }else{
                        // Otherwise a task with argument 1 runs without records.
                        new UserLabelTask(con, 1).execute();
                    }
                }else{
                    // On a failure code the server's message, if any, is toasted, and then the
                    // argument-1 task runs.
                    String msg = baseJson.optString(msgKey);
                    if(msg != null && !msg.isEmpty()){
                        Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
                    }
                    new UserLabelTask(con, 1).execute();
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
            }
        }, getAllTag);
    }

    /**
     * 同步用户数据
     */
    public void syncDeviceUserLabelInfoToLoginUserId(Context context){
        String userId = getUserId(context);
        if(context instanceof Activity){
            context = context.getApplicationContext();
        }
        final Context con = context;
        DalroZaRequestClient.getInstance(context).syncUserLabelInfoService(userId, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject baseJson) {
                super.onSuccess(baseJson);
                logDebug("请求同步数据接口成功返回内容：\r\n" + baseJson);
                int code = baseJson.optInt(codeKey);
                // Only a failure code has a visible effect: the server's message is toasted when
                // present.
                if(code != 1){
                    String msg = baseJson.optString(msgKey);
                    if(msg != null && !msg.isEmpty()){
                        Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },syncAllTag);
    }

    public void uploadAllInfo(Context context){
        String userId = getUserId(context);
        if(context instanceof Activity){
            context = context.getApplicationContext();
        }
        final Context con = context;
        // The queue is copied into a JSON array in key order, e.g. keys 0, 1, 2 give a
        // three-element array in that order.
        JSONArray allInfo = new JSONArray();
        int size = pendingInfos.size();
        for(int i = 0; i < size; i++){
            allInfo.put(pendingInfos.get(i));
        }
        // The queue is emptied before sending; allInfo already holds this batch.
        clearPendingInfos();
        DalroZaRequestClient.getInstance(context).uploadUserLabelToService(userId, allInfo.toString(), new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject baseJson) {
                super.onSuccess(baseJson);
                logDebug("请求同步数据接口成功返回内容：\r\n" + baseJson);
                int code = baseJson.optInt(codeKey);
                //上传失败，要将标志设为true
                AppPreferences.setIsWantToUploadAllUserLabelToService(con, code != 1);
                // The upload marker is 1 after any server reply and 0 after a network error; the
                // retry flag is set whenever the code is not 1.
                AppPreferences.setUploadDadeTime(con, 1);

                if(code != 1){
                    String msg = baseJson.optString(msgKey);
                    if(msg != null && !msg.isEmpty()){
                        Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // A sync request follows every server reply, whatever the result code.
                getInstance().syncDeviceUserLabelInfoToLoginUserId(con);
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                logDebug("请求上传信息接口出错返回内容：\r\n" + error.msg);
                // This clears again, dropping records queued since the batch was sent; the failed
                // batch is not re-queued, and only the retry flag records that it must be sent.
                clearPendingInfos();
                // The check runs before the increment, so the toast is skipped on the first two
                // errors (counts 0 and 1) and shown from the third.
                if(failCount>=2){
                    Toast.makeText(con, con.getString(R.string.fy_network_error), Toast.LENGTH_SHORT).show();
                }
                failCount++;

                //上传失败，要将标志设为true
                AppPreferences.setIsWantToUploadAllUserLabelToService(con, true);
                AppPreferences.setUploadDadeTime(con, 0);
            }
        }, uploadAllTag);
    }

    private void clearPendingInfos(){
        if(pendingInfos != null && pendingInfos.size() > 0){
            pendingInfos.clear();
        }
    }

    /**
     * 返回该灵符对应订单的订单号数组（倒序），有空订单号时返回null
     */
    public JSONArray appendDeleteOrderIdArray(Context mContext, DalroZa fu, String fuId) {
        // Collects the orders whose dalroza matches fu by type, id and fuId.
        List<OrderMap>its =  DalroZaOrders.selectAll(mContext);
        List<OrderMap> deleteOrders = new ArrayList<OrderMap>();
        for (OrderMap order : its) {
            DalroZa dalroZa = DalroZaOrders.findLingOrder(mContext, fu, order);
            if (dalroZa != null && dalroZa.getType() == fu.getType() && dalroZa.getId() == fu.getId() && dalroZa.getFuId().equals(fuId)) {
                deleteOrders.add(order);
            }
        }
        List<OrderMap> orderIds = new ArrayList<>();
        for (OrderMap orderMap : deleteOrders) {
            String id = orderMap.getOrderId();
            // Orders whose id is "0" are skipped.
            if (!id.equals("0")) {
                orderIds.add(orderMap);
            }
        }
        List<String> temp = new ArrayList<>();
        for(int i = 0;i<orderIds.size();i++){
            String orderKey = "OrderMap_key_order_orderid";
            String userIdOrderId = "" + orderIds.get(i).getString(orderKey);
            // One empty key makes the whole result null rather than a partial array.
            if( userIdOrderId == "" || TextUtils.isEmpty(userIdOrderId)){
                return null;
            }
            temp.add(userIdOrderId);
        }
        try {
            JSONArray array = new JSONArray();
            // The array is filled in reverse; temp [A, B, C] puts C at index 0, B at 1 and A at 2,
            // giving [C, B, A].
            for (int i = temp.size() - 1; i >= 0; i--) {
                array.put(temp.size() - 1 - i, temp.get(i));
            }
            return array;
        } catch (Exception e) {
            // A JSON failure while filling the array also gives null.
            return null;
        }
    }
}
