/*
 * Loads today's entry from the huangli almanac database and turns its yi and ji item lists into
 * display strings.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import com.velviria.alg.huangli.db.HuangLiDatabaseManager;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.util.AlmanacDataUtils;

import java.util.Calendar;

/**
 * Today's fortune helpers of the daily fortune page.
 */
public class JinriYunchengUtils {

    /**
     * Today's almanac advice: the 宜 items at [0] and the 忌 items at [1], each joined with "、".
     */
    public static String[] getYijiData(Context context) {
        // The database manager is initialised before the query below reads from it.
        HuangLiDatabaseManager.initManager(context.getApplicationContext());
        // Calendar.getInstance() is the current moment in the default time zone, so "today"
        // follows the device clock.
        AlmanacData data = AlmanacDataUtils.getFullData(context.getApplicationContext(), Calendar.getInstance(), false);
        return new String[]{join(data.yidata), join(data.jidata)};
    }

    /** The almanac keeps a day's items separated by "#". */
    private static String join(Object items) {
        StringBuilder builder = new StringBuilder();
        // Empty and blank pieces are dropped, so "嫁娶# 出行##" becomes "嫁娶、出行".
        for (String item : String.valueOf(items).split("#")) {
            if (!item.trim().isEmpty()) {
                // The separator goes before every item but the first, so none trails at the end.
                if (builder.length() > 0) {
                    builder.append('、');
                }
                builder.append(item.trim());
            }
        }
        return builder.toString();
    }
}
