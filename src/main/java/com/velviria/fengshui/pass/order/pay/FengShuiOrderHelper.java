/*
 * Builds lists of feng shui order items for a subject code and keeps a local order table in step
 * with server records. getSubjectContent maps a subject to a fixed set of items, and every helper
 * funnels into addItem or addRecordItem, which append to the caller's list through unchecked
 * casts. The degree lookups read rows that the list overload of updateRecordDatabase writes: it
 * replaces every "fengshui" row on a pool thread and then broadcasts so readers can reload. The
 * direction helpers turn a four-character compass code into "坐X向Y" text or "X山Y向" text.
 */
package com.velviria.fengshui.pass.order.pay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.fengshui.pass.order.request.DataCallback;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.utils.OrderManager;
import com.velviria.fengshui.pass.utils.SpUtils;
import com.velviria.talvavan.plugin.talvavan_database.convert.OrderConverter;
import com.velviria.talvavan.plugin.talvavan_database.dao.OrderEntityDao;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.entity.OrderEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class FengShuiOrderHelper {
    /**
     * Codes 1-4 take a pair of directions, 5-10 take four, 11-14 take six, 15 takes all eight, and
     * 16 and 24 take fourteen p_c records. Any other code returns an empty list. In the direction
     * cases each item's service is the direction name, its note is luopanName, and the caller's
     * service goes through changeFangWei into fw. Example: subject 6 with an empty extendDigest
     * gives four ContentModels for indexes 0, 1, 4 and 5, which are wenchang, caiwei, hunbian and
     * xiaoren.
     */
    public static <T> List<T> getSubjectContent(int subject, String service, int degree, String luopanName, String extendDigest) {
        List<T> list = new ArrayList<>();
        // 无订单号时生成罗盘内容，否则生成订单记录
        int type = TextUtils.isEmpty(extendDigest) ? 1 : 2;
        switch (subject) {
            case 1:
                addItemsForTwoFangWei(service, degree, luopanName, extendDigest, list, type, 0, 1);
                break;
            case 2:
                addItemsForTwoFangWei(service, degree, luopanName, extendDigest, list, type, 2, 3);
                break;
            case 3:
                addItemsForTwoFangWei(service, degree, luopanName, extendDigest, list, type, 4, 5);
                break;
            case 4:
                addItemsForTwoFangWei(service, degree, luopanName, extendDigest, list, type, 6, 7);
                break;
            case 5:
                addItemsForFourFangWei(service, degree, luopanName, extendDigest, list, type, 0, 1, 2, 3);
                break;
            case 6:
                addItemsForFourFangWei(service, degree, luopanName, extendDigest, list, type, 0, 1, 4, 5);
                break;
            case 7:
                addItemsForFourFangWei(service, degree, luopanName, extendDigest, list, type, 0, 1, 6, 7);
                break;
            case 8:
                addItemsForFourFangWei(service, degree, luopanName, extendDigest, list, type, 2, 3, 4, 5);
                break;
            case 9:
                addItemsForFourFangWei(service, degree, luopanName, extendDigest, list, type, 2, 3, 6, 7);
                break;
            case 10:
                addItemsForFourFangWei(service, degree, luopanName, extendDigest, list, type, 4, 5, 6, 7);
                break;
            case 11:
                addItemsForSixFangWei(service, degree, luopanName, extendDigest, list, type, 0, 1, 2, 3, 4, 5);
                break;
            case 12:
                addItemsForSixFangWei(service, degree, luopanName, extendDigest, list, type, 0, 1, 2, 3, 6, 7);
                break;
            case 13:
                addItemsForSixFangWei(service, degree, luopanName, extendDigest, list, type, 0, 1, 4, 5, 6, 7);
                break;
            case 14:
                addItemsForSixFangWei(service, degree, luopanName, extendDigest, list, type, 2, 3, 4, 5, 6, 7);
                break;
            case 15:
                // Adds items in index order 0 to 7.
                addItemsForAllFangWei(service, degree, luopanName, extendDigest, list, type);
                break;
            case 16:
            case 24:
                // Yields record models whatever type was chosen.
                addPcItems(service, degree, luopanName, extendDigest, list, type);
                break;
            case 17:
                addMllYunshiItem(service, degree, luopanName, extendDigest, list, type);
                break;
            case 18:
                addHuangliItem(service, degree, luopanName, extendDigest, list, type);
                break;
            case 19:
                addXuankongItem(service, degree, luopanName, extendDigest, list, type);
                break;
            case 20:
                addXuankongAndPcItems(service, degree, luopanName, extendDigest, list, type);
                break;
            case 21:
                // The fixed string becomes the item's service, and the caller's service becomes
                // the fw text.
                addSwappedItem("gongwei", service, degree, luopanName, extendDigest, list, type);
                break;
            case 22:
                addSwappedItem("jiajv", service, degree, luopanName, extendDigest, list, type);
                break;
            case 23:
                addSwappedItem("gaoji_luopan_subscribe", service, degree, luopanName, extendDigest, list, type);
                break;
            default:
                break;
        }

        return list;
    }

    /**
     * The caller's service is converted by changeFangWei into fw, and luopanName becomes the note.
     */
    private static <T> void addMllYunshiItem(String service, int degree, String luopanName, String extendDigest, List<T> list, int type) {
        addItem("mllyunshi", luopanName, degree, service, extendDigest, list, type);
    }


    /**
     * The first argument becomes the service and fw is passed on as addItem's luopanId, so
     * changeFangWei converts it. Subjects 21-23 and getCourseSubjectContent use it.
     */
    private static <T> void addSwappedItem(String service, String fw, int degree, String luopanName, String orderSn, List<T> list, int type) {
        addItem(service, luopanName, degree, fw, orderSn, list, type);
    }

    /**
     * Appends five record models: one "xuankolng" and p_c:0 to p_c:3. Each has an empty note and
     * empty extend info whatever type is, and service, degree and luopanName are not read.
     */
    private static <T> void addXuankongAndPcItems(String service, int degree, String luopanName, String extendDigest, List<T> list, int type) {
        addRecordItem("", extendDigest, list, "xuankolng");
        for (int i = 0; i < 4; i++) {
            addRecordItem("", extendDigest, list, "p_c:" + String.valueOf(i));
        }
    }

    /**
     * Follows the same pattern as addMllYunshiItem, with the fixed service "xuankong".
     */
    private static <T> void addXuankongItem(String service, int degree, String luopanName, String extendDigest, List<T> list, int type) {
        addItem("xuankong", luopanName, degree, service, extendDigest, list, type);
    }

    /**
     * 添加黄历
     */
    private static <T> void addHuangliItem(String service, int degree, String luopanName, String extendDigest, List<T> list, int type) {
        addItem("huangli", luopanName, degree, service, extendDigest, list, type);
    }

    /**
     * 添加14个p_c项
     *
     * @param orderSn 订单号
     */
    private static <T> void addPcItems(String domain, int degree, String luopanName, String orderSn, List<T> list, int type) {
        // Produces p_c:0 through p_c:13. Degree, name and type are not read.
        for (int i = 0; i < 14; i++) {
            addRecordItem("", orderSn, list, "p_c:" + String.valueOf(i));
        }
    }

    /**
     * 按全部八个方位添加
     *
     * @param degree  度数
     * @param orderSn 订单号
     */
    private static <T> void addItemsForAllFangWei(String domain, int degree, String luopanName, String orderSn, List<T> list, int type) {
        for (int i = 0; i < 8; i++) {
            addItem(getFangWei(i), luopanName, degree, domain, orderSn, list, type);
        }
    }

    /**
     * 按六个方位添加
     *
     * @param degree  度数
     * @param orderSn 订单号
     */
    private static <T> void addItemsForSixFangWei(String domain, int degree, String luopanName, String orderSn, List<T> list, int type, int fw1, int fw2, int fw3, int fw4, int fw5, int fw6) {
        // The if chain picks fw1 to fw6 by loop index, so items keep argument order. Each index
        // must be 0-7 or getFangWei throws.
        for (int i = 0; i < 6; i++) {
            String fw = getFangWei(fw1);
            if (i == 1) {
                fw = getFangWei(fw2);
            } else if (i == 2) {
                fw = getFangWei(fw3);
            } else if (i == 3) {
                fw = getFangWei(fw4);
            } else if (i == 4) {
                fw = getFangWei(fw5);
            } else if (i == 5) {
                fw = getFangWei(fw6);
            }
            addItem(fw, luopanName, degree, domain, orderSn, list, type);
        }

    }

    /**
     * 按两个方位添加
     *
     * @param degree  度数
     * @param orderSn 订单号
     */
    private static <T> void addItemsForTwoFangWei(String domain, int degree, String luopanId, String orderSn, List<T> list, int type, int fw1, int fw2) {
        // Index 0 uses fw1 and index 1 uses fw2.
        for (int i = 0; i < 2; i++) {
            String fw = getFangWei(fw1);
            if (i == 1) {
                fw = getFangWei(fw2);
            }
            addItem(fw, luopanId, degree, domain, orderSn, list, type);
        }

    }

    /**
     * 按四个方位添加
     *
     * @param degree  度数
     * @param orderSn 订单号
     */
    private static <T> void addItemsForFourFangWei(String domain, int degree, String luopanId, String orderSn, List<T> list, int type, int fw1, int fw2, int fw3, int fw4) {
        // Indexes 0-3 map to fw1 to fw4 in order.
        for (int i = 0; i < 4; i++) {
            String fw = getFangWei(fw1);
            if (i == 1) {
                fw = getFangWei(fw2);
            } else if (i == 2) {
                fw = getFangWei(fw3);
            } else if (i == 3) {
                fw = getFangWei(fw4);
            }
            addItem(fw, luopanId, degree, domain, orderSn, list, type);
        }
    }


    /**
     * 添加一般项
     *
     * @param degree   度数
     * @param luopanId 转换为fw
     * @param orderSn  订单号
     */
    private static <T> void addItem(String domain, String luopanName, int degree, String luopanId, String orderSn, List<T> list, int type) {
        // Type 1 builds a ContentModel that carries no order number. Any other type builds a
        // record model bound to orderSn. Both get fw from changeFangWei, so "ABCD" gives "坐A向C"
        // and an empty value gives null.
        if (type == 1) {
            LuoPanServiceContent.SubjectModel.ContentModel contentModel = new LuoPanServiceContent.SubjectModel.ContentModel();
            contentModel.setService(domain);
            contentModel.setNote(luopanName);
            LuoPanServiceContent.SubjectModel.ContentModel.ExtendInfoBean extendInfoBean = new LuoPanServiceContent.SubjectModel.ContentModel.ExtendInfoBean();
            extendInfoBean.setDeg(degree);
            extendInfoBean.setFw(changeFangWei(luopanId));
            contentModel.setExtendInfo(extendInfoBean);
            // Because of erasure this cast is unchecked. A list whose T is not the built model
            // type fails only when the caller reads the element.
            list.add((T) contentModel);
        } else {
            FengShuiRecordModel model = new FengShuiRecordModel();
            model.setService(domain);
            model.setNote(luopanName);
            model.setOrderSn(orderSn);
            FengShuiRecordModel.ExtendInfoModel extendModel = new FengShuiRecordModel.ExtendInfoModel();
            extendModel.setFw(changeFangWei(luopanId));
            extendModel.setDeg(degree);
            model.setExtendInfo(extendModel);
            list.add((T) model);
        }
    }

    /**
     * subjectDomain is not read. The result is always the four records p_c:0 to p_c:3.
     */
    public static <T> List<T> getSubjectContent(String subjectDomain, String orderSn) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            addRecordItem("", orderSn, list, "p_c:" + String.valueOf(i));
        }
        return list;
    }

    public static <T> List<T> getCourseSubjectContent(String luopan, String orderSn) {
        List<T> list = new ArrayList<>();
        // Builds a single record item with service "fengshui_course_" plus luopan, an empty note
        // and degree -1. The label is four characters, so changeFangWei rebuilds it from its first
        // and third characters.
        addSwappedItem("fengshui_course_" + luopan, "高级罗盘", -1, "", orderSn, list, 2);
        return list;
    }

    /**
     * 添加记录项
     *
     * @param orderSn 订单号
     */
    private static <T> void addRecordItem(String luopan, String orderSn, List<T> list, String domain) {
        // The ExtendInfoModel is left empty, so fw and deg keep their default values.
        FengShuiRecordModel model = new FengShuiRecordModel();
        model.setService(domain);
        model.setNote(luopan);
        model.setOrderSn(orderSn);
        model.setExtendInfo(new FengShuiRecordModel.ExtendInfoModel());
        list.add((T) model);
    }

    public static String getFangWei(int index) {
        // Array order sets what the subject code indexes in getSubjectContent mean. An index
        // outside 0-7 throws ArrayIndexOutOfBoundsException.
        String[] fw = {"wenchang", "caiwei", "taohua", "jiankang", "hunbian", "xiaoren", "huohai", "pocai"};
        return fw[index];
    }

    public static void upOrderService(Context context) {
        long time = SpUtils.getLong(context, "orderTime");
        // 10 * 60 * 1000 = 600,000 ms. Recovery runs only when the stored "orderTime" is more than
        // ten minutes old, so a time stored five minutes ago does nothing.
        if (System.currentTimeMillis() - time > 10 * 60 * 1000) {
            OrderManager.getInstance().queryAndRecoverOrder(context);
        }
    }

    public static String changeFangWei(String luopanId) {
        if (TextUtils.isEmpty(luopanId)) {
            return null;
        }
        // A one-character swap keeps the length, so the four-character check below still applies.
        String changed = luopanId.replace("醜", "丑");
        // Only strings of exactly four characters are reformatted. Others come back with only the
        // replacement applied.
        if (changed.length() < 4 || changed.length() > 4) {
            return changed;
        }
        // Keeps characters 0 and 2 and drops 1 and 3.
        return "坐" + changed.substring(0, 1) + "向" + changed.substring(2, 3);
    }

    public static String changeFangWeiToDefault(String luopanId) {
        if (TextUtils.isEmpty(luopanId)) {
            return null;
        }
        // Reads characters 1 and 3, so "坐A向C" becomes "A山C向". Input shorter than four characters
        // throws StringIndexOutOfBoundsException.
        return luopanId.substring(1, 2) + "山" + luopanId.substring(3, 4) + "向";
    }


    public static boolean getIsExistWithNote(Context context, float degree) {
        // Floors before the int cast: 123.9 gives "123" and -0.5 gives "-1". This text must match
        // the ExtendInfo stored by the sync.
        String deg = String.valueOf((int) Math.floor(degree));
        AbstractDao<OrderEntity, Long> orderDao = DatabaseManager.getInstance(context).getOrderDao();
        long count = orderDao.queryBuilder().where(OrderEntityDao.Properties.ExtendInfo.eq(deg),
                OrderEntityDao.Properties.Content.isNotNull()).count();
        // Two or more matches count as existing without checking titles. One match counts only if
        // its title is non-empty.
        if (count > 1) {
            return true;
        } else if (count <= 0) {
            return false;
        } else {
            // This query uses the same filters as the count, so the row whose title is checked
            // is the one counted above.
            List<OrderEntity> list = orderDao.queryBuilder().where(OrderEntityDao.Properties.ExtendInfo.eq(deg),
                    OrderEntityDao.Properties.Content.isNotNull()).list();
            return !TextUtils.isEmpty(list.get(0).getTitle());
        }
    }

    public static boolean getIsExistByDegree(Context context, float degree) {
        String deg = String.valueOf((int) Math.floor(degree));
        // Unlike getIsExistWithNote, rows with null Content also count.
        return DatabaseManager.getInstance(context).getOrderDao().queryBuilder().where(OrderEntityDao.Properties.ExtendInfo.eq(deg)).count() > 0;
    }

    public static List<OrderWrapper> getOrderRecord(Context context, float degree) {
        String deg = String.valueOf((int) Math.floor(degree));
        List<OrderEntity> list = DatabaseManager.getInstance(context).getOrderDao().queryBuilder().where(OrderEntityDao.Properties.ExtendInfo.eq(deg)).list();
        List<OrderWrapper> listPlus = new ArrayList<>();
        // The returned list is always a new list, empty when no row matches.
        if (DatabaseManager.getInstance(context).isListNoEmpty(list)) {
            OrderConverter converter = new OrderConverter();
            for (OrderEntity entity : list) {
                listPlus.add(converter.EntityConvertWrapper(entity));
            }
        }
        return listPlus;
    }

    public static void updateRecordDatabase(Context context) {
        // Fetches the records and writes them. onFail and onEmpty leave the local table as it was.
        FengShuiRequests.requestGetRecord(context, new DataCallback<List<FengShuiRecordModel>>() {
            @Override
            public void onSuccess(List<FengShuiRecordModel> data) {
                updateRecordDatabase(context, data);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Only fetches. The callback must call the list overload if the records should be persisted.
     */
    public static void updateRecordDatabase(Context context, DataCallback<List<FengShuiRecordModel>> callback) {
        FengShuiRequests.requestGetRecord(context, callback);
    }


    public static void updateRecordDatabase(final Context context, final List<FengShuiRecordModel> records) {
        try {
            // Returns before the write finishes. The broadcast below tells listeners when the rows
            // are ready.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<OrderWrapper> list = new ArrayList<>();
                        // Clearing the "fengshui" rows before saving makes each sync replace that
                        // set instead of merging into it.
                        DatabaseManager.getInstance(context).deleteAppId("fengshui");
                        for (FengShuiRecordModel model : records) {
                            OrderWrapper entity = new OrderWrapper();
                            entity.setOrderId(model.getExtendDigest());
                            entity.setTitle(model.getNote());
                            entity.setContent(model.getServiceDigest());
                            entity.setService(model.getService());
                            // The degree is stored as text in ExtendInfo, which the degree lookups
                            // above compare against the floored degree.
                            entity.setExtendInfo(String.valueOf(model.getExtendInfo().getDeg()));
                            entity.setExtra(model.getExtendInfo().getFw());
                            entity.setContactId(model.getUserId());
                            entity.setAppId("fengshui");
                            list.add(entity);
                        }
                        DatabaseManager.getInstance(context).saves(list);
                        Intent intent = new Intent();
                        intent.setAction("com.velviria.fengshui.pass.receiver.syncorder");
                        // Sent only after saves returns, so receivers see the new rows.
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        // Any exception in the mapping or saving ends the sync here with no
                        // broadcast, and nothing is rethrown.
                        String msg = "reason:" + e.getLocalizedMessage();
                    }

                }
            });
        } catch (Exception e) {

        }

    }
}
