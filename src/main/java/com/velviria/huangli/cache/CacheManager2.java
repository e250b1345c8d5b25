/*
 * Stores string values in a database table through DyCacheHelper. Each key is extended with the
 * current locale parameter, so each locale keeps its own value. saveCache updates the matching
 * record or inserts a new one, stamping the current time either way. getCacheBean reads back the
 * last match in query order. getCacheValue returns just its data string. A failed query is treated
 * like a missing entry and yields null.
 */
package com.velviria.huangli.cache;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.huangli.bean.CacheBean;
import com.velviria.huangli.database.DyCacheDao;
import com.velviria.huangli.database.DyCacheHelper;
import com.velviria.huangli.database.SafeDao;
import com.velviria.huangli.util.LocaleUtil;

import java.util.List;

public class CacheManager2 {


    private static String buildKey(Context context, String key) {
        return "cache_key_"+key+"_"+ LocaleUtil.getLocaleParam(context);
    }

    public static CacheBean getCacheBean(Context context, String key) {
        return getCacheBean(context, key, false);
    }

    /**
     * typeKey true means the key has already been through buildKey and is used as is, which avoids
     * adding the prefix twice.
     */
    public static CacheBean getCacheBean(Context context, String key, boolean typeKey) {
        if (!typeKey) {
            key = buildKey(context, key);
        }
        try {
            List<CacheBean> list = DyCacheHelper.getIntance(context).getQueryBuilder().where(DyCacheDao.Properties.Key.eq(key)).build().list();
            if (list == null || list.isEmpty()) {
                return null;
            }
            // With several rows for one key, the last one in the query's order is returned.
            return list.get(list.size() - 1);
        } catch (Exception e) {
            String reason = "reason：" + e.getLocalizedMessage();
            return null;
        }
    }

    public static String getCacheValue(Context mContext, String key) {
        CacheBean data = getCacheBean(mContext, buildKey(mContext,key), true);
        if (data != null) {
            return data.getData();
        }
        return null;
    }

    public static void saveCache(Context context, String key, String cacheString) {
        // An empty key or value is skipped without error, and an existing stored value stays as it
        // was.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(cacheString)) {
            key = buildKey(context, key);
            SafeDao safeDao = DyCacheHelper.getIntance(context);

            // The already-built key is passed with typeKey true so the lookup matches the key that
            // will be stored.
            CacheBean data = getCacheBean(context, key, true);
            if (data != null) {
                data.setData(cacheString);
                data.setUp_time(System.currentTimeMillis());

                safeDao.update(data);
            } else {
                data = new CacheBean();
                data.setKey(key);
                data.setData(cacheString);
                data.setUp_time(System.currentTimeMillis());

                safeDao.insert(data);
            }
        }
    }


}
