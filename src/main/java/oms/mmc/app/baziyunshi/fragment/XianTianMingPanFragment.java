/*
 * Builds a static birth-chart page from the current person's record. createView inflates the
 * layout and looks up every view, then bindData fills them all in one pass. bindData gets the
 * contact from PayHelper and computes a Bazi from it with BaziCalculator. It then copies the name,
 * dates, zodiac, the per-pillar arrays (indices 0 to 3) and eight luck-period ages and labels
 * (indices 0 to 7) into the matching TextViews. loadContent does no work and always returns
 * SUCCEED, so all chart data is read when the view is created. A button posts an ItemPosition of 0
 * on the default EventBus, and the fragment stays registered with that bus from onCreate to
 * onDestroy.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.calculator.BaziCalculator;
import oms.mmc.app.baziyunshi.entity.Bazi;
import oms.mmc.app.baziyunshi.entity.ItemPosition;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;

public class XianTianMingPanFragment extends BaseCommonFragment {
    /**
     * The only view with a listener; bindData makes its click post ItemPosition(0).
     */
    private Button changeViewButton;//change_view_button_xiantian_mingpan_professional
    /**
     * Person header: name, sex, solar and lunar dates and zodiac come from Bazi getters. The
     * qianzao/kunzao label is chosen from the contact's gender.
     */
    private TextView nameTextView;//name_textView_xiantian_mingpan_professional
    private TextView sexTextView;//sex_textView_xiantian_mingpan_professional
    private TextView gongliTextView;//gongli_textView_xiantian_mingpan_professional
    private TextView nongliTextView;//nongli_textView_xiantian_mingpan_professional
    private TextView zodiacTextView;//zodiac_textView_xiantian_mingpan_professional
    private TextView qianzaoKunzaoTextView;//qianzao_kunzao_textView_xiantian_mingpan_professional
    /**
     * The shishen, bazi, zanggan, zhishen, nayin and dishi groups each hold four views. Views 1 to
     * 4 take indices 0 to 3 of the matching Bazi array.
     */
    private TextView shishen1TextView;//shishen_1_textView_xiantian_mingpan_professional
    private TextView shishen2TextView;//shishen_2_textView_xiantian_mingpan_professional
    private TextView shishen3TextView;//shishen_3_textView_xiantian_mingpan_professional
    private TextView shishen4TextView;//shishen_4_textView_xiantian_mingpan_professional

    /**
     * The bazi and zanggan views take SpannableStringBuilder values, so spans set by Bazi reach
     * the screen. The other four groups take plain Strings.
     */
    private TextView bazi1TextView;//bazi_1_textView_xiantian_mingpan_professional
    private TextView bazi2TextView;//bazi_2_textView_xiantian_mingpan_professional
    private TextView bazi3TextView;//bazi_3_textView_xiantian_mingpan_professional
    private TextView bazi4TextView;//bazi_4_textView_xiantian_mingpan_professional

    private TextView zanggan1TextView;//zanggan_1_textView_xiantian_mingpan_professional
    private TextView zanggan2TextView;//zanggan_2_textView_xiantian_mingpan_professional
    private TextView zanggan3TextView;//zanggan_3_textView_xiantian_mingpan_professional
    private TextView zanggan4TextView;//zanggan_4_textView_xiantian_mingpan_professional

    private TextView zhishen1TextView;//zhishen_1_textView_xiantian_mingpan_professional
    private TextView zhishen2TextView;//zhishen_2_textView_xiantian_mingpan_professional
    private TextView zhishen3TextView;//zhishen_3_textView_xiantian_mingpan_professional
    private TextView zhishen4TextView;//zhishen_4_textView_xiantian_mingpan_professional

    private TextView nayin1TextView;//nayin_1_textView_xiantian_mingpan_professional
    private TextView nayin2TextView;//nayin_2_textView_xiantian_mingpan_professional
    private TextView nayin3TextView;//nayin_3_textView_xiantian_mingpan_professional
    private TextView nayin4TextView;//nayin_4_textView_xiantian_mingpan_professional

    private TextView dishi1TextView;//dishi_1_textView_xiantian_mingpan_professional
    private TextView dishi2TextView;//dishi_2_textView_xiantian_mingpan_professional
    private TextView dishi3TextView;//dishi_3_textView_xiantian_mingpan_professional
    private TextView dishi4TextView;//dishi_4_textView_xiantian_mingpan_professional
    /**
     * Five single views, each filled from one Bazi getter.
     */
    private TextView wangxiangXiuQiusiTextView;//wangxiang_xiu_qiusi_textView_xiantian_mingpan_professional 旺相休囚死
    private TextView xiyongShenTextView;//xiyong_shen_textView_xiantian_mingpan_professional 喜用神
    private TextView taiyuanTextView;//taiyuan_textView_xiantian_mingpan_professional 胎元
    private TextView rikongTextView;//rikong_textView_xiantian_mingpan_professional 旬空
    private TextView qiDayunTextView;//qi_dayun_textView_xiantian_mingpan_professional 起大运

    /**
     * Ages pair with the dayun views by index: ageN shows dayunAges[N-1], and dayunN shows
     * getDayunCyclicaYears()[N-1].
     */
    private TextView age1TextView;//age_1_textView_xingtian_mingpan_professional
    private TextView age2TextView;//age_2_textView_xingtian_mingpan_professional
    private TextView age3TextView;//age_3_textView_xingtian_mingpan_professional
    private TextView age4TextView;//age_4_textView_xingtian_mingpan_professional
    private TextView age5TextView;//age_5_textView_xingtian_mingpan_professional
    private TextView age6TextView;//age_6_textView_xingtian_mingpan_professional
    private TextView age7TextView;//age_7_textView_xingtian_mingpan_professional
    private TextView age8TextView;//age_8_textView_xingtian_mingpan_professional

    private TextView dayun1TextView;//dayun_1_textView_xingtian_mingpan_professional
    private TextView dayun2TextView;//dayun_2_textView_xingtian_mingpan_professional
    private TextView dayun3TextView;//dayun_3_textView_xingtian_mingpan_professional
    private TextView dayun4TextView;//dayun_4_textView_xingtian_mingpan_professional
    private TextView dayun5TextView;//dayun_5_textView_xingtian_mingpan_professional
    private TextView dayun6TextView;//dayun_6_textView_xingtian_mingpan_professional
    private TextView dayun7TextView;//dayun_7_textView_xingtian_mingpan_professional
    private TextView dayun8TextView;//dayun_8_textView_xingtian_mingpan_professional


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the layout's root element are not applied
        // until the fragment system attaches the view.
        View view = inflater.inflate(R.layout.eightcharacters_bazi_xiantian_mingpan_professional_fragment_layout, null);
        // initViews must run first, because bindData writes into every field it sets.
        initViews(view);
        bindData();
        return view;
    }

    @Override
    protected int getPageType() {
        // This page type is handed to the base class. It does not match XingGeFragmentFactory.ZSDN,
        // which creates GuidanceFragment.
        return 1;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        // Always SUCCEED; this page computes its data in bindData during createView, not here.
        return CommonPager.LoadResult.SUCCEED;
    }


    /**
     * Uses the generic findViewById, so each result takes the field's type without a cast, unlike
     * the other fragments in this package.
     */
    private void initViews(View view) {
        changeViewButton = view.findViewById(R.id.change_view_button_xiantian_mingpan_professional);
        nameTextView = view.findViewById(R.id.name_textView_xiantian_mingpan_professional);
        sexTextView = view.findViewById(R.id.sex_textView_xiantian_mingpan_professional);
        gongliTextView = view.findViewById(R.id.gongli_textView_xiantian_mingpan_professional);
        nongliTextView = view.findViewById(R.id.nongli_textView_xiantian_mingpan_professional);
        zodiacTextView = view.findViewById(R.id.zodiac_textView_xiantian_mingpan_professional);
        qianzaoKunzaoTextView = view.findViewById(R.id.qianzao_kunzao_textView_xiantian_mingpan_professional);
        shishen1TextView = view.findViewById(R.id.shishen_1_textView_xiantian_mingpan_professional);
        shishen2TextView = view.findViewById(R.id.shishen_2_textView_xiantian_mingpan_professional);
        shishen3TextView = view.findViewById(R.id.shishen_3_textView_xiantian_mingpan_professional);
        shishen4TextView = view.findViewById(R.id.shishen_4_textView_xiantian_mingpan_professional);

        bazi1TextView = view.findViewById(R.id.bazi_1_textView_xiantian_mingpan_professional);
        bazi2TextView = view.findViewById(R.id.bazi_2_textView_xiantian_mingpan_professional);
        bazi3TextView = view.findViewById(R.id.bazi_3_textView_xiantian_mingpan_professional);
        bazi4TextView = view.findViewById(R.id.bazi_4_textView_xiantian_mingpan_professional);

        zanggan1TextView = view.findViewById(R.id.zanggan_1_textView_xiantian_mingpan_professional);
        zanggan2TextView = view.findViewById(R.id.zanggan_2_textView_xiantian_mingpan_professional);
        zanggan3TextView = view.findViewById(R.id.zanggan_3_textView_xiantian_mingpan_professional);
        zanggan4TextView = view.findViewById(R.id.zanggan_4_textView_xiantian_mingpan_professional);

        zhishen1TextView = view.findViewById(R.id.zhishen_1_textView_xiantian_mingpan_professional);
        zhishen2TextView = view.findViewById(R.id.zhishen_2_textView_xiantian_mingpan_professional);
        zhishen3TextView = view.findViewById(R.id.zhishen_3_textView_xiantian_mingpan_professional);
        zhishen4TextView = view.findViewById(R.id.zhishen_4_textView_xiantian_mingpan_professional);

        nayin1TextView = view.findViewById(R.id.nayin_1_textView_xiantian_mingpan_professional);
        nayin2TextView = view.findViewById(R.id.nayin_2_textView_xiantian_mingpan_professional);
        nayin3TextView = view.findViewById(R.id.nayin_3_textView_xiantian_mingpan_professional);
        nayin4TextView = view.findViewById(R.id.nayin_4_textView_xiantian_mingpan_professional);

        dishi1TextView = view.findViewById(R.id.dishi_1_textView_xiantian_mingpan_professional);
        dishi2TextView = view.findViewById(R.id.dishi_2_textView_xiantian_mingpan_professional);
        dishi3TextView = view.findViewById(R.id.dishi_3_textView_xiantian_mingpan_professional);
        dishi4TextView = view.findViewById(R.id.dishi_4_textView_xiantian_mingpan_professional);
        wangxiangXiuQiusiTextView = view.findViewById(R.id.wangxiang_xiu_qiusi_textView_xiantian_mingpan_professional);
        xiyongShenTextView = view.findViewById(R.id.xiyong_shen_textView_xiantian_mingpan_professional);
        taiyuanTextView = view.findViewById(R.id.taiyuan_textView_xiantian_mingpan_professional);
        rikongTextView = view.findViewById(R.id.rikong_textView_xiantian_mingpan_professional);
        qiDayunTextView = view.findViewById(R.id.qi_dayun_textView_xiantian_mingpan_professional);

        age1TextView = view.findViewById(R.id.age_1_textView_xingtian_mingpan_professional);
        age2TextView = view.findViewById(R.id.age_2_textView_xingtian_mingpan_professional);
        age3TextView = view.findViewById(R.id.age_3_textView_xingtian_mingpan_professional);
        age4TextView = view.findViewById(R.id.age_4_textView_xingtian_mingpan_professional);
        age5TextView = view.findViewById(R.id.age_5_textView_xingtian_mingpan_professional);
        age6TextView = view.findViewById(R.id.age_6_textView_xingtian_mingpan_professional);
        age7TextView = view.findViewById(R.id.age_7_textView_xingtian_mingpan_professional);
        age8TextView = view.findViewById(R.id.age_8_textView_xingtian_mingpan_professional);

        dayun1TextView = view.findViewById(R.id.dayun_1_textView_xingtian_mingpan_professional);
        dayun2TextView = view.findViewById(R.id.dayun_2_textView_xingtian_mingpan_professional);
        dayun3TextView = view.findViewById(R.id.dayun_3_textView_xingtian_mingpan_professional);
        dayun4TextView = view.findViewById(R.id.dayun_4_textView_xingtian_mingpan_professional);
        dayun5TextView = view.findViewById(R.id.dayun_5_textView_xingtian_mingpan_professional);
        dayun6TextView = view.findViewById(R.id.dayun_6_textView_xingtian_mingpan_professional);
        dayun7TextView = view.findViewById(R.id.dayun_7_textView_xingtian_mingpan_professional);
        dayun8TextView = view.findViewById(R.id.dayun_8_textView_xingtian_mingpan_professional);
        // Sets the inherited contentView field to the mingpan_content container rather than to the
        // root view.
        contentView = view.findViewById(R.id.mingpan_content);
    }

    private void bindData() {
        // The returned checker's contact supplies the gender below and is the input to the Bazi
        // calculation.
        ContactOrderChecker personInfo = PayHelper.getPerson(getActivity(), false);
        // Gender 0 selects the kunzao string and every other value selects qianzao. setText with a
        // resource id loads that string.
        qianzaoKunzaoTextView.setText(personInfo.getContact().getGender() == 0 ? R.string.eightcharacters_kunzao : R.string.eightcharacters_qianzao);//设置 乾造坤造
        // One Bazi is computed per bind, and every view below reads from it.
        Bazi baziFromPersonInfo = BaziCalculator.getBaziFromPersonInfo(getActivity(), personInfo, false);//获得 命主信息
        nameTextView.setText(baziFromPersonInfo.getName());
        sexTextView.setText(baziFromPersonInfo.getSex());//性别
        gongliTextView.setText(baziFromPersonInfo.getGongli());//公历
        nongliTextView.setText(baziFromPersonInfo.getNongli());//农历
        zodiacTextView.setText(baziFromPersonInfo.getZodiac());//十二生肖
        // Each per-pillar array needs at least four entries, or reading index 3 throws
        // ArrayIndexOutOfBoundsException.
        String[] shishens = baziFromPersonInfo.getShishens();
        shishen1TextView.setText( shishens[0]);
        shishen2TextView.setText(shishens[1]);
        shishen3TextView.setText( shishens[2]);
        shishen4TextView.setText( shishens[3]);
        // Spans in these builders carry through to the TextViews.
        SpannableStringBuilder[] qianzaoKunzaos = baziFromPersonInfo.getQianzaoKunzaos();
        bazi1TextView.setText(qianzaoKunzaos[0]);
        bazi2TextView.setText(qianzaoKunzaos[1]);
        bazi3TextView.setText(qianzaoKunzaos[2]);
        bazi4TextView.setText(qianzaoKunzaos[3]);
        SpannableStringBuilder[] zanggans = baziFromPersonInfo.getZanggans();
        zanggan1TextView.setText(zanggans[0]);
        zanggan2TextView.setText(zanggans[1]);
        zanggan3TextView.setText(zanggans[2]);
        zanggan4TextView.setText(zanggans[3]);
        String[] zhishens = baziFromPersonInfo.getZhishens();
        zhishen1TextView.setText(zhishens[0]);
        zhishen2TextView.setText(zhishens[1]);
        zhishen3TextView.setText(zhishens[2]);
        zhishen4TextView.setText(zhishens[3]);
        String[] nayins = baziFromPersonInfo.getNayins();
        nayin1TextView.setText(nayins[0]);
        nayin2TextView.setText(nayins[1]);
        nayin3TextView.setText(nayins[2]);
        nayin4TextView.setText(nayins[3]);
        String[] dishis = baziFromPersonInfo.getDishis();
        dishi1TextView.setText(dishis[0]);
        dishi2TextView.setText(dishis[1]);
        dishi3TextView.setText(dishis[2]);
        dishi4TextView.setText(dishis[3]);
        wangxiangXiuQiusiTextView.setText(baziFromPersonInfo.getWangxiangxiuqiusi());
        xiyongShenTextView.setText(baziFromPersonInfo.getXiyongShen());
        taiyuanTextView.setText(baziFromPersonInfo.getTaiyuan());
        rikongTextView.setText(baziFromPersonInfo.getRikong());
        qiDayunTextView.setText(baziFromPersonInfo.getQidayun());

        // Needs at least eight ages. Each int becomes a String through + "" because setText(int)
        // would treat the number as a string resource id. For example, an age of 8 would look up
        // resource 8 and throw Resources.NotFoundException.
        int[] dayunAges = baziFromPersonInfo.getDayunAges();
        age1TextView.setText(dayunAges[0] + "");
        age2TextView.setText(dayunAges[1] + "");
        age3TextView.setText(dayunAges[2] + "");
        age4TextView.setText(dayunAges[3] + "");
        age5TextView.setText(dayunAges[4] + "");
        age6TextView.setText(dayunAges[5] + "");
        age7TextView.setText(dayunAges[6] + "");
        age8TextView.setText(dayunAges[7] + "");

        // Also needs at least eight entries, matched by index with the ages above.
        SpannableStringBuilder[] dayunCyclicaYears = baziFromPersonInfo.getDayunCyclicaYears();
        dayun1TextView.setText(dayunCyclicaYears[0]);
        dayun2TextView.setText(dayunCyclicaYears[1]);
        dayun3TextView.setText(dayunCyclicaYears[2]);
        dayun4TextView.setText(dayunCyclicaYears[3]);
        dayun5TextView.setText(dayunCyclicaYears[4]);
        dayun6TextView.setText(dayunCyclicaYears[5]);
        dayun7TextView.setText(dayunCyclicaYears[6]);
        dayun8TextView.setText(dayunCyclicaYears[7]);

        // Set each time the view is created; the click does nothing itself beyond posting an
        // event.
        changeViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the value delivered to every registered subscriber of
                // ItemPosition.
                EventBus.getDefault().post(new ItemPosition(0));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment's lifetime rather than its view's, so it covers every
        // createView if the view is recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus drops its reference to this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
