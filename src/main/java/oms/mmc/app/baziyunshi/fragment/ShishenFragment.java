package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.fortune.GanZhiHelper;
import oms.mmc.app.baziyunshi.fortune.ShishenHelper;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.numerology.Lunar;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows shishen texts for the year, month, day and hour pillars of the user's chart. loadContent
 * reads the user's Lunar date and gets gan and zhi indexes for each pillar from GanZhiHelper. It
 * maps each index against the day gan through ShishenHelper and builds string keys to look up
 * texts in two bundled XML files. createView then writes those stored texts into ten TextViews.
 * The fragment registers with EventBus, so a share event with position 0 shares the layout_content
 * view as an image.
 */
public class ShishenFragment extends BaseCommonFragment {
    private TextView nianGanView;
    private TextView nianZhiView;
    private TextView yueGanView;
    private TextView yueZhiView;
    private TextView nianGanZhiView;
    private TextView riZhiView;
    private TextView shiGanView;
    private TextView shiZhiView;
    private TextView shiGanZhiView;
    private TextView yueGanZhiView;
    /**
     * Each array holds the gan text, the zhi text and the combined gan-zhi text, in that order, as
     * filled by loadShishenTexts.
     */
    String[] nianShishen;
    String[] yueShishen;
    String riShishen;
    String[] shiShishen;

    /**
     * txt1 and txt2 are keys in the first file and txt3 is a key in the second. For example, year
     * indexes 3 and 7 give the keys "30", "71" and "37".
     */
    private String[] loadShishenTexts(String txt1, String txt2, String txt3) {
        String[] sishen = new String[3];
        String gan = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_shishen.xml", String.valueOf(txt1));
        String zhi = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_shishen.xml", String.valueOf(txt2));
        String ganZhi = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_shishen2.xml", String.valueOf(txt3));
        sishen[0] = gan;
        sishen[1] = zhi;
        sishen[2] = ganZhi;
        return sishen;
    }

    /**
     * The day pillar has only a zhi text, stored on its own rather than in an array.
     */
    private void loadRiShishen(String dizhi) {
        riShishen = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_shishen.xml", String.valueOf(dizhi));
    }

    private void bindViews(View v) {
        nianGanView = (TextView) v.findViewById(R.id.shishen_jieshuo_nian_gan);
        nianZhiView = (TextView) v.findViewById(R.id.shishen_jieshuo_nian_zhi);
        nianGanZhiView = (TextView) v.findViewById(R.id.shishen_jieshuo_niangan_nianzhi);

        yueGanView = (TextView) v.findViewById(R.id.shishen_jieshuo_yue_gan);
        yueZhiView = (TextView) v.findViewById(R.id.shishen_jieshuo_yue_zhi);
        yueGanZhiView = (TextView) v.findViewById(R.id.shishen_jieshuo_yuegan_yuezhi);

        riZhiView = (TextView) v.findViewById(R.id.shishen_jieshuo_rizhi);

        shiGanView = (TextView) v.findViewById(R.id.shishen_jieshuo_shi_gan);
        shiZhiView = (TextView) v.findViewById(R.id.shishen_jieshuo_shi_zhi);
        shiGanZhiView = (TextView) v.findViewById(R.id.shishen_jieshuo_shigan_shizhi);

        contentView = v.findViewById(R.id.layout_content);
    }

    private void fillViews() {
        // All four text fields must have been filled by loadContent before this runs; otherwise
        // indexing a null array fails here.
        nianGanView.setText(nianShishen[0]);
        nianZhiView.setText(nianShishen[1]);
        nianGanZhiView.setText(nianShishen[2]);

        yueGanView.setText(yueShishen[0]);
        yueZhiView.setText(yueShishen[1]);
        yueGanZhiView.setText(yueShishen[2]);

        riZhiView.setText(riShishen);

        shiGanView.setText(shiShishen[0]);
        shiZhiView.setText(shiShishen[1]);
        shiGanZhiView.setText(shiShishen[2]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root element are not resolved
        // against a container.
        View root = inflater.inflate(R.layout.eightcharacters_bazi_shishenjieshuo, null);
        bindViews(root);
        fillViews();
        return root;

    }

    @Override
    protected int getPageType() {
        // Share events with position 0 trigger share on this page.
        return 0;
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        Lunar lunar = UserDates.getUserLunar(getActivity());

        // The day gan is the reference for every shishen index computed below.
        int rigan = GanZhiHelper.getRigan(lunar);

        // 年
        int niangan = GanZhiHelper.getNiangan(lunar);
        int nianzhi = GanZhiHelper.getNianzhi(lunar);

        int nianGanShishenIndex = ShishenHelper.getNianganShishenIndex(rigan, niangan);
        // The year keys append 0 to the gan index and 1 to the zhi index, and the combined key
        // joins both indexes. The other pillars use suffixes 2 to 6 in turn, so each slot has its
        // own keys in the first file.
        int nianZhiShishenIndex = ShishenHelper.getNianzhiShishenIndex(rigan, nianzhi);

        // 读取年的十神
        nianShishen = loadShishenTexts(nianGanShishenIndex + "0", nianZhiShishenIndex + "1", "" + nianGanShishenIndex + nianZhiShishenIndex);

        // 月
        int yuegan = GanZhiHelper.getYuegan(lunar);
        int yuezhi = GanZhiHelper.getYuezhi(lunar);
        int yueGanShishenIndex = ShishenHelper.getYueganShishenIndex(rigan, yuegan);
        int yueZhiSnishenIndex = ShishenHelper.getYuezhiShishenIndex(rigan, yuezhi);
        // The month uses suffixes 2 and 3. For example, indexes 5 and 0 give "52", "03" and "50".
        yueShishen = loadShishenTexts(yueGanShishenIndex + "2", yueZhiSnishenIndex + "3", "" + yueGanShishenIndex + yueZhiSnishenIndex);

        // 日
        int rizhi = GanZhiHelper.getRizhi(lunar);
        int riZhiShishenIndex = ShishenHelper.getRizhiShishenIndex(rigan, rizhi);
        // The day zhi key uses suffix 4.
        loadRiShishen(riZhiShishenIndex + "4");

        // 时
        int shigan = GanZhiHelper.getShigan(lunar);
        int shizhi = GanZhiHelper.getShizhi(lunar);
        int shiGanShishenIndex = ShishenHelper.getShiganShishenIndex(rigan, shigan);
        int shiZhiShishenIndex = ShishenHelper.getShizhiShishenIndex(rigan, shizhi);
        // The hour uses suffixes 5 and 6.
        shiShishen = loadShishenTexts(shiGanShishenIndex + "5", shiZhiShishenIndex + "6", "" + shiGanShishenIndex + shiZhiShishenIndex);

        // Only the day text decides success; the year, month and hour texts are shown whatever
        // they hold.
        return checkLoadResult(riShishen);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
