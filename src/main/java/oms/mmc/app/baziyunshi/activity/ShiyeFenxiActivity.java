/*
 * Shows a career analysis: achievement text, suitable occupations, a favourable direction, career
 * fortune, and three zodiac images with labels. A CommonPager wraps the content. Its loadData
 * calls loadPagerData, which reads the user's lunar date and stores four strings in fields. Its
 * createLoadedView calls buildLoadedView, which inflates, binds and refreshes. refreshContent
 * copies the stored strings into the views only when person.isPayShiye() is true; otherwise it
 * shows the lock panel. Payment starts from the lock button, its adjacent text or the bottom bar
 * through payHelper, and onSuccess reruns refreshContent and refreshVipBanner.
 */
package oms.mmc.app.baziyunshi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayCallback;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.fortune.XiyongUtil;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.app.baziyunshi.common.VipBannerHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.numerology.Lunar;

public class ShiyeFenxiActivity extends BaseActivity implements DialogInterface.OnCancelListener, PayCallback {

    private LinearLayout contentShareLayout;
    /**
     * The two candidates for shareLayout; refreshContent picks whichever matches the visible
     * panel.
     */
    private LinearLayout lockShareLayout;
    /**
     * 付费锁相关
     */
    private ContactOrderChecker person;
    private View lockLayout;
    private PayHelper payHelper;
    private VipPriceBottomView vipBottomView;
    /**
     * Assigned in createContentView and read in onCreate, so createContentView must have run by
     * the time super.onCreate returns.
     */
    private CommonPager pager;

    private TextView shiyeChengjiuText;
    /**
     * Filled by loadPagerData before any view exists, and copied into the text views only in
     * refreshContent's paid branch.
     */
    private String shiyeChengjiuStr;

    private TextView zhiyeText;
    private String zhiyeStr;

    private TextView fangxiangText;
    private String fangxiangStr;

    private TextView yunshiText;
    private String yunshiStr;
    private ImageView sanheImage1;
    private ImageView sanheImage2;
    private ImageView sanheImage3;
    private TextView sanheText1;
    private TextView sanheText2;
    private TextView sanheText3;
    private ScrollView contentScroll;

    /**
     * Both ids send the same analytics event and request the same payment; clicks from any other
     * id do nothing.
     */
    private View.OnClickListener lockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.fufei_lock_btn) {
                MobclickAgent.onEvent(getActivity(), "付费请求转化", "事业分析页面请求支付");
                requestPayShiye();
            } else if (vId == R.id.fufei_wenan) {
                MobclickAgent.onEvent(getActivity(), "付费请求转化", "事业分析页面请求支付");
                requestPayShiye();
            }
        }

    };

    /**
     * Rereads the contact each time, so after payment the banner reflects the new paid state.
     */
    private void refreshVipBanner() {
        person = PayHelper.getPerson(getActivity(), true);
        VipBannerHelper.getInstance().showHideVipBanner(this, vipBottomView, person.isPayShiye());
    }

    /**
     * bindViews must run before refreshVipBanner and refreshContent, since both write into the
     * bound views and refreshContent also swaps shareLayout.
     */
    private View buildLoadedView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.eightcharacters_bazi_shiyefenxi, null);
        bindViews(view);
        refreshVipBanner();
        refreshContent();
        return view;
    }

    /**
     * 成就
     */
    private void fillChengjiu(Lunar lunar) {
        // The favourable-element index selects an achievement id, which keys a single-field
        // lookup. This three-argument form is assigned straight to a String field, unlike the
        // array form used in the other fills.
        int xiyongshenIndex = XiyongUtil.getXiyongshenIndex(this, lunar);

        String chengjiuNo = XiyongUtil.getShiyeChengjiuId(lunar, xiyongshenIndex);

        shiyeChengjiuStr = ContentReader.getNeedContent(getActivity(),
                "paipan_data_shiye_shiyechengjiufenxi.xml", String.valueOf(chengjiuNo));
    }

    /**
     * 运势
     */
    private void fillYunshi(Lunar lunar) {
        // Career fortune is keyed only by the day stem; just the shiyeyun field is requested and
        // its first element kept.
        int rigan = GanZhiHelper.getRigan(lunar);
        // 事业总运
        String shiyeyuns[] = ContentReader.getNeedContent(getActivity(),
                "paipan_data_shiye_shiyeyun.xml", String.valueOf(rigan), "shiyeyun");

        yunshiStr = shiyeyuns[0];
    }

    /**
     * 方向
     */
    private void fillFangxiang(Lunar lunar) {
        int xiyongshenIndex = XiyongUtil.getXiyongshenIndex(this, lunar);
        // One lookup keyed by the favourable-element index returns both values, in the order the
        // field names are passed: zhiye first, fangxiang second.
        String zhiyeAndfangxiang[] = ContentReader.getNeedContent(getActivity(),
                "paipan_data_shiye_shiyefangxiang.xml", String.valueOf(xiyongshenIndex), "zhiye", "fangxiang");

        zhiyeStr = zhiyeAndfangxiang[0];
        fangxiangStr = zhiyeAndfangxiang[1];
    }

    /**
     * 付费_事业
     */
    private void requestPayShiye() {
        payHelper.payShiye(person);
    }

    private void bindViews(View view) {
        vipBottomView = (VipPriceBottomView) view.findViewById(R.id.vipBottomView);
        String[] baziProductIds = FslpBasePayManager.BA_ZI_PRODUCT_ID;
        // Both prices come from entry 12 of the product id array.
        String price = "￥" + FslpBasePayManager.getPrice(this, baziProductIds[12]);
        String vipprice = "VIP ￥" + FslpBasePayManager.getVipPrice(this, baziProductIds[12]);
        vipBottomView.setText("事业成就", price, vipprice);

        vipBottomView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads the contact with false as the flag, unlike refreshContent and
                // refreshVipBanner, which pass true.
                person = PayHelper.getPerson(getActivity(), false);
                payHelper.payShiye(person);
            }
        });

        // Hidden here; afterwards only VipBannerHelper, called from refreshVipBanner, decides
        // whether it shows.
        vipBottomView.setVisibility(View.GONE);

        shiyeChengjiuText = (TextView) view.findViewById(R.id.shiye_fen_shiye_chengjiu);
        zhiyeText = (TextView) view.findViewById(R.id.eighrcharacters_shiye_shihe_zhiye);
        fangxiangText = (TextView) view.findViewById(R.id.eighrcharacters_shiye_youli_fangxiang);
        yunshiText = (TextView) view.findViewById(R.id.eighrcharacters_shiye_shiye_yunshi);

        sanheText1 = (TextView) view.findViewById(R.id.sanhe_1_textView_shiye_fenxi);
        sanheText2 = (TextView) view.findViewById(R.id.sanhe_2_textView_shiye_fenxi);
        sanheText3 = (TextView) view.findViewById(R.id.sanhe_3_textView_shiye_fenxi);
        sanheImage1 = (ImageView) view.findViewById(R.id.sanhe_1_imageView_shiye_fenxi);
        sanheImage2 = (ImageView) view.findViewById(R.id.sanhe_2_imageView_shiye_fenxi);
        sanheImage3 = (ImageView) view.findViewById(R.id.sanhe_3_imageView_shiye_fenxi);

        // Holds all paid text and the zodiac views; it is hidden while the reading is locked.
        contentScroll = (ScrollView) view.findViewById(R.id.detail_content_layout);

        lockLayout = view.findViewById(R.id.fufei_layout);
        Button button = (Button) view.findViewById(R.id.fufei_lock_btn);
        View wenanView = view.findViewById(R.id.fufei_wenan);
        button.setOnClickListener(lockClickListener);
        wenanView.setOnClickListener(lockClickListener);

        contentShareLayout = (LinearLayout) view.findViewById(R.id.detail_share_view);
        lockShareLayout = (LinearLayout) view.findViewById(R.id.fufei_share_view);

    }

    /**
     * Each fill writes its own fields, so their order does not matter. Only the achievement string
     * goes through checkData, so its result alone decides what the pager reports.
     */
    private CommonPager.LoadResult loadPagerData() {
        Lunar lunar = UserDates.getUserLunar(getActivity());

        // 事业：成就
        fillChengjiu(lunar);
        // 事业：方向
        fillFangxiang(lunar);
        // 事业：运势
        fillYunshi(lunar);

        return checkData(shiyeChengjiuStr);
    }

    /**
     * 根据付了没，刷新内容view
     */
    private void refreshContent() {
        // A missing payment and missing contact data both land in the locked branch; the stored
        // strings are then left unused.
        person = PayHelper.getPerson(getActivity(), true);
        if (!person.isPayShiye()) {
            // 没有付，或者没有用户信息
            contentScroll.setVisibility(View.GONE);
            lockLayout.setVisibility(View.VISIBLE);
            // shareLayout follows the visible panel, so the locked screen hands over the lock's
            // share view.
            shareLayout = lockShareLayout;
        } else {
            // 付了，显示用户信息
            contentScroll.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            shareLayout = contentShareLayout;

            // 事业
            shiyeChengjiuText.setText(shiyeChengjiuStr);
            // 职业领域
            zhiyeText.setText(zhiyeStr);
            // 发展方向
            fangxiangText.setText(fangxiangStr);

            // 事业运势
            yunshiText.setText(yunshiStr);

            // 三合成局
            fillSanhe();
        }
    }

    /**
     * 三合成局，填充数据
     */
    private void fillSanhe() {
        // Called only from the paid branch, and it reads the lunar date again instead of reusing
        // loadPagerData's. Both arrays need at least three entries; the first holds drawable
        // resource ids applied as backgrounds.
        Lunar lunar = UserDates.getUserLunar(this);

        int[] sanhePics = XiyongUtil.getSanheZodiacs(this, lunar);
        sanheImage1.setBackgroundResource(sanhePics[0]);
        sanheImage2.setBackgroundResource(sanhePics[1]);
        sanheImage3.setBackgroundResource(sanhePics[2]);

        String[] sanheStrs = XiyongUtil.getSanheZodiacStrs(this, lunar);
        sanheText1.setText(sanheStrs[0]);
        sanheText2.setText(sanheStrs[1]);
        sanheText3.setText(sanheStrs[2]);
    }

    @Override
    protected void initTitle(TextView textView) {
        super.initTitle(textView);
        textView.setText(ResUtils.getString(getActivity(), R.string.eightcharacters_shiye_fenxi));
    }

    @Override
    protected void onShareClicked() {
        MobclickAgent.onEvent(getActivity(), "分享分布", "事业分析");
        super.onShareClicked();
    }

    @Override
    protected View createContentView() {
        // The anonymous pager hands loading to loadPagerData and view creation to buildLoadedView.
        pager = new CommonPager(getActivity()) {

            @Override
            public View createLoadedView() {
                return buildLoadedView();
            }

            @Override
            public LoadResult loadData() {
                return loadPagerData();
            }

        };
        return pager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so payHelper can complete a payment started from this screen.
        payHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closing the pay dialog only records an analytics event.
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "事业分析页面付费弹窗关闭");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payHelper = new PayHelper(getActivity(), this);
        pager.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFail() {
        // Only records the failure; the lock panel stays in place.
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "事业分析页面支付失败");

    }

    @Override
    public void onSuccess(String order) {
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "事业分析页面支付成功");
        // The content is refreshed first, so the paid views get their text, and then the banner is
        // re-evaluated from the reread paid state.
        refreshContent();
        refreshVipBanner();
    }
}
