/*
 * Reports named click and page events through MobclickAgent. Each event id is built as "V", then
 * getApiVersion, then a fixed suffix; with getApiVersion returning "100", a tap on a home-page
 * category is sent as V100_shouye_dingbufenlei_click. Events with no runtime data are sent with a
 * fixed descriptive label. Events that carry a name, position or login value go through logEvent,
 * with that value as the label. getAppVersionCode is a separate helper that returns the installed
 * package's versionCode as text.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import oms.mmc.util.LogUtil;

public class EventTracker {
    
    /**
     * 获得应用的versioncode
     * @return String
     */
    public static String getAppVersionCode(Context context){
    	// Starts empty so that += turns the int versionCode into decimal text (versionCode 37
    	// gives "37"). If getPackageInfo throws, the empty string is returned.
    	String appVersionCode = "";
    	
        try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			appVersionCode +=info.versionCode;
			//判断数据是否合格
			if(appVersionCode != null && appVersionCode.length() > 0 ){
				//有数据返回出去
				return appVersionCode;
			}else{
				//数据不正确，返回空字符串
				return "";
			}
		} catch (Exception e) {
			LogUtil.e("VersionInfo", "Exception", e);
		}
		return appVersionCode;
    }
	
    /**
     * 给数据变成需要的字符串
     * 
     * @param o
     * @return String
     */
	private static String getEventName(Object o){
        // A Class argument yields its simple name, so CbgMyGoodsActivity.class gives
        // "CbgMyGoodsActivity". Anything else goes through String.valueOf, so a null argument
        // becomes "null".
        String params=String.valueOf(o);
        if(o instanceof Class){
            return ((Class)o).getSimpleName();
        }else{
            return params;
        }
    }
    
    /**
     * 上报带参数的统计事件
     */
    public static void onEvent(Context context, Object o, HashMap<String, String> map) {
    	
        // The map is sent as event attributes under the derived event name, letting one event id
        // carry several key/value details.
        MobclickAgent.onEvent(context, getEventName(o), map);

    }
    
    /**
     * 统计方法 
     * @param context
     * @param o 事件名称
     * @param label 标签
     */
    private static void logEvent(Context context, Object o, String label) {
    	// Sends label as the event's single value. Callers pass runtime data here, such as a goods
    	// name, a service name or a position-based label, so one event id groups all items and the
    	// label splits them.
    	MobclickAgent.onEvent(context, getEventName(o), label);
    	// 调试日志内容，当前未输出
    	String logMessage = "[events] " + getEventName(o) + " : " + label;
    }

    /**
     * 详情页 - 功效 - 点击
     */
    public static void GongXiaoClickEvent(Context context) {
    	// Fixed id and fixed label. The same "V" + version + suffix pattern repeats in every
    	// no-argument event method below.
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_xingqingye_gongxiao_click", "详情页-功效-点击");
    }
    
    /**
     * 获取接口版本号
     * @return String
     */
    private static String getApiVersion(Context context) {
    	// Always returns "100" and never reads the Context, so every event id in this class starts
    	// with V100_. Changing this value renames all events at once.
    	return "100";
    }
    
    /**
     * 详情页 - 大图（返回小图）- 点击
     */
    public static void datuFinishClickEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_xingqingye_datu_click", "详情页-大图(返回小图）-点击");
    }
    
    /**
     * 详情页 - 大图 - 设为桌面 - 点击
     */
    public static void datuClickEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_xingqingye_datu_sheweishuomian_click", "详情页-大图-设为桌面-点击");
    }
    
    /**
     * 首页 - 恭请 - 点击
     */
    public static void onShouYeGongQingEvent(Context context, String shengPinName) {
    	// The chosen item's name becomes the label, so reports can break one home-page event down
    	// by item.
    	logEvent(context, "V"+getApiVersion(context)+"_shouye_gongqing_click", shengPinName);
    }
    
    /**
     * 首页 - 再请一尊 - 点击
     */
    public static void onShouYeGongQingAgainEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_shouye_zaiqingyizhun_click", "首页-再请一尊-点击");
    }
    
    /**
     * 进入藏宝阁主页
     */
    public static void onMainActivtyEvent(Context context) {
    	// Page-entry event sent through logEvent with a constant label instead of a runtime value.
    	logEvent(context, "V"+getApiVersion(context)+"_cangbaoge_zhuye", "进入藏宝阁主页");
    }
    
    /**
     * 详情页 - 恭请圣品 - 点击
     */
    public static void onShengPinDetailGongQingEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_xingqingye_gongqing_click", "详情页-恭请圣品-点击");
    }
    
    /**
     * 首页 - 点击顶部分类
     */
    public static void onClickTopType(Context context, String typeName) {
    	logEvent(context, "V"+getApiVersion(context)+"_shouye_dingbufenlei_click", typeName);
    }
    
    /**
     * 详情页 - 恭请 - 服务选择
     */
    public static void fuwuYeClickEvent(Context context, String fuwuName) {
    	logEvent(context, "V"+getApiVersion(context)+"_xingqingye_gongqing_fuwuxuanze_click", fuwuName);
    }
    
    /**
     * 详情页 - 供奉祈福台 - 点击
     */
    public static void gongfengqifutaiClickEvent(Context context, String name) {
    	logEvent(context, "V"+getApiVersion(context)+"_xingqingye_gongfengqifutai_click", name);
    }
    
    /**
     * 详情页 - 继续供请
     */
    public static void jixugongqingClickEvent(Context context, String shengPinName) {
    	logEvent(context, "V"+getApiVersion(context)+"_xingqingye_jixugongqing_click", shengPinName);
    }
    
    /**
     * 登录 - 点击
     */
    public static void onLoginEvent(Context context, String loginVal) {
    	// loginVal is sent as the label, so each login choice is counted separately under one id.
    	logEvent(context, "V"+getApiVersion(context)+"_denglu_click", loginVal);
    }
    
    /**
     * 我的圣品 - 恭请到家 - 点击
     */
    public static void gongqingdaojiaClickEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_wodeshengpin_gongqingdaojai_click", "我的圣品-恭请到家-点击");
    }
    
    /**
     * 圣品详情 - 供请信息支付页 - 统计点击事件
     */
    public static void tianxiexinxiYeEvent(Context context, String fuwuName) {
    	logEvent(context, "V"+getApiVersion(context)+"_xingqingye_gongqingdoajia_tianxie_click", fuwuName);
    }
    
    /**
     * 详情页 - 恭请到家 - 点击
     */
    public static void gongqingDaojiaEvent(Context context, String shengPinName) {
    	logEvent(context, "V"+getApiVersion(context)+"_xingqingye_gongqingdoajia_click", shengPinName);
    }
    
    /**
     * 我的圣品 - 点击
     */
    public static void onMyGoodsEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_wodeshengpin_click", "我的圣品-点击");
    }
    
    /**
     * 我的圣品 - 圣品订单 - 点击
     */
    public static void myGoodsDetailOrderClickEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_wodeshengpin_shengpindingdan_click", "我的圣品-圣品订单-点击");
    }
    
    /**
     * 成功页 - 推荐位 - 点击
     */
    public static void tuijianWeiClickEvent(Context context, int position) {
    	// The label is a fixed text prefix followed by the position number, so position 2 gives
    	// the prefix plus "2".
    	logEvent(context, "V"+getApiVersion(context)+"_chenggongye_tuijian_click", "推荐位"+position);
    }
    
    /**
     * 详情页 - 小图 - 点击
     */
    public static void xiaotuClickEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_xingqingye_xiaotu_click", "详情页-小图-点击");
    }
    
    /**
     * 详情页 - 点击祈愿
     */
    public static void qiyuanBtnClickEvent(Context context) {
    	MobclickAgent.onEvent(context, "V"+getApiVersion(context)+"_xingqingye_qiyaun_click", "详情页-祈愿-点击");
    }
    
    /**
     * 详情页 - 说明
     */
    public static void shuoMingClickEvent(Context context, String name) {
    	logEvent(context, "V"+getApiVersion(context)+"_xingqingye_shuoming_click", name);
    }
    
}
