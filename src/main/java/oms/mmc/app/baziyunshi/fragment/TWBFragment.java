/*
 * Draws the picture-and-text bazi chart. loadContent computes the current person's Bazi and lunar
 * date and always reports success. createView then uses both fields: it joins the pillars' styled
 * texts, fills the five element shares into a format string, and points contentView at the share
 * container. The button posts ItemPosition(1) on EventBus.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.calculator.BaziCalculator;
import oms.mmc.app.baziyunshi.entity.Bazi;
import oms.mmc.app.baziyunshi.entity.ItemPosition;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.fortune.WuxingProportions;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.numerology.Lunar;

/**
 * The picture-and-text chart (图文版): the four pillars in their element colours and the share of each element;
 * its button turns to the professional chart (page 1).
 */
public class TWBFragment extends BaseCommonFragment {

    private Bazi bazi;
    private Lunar lunar;

    @Override
    protected int getPageType() {
        return 0;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        // createView reads bazi and lunar without checks, so this has to have run first.
        bazi = BaziCalculator.getBaziFromPersonInfo(getActivity(), PayHelper.getPerson(getActivity(), false), true);
        lunar = UserDates.getUserLunar(getActivity());
        return CommonPager.LoadResult.SUCCEED;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eightcharacters_bazi_xiantian_mingpan_twb_fragment_layout, null);
        SpannableStringBuilder pillars = new SpannableStringBuilder();
        // Appending a SpannableStringBuilder keeps its spans, so each pillar keeps its styling.
        // Each pillar is followed by two spaces, the last one included.
        for (SpannableStringBuilder pillar : bazi.getQianzaoKunzaos()) {
            pillars.append(pillar).append("  ");
        }
        ((TextView) view.findViewById(R.id.pillars_textView_twb)).setText(pillars);
        ((TextView) view.findViewById(R.id.wuxing_textView_twb)).setText(getString(R.string.eightcharacters_mingpan_wuxing,
                WuxingProportions.getGoldProportionStr(lunar), WuxingProportions.getWoodProportionStr(lunar),
                WuxingProportions.getWaterProportionStr(lunar), WuxingProportions.getFireProportionStr(lunar),
                WuxingProportions.getEarthProportionStr(lunar)));
        view.findViewById(R.id.change_view_button_twb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ItemPosition(1));
            }
        });
        // contentView is the detail share container inside this inflated layout.
        contentView = view.findViewById(R.id.detail_share_view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
