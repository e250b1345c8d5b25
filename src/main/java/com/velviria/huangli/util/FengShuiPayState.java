/*
 * Reads the locally stored "fengshui" orders once, in the constructor, and turns them into
 * purchase flags: four whole-app features and, for each of eight compass directions, a four-slot
 * array of bought service groups. Each order's extend info holds a direction number, which
 * HuangliConstants.getFangXiang maps to a FangXiang. The order's service string is then matched by
 * substring against the feature keys and the mAtomItem names. Callers read the flags through
 * getPays or the per-direction and feature getters; nothing updates them after construction, so
 * only a new instance sees new orders.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.huangli.contants.HuangliConstants;
import com.velviria.huangli.impl.CommonData.FangXiang;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.OrderDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.List;

/**
 * 风水用户购买状态
 *
 */
public class FengShuiPayState {

    /**
     * Service name fragments in pairs: markServices folds each consecutive pair into one slot, so
     * the entry at index i sets slot i / 2.
     */
    public static final String[] mAtomItem = {"wenchang", "caiwei", "taohua", "jiankang", "hunbian", "xiaoren", "huohai", "pocai"};

    /**
     * Each direction array has four slots, one per pair in mAtomItem: 0 for wenchang or caiwei, 1
     * for taohua or jiankang, 2 for hunbian or xiaoren, 3 for huohai or pocai.
     */
    private boolean[] eastPays = {false, false, false, false};// 东方: 文昌,财位,桃花,健康,婚姻,小人,火害,破财
    private boolean[] westPays = {false, false, false, false};
    private boolean[] southPays = {false, false, false, false};
    private boolean[] northPays = {false, false, false, false};
    private boolean[] northEastPays = {false, false, false, false};
    private boolean[] northWestPays = {false, false, false, false};
    private boolean[] southEastPays = {false, false, false, false};
    private boolean[] southWestPays = {false, false, false, false};

    private boolean hasHightLuoPan = false;// 高清风水罗盘
    private boolean hasMll = false;// 流年流月流日
    private boolean hasZeRi = false;// 则日
    private boolean hasJiXiangLuoPan = false;// 吉祥风位罗盘

    public FengShuiPayState(Context context) {
        List<OrderWrapper> payItems = OrderDao.getInstance(context).loadAppIdAll("fengshui");
        for (int i = 0; i < payItems.size(); i++) {

            OrderWrapper orderItem = payItems.get(i);

            new com.google.gson.Gson();
            String fangWei = orderItem.getExtendInfo();

            // An order with empty extend info is skipped entirely, including the feature flags
            // below; a non-numeric value makes parseInt throw out of the constructor.
            if (!TextUtils.isEmpty(fangWei)) {
                FangXiang fx = HuangliConstants.getFangXiang(Integer.parseInt(fangWei));
                // Matching is by substring, so a service string that names several features sets
                // each of them.
                if (orderItem.getService().contains("fengshui_biaopan")) {
                    hasHightLuoPan = true;
                }
                if (orderItem.getService().contains("fengshui_mllkaiyun")) {
                    hasMll = true;
                }
                if (orderItem.getService().contains("fengshui_zeri")) {
                    hasZeRi = true;
                }
                if (orderItem.getService().contains("fengshui_jishen")) {
                    hasJiXiangLuoPan = true;
                }

                // The same order then marks its direction's array; feature flags and direction
                // slots are both set from the one service string, independently of each other.
                switch (fx) {
                    case EAST:
                        markServices(eastPays, orderItem);
                        break;
                    case SOUTH:
                        markServices(southPays, orderItem);
                        break;
                    case WEST:
                        markServices(westPays, orderItem);
                        break;
                    case NORTH:
                        markServices(northPays, orderItem);
                        break;
                    case NORTH_EAST:
                        markServices(northEastPays, orderItem);
                        break;
                    case NORTH_WEST:
                        markServices(northWestPays, orderItem);
                        break;
                    case SOUTH_EAST:
                        markServices(southEastPays, orderItem);
                        break;
                    case SOUTH_WEST:
                        markServices(southWestPays, orderItem);
                        break;
                }
            }

        }
    }

    private void markServices(boolean[] markServiceItem, OrderWrapper orderItem) {

        // Only four-slot arrays are accepted, matching the fields above; anything else is left
        // untouched.
        if (null == markServiceItem || markServiceItem.length != 4) {
            return;
        }

        if (null == orderItem || TextUtils.isEmpty(orderItem.getService())) {
            return;
        }

        // Example: the service "fengshui_caiwei" contains mAtomItem[1], so slot 0 becomes true;
        // flags are only ever set here, never cleared.
        String service = orderItem.getService();
        // 文昌、财位
        if (service.contains(mAtomItem[0]) || service.contains(mAtomItem[1])) {
            markServiceItem[0] = true;
        }
        // 桃花、健康
        if (service.contains(mAtomItem[2]) || service.contains(mAtomItem[3])) {
            markServiceItem[1] = true;
        }
        // 婚变、小人
        if (service.contains(mAtomItem[4]) || service.contains(mAtomItem[5])) {
            markServiceItem[2] = true;
        }
        // 火害、破财
        if (service.contains(mAtomItem[6]) || service.contains(mAtomItem[7])) {
            markServiceItem[3] = true;
        }

    }

    /**
     * Returns the live array, not a copy, so writes by the caller change this state; a value
     * matched by no case falls back to the south-west array.
     */
    public boolean[] getPays(FangXiang fangXiang) {
        switch (fangXiang) {
            case EAST:
                return getPayEast();
            case NORTH:
                return getPayNorth();
            case NORTH_EAST:
                return getPayNorthEast();
            case NORTH_WEST:
                return getPayNorthWest();
            case SOUTH_EAST:
                return getPaySouthEast();
            case SOUTH_WEST:
                return getPaySouthWest();
            case SOUTH:
                return getPaySouth();
            case WEST:
                return getPayWest();
        }
        return getPaySouthWest();
    }

    public boolean[] getPayEast() {
        return eastPays;
    }

    public boolean[] getPayWest() {
        return westPays;
    }

    public boolean[] getPaySouth() {
        return southPays;
    }

    public boolean[] getPayNorth() {
        return northPays;
    }

    public boolean[] getPayNorthEast() {
        return northEastPays;
    }

    public boolean[] getPayNorthWest() {
        return northWestPays;
    }

    public boolean[] getPaySouthEast() {
        return southEastPays;
    }

    public boolean[] getPaySouthWest() {
        return southWestPays;
    }

    public boolean getPayHightLuoPan() {
        return hasHightLuoPan;
    }

    public boolean getPayJiXiangLuoPan() {
        return hasJiXiangLuoPan;
    }

    public boolean getPayMll() {
        return hasMll;
    }

    public boolean getPayZeRi() {
        return hasZeRi;
    }
}
