/*
 * Builds a snapshot of bought fengshui services from the orders stored locally under app id
 * "fengshui". The snapshot is built once, in the constructor. Each order with non-empty extend
 * info is matched by service name. Direction services set slots in one of eight four-slot arrays
 * chosen from the extend info; other names set single flags; yearly mll purchases are recorded by
 * year. The getters return this state, and getPayAnyDirection and isPayAny combine it. Orders
 * saved after construction are seen only by a new instance.
 */
package com.velviria.fengshui.pass.order.pay;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velviria.fengshui.lib_base.core.CommonData.FangXiang;
import com.velviria.fengshui.lib_base.router.RouterHelper;
import com.velviria.fengshui.pass.PassPreferences;
import com.velviria.fengshui.pass.provider.UserTypeProvider;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.HashMap;
import java.util.List;

import mlxy.utils.LogUtil;

import org.json.JSONObject;

public class PayPermissions {

    /**
     * Eight direction arrays of four flags each, set from the orders of that direction. The getters
     * return these same arrays, so a caller's writes change this object.
     */
    private boolean[] eastPays = new boolean[]{false, false, false, false};
    private boolean[] westPays = new boolean[]{false, false, false, false};
    private boolean[] southPays = new boolean[]{false, false, false, false};
    private boolean[] northPays = new boolean[]{false, false, false, false};
    private boolean[] northEastPays = new boolean[]{false, false, false, false};
    private boolean[] northWestPays = new boolean[]{false, false, false, false};
    private boolean[] southEastPays = new boolean[]{false, false, false, false};
    private boolean[] southWestPays = new boolean[]{false, false, false, false};


    private boolean hasHighLuoPan = false; // 是否支付了高级罗盘
    private boolean hasMll = false; // 是否支付了 mllkaiyun
    private boolean hasZeRi = false; // 是否支付了择日
    private boolean hasJxlp = false; // 是否支付了吉星流盘
    private boolean hasXuankong = false; // 是否支付了玄空风水
    private boolean hasGongwei = false; // 是否支付了宫位风水
    private boolean hasJiajv = false;  // 是否支付了家居风水
    private boolean hasMahJong = false;  // 是否支付了麻将
    private boolean hasFitLayout = false;  // 是否支付了家居风水-装修全图
    public static final String GAOJI_LUOPAN_SUBSCRIBE = "gaoji_luopan_subscribe";
    /**
     * Item names in pairs; markServices maps pair k to slot k, e.g. wenchang and caiwei to slot 0.
     */
    public static final String[] mAtomItem = new String[]{"wenchang", "caiwei", "taohua", "jiankang", "hunbian", "xiaoren", "huohai", "pocai"};
    /**
     * Empty until an order's service contains GAOJI_LUOPAN_SUBSCRIBE, then "has_paid".
     */
    private String highLuoPanSubscribe = "";
    /**
     * Maps year strings to true; only true is ever stored, and getPayMll reads an absent year as
     * false.
     */
    private HashMap<String, Boolean> mllYears = new HashMap<>();

    public PayPermissions(Context context) {
        // The loop calls size() on the result, so the database call must return a list.
        List<OrderWrapper> orderBeans = DatabaseManager.getInstance(context).loadAppIdAll("fengshui");
        Gson gson = new Gson();
        for (int i = 0; i < orderBeans.size(); i++) {
            OrderWrapper orderBean = orderBeans.get(i);
            String extenInfo = orderBean.getExtendInfo();
            // An order with empty extend info is skipped whole, including its non-direction
            // services.
            if (TextUtils.isEmpty(extenInfo)) continue;

            // The exact name records a fixed year key. The fengshui_mllkaiyun_year services below
            // record their year from the order content.
            if (orderBean.getService().equals("fengshui_mllkaiyun")) {
                mllYears.put("2019", true);
            }

            // parseInt throws on non-numeric extend info; nothing here catches it, so construction
            // stops.
            FangXiang fangXiang = DirectionUtils.getFangXiang(Integer.parseInt(extenInfo));
            // Example: extend info that maps to EAST with service fengshui_taohua sets
            // eastPays[1].
            if (fangXiang != FangXiang.INVALID) {
                markServices(getPays(fangXiang), orderBean.getService());
            }
            // The second condition does not depend on the order. With the compass route present
            // and the subscription preference set, the first order with extend info sets the flag.
            // With no such orders it stays false.
            if (orderBean.getService().contains("fengshui_biaopan") || (
                    (UserTypeProvider) RouterHelper.navigation("/compasss/main") != null
                            && PassPreferences.getInstance().getIsBuyGaoJiLuoPanSubs()
            )) {
                hasHighLuoPan = true;
            }
            if (orderBean.getService().contains("fengshui_mllkaiyun")) {
                hasMll = true;
            }
            if (orderBean.getService().contains("fengshui_zeri")) {
                hasZeRi = true;
            }
            if (orderBean.getService().contains("fengshui_jishen")) {
                hasJxlp = true;
            }
            if (orderBean.getService().contains("fengshui_xuankong")) {
                hasXuankong = true;
            }
            if (orderBean.getService().contains("fengshui_gongwei")) {
                hasGongwei = true;
            }

            if (orderBean.getService().contains("fengshui_jiajv")) {
                hasJiajv = true;
            }

            if (orderBean.getService().contains("fengshui_mahjong")) {
                hasMahJong = true;
            }

            if (orderBean.getService().contains("fengshui_fitlayout")) {
                hasFitLayout = true;
            }

            if (orderBean.getService().contains(GAOJI_LUOPAN_SUBSCRIBE)) {
                highLuoPanSubscribe = "has_paid";
            }

            // These exact single-item names also count as home fengshui, on top of any direction
            // slot marked above.
            if (orderBean.getService().equals("fengshui_wenchang") ||
                    orderBean.getService().equals("fengshui_caiwei") ||
                    orderBean.getService().equals("fengshui_taohua") ||
                    orderBean.getService().equals("fengshui_jiankang") ||
                    orderBean.getService().equals("fengshui_hunbian") ||
                    orderBean.getService().equals("fengshui_xiaoren") ||
                    orderBean.getService().equals("fengshui_huohai") ||
                    orderBean.getService().equals("fengshui_pocai")) {
                hasJiajv = true;
            }

            // 流年风水年份
            if (orderBean.getService().contains("fengshui_mllkaiyun_year")) {
                // Reads the year from the order content JSON, using optString's default when the
                // key is missing. Bad JSON is logged, and no year is recorded.
                try {
                    JSONObject jsonObject = new JSONObject(orderBean.getContent());
                    String year = jsonObject.optString("year", "2020");
                    mllYears.put(year, true);
                } catch (Exception e) {
                    LogUtil.e("reason:" + e.getLocalizedMessage());
                }
            }


        }

    }


    /**
     * Marks slot k of a direction's array for a service that names mAtomItem[2k] or [2k+1].
     */
    private static void markServices(boolean[] pays, String service) {
        for (int i = 0; i < mAtomItem.length; i++) {
            if (service.contains(mAtomItem[i])) {
                // Several names can match one service. fengshui_huohai matches only huohai, index
                // 6, so slot 3.
                pays[i / 2] = true;
            }
        }
    }

    /**
     * Returns the live array. SOUTH_WEST and every unlisted value, INVALID included, fall to the
     * south-west array.
     */
    public boolean[] getPays(FangXiang fangXiang) {
        switch (fangXiang) {
            case EAST:
                return getPayEast();
            case WEST:
                return getPayWest();
            case SOUTH:
                return getPaySouth();
            case NORTH:
                return getPayNorth();
            case NORTH_EAST:
                return getPayNorthEast();
            case NORTH_WEST:
                return getPayNorthWest();
            case SOUTH_EAST:
                return getPaySouthEast();
            case SOUTH_WEST:
            default:
                return getPaySouthWest();
        }
    }

    /**
     * 是否支付了8大方向（总）
     *
     * @return
     */
    public boolean getPayAnyDirection() {
        // Checks the arrays in turn and returns at the first set slot. It returns false only when
        // all 32 slots are false.
        for (int i = 0; i < getPaySouth().length; i++) {
            if (getPaySouth()[i]) {
                return true;
            }
        }
        for (int i = 0; i < getPayNorth().length; i++) {
            if (getPayNorth()[i]) {
                return true;
            }
        }
        for (int i = 0; i < getPayEast().length; i++) {
            if (getPayEast()[i]) {
                return true;
            }
        }
        for (int i = 0; i < getPayWest().length; i++) {
            if (getPayWest()[i]) {
                return true;
            }
        }
        for (int i = 0; i < getPaySouthEast().length; i++) {
            if (getPaySouthEast()[i]) {
                return true;
            }
        }
        for (int i = 0; i < getPaySouthWest().length; i++) {
            if (getPaySouthWest()[i]) {
                return true;
            }
        }
        for (int i = 0; i < getPayNorthEast().length; i++) {
            if (getPayNorthEast()[i]) {
                return true;
            }
        }
        for (int i = 0; i < getPayNorthWest().length; i++) {
            if (getPayNorthWest()[i]) {
                return true;
            }
        }
        return false;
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
        return hasHighLuoPan;
    }

    public boolean getPayMll() {
        return hasMll;
    }

    public boolean getPayZeRi() {
        return hasZeRi;
    }

    public boolean getPayJxlp() {
        return hasJxlp;
    }

    public boolean getPayXuankong() {
        return hasXuankong;
    }

    public boolean getPayGongwei() {
        return hasGongwei;
    }

    /**
     * Mahjong, fit layout and the subscription string are not counted. Mll counts only through
     * three fixed year keys, so hasMll alone or a year outside them does not count.
     */
    public boolean isPayAny() {
        return getPayAnyDirection() || getPayZeRi() || getPayJxlp() || getPayXuankong() || getPayJiajv() || getPayMll("2020") || getPayMll("2019") || getPayMll("2018") || getPayGongwei() || getPayHightLuoPan();
    }

    public boolean getPayJiajv() {
        return hasJiajv;
    }

    public boolean getPayMahJong() {
        return hasMahJong;
    }

    public boolean getPayFitLayout() {
        return hasFitLayout;
    }

    public String getPayHightLuoPanSubscribe() {
        return highLuoPanSubscribe;
    }

    public boolean getPayMll(String year) {
        // get returns null for an absent year; the ternary unboxes only a present value.
        return mllYears.get(year) == null ? false : mllYears.get(year);
    }
}
