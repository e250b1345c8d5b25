/*
 * Keeps one process-wide instance over CollectHelper and converts between ResultData.Item and
 * CollectBean. toBean splits the item's timestamp into year, month and day strings, copies the
 * display fields, and serialises the item and its matter type to JSON. toItem rebuilds an item
 * from those two JSON columns alone. select and delete both use a freshly built bean as the
 * template for helper.getCollectBeans.
 */
package com.velviria.huangli.database;

import android.content.Context;

import com.velviria.huangli.bean.CollectBean;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.bean.ZeriType;
import com.velviria.huangli.util.GsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 择日收藏：收藏的结果日存在 zeri.db 的 collect 表（CollectHelper），整条结果与事项以 JSON 存于 ext / ziritype 列
 */
public class ZeriCollectionDatabase {
    private static ZeriCollectionDatabase instance;
    private final CollectHelper helper;

    private ZeriCollectionDatabase(Context context) {
        // Only the application context is kept, so the static instance never holds on to an
        // Activity.
        helper = CollectHelper.getHelper(context.getApplicationContext());
    }

    /**
     * synchronized makes two first calls share one instance. The context passed on later calls is
     * ignored.
     */
    public static synchronized ZeriCollectionDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ZeriCollectionDatabase(context);
        }
        return instance;
    }

    /**
     * 同一天、同为宜（或同为忌）的收藏
     */
    public List<ResultData.Item> select(ResultData.Item item) {
        List<ResultData.Item> items = new ArrayList<>();
        // The template is built from the item's own zeriType, so its yi or ji flag follows the
        // stored type.
        for (CollectBean bean : helper.getCollectBeans(toBean(item, item.zeriType))) {
            items.add(toItem(bean));
        }
        return items;
    }

    public void insert(ResultData.Item item, ZeriType type) {
        helper.insert(toBean(item, type));
    }

    /**
     * 全部收藏，最近收藏的在前
     */
    public List<ResultData.Item> selectAll() {
        List<CollectBean> beans = helper.queryAll();
        List<ResultData.Item> items = new ArrayList<>();
        // Walks backwards, so the last bean that queryAll returns comes first in the result.
        for (int i = beans.size() - 1; i >= 0; i--) {
            items.add(toItem(beans.get(i)));
        }
        return items;
    }

    public void delete(ResultData.Item item) {
        for (CollectBean bean : helper.getCollectBeans(toBean(item, item.zeriType))) {
            // Only rows whose stored type JSON equals the item's type JSON are removed. Another
            // matter's entry for the same day survives, and a row with no stored type is never
            // deleted.
            if (bean.getZiritype() != null && bean.getZiritype().equals(GsonUtils.toJson(item.zeriType))) {
                helper.delete(bean);
            }
        }
    }

    private static CollectBean toBean(ResultData.Item item, ZeriType type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.timeStamp);
        // A null type is stored as "0", the ji flag. The month gets +1 because Calendar.MONTH
        // starts at 0, so index 2 is stored as "3". The last argument is the save time.
        CollectBean bean = new CollectBean(null, item.jia_zi, type != null && type.isYi ? "1" : "0",
                String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1),
                String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), item.week, item.lunar, item.solar, item.xing_chen,
                item.jian_chu, item.xing_xiu, GsonUtils.toJson(item), GsonUtils.toJson(type), System.currentTimeMillis());
        return bean;
    }

    private static ResultData.Item toItem(CollectBean bean) {
        // Every item field comes from the ext JSON; the other columns are not read back. zeriType
        // is then replaced with the one parsed from the ziritype column.
        ResultData.Item item = GsonUtils.fromJson(bean.getExt(), ResultData.Item.class);
        item.zeriType = GsonUtils.fromJson(bean.getZiritype(), ZeriType.class);
        return item;
    }
}
