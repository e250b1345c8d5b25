/*
 * Page for type 1 in FragmentFactory that shows four dishi texts plus the jise and xiongse texts
 * for the user's birth data. loadContent reads the user's Lunar, gets four dishi codes from
 * DiShiUtils and the xiyongshen index from YongShenCalculator, and looks each up in XML content
 * files, storing the results in string fields. createView then inflates, binds and copies those
 * fields into the text views, so it relies on loadContent having run first. The fragment stays
 * registered with the default EventBus from onCreate until onDestroy.
 */
package oms.mmc.app.baziyunshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.fortune.CaiYunCalculator;
import oms.mmc.app.baziyunshi.fortune.DiShiUtils;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.fortune.YongShenCalculator;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.numerology.Lunar;

/**
 * 底示密码Fragment
 *
 */
public class DishiMimiFragment extends BaseCommonFragment {
    private TextView younianText;

    private TextView qingnianText;

    private TextView zhongnianText;

    private TextView wannianText;

    private TextView jiseText;

    private TextView xiongseText;

    /**
     * Set by loadDishiContent from the nianzhu entry; it is also the value checkLoadResult judges.
     */
    private String nianzhuDishi; // 年主、月主等底示内容

    private String yuezhuDishi;

    private String rizhuDishi;

    private String shizhuDishi;

    /**
     * Content for the xiyongshen index; xiongseContent holds the content for the derived jishen
     * index.
     */
    private String jiseContent;

    private String xiongseContent;

    /**
     * 加载底示内容
     */
    private void loadDishiContent(int[] dishis) {
        nianzhuDishi = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_dishi.xml",
                String.valueOf(dishis[0]), "nianzhu")[0];
        yuezhuDishi = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_dishi.xml",
                String.valueOf(dishis[1]), "yuezhu")[0];
        rizhuDishi = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_dishi.xml",
                String.valueOf(dishis[2]), "rizhu")[0];
        shizhuDishi = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_dishi.xml",
                String.valueOf(dishis[3]), "shizhu")[0];
    }

    /**
     * 按喜用神、忌神序号加载对应内容
     */
    private void loadXiyongContent(Lunar lunar) {
        // jishenIndex is derived from xiyongshenIndex by CaiYunCalculator, and both are looked up
        // in the same jisexiongse file.
        YongShenCalculator yongShenCalculator = new YongShenCalculator(lunar, getActivity());
        int xiyongshenIndex = yongShenCalculator.getXiyongshenIndex();
        int jishenIndex = CaiYunCalculator.getJishenIndex(xiyongshenIndex);

        jiseContent = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_jisexiongse.xml",
                String.valueOf(xiyongshenIndex));
        xiongseContent = ContentReader.getNeedContent(getActivity(), "paipan_data_bazimingyun_jisexiongse.xml",
                String.valueOf(jishenIndex));
    }

    private void bindViews(View rootView) {
        younianText = (TextView) rootView.findViewById(R.id.eightcharacters_dishi_younian); // 幼年
        qingnianText = (TextView) rootView.findViewById(R.id.eightcharacters_dishi_qingnian); // 青年
        zhongnianText = (TextView) rootView.findViewById(R.id.eightcharacters_dishi_zhongnian); // 中年
        wannianText = (TextView) rootView.findViewById(R.id.eightcharacters_dishi_wannian); // 晚年
        jiseText = (TextView) rootView.findViewById(R.id.eightcharacters_dishi_jise);
        xiongseText = (TextView) rootView.findViewById(R.id.eightcharacters_dishi_xiongse);
        // contentView is an inherited field; here it points at this layout's layout_content
        // container.
        contentView = rootView.findViewById(R.id.layout_content);
    }

    /**
     * 填充布局
     */
    private void fillViews() {
        // nianzhu feeds the younian view, yuezhu qingnian, rizhu zhongnian and shizhu wannian.
        younianText.setText(nianzhuDishi);
        qingnianText.setText(yuezhuDishi);
        zhongnianText.setText(rizhuDishi);
        wannianText.setText(shizhuDishi);
        jiseText.setText(jiseContent);
        xiongseText.setText(xiongseContent);
    }

    @Override
    protected CommonPager.LoadResult loadContent() {
        Lunar lunar = UserDates.getUserLunar(getActivity());
        int[] dishis = DiShiUtils.getDishis(getActivity(), lunar);
        loadDishiContent(dishis);

        loadXiyongContent(lunar);

        // Only the nianzhu text decides the load result; the other five texts are not checked.
        return checkLoadResult(nianzhuDishi);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.eightcharacters_bazi_dishimimi, container, false);
        bindViews(rootView);
        // fillViews reads fields set by loadContent; until that has run they are null.
        fillViews();

        return rootView;
    }

    @Override
    protected int getPageType() {
        // Matches FragmentFactory.DSMM, the type under which this fragment is created.
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus eventBus = EventBus.getDefault();
        // Paired with unregister in onDestroy, so the default bus holds this instance only while
        // it is alive.
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(this);
    }
}
