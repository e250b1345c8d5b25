/*
 * Static helpers that open the app's screens: each builds an explicit Intent for one target,
 * stores the target's arguments as string-keyed extras and starts it from the given Context. Most
 * targets are referenced by class. LiuNian, HelpInfo and the bazi MainActivity are set by
 * class-name string, so a rename of those classes shows up only when the screen is started.
 * launchHome(Context, …) and launchBazipaipan add FLAG_ACTIVITY_NEW_TASK when the Context is not
 * an Activity; the other methods add no such flag. Web pages go through WebIntentParams and
 * WebBrowserActivity, and the liunian analysis screen is reached through RouterHelper with a path
 * and a Bundle.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMainActivity;
import com.velviria.cangbaoge.activity.CbgChoiceActivity;
import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.lib_base.router.RouterHelper;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListNewActivity;
import com.velviria.fengshui.pass.ui.activity.FslpHouseActivity;
import com.velviria.fengshui.pass.ui.activity.FslpHouseAnalysisActivity;
import com.velviria.fengshui.pass.ui.activity.FslpHouseBaZhaiActivity;
import com.velviria.fengshui.pass.ui.activity.HelpContentActivity;
import com.velviria.fengshui.pass.ui.activity.JiaJvFengshuiActivity;
import com.velviria.fengshui.pass.ui.activity.JianzhuActivity;
import com.velviria.fengshui.pass.ui.activity.JieYiOrderActivity;
import com.velviria.fengshui.pass.ui.activity.ShiJingActivity;
import com.velviria.fengshui.pass.ui.activity.TakeFangweiActivity;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;

import oms.mmc.web.WebIntentParams;

/**
 * 界面启动
 */
public class IntentLauncher extends WebIntentHelper implements oms.mmc.config.AppConfig {

    /**
     * Shared factory for an explicit Intent to the given class; callers add their extras to the
     * returned Intent before starting it.
     */
    private static Intent createIntent(Context context, Class<? extends Activity> clazz) {
        return new Intent(context, clazz);
    }

    /***
     * 首页
     * @param activity
     */
    public static void launchHome(Activity activity) {
        activity.startActivity(new Intent(activity, com.velviria.fengshui.pass.ui.activity.MainActivity.class));
    }

    /**
     * Starts the home screen with a module name and an optional payload for that module.
     */
    public static void launchHome(Context context, String modulename, String data) {
        Intent home = new Intent(context, com.velviria.fengshui.pass.ui.activity.MainActivity.class);
        home.putExtra("modulename", modulename);
        // An empty or null data is left out entirely, so the receiver sees a missing "data" extra
        // rather than "". modulename is put even when it is null.
        if (!TextUtils.isEmpty(data))
            home.putExtra("data", data);
        // A non-Activity Context, such as an application Context, has no task to start into, so
        // NEW_TASK is added only in that case. From an Activity, the home screen joins the
        // caller's task.
        if (!(context instanceof Activity)) {
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(home);
    }


    /**
     * 流年运势
     * @param context
     */
    public static void launchLiunian(Context context) {
        Intent liunian = new Intent();
        // The target is set by fully qualified name, so the compiler does not check that this
        // class exists.
        liunian.setClassName(context, "com.velviria.fengshui.pass.ui.LiuNianActivity");
        context.startActivity(liunian);
    }

    /**
     * 流年运势
     * @param context
     */
    public static void backLiunian(Activity context) {
        Intent liunian = new Intent();
        liunian.setClassName(context, "com.velviria.fengshui.pass.ui.LiuNianActivity");
        // CLEAR_TOP: if a LiuNian screen is already in the back stack, the activities above it are
        // removed and the user returns to that instance.
        liunian.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(liunian);
        // The caller is finished after starting the screen, so it is also gone in the case where
        // LiuNian was not in the stack and CLEAR_TOP had nothing to clear.
        context.finish();
    }
    /**
     * 帮助详情
     * @param context
     * @param tag
     */
    public static void launchHelpContent(Context context, int tag) {
        Intent helpContent = createIntent(context, HelpContentActivity.class);
        // The help screen reads the topic number from "extra_tag".
        helpContent.putExtra("extra_tag", tag);
        context.startActivity(helpContent);
    }

    /**
     * 帮助信息
     * @param context
     */
    public static void launchHelpInfo(Context context) {
        Intent helpInfo = new Intent();
        helpInfo.setClassName(context, "com.velviria.fengshui.pass.ui.HelpInfoActivity");
        context.startActivity(helpInfo);
    }
    /**
     * 实景
     * @param context
     * @param view
     */
    public static void launchShijing_aso (Context context, int view, float dress, CommonData.FangWei fangwei, Boolean haspinglun, String come_from) {
        // Uses the same three keys as launchShijing for the view, degree and direction. It adds a
        // comment flag and an origin string, and sends neither "is2005" nor "liunian", so the
        // receiver's defaults apply for those two.
        Intent shijing = createIntent(context, ShiJingActivity.class);
        shijing.putExtra("extra_tag", view);
        shijing.putExtra("extra_data", dress);
        shijing.putExtra("extra_data_1", fangwei);
        shijing.putExtra("extra_pinglun", haspinglun);
        shijing.putExtra("extra_come_from", come_from);
        context.startActivity(shijing);
    }

    public static void launchShijing(Context context, int view, float dress, CommonData.FangWei fangwei, int is2005) {
        Intent shijing = createIntent(context, ShiJingActivity.class);
        shijing.putExtra("extra_tag", view);
        shijing.putExtra("extra_data", dress);
        shijing.putExtra("extra_data_1", fangwei);
        // launchShijing always sends liunian=false; only this entry point sets that extra.
        shijing.putExtra("is2005", is2005);
        shijing.putExtra("liunian", false);
        context.startActivity(shijing);
    }

    /**
     * 藏宝阁
     * @param activity
     */
    public static void launchCbgActivity(Activity activity){
        Intent result = new Intent(activity, CbgChoiceActivity.class);
        activity.startActivity(result);
    }

    /**
     * 风水记录列表
     * @param activity
     */
    public static void launchFengShuiRecordListNewActivity(Activity activity) {
        Intent record = new Intent(activity, FengShuiRecordListNewActivity.class);
        activity.startActivity(record);
    }

    /*解疑订单页*/
    public static void launchJieYiOrder(Activity activity) {
        Intent order = new Intent(activity, JieYiOrderActivity.class);
        activity.startActivity(order);
    }

    /**
     * 家居风水
     * @param context
     */
    public static void launchJianZhu(Context context, float dress) {
        // Delegates with comment set to false.
        launchJianZhu(context, dress, false);
    }

    /**
     * 家居风水
     * @param context
     * @param comment
     */
    public static void launchJianZhu(Context context, float dress, boolean comment) {
        Intent intent = new Intent(context, JiaJvFengshuiActivity.class);
        // SINGLE_TOP: if JiaJvFengshuiActivity is already on top of the stack, that instance
        // receives the Intent through onNewIntent instead of a new one being created. Unlike the
        // other degree extras, the degree here goes under "dress", not "extra_data".
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("dress", dress);
        context.startActivity(intent);
    }

    /**
     * Opens JianzhuActivity with two tag strings under "extra_data_1" and "extra_data_2" and the
     * degree under "extra_data". The seven-argument overload below reuses these keys.
     */
    public static void launchJianZhu(Context context, float dress, String tag, String tag_1, boolean pinlgun) {
        Intent jianzhu = createIntent(context, JianzhuActivity.class);
        jianzhu.putExtra("extra_data_1", tag);
        jianzhu.putExtra("extra_data_2", tag_1);
        jianzhu.putExtra("extra_data", dress);
        jianzhu.putExtra("extra_pinglun", pinlgun);
        context.startActivity(jianzhu);
    }

    /**
     * 宅主分析
     * @param activity
     * @param xingming
     * @param sex
     * @param chushengriqi
     * @param chushengshijian
     */
    public static void launchZhaiZhuFenXi(Activity activity,String xingming,int sex,String chushengriqi,
                                          String chushengshijian){
        // Only 0 maps to "female"; every other value, including 1 or a negative number, maps to
        // "male". The receiver gets this string, not the int, as "extra_data_2".
        String data_2 = sex == 0 ? "female" : "male";  //性别
        Intent result = new Intent(activity, ZhaizhuListNewActivity.class);
        result.putExtra("extra_data_1", xingming);
        result.putExtra("extra_data_2",data_2);
        result.putExtra("extra_data_3",chushengriqi);
        result.putExtra("extra_data_4",chushengshijian);
        activity.startActivity(result);
    }


    /**
     * 风水页
     * @param context
     */
    public static void launchFslpHouse(Context context) {
        Intent houseActivity = new Intent(context, FslpHouseActivity.class);
        context.startActivity(houseActivity);
    }

    /**
     * 宅主分析（测方位）
     */
    public static void launchZhaizhuFenxi(Context context, String data, int data_1, int data_2, int data_3, int data_4, int data_5, String data_7, boolean data_8) {
        // Keys run from "extra_data" to "extra_data_8" with no "extra_data_6". data_7 and data_8
        // go under keys 7 and 8, and the receiver must read exactly these keys.
        Intent zhaizhuFenxi = createIntent(context, TakeFangweiActivity.class) ;
        zhaizhuFenxi.putExtra("extra_data", data);
        zhaizhuFenxi.putExtra("extra_data_1", data_1);
        zhaizhuFenxi.putExtra("extra_data_2", data_2);
        zhaizhuFenxi.putExtra("extra_data_3", data_3);
        zhaizhuFenxi.putExtra("extra_data_4", data_4);
        zhaizhuFenxi.putExtra("extra_data_5", data_5);
        zhaizhuFenxi.putExtra("extra_data_7", data_7);
        zhaizhuFenxi.putExtra("extra_data_8", data_8);
        context.startActivity(zhaizhuFenxi);
    }

    /**
     * 八字排盘
     * @param context
     */
    public static void launchBazipaipan(Context context) {
        Intent home = new Intent();
        // by name, as the bazi module's own WelcomeActivity starts its home
        home.setClassName(context, "oms.mmc.app.baziyunshi.activity.MainActivity");
        // Same NEW_TASK rule as launchHome. setFlags here replaces the flags, which makes no
        // difference on a freshly created Intent.
        if (!(context instanceof Activity)) {
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(home);
    }

    /**
     * 房屋分析
     * @param context
     */
    public static void launchHouseAnalysisActivity(Activity context){
        Intent intent = new Intent(context, FslpHouseAnalysisActivity.class);
        context.startActivity(intent);
    }

    /**
     * 八宅
     * @param context
     * @param filePath 方位
     * @param subPareFospect 图片地址
     */
    public static void launchFslpHouseBaZhaiActivity(Activity context, String filePath, String subPareFospect) {
        Intent intent = createIntent(context, FslpHouseBaZhaiActivity.class);
        intent.putExtra("extra_oriente", filePath);
        intent.putExtra("extra_imgurl", subPareFospect);
        // "extra_save" is always true when the screen is opened from this method.
        intent.putExtra("extra_save", true);
        context.startActivity(intent);
    }

    /**
     * 测方位
     * @param mActivity
     */
    public static void launchTakeFangWei(Context mActivity) {
        Intent intent = createIntent(mActivity, TakeFangweiActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 打开网页，标题为“风水罗盘”
     * @param context
     * @param url
     * @param shareUrl 规则id
     */
    public static void launchWebBrowActivity(Context context, String url,String shareUrl) {
        // The third argument is passed on as the rule id, not as a URL, and the title is fixed.
        launchWebBrowActivity(context,url,"风水罗盘",shareUrl);
    }
    /**
     * 打开网页，标题为“风水罗盘”
     */
    public static void launchWebBrowActivity(Context context, String url) {
        // Passes an empty rule id, so the four-argument overload skips setRuleId.
        launchWebBrowActivity(context,url,"风水罗盘","");
    }

    public static void launchWebBrowActivity(Context context, String url,String shareHelper,String shareUrl) {
        // The base parameters come from the inherited getIntentParams, chosen by RegionConfig.isGM
        // for this context. The URL, the fixed channel and the title (the shareHelper argument)
        // are then written onto that object.
        WebIntentParams webIntentParams = getIntentParams(RegionConfig.isGM(context));
        webIntentParams.setUrl(url);
        webIntentParams.setChannel("app_az_2002");
        webIntentParams.setTitle(shareHelper);
        // The rule id is set only when it is non-empty, so an empty value keeps whatever rule id
        // the params object already holds.
        if(!TextUtils.isEmpty(shareUrl))
            webIntentParams.setRuleId(shareUrl);

        WebBrowserActivity.goBrowser(context, webIntentParams);
    }

    /**
     * 流年风水分析
     * @param fangXiang
     * @param level
     */
    public static void launchFenxiLiunian(CommonData.FangXiang fangXiang, int level) {
        // Goes through the router path instead of an Intent, so no Context is needed.
        // putSerializable requires CommonData.FangXiang to be Serializable.
        Bundle extras = new Bundle();
        extras.putSerializable("extra_data", fangXiang);
        extras.putInt("extra_data_2", level);
        RouterHelper.navigation("/fortune/fengshui_liunian_fenxi", extras);
    }

    /**
     * Fuller JianzhuActivity entry. fangWei goes under "extra_data_1" and toGuaValues under
     * "extra_data_2", the same keys as the five-argument overload. toJianValues is stored as
     * "extra_fangwei" and direction as "extra_direction".
     */
    public static void launchJianZhu(Context context, float degrees, String fangWei,
                                     String toGuaValues, String toJianValues, String direction, boolean pinglun) {
        Intent jianZhu = createIntent(context, JianzhuActivity.class);
        jianZhu.putExtra("extra_data", degrees);
        jianZhu.putExtra("extra_data_1", fangWei);
        jianZhu.putExtra("extra_data_2", toGuaValues);
        jianZhu.putExtra("extra_fangwei", toJianValues);
        jianZhu.putExtra("extra_direction", direction);
        jianZhu.putExtra("extra_pinglun", pinglun);
        context.startActivity(jianZhu);
    }

    public static void launchZhaizhufenxi_Buy(Context context) {
        // Same target as launchHelpInfo, also started by class name.
        Intent helpInfo = new Intent();
        helpInfo.setClassName(context, "com.velviria.fengshui.pass.ui.HelpInfoActivity");
        context.startActivity(helpInfo);
    }

    /**
     * 紫微斗数
     * @param context
     */
    public static void launchZiweidoushu(Context context) {
        // Opens ElrevanMainActivity from the imported library with no extras.
        Intent intent = createIntent(context, ElrevanMainActivity.class);
        context.startActivity(intent);
    }

}
