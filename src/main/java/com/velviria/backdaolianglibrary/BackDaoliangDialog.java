/*
 * Shows a dialog recommending one app at a time from a JSON list, cycling through sort values and
 * skipping apps that are disabled or installed. The constructor builds a BackDaoliangController,
 * parses the list, picks a first candidate from the sort saved in SharedPreferencesUtil, inflates
 * the layout and sizes the window. show() returns when the controller is closed or isShowed is
 * set. Otherwise it adds default button listeners where none exist, picks again, fills text and
 * colours, displays and sets isShowed. setGmOpenMarketCallBack must precede creation of the
 * default submit listener, or the download path is used.
 */
package com.velviria.backdaolianglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.velviria.backdaolianglibrary.download.GuideDownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 导量弹窗，按顺序推荐未安装的应用
 * <p>
 * 当前推荐的顺序保存在SharedPreferencesUtil里面
 */
public class BackDaoliangDialog extends Dialog {
    private String spKeyCurrentApkSort = "currentApkSort";
    private List<ApkListBean.ApkBean> mApkBeanList;
    private BackDaoliangController mBackDaoliangController;

    /**
     * Sort value to try next; after a hit it is saved, then moved one past the app shown.
     */
    private int currentApkSort;
    /**
     * Installed-package hits and total misses in the current search; both bound setupCurrentApk
     * and are reset only in show().
     */
    private int installedApk;
    private int searchedApk;

    /**
     * Blocks show() while true: set when the dialog is disabled, when no app qualifies, after each
     * display and by banShow; setShowAgain clears it.
     */
    public boolean isShowed = false;
    private boolean isClickDownload = false;

    public boolean isRefusePermissions = false;

    private TextView titleTV;
    private TextView msgTV;
    private TextView cancelBtn;
    private TextView submitBtn;

    private Context mContext;

    private ApkListBean.ApkBean currentApk;

    /**
     * go to market callback
     */
    public GmOpenMarketCallBack mGmOpenMarketCallBack = null;

    /**
     * Umeng param callback
     */
    public UmengCallBack mUmengCallBack = null;

    /**
     * @param context
     * @param isOpen  for all module is close or open
     * @param datas
     */
    public BackDaoliangDialog(@NonNull Context context, String datas, boolean isOpen) {
        super(context, R.style.TongsonBaseDialogStyle);

        this.mContext = context;

        //init BackDaoliangController
        mBackDaoliangController = new BackDaoliangController(context, isOpen);
        mBackDaoliangController.setupUmengParamDatas(datas);

        //UI changing
        if (!isOpen) {
            isShowed = true;
        }

        //if ad is open！“isLocalOpen” where come from BackDaoliangController
        if (!mBackDaoliangController.isLocalOpen()) {
            isShowed = true;
        }


        // initApk must run before initView, which reads the currentApk it picks.
        initApk();

        initView();
        setWidth();
    }

    /**
     * 顺序加一，到结尾时回到0
     */
    private void currentApkSortLoop() {
        // Wraps by list size, so sorts are expected to run from 0 to size - 1: with four apps, 3
        // goes to 0 and 1 goes to 2; a sort outside that range never matches.
        currentApkSort = currentApkSort == mApkBeanList.size() - 1 ? 0 : currentApkSort + 1;
    }

    /**
     * 获取指定sort、可用且未安装的应用，找不到则返回null
     *
     * @param currentApkSort
     * @return
     */
    private ApkListBean.ApkBean getCurrentApk(int currentApkSort) {
        ApkListBean.ApkBean currentApk = null;
        for (ApkListBean.ApkBean apkBean : mApkBeanList) {
            printLog("currentApkSort:" + currentApkSort + "apkBean.getSort():" + apkBean.getSort());
            // Takes the first entry with this sort that is enabled and not installed; each
            // isAppInstalled call can also raise installedApk.
            if (currentApkSort == apkBean.getSort() && apkBean.isUse() && !isAppInstalled(mContext, apkBean.getPackageName())) {
                printLog("getApkName:" + apkBean.getApkName());
                currentApk = apkBean;
                break;
            }
        }
        return currentApk;
    }

    /**
     * 初始化判断需要显示哪个了，
     * 以下必须按照顺序执行，不能混了
     */
    private void initApk() {
        //init data from local
        mApkBeanList = new Gson().fromJson(Contants.BACK_DAOLIANG_LOCAL_DATAS, ApkListBean.class).getList();

        //init currentApkSort
        //save last Apk Sort from preferences
        currentApkSort = SharedPreferencesUtil.getInt(mContext, spKeyCurrentApkSort, mApkBeanList.size() - 1);

        //setup module currentSort
        setupCurrentApk();
    }

    private void initView() {
        setContentView(R.layout.mmc_back_daoliang_dialog);

        titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText(R.string.mmc_back_daoliang_dialog_title);
        titleTV.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangTitle));


        msgTV = (TextView) findViewById(R.id.tv_message);
        msgTV.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangMessage));
        // Text from the constructor's pick; show() replaces it through setupShowMsg.
        if (currentApk != null) {
            msgTV.setText(currentApk.getIntroduction());
        }

        cancelBtn = (TextView) findViewById(R.id.btn_cancel);

        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangCancel));
        cancelBtn.setText(R.string.mmc_back_daoliang_dialog_cancel);

        submitBtn = (TextView) findViewById(R.id.btn_submit);

        submitBtn.setTextColor(mContext.getResources().getColor(R.color.colorBackDaoliangSubmit));
        submitBtn.setText(R.string.mmc_back_daoliang_dialog_submit);
    }

    /**
     * ///////////////////////////////////////////////下面是全不开放的方法/////////////////////////////////////////////////////////////////////////////////
     */

    /**
     * 判断APP是否被安装的核心方法
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // The full installed-package list is fetched on every call, so one search costs up to one
        // query per entry.
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        List<String> packageNameList = new ArrayList<String>();
        // 获取系统中所安装的应用包名
        if (null != pInfo) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                packageNameList.add(pn);
            }
        }
        if (packageNameList.contains(packageName)) {
            installedApk++;
        }
        return packageNameList.contains(packageName);
    }

    /**
     * LOG打印
     *
     * @param msg
     */
    private void printLog(String msg) {
        LogUtil.printLog(msg);
    }

    /**
     * 设置字体颜色
     *
     * @param textview
     * @param color
     */
    private void setTextColor(TextView textview, String color) {
        // Null or empty keeps the layout colour; any other value goes to Color.parseColor, which
        // throws IllegalArgumentException on an unknown format.
        if (color != null && !"".equals(color)) {
            textview.setTextColor(Color.parseColor(color));
        }
    }

    private void setWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The context passed to the constructor must be an Activity for this cast.
        WindowManager manager = ((Activity) mContext).getWindowManager();
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        // Dialog width is five sevenths of the display: 1080 pixels give 5400 / 7 = 771.
        lp.width = width * 5 / 7;
        window.setAttributes(lp);
    }

    /**
     * 判断需要显示哪个了，
     * 以下必须按照顺序执行，不能混了
     */
    private void setupCurrentApk() {
        // Each miss advances the sort by one and retries recursively. The search ends when a match
        // is found or installedApk or searchedApk reaches the list size.
        if (installedApk < mApkBeanList.size() && searchedApk < mApkBeanList.size()) {
            // With sorts 0 to 2, sort 1 installed and currentApkSort 1, the first pass misses.
            // That raises installedApk and searchedApk to 1 and the sort to 2, and the recursive
            // call finds app 2, saves 2 and leaves the sort at 0.
            ApkListBean.ApkBean getApk = null;
            do {
                //find an apk that is not installed
                getApk = getCurrentApk(currentApkSort);
                if (getApk != null) {
                    //setup apk to show
                    currentApk = getApk;

                    //save current Sort
                    SharedPreferencesUtil.setInt(mContext, spKeyCurrentApkSort, currentApkSort);

                    //update currentApkSort
                    currentApkSortLoop();
                    return;
                } else {
                    searchedApk++;
                    //update currentApkSort
                    currentApkSortLoop();
                    setupCurrentApk();
                    // The do-while body never repeats; repetition comes only from the recursive
                    // call.
                    break;//return after the update
                }
            } while (true);//notice while(true)
        } else {
            // No match within the bounds: currentApk keeps its earlier value.
            isShowed = true;//all apks are installed
        }
    }

    /**
     * 设置弹窗中的颜色显示
     */
    private void setupShowColor() {
        // Per-app colours from the current entry override the resource colours set in initView;
        // this needs a non-null currentApk.
        setTextColor(titleTV, currentApk.getColorBackDaoliangTitle());
        setTextColor(msgTV, currentApk.getColorBackDaoliangMessage());
        setTextColor(cancelBtn, currentApk.getColorBackDaoliangCancel());
        setTextColor(submitBtn, currentApk.getColorBackDaoliangSubmit());

    }

    /**
     * 调用该方法给TV动态设置数值
     */
    private void setupShowMsg() {
        msgTV.setText(currentApk.getIntroduction());
    }

    /**
     * ///////////////////////////////////////////////下面是全部需要开放的方法/////////////////////////////////////////////////////////////////////////////////
     */

    /**
     * 禁止显示弹窗
     */
    public void banShow() {
        isShowed = true;
    }

    @Override
    public void onBackPressed() {
        // The callback runs before the default handling, which closes the dialog.
        if (mUmengCallBack != null) {
            mUmengCallBack.backPressed();
        }
        super.onBackPressed();
    }

    /**
     * 需要上级页面有此对象调用setCancelBtnListener的方法，提供回调
     *
     * @param listener
     */
    public void setCancelBtnListener(View.OnClickListener listener) {
        // A null listener installs a default that calls mUmengCallBack.cancel and dismisses.
        if (listener != null) {
            cancelBtn.setOnClickListener(listener);
        } else {
            //setup default listener
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //execute the callBack
                    if (mUmengCallBack != null) {
                        mUmengCallBack.cancel();
                    }
                    //close the dialog
                    BackDaoliangDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * 注册启动app的回调
     *
     * @param callBack
     */
    public void setGmOpenMarketCallBack(GmOpenMarketCallBack callBack) {
        this.mGmOpenMarketCallBack = callBack;
    }

    /**
     * 启用后，如果该dialog关闭了，可以重新显示
     */
    public void setShowAgain() {
        isShowed = false;
    }

    /**
     * 设置提交的监听事件，未传入时使用默认监听（打开市场或下载应用）
     *
     * @param listener
     */
    public void setSubmitBtnListener(final View.OnClickListener listener) {
        // The branch is chosen when this runs: an explicit listener, else the market callback if
        // one is registered, else a direct download of currentApk through GuideDownloadManager.
        if (listener != null) {
            submitBtn.setOnClickListener(listener);
        } else if (mGmOpenMarketCallBack != null) {
            //setup default listener
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //execute the callBack
                    if (mUmengCallBack != null) {
                        mUmengCallBack.submit();
                    }
                    if (currentApk != null) {
                        mGmOpenMarketCallBack.goMarket(currentApk);
                    }
                    //close the dialog
                    BackDaoliangDialog.this.dismiss();
                }
            });
        } else {
            //setup default listener
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //execute the callBack
                    if (mUmengCallBack != null) {
                        mUmengCallBack.submit();
                    }
                    //go to download the apk
                    GuideDownloadManager guideDownloadManager = new GuideDownloadManager(getContext());
                    guideDownloadManager.addDownloadTask(currentApk.getDownloadLink(), currentApk.getApkName(), currentApk.getApkName(), "");
                    //close the dialog
                    BackDaoliangDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * set the Umeng callBack
     */
    public void setUmengCallBack(UmengCallBack umengCallBack) {
        mUmengCallBack = umengCallBack;
    }

    /**
     * 满足条件且未显示过时显示弹窗
     */
    @Override
    public void show() {
        // The controller is asked again so that a later setLocalOpen takes effect.
        if (!mBackDaoliangController.isLocalOpen() || isShowed) {
            return;
        }

        //execute umeng's callBack
        if (mUmengCallBack != null) {
            mUmengCallBack.show();
        }

        //execute the listener
        // A button without a listener gets the default one; listeners set earlier are kept.
        if (!cancelBtn.hasOnClickListeners()) {
            setCancelBtnListener(null);
        }
        if (!submitBtn.hasOnClickListeners()) {
            setSubmitBtnListener(null);
        }

        // Resetting the bounds and picking again makes each show() advance the rotation one app
        // past the previous pick.
        installedApk = 0;
        searchedApk = 0;
        setupCurrentApk();//for synchronize

        //update tv
        setupShowMsg();
        setupShowColor();

        //show the dialog
        super.show();

        //UI changing
        isShowed = true;
    }

    /**
     * the callBacks for UI
     */
    public interface UmengCallBack {
        /**
         * show() calls this just before display; onBackPressed calls backPressed before the
         * default handling.
         */
        void show();

        void backPressed();

        /**
         * The default cancel listener calls cancel, and both default submit listeners call submit
         * first.
         */
        void cancel();

        void submit();
    }

    /**
     * the callBack for jump to the market
     */
    public interface GmOpenMarketCallBack {
        /**
         * Receives currentApk from the default submit listener, which skips the call when it is
         * null.
         */
        void goMarket(ApkListBean.ApkBean mApkBean);
    }
}
