/*
 * Runs a swipeable guide with one page per image from GuideConfig and a row of indicator dots kept
 * in step with the selected page. A go button, shown only on the last page, closes the screen.
 * When Wi-Fi is available, the config allows it and isGuideNeeded agrees, onCreate parses the
 * built-in recommendation JSON into guideModel and downloads its image on a background thread. The
 * handler then inserts an advertising page before the last page. adInserted starts true when that
 * page is inserted and follows its checkbox; together with the same conditions it decides whether
 * pressing go queues a download of the recommended app.
 */
package com.velviria.compass.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.velviria.compass.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import oms.mmc.pager.GuidePagerAdapter;
import oms.mmc.push.DownloadManager;
import oms.mmc.util.ConfigUtil;
import oms.mmc.util.DateUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.viewpaper.model.GuideConfig;
import oms.mmc.viewpaper.model.GuideModel;
import oms.mmc.viewpaper.viewpager.GuidePageListener;

public class ViewPagerActivity extends FragmentActivity implements OnPageChangeListener, OnClickListener, GuidePageListener {

    private ViewPager viewPager;
    private GuidePagerAdapter guideAdapter;
    private LinearLayout pointGroup;
    /**
     * Index 1 marks the current page and index 0 every other page, both in onCreate and in
     * onPageSelected. GuideConfig can replace the array, which must then hold at least two
     * entries. Being static, a replacement persists for later instances in the same process.
     */
    private static int[] pointDrawables = {R.drawable.guide_point_sel, R.drawable.guide_point_nor};
    // 记录是否联网
    private boolean netAvailable;
    // 是否下载插屏，带"广告"字样
    boolean adInserted;
    // guide config
    private GuideConfig guideConfig;
    // Guide Model
    GuideModel guideModel;
    // 内置的推荐应用数据
    private String guideJson = "[{\"posttime\":\"1407999188\",\"appkey\":\"YOUR_APP_KEY\",\"appversion\":\"3.8.3\",\"appurl\":\"http:\\/\\/openbox.mobilem.360.cn\\/index\\/d\\/sid\\/225604\",\"isenable\":\"1\",\"showtype\":\"1\",\"appdownloadtype\":\"1\",\"id\":\"6\",\"apptitle\":\"\u62e9\u65e5\u795e\u5668,\u51fa\u95e8\u597d\u5e2e\u624b\uff01\",\"bgdownloadtype\":\"1\",\"appname\":\"\u987a\u5386\",\"apptype\":\"0\",\"pakname\":\"oms.mmc.app.almanac_inland\",\"imgurl\":\"http:\\/\\/images.example\\/Images\\/daoliang4.png\"}]";

    // 广告图片下载完成后插入广告页
    Handler handler = new Handler() {
        // Runs on the thread that constructed the activity, since the Handler is built as a field.
        // Only message 0 with a bitmap acts; a failed download sends a null obj and no page is
        // added.
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.obj != null) {
                View adView = createGuideView();
                adView.findViewById(R.id.guide_pageper_bg).setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) msg.obj));
                insertAdInfo(adView);
            }
        }
    };

    /**
     * Every guide page, including the advertising page, comes from this one layout; callers set
     * its background.
     */
    final View createGuideView() {
        View guideView = LayoutInflater.from(this).inflate(R.layout.guide_view_common, null);
        return guideView;
    }

    private ImageView extraPointView;

    /**
     * The size and padding are raw pixels, not scaled for screen density.
     */
    private ImageView createPointView() {
        ImageView pointView = new ImageView(this);
        pointView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
        pointView.setPadding(50, 50, 50, 50);
        return pointView;
    }

    @Override
    public void onCreateItemView(View guideView, int position) {
        if (guideView != null && guideAdapter != null && position >= 0 && position < guideAdapter.getCount()) {
            setupGoButton(guideView, position);
        }
    }

    /**
     * True when neither limit key is configured, when the first key's stored value does not
     * contain today's date string, or when the second key's date has already passed. Example: if
     * only the second key is set and its date is before today, the result is true; if it is today
     * or later, the result is false.
     */
    public boolean isGuideNeeded() {
        String limitTime1 = ConfigUtil.getConfig(this, "MMC_GUIDE_LIMIT_TIME1");
        String limitTime2 = ConfigUtil.getConfig(this, "MMC_GUIDE_LIMIT_TIME2");
        if ((limitTime1 == null && limitTime2 == null) || isNotShownToday(limitTime1) || isLimitDateInFuture(limitTime2)) {
            return true;
        }
        return false;
    }

    /**
     * Reports only whether the Wi-Fi network is available; a null context or missing Wi-Fi network
     * info gives false, and mobile data is not considered.
     */
    public boolean isWifiAvailable(Context context) {
        if (context != null) {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * The argument is overwritten by a fresh read of MMC_GUIDE_LIMIT_TIME1, so what the caller
     * passes has no effect. A null value gives false; otherwise the result is true exactly when
     * the value does not contain the string DateUtil.getToday returns.
     */
    public boolean isNotShownToday(String limitTime) {
        boolean isOpen1 = false;
        final String dateDaily = DateUtil.getToday();
        limitTime = ConfigUtil.getConfig(this, "MMC_GUIDE_LIMIT_TIME1");
        if (limitTime != null) {
            LogUtil.log("[guide]isOpen1 limitTime is: " + limitTime);
            if (limitTime.contains(dateDaily)) {
                isOpen1 = false;
            } else {
                isOpen1 = true;
            }
        }
        return isOpen1;
    }

    /**
     * Only the page at the adapter's last index shows the go button and listens for clicks; every
     * other page hides it and has its listener cleared.
     */
    public void setupGoButton(View guideView, int position) {
        View goButton = guideView.findViewById(R.id.guide_btn_go);
        if (position == guideAdapter.getCount() - 1) {
            goButton.setVisibility(View.VISIBLE);
            goButton.setOnClickListener(this);
        } else {
            goButton.setVisibility(View.GONE);
            goButton.setOnClickListener(null);
        }
    }

    /**
     * Splits the value on '-' into year, month and day, and returns true only when today's
     * midnight is strictly after that date's midnight. Both calendars are cleared and set to whole
     * days, so the time of day does not matter; month 5 becomes Calendar index 4. A null value
     * gives false. A value that fails to parse or has fewer than three parts leaves the result
     * true.
     */
    public boolean isLimitDateInFuture(String limitTime) {
        boolean isOpen2 = true;
        if (limitTime != null) {
            LogUtil.log("[guide]isOpen2 limitTime:" + limitTime);
            String[] s = limitTime.split("-");
            try {
                int year = Integer.valueOf(s[0]);
                int month = Integer.valueOf(s[1]);
                int day = Integer.valueOf(s[2]);
                LogUtil.log("[guide]year:" + year + "month:" + month + "day:" + day);
                final Calendar limitCalendar = Calendar.getInstance();
                limitCalendar.clear();
                limitCalendar.set(year, month - 1, day);
                final Calendar systemCalendar = Calendar.getInstance();
                int yearSystem = systemCalendar.get(Calendar.YEAR);
                int monthSystem = systemCalendar.get(Calendar.MONTH);
                int dayOfMonth = systemCalendar.get(Calendar.DAY_OF_MONTH);
                systemCalendar.clear();
                systemCalendar.set(yearSystem, monthSystem, dayOfMonth);
                LogUtil.log("[guide]limitCalendar: " + limitCalendar.getTimeInMillis() + " system time:" + systemCalendar.getTimeInMillis());
                if (systemCalendar.getTimeInMillis() <= limitCalendar.getTimeInMillis()) {
                    isOpen2 = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isOpen2 = false;
        }
        return isOpen2;
    }

    /**
     * Needs guideModel, guideConfig and pointGroup, all set in onCreate before any download
     * completes. The page is inserted at index count-1, before the current last page, so the go
     * button stays on the final page. One more dot is appended to the end of the indicator row.
     */
    public void insertAdInfo(View viewpagerView) {
        viewpagerView.findViewById(R.id.guide_show_ad_logo_view).setVisibility(View.VISIBLE);
        if (guideConfig.getAdInfoBg() != 0) {
            viewpagerView.setBackgroundResource(guideConfig.getAdInfoBg());
        }
        ImageView logoImageView = (ImageView) viewpagerView.findViewById(R.id.guide_show_ad_logo);
        CheckBox chexBox = (CheckBox) viewpagerView.findViewById(R.id.guide_chexbox);
        chexBox.setText(getString(R.string.guide_install_app, guideModel.getAppName()));
        logoImageView.setImageDrawable(guideModel.getDrawableLogo());
        adInserted = true;
        chexBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {//多选框

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adInserted = isChecked;
            }
        });
        guideAdapter.addView(viewpagerView, guideAdapter.getCount() - 1);
        pointGroup.addView(createPointView());
        pointGroup.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_btn_go) {
            int position = viewPager.getCurrentItem();
            // 如果按下按钮时是最后一个位置，且联网，开关开启
            if (netAvailable && guideConfig.getIsLoadGuide() && position == guideAdapter.getCount() - 1 && adInserted) {
                DownloadManager downloadManager = new DownloadManager(this);
                downloadManager.addDownloadTask(guideModel.getAppurl(), guideModel.getAppName(),
                        guideModel.getAppName(), guideModel.getAppVersion());
            }
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.guide_viewpager_layout);

        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        guideAdapter = new GuidePagerAdapter(this);
        guideConfig = GuideConfig.getIntance();
        // The length of this array sets the number of guide pages and dots built below.
        int[] sourceIds = guideConfig.getGuideImage();
        if (guideConfig.getPointImage() != null) {
            pointDrawables = guideConfig.getPointImage();
        }
        // 本次开启是否显示引导页
        LogUtil.log("[guide]本地开关：" + isGuideNeeded());
        // Checked once here; later connectivity changes do not update it.
        netAvailable = this.isWifiAvailable(this);
		// 网络可用，开关开启，第一次开启
		if (netAvailable && guideConfig.getIsLoadGuide() && isGuideNeeded()) {
			guideModel = GuideModel.newIntance(guideJson, 1);
			// The ad is marked as shown before its image arrives, regardless of whether the
			// download succeeds.
			guideConfig.setAdShown(true);
			final String imgUrl = guideModel.getImgUrl();
			// 后台下载广告图片
			new Thread() {
				public void run() {
					Bitmap bm = null;
					try {
						InputStream in = new URL(imgUrl).openStream();
						bm = BitmapFactory.decodeStream(in);
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what = 0;
					msg.obj = bm;
					handler.sendMessage(msg);
                }
            }.start();
        }
        pointGroup = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < sourceIds.length; i++) {
            View guideView = createGuideView();
            guideView.findViewById(R.id.guide_pageper_bg).setBackgroundResource(sourceIds[i]);
            ImageView pointView = createPointView();
            // The first dot starts with the current-page drawable because the pager opens at page
            // 0.
            if (i == 0) {
                pointView.setBackgroundResource(pointDrawables[1]);
            } else {
                pointView.setBackgroundResource(pointDrawables[0]);
            }
            pointGroup.addView(pointView);
            guideAdapter.addView(guideView);
        }
        // The extra dot is added only when the resource string is exactly "true". It has no page
        // of its own, and onPageScrollStateChanged removes it.
        if (getString(R.string.is_show_point).equals("true")) {
            extraPointView = createPointView();
            extraPointView.setBackgroundResource(pointDrawables[0]);
            pointGroup.addView(extraPointView);
        }

        viewPager.setAdapter(guideAdapter);
        // Keeps up to four pages on each side of the current one attached instead of destroying
        // them while swiping.
        viewPager.setOffscreenPageLimit(4);

        viewPager.setOnPageChangeListener(this);
    }



    @Override
    public void onPageScrollStateChanged(int position) {
        // Removes the extra dot on the first scroll state change; later calls find it already
        // removed.
        pointGroup.removeView(extraPointView);
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Matches dots to pages by child index: the dot at the selected index gets
        // pointDrawables[1] and every other dot gets pointDrawables[0]. Children that are not
        // ImageViews are skipped but still count toward the index.
        LogUtil.log("选中：" + position + "长度：" + guideAdapter.getCount());
        LinearLayout parent = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) parent.getChildAt(i);
                if (i == position) {
                    iv.setBackgroundResource(pointDrawables[1]);
                } else {
                    iv.setBackgroundResource(pointDrawables[0]);
                }
            }
        }
    }


}
