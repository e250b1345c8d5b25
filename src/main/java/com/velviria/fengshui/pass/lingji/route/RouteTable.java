/*
 * Holds a fixed lookup from string keys to fully qualified activity class names, filled once in
 * the constructor and read through getPkg. Most values are the key with ".MainActivity" appended,
 * but several keys map to a class under another package, and one key is its own value. Nothing
 * shown changes the map after construction, so a new route has to be added in the constructor.
 */
package com.velviria.fengshui.pass.lingji.route;

import java.util.HashMap;

public class RouteTable {
    /**
     * Keys must stay distinct: a second put with the same key silently replaces the earlier class
     * name.
     */
    private HashMap<String, String> routes;

    public RouteTable() {
        routes = new HashMap<>();
        // This value lies in a different package (oms.mmc.fu) rather than being the key plus
        // ".MainActivity".
        routes.put("oms.mmc.fortunetelling.fate.fu", "oms.mmc.fu.HomeActivity");
        routes.put("oms.mmc.fortunetelling.hexagramssign.wenwangshengua", "oms.mmc.fortunetelling.hexagramssign.wenwangshengua.MainActivity");
        //妈祖灵签
        routes.put("oms.mmc.fortunetelling.hexagramssign.mazulingqian", "oms.mmc.fortunetelling.hexagramssign.mazulingqian.MainActivity");
        routes.put("oms.mmc.fortunetelling.hexagramssign.huangdaxianlingqian", "oms.mmc.fortunetelling.hexagramssign.huangdaxianlingqian.MainActivity");
        //观音灵签
        routes.put("oms.mmc.fortunetelling.hexagramssign.guanyinlingqian", "oms.mmc.fortunetelling.hexagramssign.guanyinlingqian.MainActivity");

        routes.put("oms.mmc.fortunetelling.divination.zhugecezi", "oms.mmc.fortunetelling.divination.zhugecezi.MainActivity");
        //周易预测
        routes.put("oms.mmc.fortunetelling.hexagramssign.zhouyiyucedashi", "oms.mmc.fortunetelling.hexagramssign.zhouyiyucedashi.MainActivity");
        //择日
        routes.put("oms.mmc.fortunetelling.tools.zeri", "oms.mmc.fortunetelling.tools.zeri.MainActivity");
        routes.put("oms.mmc.fortunetelling.measuringtools.phone", "oms.mmc.fortunetelling.measuringtools.phone.MainActivity");
        //姓名配对
        routes.put("oms.mmc.fortunetelling.loverspair.namepair", "oms.mmc.fortunetelling.loverspair.namepair.MainActivity");
        //MBTI
        routes.put("oms.mmc.fortunetelling.hesperian_fate.mbti", "oms.mmc.fortunetelling.hesperian_fate.mbti.MainActivity");
        //塔罗
        routes.put("oms.mmc.fortunetelling.tarot.triangle", "oms.mmc.fortunetelling.tarot.triangle.MainActivity");
        //八字合婚
        routes.put("oms.mmc.fortunetelling.loverspair.bazihehun", "oms.mmc.fortunetelling.loverspair.bazihehun.MainActivity");
        //生肖运程
        routes.put("oms.mmc.fortunetelling.fate.shengxiaoyuncheng", "oms.mmc.fortunetelling.fate.shengxiaoyuncheng.MainActivity");
        routes.put("oms.mmc.fortunetelling.pray.qifutai", "oms.mmc.fortunetelling.pray.qifutai.MainActivity");
        //周公解梦
        routes.put("oms.mmc.fortunetelling.hexagramssing.zhougong", "oms.mmc.fortunetelling.hexagramssing.zhougong.MainActivity");
        //星座运程
        routes.put("oms.mmc.fortunetelling.constellation.yuncheng", "oms.mmc.fortunetelling.constellation.yuncheng.MainActivity");
        //紫薇排盘
        routes.put("oms.mmc.fortunetelling.independent.elrevan", "oms.mmc.fortunetelling.independent.elrevan.MainActivity");
        //八字排盘
        routes.put("oms.mmc.fortunetelling.tradition_fate.eightcharacters", "oms.mmc.fortunetelling.tradition_fate.eightcharacters.MainActivity");
        routes.put("oms.mmc.fortunetelling.measuringtools.wishwall", "oms.mmc.fortunetelling.measuringtools.wishwall.MainActivity");

        routes.put("oms.mmc.vippackage", "oms.mmc.vippackage.activity.MainActivity");
        // The class name here lies under a different root package than its key.
        routes.put("oms.mmc.fortunetelling.qifumingdeng", "com.talvavan.mingdeng.MDMainActivity");
        routes.put("oms.mmc.fortunetelling.jibai.activity.jibai_main", "oms.mmc.fortunetelling.jibai.activity.jibai_main.JiBaiMainActivity");
        routes.put("oms.mmc.FortuneBag.UI.Activity", "oms.mmc.FortuneBag.UI.Activity.MainActivity");
        //功德榜
        routes.put("oms.mmc.gongdebang.rankuser", "oms.mmc.gongdebang.rankuser.RankingActivity");
        //每日修行
        routes.put("oms.mmc.meirixiuxing.activity", "oms.mmc.meirixiuxing.activity.DayTaskActivity");
        // The value names a MingLiWallActivity in the corelibrary package, not the lingji class of
        // the same simple name.
        routes.put("oms.mmc.fortunetelling.more", "oms.mmc.fortunetelling.corelibrary.activity.MingLiWallActivity");
        // Key and value are the same string.
        routes.put("oms.mmc.WishingTree.UI.Activity.WtTreeActivity", "oms.mmc.WishingTree.UI.Activity.WtTreeActivity");
        // This key is the corelibrary package itself and resolves to UserScoreActivity, separate
        // from the ".more" key above.
        routes.put("oms.mmc.fortunetelling.corelibrary.activity", "oms.mmc.fortunetelling.corelibrary.activity.UserScoreActivity");
        //放生池
        routes.put("oms.mmc.releasepool.activity", "oms.mmc.releasepool.activity.ReleasePoolActivity");
    }

    /**
     * Despite its name, this returns a class name. It needs an exact key match and gives null when
     * the key is absent or null, since HashMap accepts a null key.
     */
    public String getPkg(String key) {
        return routes.get(key);
    }
}
