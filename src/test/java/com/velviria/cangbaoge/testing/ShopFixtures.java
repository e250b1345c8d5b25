/*
 * Canned server answers and a matching goods bean for the shop tests. shopServer maps each request
 * path to a fixed JSON body. pixiu builds in code the same first goods that GOODS describes, so a
 * test can hand that goods straight to a screen.
 */
package com.velviria.cangbaoge.testing;

import com.talvavan.testing.LocalServer;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;

import java.util.Arrays;

/** The shop's server answers the tests share: one goods type and its two goods with their rental plans. */
public final class ShopFixtures {

    /**
     * Every answer wraps its payload as status 1 plus a content object. Both goods in GOODS use
     * the fortune type.
     */
    public static final String TYPES = "{\"status\":1,\"content\":{\"data_version\":1,\"goods_type_list\":["
            + "{\"goods_type\":\"fortune\",\"goods_type_name\":\"招财\"},{\"goods_type\":\"peace\",\"goods_type_name\":\"平安\"}]}}";

    /**
     * Goods 1 has two rental plans: 30 days at price 18 and 90 days at price 48, each with its own
     * vip pay point. Goods 2 has an empty plan list, which covers goods with nothing to buy.
     */
    public static final String GOODS = "{\"status\":1,\"content\":{\"data_version\":1,\"goods_list\":["
            + "{\"goods_id\":1,\"goods_name\":\"貔貅\",\"goods_type\":\"fortune\",\"goods_shop_id\":101,\"goods_pay_point\":["
            + "{\"pay_point\":\"goods1_30\",\"vip_pay_point\":\"goods1_vip_30\",\"expire_day\":30,\"pay_price\":\"18\"},"
            + "{\"pay_point\":\"goods1_90\",\"vip_pay_point\":\"goods1_vip_90\",\"expire_day\":90,\"pay_price\":\"48\"}]},"
            + "{\"goods_id\":2,\"goods_name\":\"金蟾\",\"goods_type\":\"fortune\",\"goods_shop_id\":102,\"goods_pay_point\":[]}]}}";

    private ShopFixtures() {
    }

    /**
     * Each answer registers a fixed body for one request path. The user goods paths answer with an
     * empty user_goods list, an unsync result of "no" and a new user_goods_id of 55.
     */
    public static LocalServer shopServer() throws Exception {
        return new LocalServer()
                .answer("/treasure/virtual/goods/types", TYPES)
                .answer("/treasure/virtual/goods", GOODS)
                .answer("/treasure/user/goods/wish", "{\"status\":1,\"content\":{\"user_goods\":[]}}")
                .answer("/treasure/user/goods/unsync", "{\"status\":1,\"content\":{\"result\":\"no\"}}")
                .answer("/treasure/user/goods", "{\"status\":1,\"content\":{\"user_goods_id\":55}}");
    }

    /**
     * Mirrors goods 1 of GOODS but keeps only its 30-day plan and no vip pay point, so assertions
     * on this bean see a single plan.
     */
    public static ShengPinBaseInfo pixiu() {
        ShengPinPayPoint month = new ShengPinPayPoint();
        month.setPay_point("goods1_30");
        month.setExpire_day(30);
        month.setPay_price("18");
        ShengPinBaseInfo info = new ShengPinBaseInfo();
        info.setGoods_id(1);
        info.setGoods_name("貔貅");
        info.setGoods_type("fortune");
        info.setGoods_shop_id(101);
        info.setGoods_pay_point(Arrays.asList(month));
        return info;
    }
}
