/*
 * Static helpers and per-instance asset readers for the fengshui screens. They load per-year
 * analysis records from XML data files, map direction and room ids to resource strings, read
 * boolean, string and price values from JSON held by ConfigManager, format numbers, and wire
 * configurable banner images to ActionRouter. The instance side is used in a set order:
 * getInstance makes a fresh object with its own thread pool, setReadFileCallBack stores the
 * receiver, getZhiShi reads an asset section on that pool and posts the result back through a
 * Handler, and closeReadZhiShi shuts the pool down. Static state is a cached random permutation
 * and one reused Toast.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.talvavan.mingdeng.model.UserData;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.listener.ReadCallback;
import com.velviria.fengshui.pass.module.bean.LiunianData;
import com.velviria.fengshui.pass.view.ResizableImageView;
import com.velviria.talvavan.login.manager.LoginManager;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oms.mmc.asset.AssetLoader;
import oms.mmc.online.ConfigManager;
import oms.mmc.util.AppConfig;
import oms.mmc.util.LogUtil;

import org.json.JSONObject;

public class FslpUtils implements AppConfig {

    private static final HashMap<String, String> stringCache = new HashMap<>();
    /**
     * Cache for getRandom when isCache is true. It stays empty until the first cached call. The
     * same list object is then handed to every later cached caller, so a change made by one caller
     * is seen by the rest.
     */
    private static List<Integer> randomNumbers = new ArrayList<>();
    /**
     * Single Toast shared by all showToast calls, so a new message replaces the text of the one on
     * screen instead of queuing another. It keeps the Context it was first created with.
     */
    private static Toast toast = null;
    /**
     * Pool that runs getZhiShi reads. Each instance owns one. After closeReadZhiShi shuts it down,
     * a further execute call is rejected with RejectedExecutionException.
     */
    private ExecutorService executor;
    /**
     * Receiver for getZhiShi results. The worker thread reads this field only when the read
     * finishes, so it must be set through setReadFileCallBack before that point.
     */
    private ReadCallback readCallback;
    /**
     * Created by getZhiShi on the calling thread, so success callbacks are posted back to that
     * thread's Looper.
     */
    private Handler handler;
    /**
     * Private, so objects come only from getInstance, which builds a new one on each call rather
     * than sharing one.
     */
    private FslpUtils() {
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Returns the first parse result, or null when the list is empty (IndexOutOfBoundsException)
     * or is itself null (NullPointerException). Both cases only log a warning, so callers must
     * check for null.
     */
    private static XmlDataParser.XmlResult getFirstItem(List<XmlDataParser.XmlResult> list) {
        XmlDataParser.XmlResult data = null;
        try {
            data = list.get(0);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.w(e.getMessage(), "List越界!");
        } catch (NullPointerException e) {
            LogUtil.w(e.getMessage(), "没有查询结果!");
        }
        return data;
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip with a fixed label, then shows a
     * short confirmation toast. copy must not be null, since toString is called on it first.
     */
    public static void copyToSystem(Context mContext, String copy) {
        String content = copy.toString();
        ClipboardManager cm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("微信公众号", copy);
        cm.setPrimaryClip(myClip);
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * @return dataFile
     */
    private static InputStream openDataStream(Context mContext, String fileName) {
        // Opens a file inside the data folder named by the fslp_data string resource. Returns null
        // when the asset can't be opened, because getInputStream swallows the error.
        return getInputStream(mContext, mContext.getResources().getString(R.string.fslp_data), fileName);
    }

    /*
     * 随机生成0到max的无重复的随机数列表
     */
    private static List<Integer> generateRandomList(int max) {
        // Builds a random permutation of 0 to max-1 by rejection. Each draw already in the map is
        // discarded and the loop index stepped back, so the list ends with exactly max distinct
        // values. For max 3 the result is some order of 0, 1, 2; for max 0 or less the loop never
        // runs and the list is empty. Late draws mostly hit used values, so the loop slows as the
        // set fills.
        List<Integer> list = new ArrayList<Integer>();
        HashMap<Integer, String> m = new HashMap<Integer, String>();
        for (int i = 0; i < max; i++) {
            int rand = (int) (Math.random() * max); //要生成的随机数的最大值
            if (m.get(rand) != null) {
                i--;
            } else {
                list.add(rand);
                m.put(rand, rand + "");
                System.out.println(rand);
            }
        }
        m.clear();
        return list;
    }

    /**
     * Cuts or rounds to remNum decimal places by editing the plain decimal string rather than
     * using floating-point arithmetic. With powerUp true the digit at position remNum decides. For
     * example, 3.14159 with 2 looks at '1' and is cut to 3.14, while 2.996 with 2 looks at '6', so
     * BigDecimal HALF_UP yields 3.00 and the carry reaches the integer part. With powerUp false
     * the text is always cut, so 2.996 gives 2.99. A negative remNum, or one larger than the
     * number of decimals, returns the value unchanged.
     */
    public static double formatNum(double doubleData, int remNum, boolean powerUp) {

        // toPlainString avoids exponent notation, so a value such as 1E-7 still splits into
        // integer and fraction parts. Whole numbers print with no point, hence the appended .0.
        String db=BigDecimal.valueOf(doubleData).toPlainString();

        if(!db.contains(".")){
            db=db+".0";
        }
        String[] da=db.split("\\.");
        int number=remNum;
        String  text=da[1];

        if(number>text.length()||number<0){

        }else {
            // When remNum equals the number of decimals nothing is cut; the else branch rebuilds
            // the same string.
            if(number<text.length()){
                String str=""+text.charAt(number);
                if(powerUp){
                    if(Integer.parseInt(str)>=5){
                        //四舍五入的时候要用上，进位时保留前导零并进位到整数部分
                        String[] rounded=new BigDecimal(da[0]+"."+text).setScale(number, RoundingMode.HALF_UP).toPlainString().split("\\.");
                        da[0]=rounded[0];
                        // Rounding to zero places leaves no fraction part, so text becomes empty
                        // and db ends in a bare point. For example, 2.6 with remNum 0 gives "3.",
                        // which Double.valueOf parses as 3.0.
                        text=rounded.length>1?rounded[1]:"";
                    }else {
                        text=text.substring(0,number);

                    }
                }else {
                    text=text.substring(0,number);
                }
                db=da[0]+"."+text;
            }else {
                db=da[0]+"."+text;
            }
        }

        return Double.valueOf(db);
    }

    public static float formatNum(float floatData,int remNum,boolean powerUp){
        // Widens to double, rounds, then narrows back. Widening exposes the float's binary
        // expansion: 0.1f becomes 0.10000000149011612, which the double version then cuts to the
        // requested places.
        return Float.valueOf(""+formatNum((double)floatData,remNum,powerUp));
    }

    /**
     * Delegates to AssetLoader and returns null instead of throwing when the resource or file is
     * missing or unreadable.
     */
    public static InputStream getInputStream(Context mContext, String file, String fileName) {
        InputStream mInputStream = null;
        try {
            mInputStream = AssetLoader.getInputStream(mContext, file, fileName);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mInputStream;
    }

    public static FslpUtils getInstance() {
        // Each call returns a new object with its own thread pool and no callback. The caller must
        // keep the reference so that getZhiShi, setReadFileCallBack and closeReadZhiShi act on the
        // same object.
        return new FslpUtils();
    }

    /**
     * Loads the yearly analysis record for one id. It picks the data file by year, parses the
     * entries matching the id, then fills fangwei with the entry's name and fenxi with the field
     * keyed by the fslp_name_ln_fx string. Returns null when no entry matches or the file can't be
     * read.
     */
    public static LiunianData getLiunianData(Context mContext, int id, int year) {

        LiunianData data = null;
        String fileName = "fslp_data_15.xml";

        // Only 2018, 2019 and 2020 have their own files (16, 17 and 18). Any other year, such as
        // 2017 or 2021, keeps fslp_data_15.xml.
        switch (year) {

            case 2018:
                fileName = "fslp_data_16.xml";
                break;
            case 2019:
                fileName = "fslp_data_17.xml";
                break;
            case 2020:
                fileName = "fslp_data_18.xml";
                break;
        }
        List<XmlDataParser.XmlResult> list = XmlDataParser.parserXml(openDataStream(mContext, fileName), id);
        XmlDataParser.XmlResult item = getFirstItem(list);
        if (item != null) {
            Resources mRes = mContext.getResources();
            data = new LiunianData();
            data.fangwei = item.getName();
            data.fenxi = item.get(mRes.getString(R.string.fslp_name_ln_fx));
        }
        return data;
    }

    /**
     * 得到住宅方相名
     *
     * @see CommonData
     */
    public static String getNameById(Context mContext, int id) {
        // Resolves a display name in two stages. The id is first compared with the room ids from
        // integer resources; only if none matches is it looked up as a direction through
        // CommonData.FangWei. An id matching a room or a listed direction gets that entry's
        // string; the default branch logs the id in hex and returns null.
        String name = null;
        Resources mRes = mContext.getResources();
        //来自不同文件的id
        if (id == mRes.getInteger(R.integer.fslp_id_bj_canting)) {
            name = mRes.getString(R.string.fslp_data_bj_canting);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_chufang)) {
            name = mRes.getString(R.string.fslp_data_bj_chufang);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_damen)) {
            name = mRes.getString(R.string.fslp_data_bj_damen);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_gongzhuo)) {
            name = mRes.getString(R.string.fslp_data_bj_gongzhuo);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_keting)) {
            name = mRes.getString(R.string.fslp_data_bj_keting);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_shufang)) {
            name = mRes.getString(R.string.fslp_data_bj_shufang);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_weishengjian)) {
            name = mRes.getString(R.string.fslp_data_bj_weishengjiang);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_woshi)) {
            name = mRes.getString(R.string.fslp_data_bj_woshi);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_yangtai)) {
            name = mRes.getString(R.string.fslp_data_bj_yangtai);
        } else {
            // Reached only when no room id matched; this switch covers the eight direction values.
            switch (CommonData.FangWei.valueOf(id)) {
                case FUWEI:
                    name = mRes.getString(R.string.fslp_data_fx_fuwei); // 伏位
                    break;
                case JUEMING:
                    name = mRes.getString(R.string.fslp_data_fx_jueming);// 绝命
                    break;
                case LIUSHA:
                    name = mRes.getString(R.string.fslp_data_fx_liusha);// 六煞
                    break;
                case WUGUI:
                    name = mRes.getString(R.string.fslp_data_fx_wugui);// 五鬼
                    break;
                case SHENGQI:
                    name = mRes.getString(R.string.fslp_data_fx_shengqi);// 生气
                    break;
                case TIANYI:
                    name = mRes.getString(R.string.fslp_data_fx_tianyi);// 天医
                    break;
                case YANNIAN:
                    name = mRes.getString(R.string.fslp_data_fx_yannian);// 延年
                    break;
                case HUOHAI:
                    name = mRes.getString(R.string.fslp_data_fx_huohai);//祸害
                    break;
                default:
                    LogUtil.w("fslp", "没有找到ID[%s]对应的Name值！！", Integer.toHexString(id));
                    break;
            }
        }

        return name;
    }

    /**
     * Reads a flag from the JSON under the online key config. Returns false when that JSON is
     * empty, unparsable or has no boolean for key, so it behaves like getOnlineConfig with a
     * default of false.
     */
    public static boolean getOnliceConfig(String key) {
        boolean flag = false;
        try {
            String str = ConfigManager.getInstance().getKey(FslpBaseApplication.mContext, "config", "");
            if (str.isEmpty()) {
                return flag;
            }

            JSONObject obj = new JSONObject(str);
            flag = obj.optBoolean(key, false);
        } catch (Exception e) {
            String msg = "reason:" + e.getLocalizedMessage();
        }
        return flag;
    }

    /**
     * Same lookup as getOnliceConfig, but with a caller-chosen default. Any parse failure also
     * yields that default, because flag is reassigned only after the JSON parses.
     */
    public static boolean getOnlineConfig(String key, boolean defalutValue) {
        boolean flag = defalutValue;
        try {
            String str = ConfigManager.getInstance().getKey(FslpBaseApplication.mContext, "config", "");
            if (str.isEmpty()) {
                return flag;
            }
            JSONObject obj = new JSONObject(str);
            flag = obj.optBoolean(key, defalutValue);
        } catch (Exception e) {
            String msg = "reason:" + e.getLocalizedMessage();
        }
        return flag;
    }

    /**
     * Reads a string from the separate configString JSON. Empty or unparsable JSON gives the
     * default, and so does a key missing from the object.
     */
    public static String getOnlineConfigString(String key, String defalutValue) {
        String content = defalutValue;
        try {
            String str = ConfigManager.getInstance().getKey(FslpBaseApplication.mContext, "configString", "");
            if (str.isEmpty()) {
                return content;
            }
            JSONObject obj = new JSONObject(str);
            content = obj.optString(key, defalutValue);
        } catch (Exception e) {
            String msg = "reason:" + e.getLocalizedMessage();
        }
        return content;
    }

    /**
     * Reads from the fslp_price JSON. Returns null when that JSON is empty or unparsable; a
     * missing key instead gives the empty string from optString.
     */
    public static String getOnlinePrice(String key) {
        String price = null;
        try {
            String str = ConfigManager.getInstance().getKey(FslpBaseApplication.mContext, "fslp_price", "");
            if (str.isEmpty()) {
                return price;
            }
            JSONObject obj = new JSONObject(str);
            price = obj.optString(key);
        } catch (Exception e) {
            String msg = "reason:" + e.getLocalizedMessage();
        }
        return price;
    }

    /**
     * Maps a room id to its parameter-name string. Only the eight rooms listed here are mapped, so
     * direction ids and the gongzhuo id handled in getNameById return null.
     */
    public static String getParamNameById(Context context, int id) {
        String name = null;
        Resources mRes = context.getResources();
        if (id == mRes.getInteger(R.integer.fslp_id_bj_canting)) {
            name = mRes.getString(R.string.fslp_name_bj_canting);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_chufang)) {
            name = mRes.getString(R.string.fslp_name_bj_chufang);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_damen)) {
            name = mRes.getString(R.string.fslp_name_bj_damen);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_keting)) {
            name = mRes.getString(R.string.fslp_name_bj_keting);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_shufang)) {
            name = mRes.getString(R.string.fslp_name_bj_shufang);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_woshi)) {
            name = mRes.getString(R.string.fslp_name_bj_woshi);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_weishengjian)) {
            name = mRes.getString(R.string.fslp_name_bj_xishoujian);
        } else if (id == mRes.getInteger(R.integer.fslp_id_bj_yangtai)) {
            name = mRes.getString(R.string.fslp_name_bj_yangtai);
        }

        return name;
    }

    /**
     * 获取后台参数
     */
    public static String getPrice(String key) {
        // Like getOnlinePrice, but returns an empty string instead of null. It also turns each
        // two-character backslash-n sequence in the stored value into a real line break, so text
        // stored with that escape comes back on separate lines. Every exception is swallowed,
        // leaving the value reached so far.
        String price = "";
        try {
            String str = ConfigManager.getInstance().getKey(FslpBaseApplication.mContext, "fslp_price", "");
            if (str.isEmpty()) {
                return price;
            }

            JSONObject obj = new JSONObject(str);
            price = obj.optString(key);
            if (price.contains("\\n")) {
                price = price.replace("\\n", "\n");
            }

        } catch (Exception e) {

        }
        return price;
    }

    /**
     * 获取随机数
     *
     * @param max 生成随机数最大值
     * @param isCache 是否使用全局变量缓存结果
     */
    public static List<Integer> getRandom(int max, boolean isCache) {
        // With isCache true, the first call with a non-empty result stores the permutation. Every
        // later cached call returns that same list whatever max it passes: getRandom(5, true) then
        // getRandom(10, true) both give the five-element list. An empty result (max 0) leaves the
        // cache empty, so the next cached call generates again.
        List<Integer> list = null;
        if(isCache){
            if(randomNumbers.size()==0){
                list =randomNumbers= generateRandomList(max);
            }else{
                list = randomNumbers;
            }
        }else{
            list =generateRandomList(max);
        }

        return list;
    }

    /**
     * Returns the logged-in user's id, or an empty string when there is no LoginManager, no user
     * info or no id.
     */
    public static String getUserId() {
        String userId = "";
        LoginManager mMsgHandler = LoginManager.getMsgHandler();
        if (mMsgHandler != null) {
            TalvavanUserInFo userInFo = mMsgHandler.getUserInFo();
            if (userInFo != null && userInFo.getUserId() != null) {
                userId = userInFo.getUserId();
            }
        }
        return userId;
    }

    /**
     * False unless LoginManager and its user info both exist and report VIP.
     */
    public static boolean isVip() {
        boolean flag = false;
        LoginManager mMsgHandler = LoginManager.getMsgHandler();
        if (mMsgHandler != null) {
            TalvavanUserInFo userInFo = mMsgHandler.getUserInFo();
            if (userInFo != null) {
                flag = userInFo.isVip();
            }
        }
        return flag;
    }

    /**
     * 设置文本跑马灯效果
     */
    public static void setTextMarquee(TextView tv) {
        // A marquee scrolls only on a single-line view that is selected. A repeat limit of -1
        // makes it loop forever, and the focus flags let it keep scrolling when it gains focus.
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv.setSingleLine(true);
        tv.setSelected(true);
        tv.setMarqueeRepeatLimit(-1);

        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
    }

    /**
     * Reuses the shared toast when one exists, resetting its text and duration, so rapid calls
     * update one toast instead of stacking several.
     */
    public static void showToast(int strResId, Context context) {
        if (toast != null) {
            toast.setText(strResId);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, strResId, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Maps a digit 0 to 9 to the string at the same index of the alc_card_number_string array, so
     * val 3 returns wenStr[3]. Any other value returns an empty string. The array needs at least
     * ten entries, or a matching index throws.
     */
    public String changeIntArrToStrArr(int val, Activity activity) {
        String resultStr = "";
        String[] wenStr = activity.getResources().getStringArray(R.array.alc_card_number_string);
        if (val == 0) {
            resultStr = wenStr[0];
        } else if (val == 1) {
            resultStr = wenStr[1];
        } else if (val == 2) {
            resultStr = wenStr[2];
        } else if (val == 3) {
            resultStr = wenStr[3];
        } else if (val == 4) {
            resultStr = wenStr[4];
        } else if (val == 5) {
            resultStr = wenStr[5];
        } else if (val == 6) {
            resultStr = wenStr[6];
        } else if (val == 7) {
            resultStr = wenStr[7];
        } else if (val == 8) {
            resultStr = wenStr[8];
        } else if (val == 9) {
            resultStr = wenStr[9];
        }
        return resultStr;
    }

    /**
     * Returns a new UserData with blank head, name and id and VIP off. It does not log anyone out
     * or change LoginManager state.
     */
    public UserData clearUserData() {
        LoginManager mMsgHandler = LoginManager.getMsgHandler();
        TalvavanUserInFo userInFo = mMsgHandler.getUserInFo();
        UserData data = new UserData();

        data.setHead("");
        data.setName("");
        data.setUserId("");
        data.setVip(false);

        return data;
    }

    public void closeReadZhiShi() {
        // Stops the pool from accepting new work. A read already running still finishes and may
        // still call back.
        executor.shutdown();


    }
    /**
     * When logged in, copies avatar, nickname, id and VIP from the login user; otherwise returns
     * the same blank values as clearUserData. Never returns null, but expects
     * LoginManager.getMsgHandler to be non-null.
     */
    public UserData getUserData() {
        LoginManager mMsgHandler = LoginManager.getMsgHandler();
        UserData data = null;
        if (mMsgHandler.isLogin()) {

            TalvavanUserInFo userInFo = mMsgHandler.getUserInFo();
            data = new UserData();

            data.setHead(userInFo.getAvatar());
            data.setName(userInFo.getNickName());
            data.setUserId(userInFo.getUserId());
            data.setVip(userInFo.isVip());
        }else {
            data = new UserData();

            data.setHead("");
            data.setName("");
            data.setUserId("");
            data.setVip(false);
        }

        return data;
    }

    /**
     * Reads the lines between ##start:start and ##end:end of the knowledge asset on the pool and
     * splits them into HTML segments. Text lines get four non-breaking spaces and a <br>; each
     * line starting with <img closes the current text segment and is stored as its own entry. For
     * start 3, end 4 and lines ##start:3, A, <img src=x>, B, ##end:4, the list holds the A text,
     * the image line and the B text. Success is posted to the calling thread; failures call
     * readFaile directly on the worker thread.
     */
    public void getZhiShi(final int start, final int end, final Activity activity) {

        // Must run on a thread with a Looper, usually the main thread, because the success
        // callback is posted through this Handler.
        handler = new Handler();

        final List<String> list = new ArrayList<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String from = "##start:" + start;
                String to = "##end:" + end;

                try {
                    InputStream inputStream;
                    // The language check only chooses which asset file to open; both files must
                    // use the same marker lines.
                    if (AppUtils.getSystemPreferredLanguage()) {
                        inputStream = activity.getResources().getAssets().open("zhishi/all_out.txt");
                    } else {
                        inputStream = activity.getResources().getAssets().open("zhishi/all_out_tw.txt");
                    }
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer buffer = new StringBuffer();

                    boolean isEnd = false;
                    boolean isCopy = false;

                    try {
                        while (!isEnd) {
                            String line = br.readLine();

                            // Reaching end of file without an end marker still delivers whatever
                            // was gathered.
                            if (line == null) {
                                isEnd = true;
                                continue;
                            }
                            if (line.isEmpty()) {
                                continue;
                            }

                            if (isCopy) {
                                if (line.equals(to)) {
                                    break;
                                }
                                // 跳过重复的开始标记
                                if (line.equals(from)) {
                                    continue;
                                }
                                if (line.startsWith("<img")) {
                                    list.add(buffer.toString());
                                    list.add(line);
                                    buffer.setLength(0);
                                } else {
                                    buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;" + line + "<br>");
                                }

                            } else {
                                // Lines before the start marker are skipped. Meeting the end
                                // marker first ends the scan with an empty result.
                                if (line.equals(from)) {
                                    // 找到开始
                                    isCopy = true;
                                } else if (line.equals(to)) {
                                    break;
                                }
                            }
                        }
                        // The text after the last image, or the whole section when it has no
                        // image, becomes the final segment. It is empty when the section ends with
                        // an image.
                        list.add(buffer.toString());
                        br.close();
                        inputStream.close();
                        //抽出去,用户只需要回调内容
                        if (readCallback!=null){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // readSuccess gets only that trailing text, because buffer is
                                    // cleared at each image; the complete section is in the list.
                                    // The buffer is cleared on the Handler thread after both
                                    // callbacks.
                                    readCallback.readSuccess(buffer.toString());
                                    readCallback.readSuccessList(list);
                                    buffer.setLength(0);
                                }
                            });
                        }
                    } catch (Exception e) {
                        if (readCallback!=null){
                            readCallback.readFaile(e);
                        }
                    }
                }catch (Exception e){
                    if (readCallback!=null){
                        readCallback.readFaile(e);
                    }

                }
            }
        });
    }

    /**
     * Shows or hides a banner from the JSON stored in ConfigManager under methodName. All five
     * keys (data, moduleName, web, imageUrl, isShow) are required: a missing key or bad JSON
     * throws inside the try and hides the view, as does an empty stored value. On click it records
     * the tongjiName stat, then opens web as a URL when moduleName is empty and otherwise opens
     * that module with data; routing errors are swallowed.
     */
    public void initBannerTwo(final ResizableImageView imageView,
                              final Activity activity,final String methodName, final String tongjiName, int defaultUrl) {
        final String jsonStr = ConfigManager.getInstance().getKey(activity,methodName, "");

        // 最后在判断显示
        if (!jsonStr.isEmpty()) {
            try {

                JSONObject jsonObject = new JSONObject(jsonStr);
                final String data = jsonObject.getString("data");
                final String moduleName = jsonObject.getString("moduleName");
                final String web = jsonObject.getString("web");
                final String imageUrl = jsonObject.getString("imageUrl");
                boolean isShow = jsonObject.getBoolean("isShow");

                if (isShow) {
                    // 显示
                    Glide.with(activity).load(imageUrl).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.addTongji(activity, tongjiName);
                        try {
                            if (moduleName.isEmpty() || moduleName == null) {
                                // 跳转网页
                                ActionRouter.getInstance().openUrl(activity, web);
                            } else {
                                // 打开模块
                                ActionRouter.getInstance().openModule(activity, moduleName, data);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

            } catch (Exception e) {
                // 不显示
                imageView.setVisibility(View.GONE);
            }
        } else {
            // 不显示
            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * 默认隐藏
     */
    public boolean initBannerTwo(ResizableImageView imageView, final Activity activity, String methodName,
                                 int defaultUrl,View.OnClickListener listener) {
        // Variant with optional keys: missing strings read as empty and a missing isShow as false,
        // so the banner stays hidden unless the JSON says otherwise. A non-empty imageUrl loads
        // with defaultUrl as placeholder and error image; an empty one shows defaultUrl itself.
        // Returns whether the banner ends up visible, which is false for a VIP module when the
        // user is already VIP. On click the caller's listener runs before routing.
        boolean isShow = false;
        String jsonStr = ConfigManager.getInstance().getKey(methodName, "");
        // 最后在判断显示
        if (!jsonStr.isEmpty()) {
            try {

                JSONObject jsonObject = new JSONObject(jsonStr);
                final String data = jsonObject.optString("data");
                final String moduleName = jsonObject.optString("moduleName");
                final String web = jsonObject.optString("web");
                final String imageUrl = jsonObject.optString("imageUrl");
                isShow = jsonObject.optBoolean("isShow");

                if (isShow) {
                    // 显示
                    RequestBuilder<Drawable> into = null;
                    if (!imageUrl.isEmpty()) {
                        into = Glide.with(activity).load(imageUrl).apply(new
                                RequestOptions().placeholder(defaultUrl).error(defaultUrl));

                    }else{
                        into = Glide.with(activity).load(defaultUrl);
                    }
                    into.into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    // 不显示
                    imageView.setVisibility(View.GONE);
                }
                //如果是会员就不显示
                if (moduleName.equals(AppConstants.ACTION_VIP) && isVip()) {
                    imageView.setVisibility(View.GONE);
                    isShow = false;
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            //回调
                            if (listener != null) {
                                listener.onClick(v);
                            }
                            if (moduleName.isEmpty() || moduleName == null) {
                                // 跳转网页
                                ActionRouter.getInstance().openUrl(activity, web);
                            } else {
                                // 打开模块
                                ActionRouter.getInstance().openModule(activity, moduleName, data);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

            } catch (Exception e) {
                // 不显示
                imageView.setVisibility(View.GONE);
                isShow = false;
            }
        } else {
            // 不显示
            imageView.setVisibility(View.GONE);
        }
        return isShow;
    }

    /**
     * 允许访问线上在线地址
     */
    public void initOnline() {
        //允许访问线上地址
        ConfigManager.getInstance().setTestUrl(false);
        //关闭调试模式
        ConfigManager.getInstance().setDebug(false);
        //预加载在线参数
        String onlineBoolKey = "2002";
        ConfigManager.getInstance().preloadOnlineData(onlineBoolKey);
        //获取到参数模型，回调的值为null，就提交到bugly.
        ConfigManager.getInstance().setOnlineDataNullCallback(key ->
                CrashReport.postCatchedException(new Throwable("can not find key = $key, please check the online data!")));
    }

    /**
     * When AppUtils reports the hard-coded package installed, starts its launcher activity
     * explicitly; otherwise shows a short toast. FLAG_ACTIVITY_NEW_TASK lets the start work from a
     * Context that is not an Activity.
     */
    public void openWX(Context context) {
        if (AppUtils.checkApkExist(context, "com.tencent.mm")) {
            //启动微信
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "本机未安装微信应用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Extracts the block for startFigure from the xuankong asset chosen by language and returns it
     * as HTML. A header matches either as ##start, a space and a |-separated list containing
     * startFigure, or as exactly ##start, a space and startFigure. Lines are gathered only while
     * the stack holds a match, and the first ##end after a match stops the read. Returns an empty
     * string if no block matches or an IOException occurs.
     */
    public String readCustomData(String startFigure, Activity activity) {
        String t = "";
        try {
            InputStream i = null;
            if (AppUtils.getSystemPreferredLanguage()) {
                i = AssetLoader.getInputStream(activity, "xuankong/xuankong.txt");
            } else {
                i = AssetLoader.getInputStream(activity, "xuankong/xuankong_hk.txt");
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(i));

            Stack<String> stack = new Stack<>();
            StringBuffer buffer = new StringBuffer();

            boolean isEnd = false;

            while (!isEnd) {
                String line = br.readLine();
                if (line == null) {
                    isEnd = true;
                    continue;
                }

                if (line.startsWith("##start")) {
                    if (line.contains("|")) {
                        // The figure list starts after the first space, so ##start 1|4|7 yields 1,
                        // 4 and 7. The loop stops at the first match, so each header pushes the
                        // figure at most once.
                        String[] lines = line.substring(line.indexOf(" ") + 1).split("\\|");
                        boolean isPush = false;
                        for (int j = 0; j < lines.length && !isPush; j++) {
                            if (lines[j].equals(startFigure)) {
                                stack.push(startFigure);
                                isPush = true;
                            }
                        }
                    } else if (line.equals("##start " + startFigure)) {
                        stack.push(startFigure);
                    }
                } else if (line.equals("##end") && !stack.empty()) {
                    stack.pop();
                    break;
                } else if (!stack.empty()) {
                    // Heading lines get no indent. Only h3 tags are wrapped in the colour font;
                    // other heading levels pass through unchanged.
                    if (line.contains("<h")) {
                        buffer.append(line.replaceAll("<h3>", "<h3><font color=\"#852e19\">").replace("</h3>", "</font></h3>"));
                    } else {
                        buffer.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + line + "<br>");
                    }
                }
            }
            br.close();
            i.close();
            t = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Attaches a click handler that opens mName as a URL when it contains an http or https scheme,
     * and otherwise as a module with mData. The stat is recorded after routing, whereas
     * initBannerTwo records it before.
     */
    public void setBannerInfo(ImageView iv, final String tongji, final String mName, final String mData, final Context mContext) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mName.contains("https://") || mName.contains("http://")) {
                    ActionRouter.getInstance().openUrl(mContext, mName);
                } else {
                    ActionRouter.getInstance().openModule(mContext, mName, mData);
                }
                CommonUtils.addTongji(mContext, tongji);
            }
        });
    }

    /**
     * Replaces the receiver used by getZhiShi. The worker reads the field only when it finishes,
     * so a callback set after a read starts still gets that read's result if it is set before the
     * read completes.
     */
    public void setReadFileCallBack(ReadCallback callBack) {
        this.readCallback = callBack;
    }
}
