/*
 * Runs the health reading page, which shows advice for the user's day-stem element, one of five,
 * and hides it behind a pay lock until the reading is bought. The CommonPager built in
 * createContentView loads data through prepareData, which derives the element index from the
 * user's lunar date and fills the message and four text fields from an XML content file. Its
 * loaded view is made by buildContentView, which binds views and then uses refreshContent to show
 * either the lock layout or the filled content. Payment can start from the lock button, the lock
 * text or the VIP bar, and onSuccess redraws both the content and the bar.
 */
package oms.mmc.app.baziyunshi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.fengshui.lib_base.view.VipPriceBottomView;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.common.VipBannerHelper;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayCallback;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;

/**
 * 健康养生
 */

public class JiankangYangshengActivity extends BaseActivity implements DialogInterface.OnCancelListener, PayCallback {
    /**
     * Purchase state; refreshContent and refreshVipBanner fetch it again, and startPay reuses the
     * last one fetched.
     */
    private ContactOrderChecker person;
    private VipPriceBottomView vipPriceView;
    PayHelper payManager;
    /**
     * Element index from GanZhiHelper; 0 to 4 pick the gold, wood, water, fire and earth icons in
     * highlightWuxing, and the same value indexes the element name array.
     */
    private int wuxingIndex;
    private CommonPager pager;
    private String message;
    private TextView yindaoText;
    private ImageView goldImage;
    private ImageView woodImage;
    private ImageView waterImage;
    private ImageView fireImage;
    private ImageView earthImage;
    private TextView jibinText;
    private TextView zhengzhuangText;
    /**
     * Disease and symptom texts with their first four characters coloured; built in loadContent
     * and shown by refreshContent.
     */
    private SpannableStringBuilder jibinContent;
    private SpannableStringBuilder zhengzhuangContent;
    private TextView baochiText;
    private String baochiContent;
    private TextView juzhuText;
    private String juzhuContent;
    private ScrollView contentScroll;
    private View lockView;
    private LinearLayout shareView;
    private LinearLayout lockLayout;

    /**
     * The VIP bar is visible or hidden according to whether the health reading has been paid.
     */
    private void refreshVipBanner() {
        person = PayHelper.getPerson(getActivity(), true);
        VipBannerHelper.getInstance().showHideVipBanner(this, vipPriceView, person.isPayJiankang());
    }

    /**
     * bindViews must come before refreshContent, because refreshContent sets visibility and text
     * on the views that bindViews looks up.
     */
    private View buildContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.eightcharacters_bazi_jiankangyangsheng, null);

        bindViews(contentView);
        refreshContent();
        refreshVipBanner();
        return contentView;
    }

    private void loadContent(int riganWuxing) {
        String format_jibin = getActivity().getString(R.string.eightcharacters_yihuan_jibing);
        String format_zhengzhuan = getActivity().getString(R.string.eightcharacters_yifa_zhengzhuang);

        // The four values come back in the order of the keys passed, so index 0 is diseases, 1
        // symptoms, 2 keeping healthy and 3 living direction; at least four entries are needed.
        String[] needContent = ContentReader
                .getNeedContent(getActivity(), "paipan_data_jk_jiankangyangsheng.xml", String.valueOf(riganWuxing), "jibin", "zhenzhuang", "jiankang", "fangwei");
        String jibingNeed = needContent[0];
        String zhengzhuangNeed = needContent[1];
        baochiContent = needContent[2];
        juzhuContent = needContent[3];

        String cont_jibin = String.format(format_jibin, jibingNeed);
        String cont_zhengzhuang = String.format(format_zhengzhuan, zhengzhuangNeed);

        SpannableStringBuilder style = new SpannableStringBuilder(cont_jibin);
        // Colours characters 0 to 3 of the formatted text, so that text must have at least four
        // characters or setSpan throws; for example a formatted text of 12 characters gets its
        // first 4 coloured and the other 8 keep the view's colour.
        style.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.eightcharacters_frag_item_content_text_color)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        jibinContent = style;

        SpannableStringBuilder style2 = new SpannableStringBuilder(cont_zhengzhuang);
        style2.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.eightcharacters_frag_item_content_text_color)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhengzhuangContent = style2;
    }

    /**
     * Uses the person last loaded by refreshContent or refreshVipBanner rather than fetching it
     * again.
     */
    private void startPay() {
        payManager.payJiankang(person);
    }

    private View.OnClickListener payClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The lock button and the lock text both start payment; other views with this listener
            // do nothing.
            if (id == R.id.fufei_lock_btn || id == R.id.fufei_wenan) {
                MobclickAgent.onEvent(getActivity(), "付费请求转化", "健康养生页面请求支付");
                startPay();

            }
        }
    };

    private void bindViews(View contentView) {
        vipPriceView = (VipPriceBottomView) contentView.findViewById(R.id.vipBottomView);
        // Index 3 of the product list is the health product; its normal and VIP prices fill the
        // bar's labels.
        String current = FslpBasePayManager.BA_ZI_PRODUCT_ID[3];
        String price = FslpBasePayManager.getPrice(this, current);
        String vipPrice = FslpBasePayManager.getVipPrice(this, current);
        vipPriceView.setText("健康养生", "\uffe5" + price, "VIP \uffe5" + vipPrice);
        vipPriceView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                person = PayHelper.getPerson(getActivity(), false);
                payManager.payJiankang(person);
            }
        });
        // Hidden here; refreshVipBanner decides whether it appears.
        vipPriceView.setVisibility(View.GONE);
        yindaoText = (TextView) contentView.findViewById(R.id.yindao_or_end_text);
        goldImage = (ImageView) contentView.findViewById(R.id.jiankang_yangsheng_gold_imageView);
        woodImage = (ImageView) contentView.findViewById(R.id.jiankang_yangsheng_wood_imageView);
        waterImage = (ImageView) contentView.findViewById(R.id.jiankang_yangsheng_water_imageView);
        fireImage = (ImageView) contentView.findViewById(R.id.jiankang_yangsheng_fire_imageView);
        earthImage = (ImageView) contentView.findViewById(R.id.jiankang_yangsheng_earth_imageView);
        // All five icons start in their normal state so highlightWuxing only has to switch the one
        // matching element to pressed.
        resetWuxingIcons();
        jibinText = (TextView) contentView.findViewById(R.id.jiankangyangsheng_jibin__text);
        zhengzhuangText = (TextView) contentView.findViewById(R.id.jiankangyangsheng_zhengzhuang__text);
        baochiText = (TextView) contentView.findViewById(R.id.jiangkang_yangsheng_baochi_jiankang);
        juzhuText = (TextView) contentView.findViewById(R.id.jiangkang_yangsheng_juzhufangwei);

        contentScroll = (ScrollView) contentView.findViewById(R.id.detail_content_layout);
        lockView = contentView.findViewById(R.id.fufei_layout);
        Button lockBtn = (Button) contentView.findViewById(R.id.fufei_lock_btn);
        View content = contentView.findViewById(R.id.fufei_wenan);
        lockBtn.setOnClickListener(payClickListener);
        content.setOnClickListener(payClickListener);
        shareView = (LinearLayout) contentView.findViewById(R.id.detail_share_view);
        lockLayout = (LinearLayout) contentView.findViewById(R.id.fufei_layout);
    }

    private CommonPager.LoadResult prepareData() {
        // Fills wuxingIndex, message and the four content fields that refreshContent reads later,
        // so it has to run before the loaded view is built.
        wuxingIndex = GanZhiHelper.getRiganWuxing(UserDates.getUserLunar(getActivity()));
        String[] wuxing = ResUtils.getStringArray(getActivity(), R.array.oms_mmc_wuxing);
        // Puts the element's name into the intro message; wuxingIndex must be a valid index into
        // the element name array.
        message = String.format(getActivity().getResources().getString(R.string.eightcharacters_jiankang_yangsheng_message),
                wuxing[wuxingIndex]);
        loadContent(wuxingIndex);
        // The pager's load result is judged from the keeping-healthy text alone.
        return checkData(baochiContent);
    }

    private void resetWuxingIcons() {
        goldImage.setBackgroundResource(R.drawable.eightcharacters_health_gold_normal);
        woodImage.setBackgroundResource(R.drawable.eightcharacters_health_wood_normal);
        waterImage.setBackgroundResource(R.drawable.eightcharacters_health_water_normal);
        fireImage.setBackgroundResource(R.drawable.eightcharacters_health_fire_normal);
        earthImage.setBackgroundResource(R.drawable.eightcharacters_health_earth_normal);
    }

    /**
     * shareLayout points at the lock layout while the reading is unpaid and at the content's share
     * view once it is paid, so the share action always uses the layout on screen.
     */
    private void refreshContent() {
        person = PayHelper.getPerson(getActivity(), true);
        if (!person.isPayJiankang()) {
            contentScroll.setVisibility(View.GONE);
            lockView.setVisibility(View.VISIBLE);
            shareLayout = lockLayout;
        } else {
            contentScroll.setVisibility(View.VISIBLE);
            lockView.setVisibility(View.GONE);
            shareLayout = shareView;

            // The texts prepared in prepareData are put on screen only on the paid path; unpaid
            // users see only the lock layout.
            highlightWuxing(wuxingIndex);
            yindaoText.setText(message);
            jibinText.setText(jibinContent);
            zhengzhuangText.setText(zhengzhuangContent);
            baochiText.setText(baochiContent);
            juzhuText.setText(juzhuContent);
        }
    }

    private void highlightWuxing(int whichWuxing) {

        // Any index outside 0 to 4 leaves all five icons in their normal state.
        if (whichWuxing == 0) {
            goldImage.setBackgroundResource(R.drawable.eightcharacters_health_gold_pressed);
        } else if (whichWuxing == 1) {
            woodImage.setBackgroundResource(R.drawable.eightcharacters_health_wood_pressed);
        } else if (whichWuxing == 2) {
            waterImage.setBackgroundResource(R.drawable.eightcharacters_health_water_pressed);
        } else if (whichWuxing == 3) {
            fireImage.setBackgroundResource(R.drawable.eightcharacters_health_fire_pressed);
        } else if (whichWuxing == 4) {
            earthImage.setBackgroundResource(R.drawable.eightcharacters_health_earth_pressed);
        }
    }

    @Override
    protected void initTitle(TextView tv) {
        super.initTitle(tv);
        tv.setText(ResUtils.getString(getActivity(), R.string.eightcharacters_jiankang_yangsheng));
    }

    @Override
    protected void onShareClicked() {
        MobclickAgent.onEvent(getActivity(), "分享分布", "健康养生");
        super.onShareClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "健康养生页面付费弹窗关闭");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payManager = new PayHelper(getActivity(), this);
        // Starts the pager's load and display cycle.
        pager.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFail() {
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "健康养生页面支付失败");
    }

    @Override
    public void onSuccess(String skuId) {
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "健康养生页面支付成功");
        // After a payment the content is unlocked first and then the VIP bar is updated; each step
        // fetches the purchase state again.
        refreshContent();
        refreshVipBanner();
    }

    @Override
    protected View createContentView() {
        // The pager loads data through prepareData and builds its view through buildContentView,
        // keeping both steps inside this activity.
        pager = new CommonPager(getActivity()) {

            @Override
            public View createLoadedView() {
                return buildContentView();
            }

            @Override
            public LoadResult loadData() {
                return prepareData();
            }
        };
        return pager;
    }
}
