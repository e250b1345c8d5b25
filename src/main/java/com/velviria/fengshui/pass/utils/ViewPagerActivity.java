/*
 * Shows a swipeable guide built from GuideConfig's images, with an optional extra ad page.
 * onCreate finishes at once if no images are configured; otherwise it inflates one page per image
 * and attaches the adapter. When Wi-Fi is available, loading is enabled and isLocalOpen allows it,
 * a GuideModel is built from the embedded JSON and LogoLoadThread starts. That thread sets the
 * logo and messages the handler, which inserts the ad page through insertAdInfo. The go button
 * appears only on the last page, and both onClick and onDestroy mark the guide as already seen.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.velviria.fengshui.R;

import java.util.Calendar;

import oms.mmc.pager.GuidePagerAdapter;
import oms.mmc.api.BaseData;
import oms.mmc.api.ResultCallback;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.DateUtils;
import oms.mmc.viewpaper.model.GuideConfig;
import oms.mmc.viewpaper.model.GuideModel;
import oms.mmc.viewpaper.viewpager.GuidePageListener;

public class ViewPagerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, ResultCallback<BaseData>, View.OnClickListener, GuidePageListener {

    private ViewPager viewPager;
    private GuidePagerAdapter adapter;
    private GuideConfig guideConfig;
    private LinearLayout pointGroup;
    /**
     * Sampled once in onCreate; onClick reads this same value later.
     */
    private boolean wifiConnected;
    /**
     * Set to true when the ad page is inserted, then follows the checkbox.
     */
    private boolean logoChecked;
    private GuideModel guideModel;
    /**
     * onCreate hands this JSON to GuideModel.newIntance as the ad entry.
     */
    private String adJson = "[{\"posttime\": \"1407999188\",\"appkey\": \"YOUR_APP_KEY\",\"appversion\": \"9.7.0\",\"appurl\": \"http://downloads.example/guide_release.apk\",\n" +
                        "\t\"isenable\": \"1\",\n" +
                        "\t\"showtype\": \"1\",\n" +
                        "\t\"appdownloadtype\": \"1\",\n" +
                        "\t\"id\": \"6\",\n" +
                        "\t\"apptitle\": \"专业八字算命，从八字为你剖析你的运势发展！\",\n" +
                        "\t\"bgdownloadtype\": \"1\",\n" +
                        "\t\"appname\": \"天元\",\n" +
                        "\t\"apptype\": \"0\",\n" +
                        "\t\"pakname\": \"oms.mmc.fortunetelling\",\n" +
                        "\t\"imgurl\": \"http://images.example/notice/fd567de0afe9d32bd3622cd22b5f8229.jpg\"}]";

    private ImageView createPointView() {
        ImageView imageView = new ImageView(this);
        // These sizes are raw pixels, not dp, so the dots render smaller on denser screens.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
        params.setMargins(15, 0, 0, 0);
        imageView.setLayoutParams(params);
        imageView.setPadding(50, 0, 50, 0);
        return imageView;
    }

    private View inflateGuideView() {
        // Inflated without a parent, so the layout's root layout_* attributes are not applied
        // here.
        View view = LayoutInflater.from(this).inflate(R.layout.guide_view_common, null);
        return view;
    }

    public static void setHotRes(int[] imgs) {

    }

    public void insertAdInfo(View view) {
        View adInfoView = view.findViewById(R.id.guide_show_ad_logo_view);
        adInfoView.setVisibility(View.VISIBLE);
        if (guideConfig.getAdInfoBg() != 0)
            view.setBackgroundResource(guideConfig.getAdInfoBg());
        ImageView logoView = (ImageView) view.findViewById(R.id.guide_show_ad_logo);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.guide_chexbox);
        checkBox.setText(getString(R.string.guide_install_app, guideModel.getAppName()));
        logoView.setImageDrawable(guideModel.getDrawableLogo());
        // The flag starts true whatever state the checkbox begins in, and the listener keeps it in
        // step afterwards.
        logoChecked = true;
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                logoChecked = isChecked;
            }
        });
        //把广告模块添加在最后一页，需要修改可以改这个地方
        adapter.addView(view, adapter.getCount() - 1);
        // The ad page was placed at index count-1, just before the last page. With three image
        // pages it becomes index 2, the original last page moves to index 3 and stays last, and
        // one more dot is added so the dots match the page count.
        pointGroup.addView(createPointView());
        pointGroup.postInvalidate();
    }

    @Override
    public void onCallBack(BaseData baseData) {

    }

    public boolean isLocalOpen() {
        String limitTime1 = AppPropertyUtils.getAppProperties(this, "MMC_GUIDE_LIMIT_TIME1");
        String limitTime2 = AppPropertyUtils.getAppProperties(this, "MMC_GUIDE_LIMIT_TIME2");

        // With neither property set the ad is allowed; otherwise it is allowed if either date rule
        // passes.
        if (limitTime1 == null && limitTime2 == null) {
            return true;
        } else if (isOpen1(limitTime1)) {
            return true;
        } else if (isOpen2(limitTime2)) {
            return true;
        }
        return false;
    }

    /**
     * 如果时间为限制的当天则不显示Logo
     *
     * @return true表示本地配置显示 false表示本地配置不显示
     */
    public boolean isOpen1(String limitTime1) {
        String localTime = DateUtils.getFormatDateString();
        // The parameter is not used; the property is read again here.
        String limitTime = AppPropertyUtils.getAppProperties(this, "MMC_GUIDE_LIMIT_TIME1");
        if (limitTime != null) {
            String message = "[guide]isOpen1 limitTime is: " + limitTime;
            // True when today's formatted date string is not contained in the property, so a
            // property listing several dates blocks each of them. A missing property gives false.
            return !limitTime.contains(localTime);
        }
        return false;
    }

    /**
     * @return true表示本地配置显示 false表示本地配置不显示
     */
    public boolean isOpen2(String limitTime2) {
        if (limitTime2 != null) {
            String message = "[guide]isOpen2 limitTime:" + limitTime2;
            String limitDate = limitTime2;
            // Expects "year-month-day". Fewer than three parts, or a non-numeric part, throws and
            // falls through to the catch, which returns true.
            String[] dateArray = limitDate.split("-");
            int year;
            int month;
            int day;
            try {
                year = Integer.valueOf(dateArray[0]);
                month = Integer.valueOf(dateArray[1]);
                day = Integer.valueOf(dateArray[2]);
                String dateMessage = "[guide]year:" + year + "month:" + month + "day:" + day;
                //限制日期
                Calendar limitCalendar = Calendar.getInstance();
                // clear() drops every time field, so the limit stands for the start of that day;
                // the month is 1-based in the text and 0-based in Calendar.
                limitCalendar.clear();
                limitCalendar.set(year, month - 1, day);
                //当前时间
                Calendar systemCalendar = Calendar.getInstance();
                year = systemCalendar.get(Calendar.YEAR);
                month = systemCalendar.get(Calendar.MONTH);
                day = systemCalendar.get(Calendar.DAY_OF_MONTH);
                // Today is reduced to midnight too, so whole days are compared: the same day gives
                // false and the next day gives true.
                systemCalendar.clear();
                systemCalendar.set(year, month, day);
                String timeMessage = "[guide]limitCalendar: " + limitCalendar.getTimeInMillis()
                        + " system time:" + systemCalendar.getTimeInMillis();
                return systemCalendar.getTimeInMillis() > limitCalendar.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    public void isShowGuideView(View view, int position) {
        View goView = view.findViewById(R.id.guide_btn_go);
        // Pages other than the last drop the listener, so a reused view never keeps a live go
        // button.
        if (position == adapter.getCount() - 1) {
            goView.setVisibility(View.VISIBLE);
            goView.setOnClickListener(this);
        } else {
            goView.setVisibility(View.GONE);
            goView.setOnClickListener(null);
        }
    }

    public boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager manage = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // This checks isAvailable, not isConnected; a null context or missing Wi-Fi info gives
            // false.
            NetworkInfo info = manage.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null)
                return info.isAvailable();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_btn_go) {
            int pos = viewPager.getCurrentItem();
            if (wifiConnected && guideConfig.getIsLoadGuide()) {
                int adPos = adapter.getCount() - 1;
            }
            // The guide is marked as seen before the activity closes.
            GuideConfig.setNotFirst(this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_viewpager_layout);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        adapter = new GuidePagerAdapter(this);
        guideConfig = GuideConfig.getIntance();
        try {
            // A null image list or an exception both end the activity, and return stops the rest
            // of setup.
            if (guideConfig.getGuideImage() == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }
        //图片路径（包括广告日志）
        int[] imgs = guideConfig.getGuideImage();
        //当前点的路径
        int[] pointImage = guideConfig.getPointImage();
        String localOpen = "[guide]本地开关：" + isLocalOpen();
        wifiConnected = isWifiConnected(this);
        // The ad page needs all three: Wi-Fi, the config's load flag and the local date rules.
        if (wifiConnected && guideConfig.getIsLoadGuide()) {
            if (isLocalOpen()) {
                guideModel = GuideModel.newIntance(adJson, 1);
                guideConfig.setIsLoadGuide(true);
                new LogoLoadThread(guideModel.getImgUrl()).start();
            }
        }
        pointGroup = (LinearLayout) findViewById(R.id.guide_piont_group);
        //动态生成轮播的图, 如果多出来一个是因为广告模块silder的原因
        for (int i = 0; i < imgs.length; i++) {
            View view = inflateGuideView();
            view.findViewById(R.id.guide_pageper_bg).setBackgroundResource(imgs[i]);
            adapter.addView(view);
        }
        viewPager.setAdapter(adapter);
        //预加载的页数
        viewPager.setOffscreenPageLimit(4);
        // This activity receives the page callbacks, and adapter.getCount() drives the last-page
        // checks in them.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onCreateItemView(View view, int position) {
        if (view != null) {
            if (adapter != null) {
                // Only positions inside the adapter's range are passed on to the go-button logic.
                if (position >= 0 && position < adapter.getCount()) {
                    isShowGuideView(view, position);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
    }

    @Override
    public void onPageSelected(int position) {
        String result = "选中：" + position + "长度：" + adapter.getCount();
        //所有的点
        LinearLayout piontGroup = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < piontGroup.getChildCount(); i++) {
            boolean isPoint = piontGroup.getChildAt(i) instanceof ImageView;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guide is also marked as seen when the user leaves by other means, such as the back
        // key.
        GuideConfig.setNotFirst(this);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there; any message
     * inserts the ad page unless the activity is finishing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing())
                return;
            insertAdInfo(inflateGuideView());
        }
    };

    /**
     * An inner class, so it holds a reference to the activity. run sets a bundled drawable as the
     * model's logo and then signals the handler, which inserts the page on the main thread.
     */
    class LogoLoadThread extends Thread {
        String logoUrl;

        public LogoLoadThread(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        @Override
        public void run() {
            Drawable drawable = getResources().getDrawable(R.drawable.fslp_guide_lingjimiaosuan);
            guideModel.setDrawableLogo(drawable);
            handler.sendEmptyMessage(0);
        }
    }
}
