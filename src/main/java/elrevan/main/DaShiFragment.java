/*
 * Shows a paid analysis page whose content is a DaShiZhenYan built from the current person's
 * chart. onCreate loads the person from PersonHolder, the optional bean from the arguments, the
 * paid flag and the chart. onViewCreated binds the page buttons, the background image and the pay
 * button. An unpaid person gets a pay panel of tips from the host activity. A paid person gets a
 * progress bar and then either the cached zhenYan or a DaShiLoadThread submitted to the host,
 * which posts the result to mHandler, which stores it and calls initView. setupFolwView and
 * onClick move the host's pager between pages 0 and 12, and past page 12 open the year activity.
 */
package elrevan.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity;

import elrevan.birth.info.ContactBirthInfo;
import elrevan.plug.util.MainYearManager;
import elrevan.plug.util.PersonHolder;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.config.ConfigManager;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ElrevanBaseFragment;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDaShiZengYanBean;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanUtil;
import oms.mmc.util.DeviceUtil;
import oms.mmc.ziwei.model.DaShiZhenYan;
import oms.mmc.ziwei.model.KaiYunInfo;

/**
 * 大师真言分析页
 */
public class DaShiFragment extends ElrevanBaseFragment implements View.OnClickListener {
	/**
	 * Key under which the three-argument getArguments stores the serializable bean; onCreate reads
	 * it back and casts it to ZiWeiDaShiZengYanBean.
	 */
	public static final String DASHI_DATA = "dashi_data";
	public static final String HIDETOPVIEW = "hidetopview";

	private ContactBirthInfo personWrap;
	private NatalChart mingPan;
	private Button prevButton;
	private Button nextButton;
	private DaShiZhenYan zhenYan;
	private ZiWeiDaShiZengYanBean dashiBean;
	/**
	 * Copied from personWrap in onCreate; onViewCreated uses it to choose between the pay panel
	 * and loading the content.
	 */
	private boolean isPaid = false;

	/**
	 * The boolean is stored under HIDETOPVIEW. No bean is stored, so onCreate reads a null
	 * dashiBean and initView adds no person items.
	 */
	public static Bundle getArguments(String title, boolean showProgress) {
		Bundle bundle = new Bundle();
		bundle.putString("menu_title", title);
		bundle.putBoolean(HIDETOPVIEW, showProgress);
		return bundle;
	}
	/**
	 * onCreate casts the bean back, and initView inflates one item view for each of its PersonInfo
	 * entries.
	 */
	public static Bundle getArguments(String title, boolean showProgress,ZiWeiDaShiZengYanBean dashiBean) {
		Bundle bundle = new Bundle();
		bundle.putString("menu_title", title);
		bundle.putBoolean(HIDETOPVIEW, showProgress);
		bundle.putSerializable(DASHI_DATA, dashiBean);
		return bundle;
	}

	/**
	 * Returns entry x of the goods_msg string array as a SpannableString. x must be below the
	 * array length or an ArrayIndexOutOfBoundsException is thrown; initView passes 3, so the array
	 * needs at least four entries.
	 */
	private SpannableString goodsMessage(int x) {
		String[] msgs = getResources().getStringArray(R.array.goods_msg);
		String [] gourls=getResources().getStringArray(R.array.shop_url);
		String msg = msgs[x];
		int start = msg.indexOf("【");
		int end = msg.indexOf("】");
		return new SpannableString( msg);
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A result can arrive after the fragment is detached, when findViewById and
			// getActivity would no longer have a view or host to work with.
			if (!isAdded()) {
				return;
			}

			// Code 0 is the only one handled and is what DaShiLoadThread sends. Keeping the result
			// in zhenYan lets a recreated view reuse it in onViewCreated instead of loading again.
			if (msg.what == 0) {
				zhenYan = (DaShiZhenYan) msg.obj;
				initView(zhenYan);
			}
		}
	};

	/**
	 * Like the first getArguments, this sets no DASHI_DATA, so initView draws no person items.
	 */
	public static DaShiFragment newInstance(String title, boolean showProgress) {
		// Builds the same bundle as the two-argument getArguments and attaches it to a new
		// fragment.
		DaShiFragment fragment = new DaShiFragment();
		Bundle bundle = new Bundle();
		bundle.putString("menu_title", title);
		bundle.putBoolean(HIDETOPVIEW, showProgress);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 显示真言
	 */
	public void initView(DaShiZhenYan zhenYan) {
		// Without a bean or its person items only the luck advice and the goods text are added.
		List<ZiWeiDaShiZengYanBean.PersonInfo> personInfos = dashiBean == null || dashiBean.getPersonInfo() == null
				? new ArrayList<ZiWeiDaShiZengYanBean.PersonInfo>() : dashiBean.getPersonInfo();
		// Views are appended to the container, not swapped in, so each call adds another full set
		// of items.
		LinearLayout mContainerView = (LinearLayout) findViewById(R.id.elrevan_plug_dashi_container);
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		for (int i=0;i<personInfos.size();i++) {
			ZiWeiDaShiZengYanBean.PersonInfo personInfo = personInfos.get(i);
			View view = mInflater.inflate(
					R.layout.elrevan_plug_dashi_zhenyan_item, null);
			TextView dashi_value_tv = (TextView) view.findViewById(R.id.elrevan_plug_dashi_title);
			TextView dashi_zhenyan_tv = (TextView) view.findViewById(R.id.elrevan_plug_dashi_content);
			TextView dashi_tiedian_tv = (TextView) view.findViewById(R.id.elrevan_plug_tiedian_content);
			TextView dashi_jianyi_tv = (TextView) view.findViewById(R.id.elrevan_plug_dashi_jianyi_content);

			dashi_value_tv.setText(personInfo.getTitle());
			// The three star values are joined one per line; for example main star "A", helper
			// stars "B" and score "80" give "A\nB\n80". A null getter result is printed as "null"
			// by string concatenation.
			dashi_zhenyan_tv.setText(personInfo.getMain_star()+"\n"+personInfo.getFu_zhu_star()+"\n"+personInfo.getZhong_he_fen());
			StringBuilder builder=new StringBuilder();
			// Each feature becomes its own line with a trailing newline; a null or empty feature
			// list leaves the builder empty.
			if (personInfo.getFeature() != null) {
				for (int j=0;j<personInfo.getFeature().size();j++) {
					builder.append( personInfo.getFeature().get(j)+"\n");
				}
			}
			dashi_tiedian_tv.setText(builder);
			String jianyi = personInfo.getProposal();
			dashi_jianyi_tv.setText(jianyi);
			// An empty feature text or proposal hides its whole section, heading included, rather
			// than leaving an empty block.
			if(DeviceUtil.isEmpty(builder))view.findViewById(R.id.elrevan_plug_dashitedian).setVisibility(View.GONE);
			if(DeviceUtil.isEmpty(jianyi))view.findViewById(R.id.elrevan_plug_dashijianyi).setVisibility(View.GONE);
			mContainerView.addView(view);
		}
		// zhenYan must not be null here, since its luck-method info is read without a check.
		KaiYunInfo kaiYunInfo = zhenYan.getKaiYunFangFa();
		//开运方法
		if (kaiYunInfo!=null && kaiYunInfo.getContent()!=null) {
			View mKaiyunView = mInflater.inflate(
					R.layout.elrevan_plug_dashi_kaiyun_item, null);
			TextView dashi_kaiyun_title = (TextView) mKaiyunView
					.findViewById(R.id.elrevan_plug_dashi_name);
			TextView dashi_value_tv = (TextView) mKaiyunView
					.findViewById(R.id.elrevan_plug_dashi_title);
			TextView dashi_zhenyan_tv = (TextView) mKaiyunView
					.findViewById(R.id.elrevan_plug_dashi_content);
			dashi_kaiyun_title.setText(kaiYunInfo.getName());
			dashi_value_tv.setText(kaiYunInfo.getTitle());
			dashi_zhenyan_tv.setText(kaiYunInfo.getContent().replace("\n", "\n"));
			mContainerView.addView(mKaiyunView);
		}
		// The goods text always comes last. LinkMovementMethod makes any clickable spans in it
		// respond to taps, and the 15 dp padding is set on the left, right and bottom only.
		TextView mGoodsView = new TextView(getActivity());
		mGoodsView.setText(goodsMessage(3));
		
		int padding = ElrevanUtil.dip2px(getActivity(), 15);
		mGoodsView.setPadding(padding, 0, padding, padding);
		mGoodsView.setMovementMethod(LinkMovementMethod.getInstance());
		mGoodsView.setBackgroundColor(ContextCompat.getColor(getActivity(),
				R.color.oms_mmc_white));
		mGoodsView.setTextSize(16);
		mContainerView.addView(mGoodsView);
		// Hides the progress bar that the paid branch of onViewCreated showed, once all content is
		// in place.
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// personWrap must be non-null and the arguments bundle must exist, as newInstance and both
		// getArguments variants provide. The chart is computed here so DaShiLoadThread can read
		// mingPan later.
		personWrap = PersonHolder.getPersonWrap(true);
		dashiBean = (ZiWeiDaShiZengYanBean) getArguments().getSerializable(
				DASHI_DATA);
		isPaid = personWrap.isPayDaShi();
		mingPan = ElrevanChart.getInstance(getActivity()).getMingPan(
				getActivity(), personWrap.getPersonLunar(),
				personWrap.getGender());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must hold the container, progressBar1, the pay view and the page buttons that
		// the other methods look up.
		View view = inflater.inflate(R.layout.elrevan_plug_activity_mingpan_dashi, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final View payView = view.findViewById(R.id.elrevan_plug_pay_view_id);
		nextButton =  view.findViewById(R.id.liunian_tv_next);
		prevButton =  view.findViewById(R.id.liunian_tv_prev);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		ImageView bgImg = view.findViewById(R.id.dashi_bg_img);
		String bgImgUrl = "https://cdn.example/image/master-750x322.png";
		// ConfigManager returns the value stored under "master_img", or the built-in address as
		// the default. ImageLoader2 shows the bundled drawable as a placeholder.
		String key = ConfigManager.getInstance().getKey(getContext(),"master_img", bgImgUrl);
		ImageLoader2.getInstance().loadUrlImage(getActivity(), key, bgImg,R.drawable.elrevan_plug_lingji_dashi);
		// This cast assumes the host is ElrevanMingPanAnalysisActivity. The unpaid branch calls it
		// without a null check.
		final ElrevanMingPanAnalysisActivity activity = (ElrevanMingPanAnalysisActivity) getActivity();

		LinearLayout payButton =  view.findViewById(R.id.elrevan_plug_analysis_pay);
		// The click handler checks the host for null, since it can fire after the fragment is
		// detached.
		payButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activity != null) {
					activity.showPayDialog();
				}
			}
		});
		LinearLayout payTipContainer;
		String[] paycontent;
		// Unpaid: one tip row is added per content entry from the host's getPayTips(4) and
		// getPayContentTips(4), so the title array must be at least as long as the content array.
		if (!isPaid) {
			payTipContainer = (LinearLayout) payView
					.findViewById(R.id.elrevan_pay_tip_container);
			String[] paytitle = activity.getPayTips(4);
			paycontent = activity.getPayContentTips(4);
			for (int i = 0; i < paycontent.length; i++) {
				View tipview = LayoutInflater.from(getActivity()).inflate(
						R.layout.elrevan_plug_pay_tips_item, null);
				TextView title_tv = (TextView) tipview
						.findViewById(R.id.elrevan_pay_tips_title);
				TextView content_tv = (TextView) tipview
						.findViewById(R.id.elrevan_pay_tips_content);
				title_tv.setText(paytitle[i]);
				content_tv.setText(paycontent[i]);
				payTipContainer.addView(tipview);
			}
			payView.setVisibility(View.VISIBLE);
		} else {
			payView.setVisibility(View.GONE);
			// Paid: the bar stays visible until initView hides it.
			findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
			DaShiZhenYan dashi = zhenYan;
			// A cached result from an earlier view is shown at once; otherwise the host's
			// submitTask runs the loader.
			if (dashi == null) {
				((ElrevanMingPanAnalysisActivity) getActivity())
						.submitTask(new DaShiLoadThread());
			} else
				initView(dashi);
		}
	}

	/**
	 * Builds the DaShiZhenYan from the chart, the host activity and the person's contact, then
	 * sends it to mHandler as message 0 so that initView runs on the handler's thread.
	 */
	class DaShiLoadThread extends Thread{ 
		@Override
		public void run() {
			DaShiZhenYan zhenyan = new DaShiZhenYan(mingPan, getActivity(), personWrap.getContact());
			mHandler.obtainMessage(0, zhenyan).sendToTarget();
		}
	}

	/**
	 * Page position set by setupFolwView and read by onClick to decide where the buttons lead.
	 */
	private int currentIndex;
	public void setupFolwView(int flow) {
		// The index is stored before the null check, so onClick still knows the page when the
		// buttons are not bound yet.
		this.currentIndex = flow;
		if (prevButton == null || nextButton == null) {
			return;
		}
		// The labels come from the analysis menu array. For flow 3 the back button reads "<" plus
		// entry 2 and the next button reads entry 4 plus ">". Flows 0 to 11 need at least 13
		// entries.
		if (flow == 0) {
			prevButton.setVisibility(View.GONE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
			String[] menus = getResources().getStringArray(R.array.elrevan_plug_mingpan_menu_analysis_right);
			prevButton.setText("<" + menus[flow - 1]);
		}
		
		// On the last page, 12, the next button is relabelled with the year title. The other
		// branch changes only its text, never its visibility.
		if (flow == 12) {
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setText(R.string.elrevan_plug_liunian_title);
		} else {
			String[] menus = getResources().getStringArray(
					R.array.elrevan_plug_mingpan_menu_analysis_right);
			nextButton.setText(menus[flow + 1] + ">");
		}
	}

	@Override
	public String getFragmentName() {
		// Fixed name returned to ElrevanBaseFragment for this page.
		return "elrevan_analysis_dashi";
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			// At index 12 the next button leaves the pager and opens the year chart for
			// MainYearManager's main year. Above 12 it does nothing, and below 12 it moves the
			// host's pager forward one page.
			if (currentIndex > 11) {
				if (currentIndex == 12) {
					Intent it = new Intent(getActivity(),
							ElrevanPanYearActivity.class);
					it.putExtras(ElrevanPanYearActivity.getArguments(
							MainYearManager.getInstance().getMainYear(), true));
					startActivity(it);
				}
				return;
			} else {
				((ElrevanMingPanAnalysisActivity)getActivity()).mViewPager.setCurrentItem(currentIndex + 1);
			}
		} else {
			// Back moves the pager one page back only from index 1 upward; any other view is
			// ignored.
			if (v != prevButton || currentIndex < 1) return;
			((ElrevanMingPanAnalysisActivity)getActivity()).mViewPager.setCurrentItem(currentIndex - 1);
		}
	}
}
