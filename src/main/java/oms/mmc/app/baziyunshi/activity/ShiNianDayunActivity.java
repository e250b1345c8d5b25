/*
 * Shows eight ten-year periods for the stored contact: a stem-branch label and a start age for
 * each, a guide chart, and a list with one text analysis per period. createContentView inflates
 * the layout, and bindViews caches the views and wires the pay controls. refreshContent then shows
 * either the lock panel or the list, depending on person.isPayDayun(), and fills all views through
 * fillDayunData and fillDayunList. The lock button, the text beside it and the bottom bar start
 * payment through payHelper, which reports to onSuccess or onFail. onSuccess reruns
 * refreshContent, so the list unlocks without reopening the screen.
 */
package oms.mmc.app.baziyunshi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavan.pay.PayManager;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.fengshui.lib_base.view.VipPriceBottomView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayCallback;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.fortune.DaYunUtils;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.ShishenHelper;
import oms.mmc.app.baziyunshi.fortune.XiyongUtil;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.common.VipBannerHelper;
import oms.mmc.app.baziyunshi.chart.DayunGuideDrawer;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;
import oms.mmc.widget.graphics.SimpleAnimView;
import oms.mmc.widget.graphics.draw.DrawManager;

public class ShiNianDayunActivity extends BaseActivity implements DialogInterface.OnCancelListener, PayCallback {

    /**
     * 付费锁相关
     */
    private ContactOrderChecker person;
    /**
     * Panel shown in place of the list while the period reading is unpaid.
     */
    private View lockLayout;
    /**
     * Created in onCreate with this activity as its PayCallback, so results arrive in onSuccess or
     * onFail. In this class it is used only from click handlers and onActivityResult.
     */
    private PayHelper payHelper;
    private VipPriceBottomView vipBottomView;

    /**
     * Shared by the lock button and the text view next to it. Both ids send the same analytics
     * event and start the same payment; clicks from any other id do nothing.
     */
    private View.OnClickListener lockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.fufei_lock_btn) {
                MobclickAgent.onEvent(getActivity(), "付费请求转化", "大运流年页面请求支付");
                requestPayDayun();
            } else if (vId == R.id.fufei_wenan) {
                MobclickAgent.onEvent(getActivity(), "付费请求转化", "大运流年页面请求支付");
                requestPayDayun();
            }
        }

    };

    /**
     * Reloads the contact and lets VipBannerHelper show or hide the bottom bar from the paid flag.
     * vipBottomView is assigned only in bindViews, so this needs createContentView to have run
     * first.
     */
    private void refreshVipBanner() {
        person = PayHelper.getPerson(getActivity(), true);
        VipBannerHelper.getInstance().showHideVipBanner(this, vipBottomView, person.isPayDayun());
    }

    /**
     * 付费_大运
     */
    private void requestPayDayun() {
        // Uses the person cached by the last refresh; the bottom bar handler rereads it instead.
        payHelper.payDayun(person);
    }

    /**
     * Holds one header row and then the eight period analyses; it is hidden while the reading is
     * locked.
     */
    private ListView contentList;

    /**
     * Eight label slots: field n is filled from entry n-1 of the array DaYunUtils returns, and the
     * age fields below follow the same order.
     */
    private TextView dayunYear1;
    private TextView dayunYear2;
    private TextView dayunYear3;
    private TextView dayunYear4;
    private TextView dayunYear5;
    private TextView dayunYear6;
    private TextView dayunYear7;
    private TextView dayunYear8;
    private TextView dayunAge1;
    private TextView dayunAge2;
    private TextView dayunAge3;
    private TextView dayunAge4;
    private TextView dayunAge5;
    private TextView dayunAge6;
    private TextView dayunAge7;
    private TextView dayunAge8;
    private SimpleAnimView plottingView;

    /**
     * Must run once for each inflated view before refreshContent, since every refresh writes into
     * these fields.
     */
    private void bindViews(View view) {
        vipBottomView = (VipPriceBottomView) view.findViewById(R.id.vipBottomView);
        String[] baziProductIds = FslpBasePayManager.BA_ZI_PRODUCT_ID;
        // Both prices come from entry 11 of the product id array; only the VIP line carries the
        // VIP prefix.
        String price = "￥" + FslpBasePayManager.getPrice(this, baziProductIds[11]);
        String vipprice = "VIP ￥" + FslpBasePayManager.getVipPrice(this, baziProductIds[11]);
        vipBottomView.setText("大运流年", price, vipprice);

        vipBottomView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads the contact with false as the flag, unlike refreshContent and
                // refreshVipBanner, which pass true.
                person = PayHelper.getPerson(getActivity(), false);
                payHelper.payDayun(person);
            }
        });
        // Hidden here; in this class only VipBannerHelper (through refreshVipBanner) and onSuccess
        // change it later.
        vipBottomView.setVisibility(View.GONE);

        dayunYear1 = (TextView) view.findViewById(R.id.dayun_year_1_textView_dayun_liunian);
        dayunYear2 = (TextView) view.findViewById(R.id.dayun_year_2_textView_dayun_liunian);
        dayunYear3 = (TextView) view.findViewById(R.id.dayun_year_3_textView_dayun_liunian);
        dayunYear4 = (TextView) view.findViewById(R.id.dayun_year_4_textView_dayun_liunian);
        dayunYear5 = (TextView) view.findViewById(R.id.dayun_year_5_textView_dayun_liunian);
        dayunYear6 = (TextView) view.findViewById(R.id.dayun_year_6_textView_dayun_liunian);
        dayunYear7 = (TextView) view.findViewById(R.id.dayun_year_7_textView_dayun_liunian);
        dayunYear8 = (TextView) view.findViewById(R.id.dayun_year_8_textView_dayun_liunian);

        dayunAge1 = (TextView) view.findViewById(R.id.dayun_age_1_textView_dayun_liunian);
        dayunAge2 = (TextView) view.findViewById(R.id.dayun_age_2_textView_dayun_liunian);
        dayunAge3 = (TextView) view.findViewById(R.id.dayun_age_3_textView_dayun_liunian);
        dayunAge4 = (TextView) view.findViewById(R.id.dayun_age_4_textView_dayun_liunian);
        dayunAge5 = (TextView) view.findViewById(R.id.dayun_age_5_textView_dayun_liunian);
        dayunAge6 = (TextView) view.findViewById(R.id.dayun_age_6_textView_dayun_liunian);
        dayunAge7 = (TextView) view.findViewById(R.id.dayun_age_7_textView_dayun_liunian);
        dayunAge8 = (TextView) view.findViewById(R.id.dayun_age_8_textView_dayun_liunian);

        plottingView = (SimpleAnimView) view.findViewById(R.id.plotting_simpleAnimView_dayun_liunian);

        lockLayout = view.findViewById(R.id.fufei_layout);
        Button button = (Button) view.findViewById(R.id.fufei_lock_btn);
        View wenanView = view.findViewById(R.id.fufei_wenan);
        button.setOnClickListener(lockClickListener);
        wenanView.setOnClickListener(lockClickListener);

        // shareLayout is the inherited share target. This screen sets it once to the whole content
        // layout and does not switch it with the paid state.
        shareLayout = view.findViewById(R.id.layout_content);

        contentList = (ListView) view.findViewById(R.id.lv_fragment_content_list);

        View yindao = getActivity().getLayoutInflater().inflate(
                R.layout.eightcharacters_bazi_fragment_common_yindao_or_end_tv, null);
        // The header is added here, before fillDayunList sets an adapter; older Android ListView
        // versions reject headers added after an adapter is set.
        contentList.addHeaderView(yindao);
        TextView tv = (TextView) yindao.findViewById(R.id.yindao_or_end_text);
        tv.setText(R.string.eightcharacters_dayun_yindao);
    }

    /**
     * 根据付了没，刷新内容view
     */
    private void refreshContent() {
        person = PayHelper.getPerson(getActivity(), true);
        // A missing payment and missing contact data both land in the locked branch.
        if (!person.isPayDayun()) {
            // 没有付，或者没有用户信息
            lockLayout.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        } else {
            // 付了，显示用户信息
            lockLayout.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the list and the chart are filled even while they sit hidden
        // behind the lock.
        fillDayunData(person);
    }

    /**
     * 填充大运流年数据
     */
    private void fillDayunData(ContactOrderChecker person) {
        // 对其中每个数据--赋值操作
        Calendar calendar = Calendar.getInstance();
        // The birthday is turned into milliseconds by PayManager.getDate, then into a lunar date.
        // The lunar date and the gender feed every DaYunUtils call below.
        calendar.setTimeInMillis(PayManager.getDate(person.getContact().getBirthday()));
        Lunar lunar = DateUtil.solarToLundar(calendar);
        int sex = person.getContact().getGender();

        // 大运干支
        SpannableStringBuilder[] ganzhis = DaYunUtils.getDayunGanzhi(getActivity(), lunar, sex);
        dayunYear1.setText(ganzhis[0]);
        dayunYear2.setText(ganzhis[1]);
        dayunYear3.setText(ganzhis[2]);
        dayunYear4.setText(ganzhis[3]);
        dayunYear5.setText(ganzhis[4]);
        dayunYear6.setText(ganzhis[5]);
        dayunYear7.setText(ganzhis[6]);
        dayunYear8.setText(ganzhis[7]);

        // 大运年龄
        String[] ageStrs = DaYunUtils.getDayunAges(getActivity(), lunar, sex);
        dayunAge1.setText(ageStrs[0]);
        dayunAge2.setText(ageStrs[1]);
        dayunAge3.setText(ageStrs[2]);
        dayunAge4.setText(ageStrs[3]);
        dayunAge5.setText(ageStrs[4]);
        dayunAge6.setText(ageStrs[5]);
        dayunAge7.setText(ageStrs[6]);
        dayunAge8.setText(ageStrs[7]);

        // 大运内容
        fillDayunList(lunar, sex);

        // 大运阳明线指导
        int[] drawPoints = DaYunUtils.getDayunPower(getActivity(), lunar, sex);
        DrawManager drawManager = plottingView.getDrawManager();
        // Reset comes first because onSuccess calls this method again. The guide is then set to 4
        // rows by 7 columns, with a 9 dp margin converted to pixels for this screen.
        drawManager.reset();
        drawManager.putData("margin", AppPropertyUtils.dipTopx(getActivity(), 9.0F));
        drawManager.putData("row", 4);
        drawManager.putData("column", 7);
        drawManager.putData("isLiunian", Boolean.TRUE);
        drawManager.putData("yunshi_piont", drawPoints);
        drawManager.startDrawGuide(new DayunGuideDrawer());
    }

    /**
     * 大运分析
     */
    private void fillDayunList(Lunar lunar, int sex) {

        // Row 0 holds stem indexes and row 1 branch indexes into the string arrays below. Rows 2
        // and 3 feed the rating lookup and row 4 holds the start years. Every row needs at least
        // eight columns.
        int[][] dayunGanzhis = DaYunUtils.getDayunGanzhiArray(lunar, sex);

        int rigan = GanZhiHelper.getRigan(lunar);

        // The favourable-element index forms the first half of the rating key below.
        int xiyongshenIndex = XiyongUtil.getXiyongshenIndex(getActivity(), lunar);

        List<CommonFragmentItem> lists = new ArrayList<CommonFragmentItem>();
        String[] tianganstrs = getResources().getStringArray(R.array.oms_mmc_tian_gan);
        String[] dizhistrs = getResources().getStringArray(R.array.oms_mmc_di_zhi);
        for (int i = 0; i < 8; i++) {
            CommonFragmentItem item = new CommonFragmentItem();

            String tiangan = tianganstrs[dayunGanzhis[0][i]];
            String dizhi = dizhistrs[dayunGanzhis[1][i]];
            int startyear = dayunGanzhis[4][i];
            // For example, a start year of 1990 gives "（1990年~1999年），综合评价：", a ten-year span
            // counting both ends.
            String dayunStr = "（" + startyear + "年~" + (startyear + 9) + "年），综合评价：";
            // The key joins two numbers as text: index 2 and a row-2 value of 5 give "25". Row 3
            // is passed as the second argument. Element 0 of the result is the rating text, reused
            // in the title and in the fenxi lookup.
            String dayunpingji[] = ContentReader.getNeedContent(getActivity(), "paipan_data_dayun_pingji.xml",
                    String.valueOf(xiyongshenIndex) + String.valueOf(dayunGanzhis[2][i]),
                    String.valueOf(dayunGanzhis[3][i]));

            item.setTitle(tiangan + dizhi + "运" + dayunStr + dayunpingji[0]);

            // Looked up by day stem, period stem and period branch plus 10, so branch index 3 is
            // passed as "13". The first two returned strings, joined by a newline, form the body.
            String[] gejuStrs = ContentReader.getNeedContent(getActivity(), "paipan_data_dayun_ge.xml",
                    String.valueOf(rigan),// 日干
                    String.valueOf(dayunGanzhis[0][i]),// 大运干
                    String.valueOf(dayunGanzhis[1][i] + 10)// 大运支
                    );

            String content = gejuStrs[0] + "\n" + gejuStrs[1];

            // The first period (i = 0) keeps only that body. Each later period also gets a
            // paragraph chosen by the ten-god index of its stem against the day stem, plus the
            // rating text.
            if (i > 0) {
                int shishenIndex = ShishenHelper.getNianganShishenIndex(rigan, dayunGanzhis[0][i]);

                String fenxi[] = ContentReader.getNeedContent(getActivity(), "paipan_data_dayun_fenxi.xml",
                        String.valueOf(shishenIndex), dayunpingji[0]);

                content = content + "\n\n" + fenxi[0];
            }
            item.setContent(content);
            lists.add(item);
        }
        if (!lists.isEmpty()) {
            // Each row maps the item title and content into its two text views; the header row
            // added in bindViews stays above them.
            contentList.setAdapter(new CommonAdapter<CommonFragmentItem>(getActivity(), lists,
                    R.layout.eightcharacters_bazi_fragment_common_item) {

                @Override
                public void convert(CommonAdapter.ViewHolder viewHolder, CommonFragmentItem item) {
                    viewHolder.setText(R.id.item_title_text, item.getTitle());
                    viewHolder.setText(R.id.item_content_text, item.getContent());
                }
            });
        }
    }

    @Override
    protected void initTitle(TextView textView) {
        super.initTitle(textView);
        textView.setText(R.string.eightcharacters_dayun_liunian);
    }

    @Override
    protected void onShareClicked() {
        // Records an analytics event before the base class handles sharing.
        MobclickAgent.onEvent(getActivity(), "分享分布", "大运流年");
        super.onShareClicked();
    }

    @Override
    protected View createContentView() {
        // Inflates and fills the screen in one pass. bindViews and refreshContent never touch
        // payHelper, so this does not depend on onCreate having created it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.eightcharacters_bazi_dayun_liunian, null);
        bindViews(view);
        refreshContent();
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so payHelper can finish a payment started from this screen.
        payHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closing the pay dialog only records an analytics event; the screen stays as it was.
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "大运流年页面付费弹窗关闭");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payHelper = new PayHelper(getActivity(), this);
        // Runs after super.onCreate so the banner view is already bound when VipBannerHelper uses
        // it.
        refreshVipBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFail() {
        // Only records the failure; the lock panel stays visible.
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "大运流年页面支付失败");

    }

    @Override
    public void onSuccess(String order) {
        MobclickAgent.onEvent(getActivity(), "付费请求转化", "大运流年页面支付成功");
        // The refresh rereads the contact, so the list replaces the lock panel, and the bottom bar
        // is hidden outright.
        refreshContent();
        vipBottomView.setVisibility(View.GONE);
    }
}
