/*
 * Decides whether a coupon prompt may be shown and which coupon types suit the user's purchases.
 * init must run first, supplying the Application and the SharedPreferences file that holds
 * per-type coupon counts. shoudShowCouponDialog checks online switches and login, then either
 * compares a stored count with a per-type limit or, when none is stored, fetches the coupon list,
 * recounts unexpired coupons by value and answers through CheckCallback. decideType and isPayAny
 * read payment permissions, VIP state and person records to classify the user.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.c.e_2;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.bean.CouponListResponse;
import com.velviria.fengshui.lib_base.utils.NetworkApi;
import com.velviria.fengshui.pass.listener.CheckCallback;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.talvavan.login.core.LoginManager;

import elrevan.plug.util.PersonHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.app.baziyunshi.purchase.PayHelper;

/**
 * 说明:优惠券相关逻辑管理器
 */
public class CouponManager {
    /**
     * Set by init; while it is null shoudShowCouponDialog refuses with an initialization failure
     * message.
     */
    private static Application application;
    //优惠券检测
    private static SharedPreferences preferences;

    /**
     * In-memory count per coupon type (1, 2, 3), rebuilt on each network fetch; it is null until
     * init, so recordCoupon must not run before that.
     */
    private static HashMap<Integer, Integer> couponCounts;

    //优惠券各类型显示上限值
    private static int limitTypeOne = 10;
    /**
     * Types 1 and 2 block only when the stored count exceeds the limit (11 against 10), while type
     * 3 blocks at the limit itself (10 against 10).
     */
    private static int limitTypeTwo = 10;
    private static int limitTypeThree = 10;

    /**
     * Returns [2, 3] for any permission in the first group or VIP. Otherwise it tallies true and
     * false among three further flags: all three true, or at most one true, also gives [2, 3].
     * Only exactly two true leads to the person checks, where a paid record from either holder
     * gives [2, 3] and none gives [1]. Example: flags true, true, false leave one false, so a user
     * without paid records gets [1].
     */
    public static List<Integer> decideType() {
        List<Integer> ret_data = new ArrayList();

        //判断权限
        PayPermissions mPayPermissions = new PayPermissions(FslpBaseApplication.baseApplication);

        if (mPayPermissions.getPayJiajv()
                || mPayPermissions.getPayAnyDirection()
                || mPayPermissions.getPayJxlp()
                || mPayPermissions.getPayGongwei()
                || FslpUtils.isVip()) {
            ret_data.add(2);
            ret_data.add(3);
            return ret_data;
        }

        //判断弹框显示类型
        Boolean[] payDatas = {mPayPermissions.getPayXuankong(), mPayPermissions.getPayHightLuoPan(), mPayPermissions.getPayZeRi()};

        HashMap<Boolean, Integer> m = new HashMap<Boolean, Integer>();

        Integer counter;
        for (int i = 0; i < payDatas.length; i++) {

            counter = m.get(payDatas[i]);

            if (counter == null) {

                counter = 1;//不存在，第一次出现

            } else {
                counter++;
            }
            //把这次循环的值传入map中

            m.put(payDatas[i], counter);

        }

        // Precedence groups this as (false count at least 2) or (no false at all).
        if (m.get(false) != null && m.get(false) >= 2 || m.get(false) == null) {
            ret_data.add(2);
            ret_data.add(3);

        } else {
            if (PersonHolder.getPersonWrap(true) != null && PersonHolder.getPersonWrap(true).isHasPay()) {//八字付费
                ret_data.add(2);
                ret_data.add(3);
            } else {

                if (PayHelper.getPerson(application, false) != null && PayHelper.getPerson(application, false).isHasPay()) {
                    ret_data.add(2);
                    ret_data.add(3);

                } else {//没有付费
                    ret_data.add(1);
                }
            }
        }

        return ret_data;
    }

    /**
     * 领券逻辑检测进一步实现,比较数量和之前逻辑
     *
     * @param checkCallback 接口
     * @param max           设置检测的限定数量
     */
    private static void checkCouponLimit(CheckCallback checkCallback, int max, int one_type) {
        // A type with no count allows; only a count strictly above max reports false. The network
        // path passes limitTypeOne as max whatever the type.
        if (couponCounts.get(one_type) != null && couponCounts.get(one_type) > max) {

            if (couponCounts.get(one_type) != null && couponCounts.get(one_type) > max) {
                checkCallback.checkResult(false, "优惠券已达到上限");
            }

        } else {
            checkCallback.checkResult(true, "允许领取");
        }
    }


    /**
     * 对应优惠券数量记录
     *
     * @param one_type 优惠券种类
     */
    private static void recordCoupon(int one_type) {

        // A type new to the map starts at 1; otherwise the stored count goes up by one. Example:
        // three valid 40-value coupons leave type 2 at 3.
        int one_typeValue = 1;
        if (couponCounts.get(one_type) != null) {
            //获取该key值,只加一
            one_typeValue = couponCounts.get(one_type);
            one_typeValue++;
            couponCounts.put(one_type, one_typeValue);
        } else {
            one_typeValue = 1;
            couponCounts.put(one_type, one_typeValue);

        }
        SharedPreferences.Editor editor = preferences.edit();
        // Saved as "couponList" plus the type, e.g. "couponList2"; shoudShowCouponDialog reads
        // these keys to skip the network on later calls.
        editor.putInt("couponList" + one_type, one_typeValue);
        editor.apply();
    }


    /**
     * Must run before any other method. A second call discards in-memory counts but not the saved
     * ones.
     */
    public static void init(Application application1) {
        application = application1;
        //优惠券检测
        preferences = application1.getSharedPreferences("Coupon", Context.MODE_PRIVATE);
        couponCounts = new HashMap<>();

    }

    /**
     * 判断是不是已经充值
     */
    public static boolean isPayAny() {
        List<Integer> ret_data = new ArrayList();
        //判断权限
        PayPermissions mPayPermissions = new PayPermissions(FslpBaseApplication.baseApplication);

        // Returns true as soon as any payment source is found: the first permission group or VIP,
        // any of the three further flags, the permission object's own isPayAny, or a paid person
        // record from either holder; false only when every check fails.
        if (mPayPermissions.getPayJiajv()
                || mPayPermissions.getPayAnyDirection()
                || mPayPermissions.getPayJxlp()
                || mPayPermissions.getPayGongwei()
                || FslpUtils.isVip()) {
            return true;
        }

        //判断弹框显示类型
        Boolean[] payDatas = {mPayPermissions.getPayXuankong(), mPayPermissions.getPayHightLuoPan(), mPayPermissions.getPayZeRi()};

        // Unlike decideType, a single true flag is enough here.
        for (int i = 0; i < payDatas.length; i++) {
            if (payDatas[i]) {
                return true;
            }
        }
        if (mPayPermissions.isPayAny()) {
            return true;
        } else {
            if (PersonHolder.getPersonWrap(true) != null && PersonHolder.getPersonWrap(true).isHasPay()) {
                return true;
            } else {
                if (PayHelper.getPerson(application, false) != null && PayHelper.getPerson(application, false).isHasPay()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * 该类每次进入优惠券页面判断是否进行接口请求
     */
    public static void shoudShowCouponDialog(final CheckCallback checkCallback, final int couponType) {
        //进入的Checker和checkCallback都不能为空
        if (application == null || preferences == null) {
            // Only this early exit tolerates a null callback; every later path calls checkCallback
            // directly.
            if (null != checkCallback) {
                checkCallback.checkResult(false, "CouponManager初始化失败");
            }
            return;
        }
        //总开关控制优惠券
        if (couponType == 1) {
            // Each online switch defaults to open when no remote value is found; types other than
            // 1 to 3 pass these switches unchecked.
            if (!FslpUtils.getOnlineConfig("openCouponTypeOne", true)) {
                checkCallback.checkResult(false, "在线参数已关闭");
                return;
            }
        } else if (couponType == 2) {
            if (!FslpUtils.getOnlineConfig("openCouponTypeTwo", true)) {
                checkCallback.checkResult(false, "在线参数已关闭");
                return;
            }
        } else if (couponType == 3) {
            if (!FslpUtils.getOnlineConfig("openCouponTypeThree", true)) {
                checkCallback.checkResult(false, "在线参数已关闭");
                return;
            }
        }
        //判断是否登录逻辑添加
        if (!LoginManager.getMsgHandler().isLogin()) {
            checkCallback.checkResult(false, "请登录账号先");
            return;
        }

        // -1 marks a type never saved. A type that had no valid coupon in the last fetch gets no
        // key, so it sends a new request each time.
        int couponList = preferences.getInt("couponList" + couponType, -1);
        String log = "couponList的值为;" + couponList;
        if (couponList != -1) {

            if (couponType == 1) {
                if (couponList > limitTypeOne) {
                    checkCallback.checkResult(false, "优惠券已达到上限");
                    return;
                }
            } else if (couponType == 2) {
                if (couponList > limitTypeTwo) {
                    checkCallback.checkResult(false, "优惠券已达到上限");
                    return;
                }
            } else if (couponType == 3) {
                if (couponList >= limitTypeThree) {
                    checkCallback.checkResult(false, "优惠券已达到上限");
                    return;
                }
            } else {
                // Any other type with a saved count returns without calling the callback at all.
                return;
            }

            checkCallback.checkResult(true, "允许领取");
        } else {
            //从未请求接口或者请求失败,做接口请求
            NetworkApi.getYqwCouPonList(new e_2<CouponListResponse>() {

                @Override
                public void onCacheSuccess(Response<CouponListResponse> response) {
                    super.onCacheSuccess(response);
                    onSuccess(response);
                }


                @Override
                public void onError(Response<CouponListResponse> response) {
                    super.onError(response);
                    // A failed request refuses, while a missing body or an exception during
                    // parsing below still allows claiming.
                    checkCallback.checkResult(false, "获取优惠券列表失败");
                }

                @Override
                public void onSuccess(Response<CouponListResponse> response) {
                    if (null != response && null != response.body()) {
                        try {
                            List<CouponListResponse.CouponListData.CouponListItem> list = response.body().getData().getList();
                            if (null == response.body().getData()) {
                                checkCallback.checkResult(true, "允许领取");
                                return;
                            }

                            // Only the in-memory counts are reset; saved keys for types absent
                            // from this list keep their earlier values.
                            couponCounts.clear();
                            //逻辑查询
                            for (int i = 0; i < list.size(); i++) {
                                // A coupon counts when its status is not 1 and its end_time, in
                                // seconds, is still after the current time. Example: an end_time
                                // 1000 seconds ahead counts; one already past is skipped.
                                if (list.get(i).getStatus() != 1) {
                                    //优惠券有效果,可以参与计数
                                    if (list.get(i).getEnd_time() - (System.currentTimeMillis() / 1000) > 0) {
                                        // Values are parsed as doubles and matched exactly: 20 to
                                        // type 1, 40 to type 2, 60 to type 3. Any other value is
                                        // ignored, and a non-numeric one throws into the catch
                                        // below.
                                        if (Double.parseDouble(list.get(i).getValue()) == 20) {
                                            //20块type1
                                            recordCoupon(1);
                                        } else if (Double.parseDouble(list.get(i).getValue()) == 40) {
                                            recordCoupon(2);
                                        } else if (Double.parseDouble(list.get(i).getValue()) == 60) {
                                            recordCoupon(3);
                                        }
                                    }
                                }
                            }

                            //请求结束写入总条数
                            SharedPreferences.Editor editor = preferences.edit();
                            // This total key has no type suffix, so it is separate from the
                            // per-type keys read at the top.
                            editor.putInt("couponList", list.size());
                            editor.apply();

                            //规则检测
                            checkCouponLimit(checkCallback, limitTypeOne, couponType);

                        } catch (Exception e) {
                            // Any exception while parsing or counting still allows claiming, with
                            // its message appended.
                            checkCallback.checkResult(true, "错误,但允许领取" + e.getLocalizedMessage());
                        }
                    } else {
                        checkCallback.checkResult(true, "允许领取");
                    }

                }
            });

        }
    }


}
