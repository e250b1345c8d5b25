/*
 * Shows a floor-plan image, loaded from the "ext_uri" intent extra, on a TouchLayout that the user
 * can transform, and lets the user pick a facing direction from a cyclic wheel in a bottom popup.
 * Confirming a new direction requests BaZhai detail data for it. A good response fills the
 * direction labels and shows the end button, and a failed one returns to the initial icon state.
 * selectedIndex, pickedIndex and orientation are shared between the popup clicks and the request
 * callbacks. The end button hands the layout's scale, angle and shifts, the image URI and the
 * orientation to FslpHouseBaZhaiActivity.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.module.TouchData;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.utils.ImageUtils;
import com.velviria.fengshui.pass.utils.SpUtils;
import com.velviria.fengshui.pass.view.TouchLayout;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.List;

import oms.mmc.util.ViewFinder;
import oms.mmc.widget.WheelView;
import oms.mmc.widget.wheel.ArrayWheelAdapter;

/**
 * 户型分析
 */
public class FslpHouseAnalysisActivity extends FslpBaseActivity implements OnClickListener {

	private Button endButton;
	private ViewStub guideStub;

	private TouchLayout picLayout;
	private TextView selectTv;
	private View analysisIcon, analysisText;
	private PercentFrameLayout resultLayout;

	private LoadingDialog loadingDialog;
	private PopupWindow selectPopup;
	private WheelView wheelView;
	private String[] directions;

	// 初次选择为正东，选择后为所选
	private String orientation = "east";

	/**
	 * 真正选择中的索引
	 */
	private int selectedIndex = -1;

	/**
	 * 临时选择中的索引
	 */
	private int pickedIndex = 0;

	/**
	 * 图片Uri
	 */
	private String imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_house_analysis);

		FengShuiOrderHelper.upOrderService(FslpBaseApplication.mContext);

		Intent intent = getIntent();
		if (intent != null) {
			imageUri = intent.getStringExtra("ext_uri");
		}
		// prepare parses imageUri, so the extra has to be read before it runs.
		prepare();
		// onInitData creates loadingDialog, directions and selectPopup, which the click handler
		// and the request callbacks use.
		onInitData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onInitData() {
		switchContentState(0);
		initPopup();
		// The end button stays hidden until a request succeeds, so the user cannot leave before a
		// direction has loaded.
		endButton.setVisibility(View.GONE);
	}

	@Override
	protected void styleRightButton(Button button) {
		// The reference is kept so that the success callback can show the button later.
		endButton = button;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		button.setLayoutParams(lp);
		button.setText(R.string.fslp_end);
		button.setTextColor(getResources().getColor(R.color.fslp_top_button_text));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), FslpHouseBaZhaiActivity.class);
				// TouchData captures the user's current scale, rotation and shifts, so the next
				// screen can redraw the plan the same way.
				TouchData td = new TouchData(picLayout.getCurScale(), picLayout.getEndAngle(), picLayout.getShiftX(),
						picLayout.getShiftY(), imageUri);
				intent.putExtra("extra_tag", td);
				intent.putExtra("extra_oriente", orientation);
				startActivity(intent);
				// Finishing removes this screen, so going back from the next screen does not
				// return here.
				finish();
			}
		});
	}

	@Override
	protected void styleTitleText(TextView titleTv) {
		titleTv.setText(R.string.fslp_house_analysis);
	}

	/**
	 * prepare components
	 */
	@Override
	protected void prepare() {
		picLayout = ViewFinder.findView(this, R.id.fslp_house_analysis_pic_tlt);
		selectTv = ViewFinder.findView(this, R.id.fslp_house_analysis_select_tv);
		analysisIcon = findViewById(R.id.fslp_house_analysis_tou1_iv);
		analysisText = findViewById(R.id.fslp_house_analysis_tou2_tv);
		resultLayout = (PercentFrameLayout) findViewById(R.id.fslp_house_analysis_tou2_plt);

		ViewFinder.findViewAndClick(this, R.id.fslp_house_analysis_select_lt, this);

		picLayout.setTarget(ImageUtils.loadBitmapFromFile(getApplicationContext(), Uri.parse(imageUri)));

		// The guide overlay appears until the "keyGuide" flag is stored as true, which happens
		// when its dismiss view is clicked.
		if (!SpUtils.getBoolean(getApplicationContext(), "keyGuide")) {
			initGuide();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fslp_house_analysis_select_lt) {
			// The window is dimmed to 0.3 while the popup is open, and the dismiss listener sets
			// it back to 1.
			selectPopup.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
			setWindowAlpha(0.3f);
			// On the first open selectedIndex is -1, so the wheel keeps its own position and
			// pickedIndex is still 0.
			if (selectedIndex != -1) {
				wheelView.setCurrentItem(selectedIndex, false);
			}
			addTongji("V381_huxingfenxi");
		} else if (id == R.id.fslp_cancel_pop_btn) {
			selectPopup.dismiss();
		} else if (id == R.id.fslp_sure_pop_btn) {
			// Example: on a first confirm without scrolling, selectedIndex is -1 and pickedIndex
			// is 0, so they differ and "east" is requested.
			if (selectedIndex == pickedIndex) { // 同一个方向，不发请求
				selectPopup.dismiss();
				return;
			}
			// selectedIndex and orientation change before the request; orientation stays changed
			// if it fails.
			selectedIndex = pickedIndex;
			orientation = indexToDirection(pickedIndex);

			loadBaZhaiDetail();
			selectPopup.dismiss();
		} else if (id == R.id.fslp_house_guide_know_tv) {
			guideStub.setVisibility(View.GONE);
			SpUtils.putBoolean(getApplicationContext(), "keyGuide", true);
		}

	}

	/**
	 * 更换八宅详情数据
	 */
	private void loadBaZhaiDetail() {
		// Both the error callback and the success callback dismiss this dialog.
		loadingDialog.show();

		String oriName = orientation;
		// The same direction string is passed as both request arguments.
		FengShuiRequests.requestBaZhaiDetail(oriName, oriName, new DataCallback<BaZhaiDetailData>() {
			@Override
			public void onCacheSuccess(Response<BaZhaiDetailData> response) {
				super.onCacheSuccess(response);
				// A cached response goes through the same success path, so the UI can update from
				// cache.
				onSuccess(response);
			}

			@Override
			public void onError(Response<BaZhaiDetailData> response) {
				super.onError(response);
				// With selectedIndex at -1, the next confirm never equals pickedIndex, so it is
				// not skipped as unchanged.
				selectedIndex = -1; // 请求失败的时候，将选择设为无
				loadingDialog.dismiss();
				switchContentState(0);
				CommonUtils.toast(getApplicationContext(), R.string.fslp_get_data_fail);
			}

			@Override
			public void onSuccess(Response<BaZhaiDetailData> response) {
				// The check is needed because cache and network results both reach this method, so
				// the dialog may already be gone.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				BaZhaiDetailData t = response.body();
				// At least two entries are needed; an empty list or a list with one entry is
				// treated as a failure.
				if (t != null && t.getFangWei() != null && t.getFangWei().size() > 1) { // 加载结果正常

					fillDirectionLabels(t.getFangWei());

					switchContentState(1);
					// 选择中文字改变，结束按钮状态改变
					if (selectedIndex != -1) {
						// directions is the same array the wheel shows, so selectedIndex points at
						// the label the user confirmed.
						selectTv.setText(directions[selectedIndex]);
					}
					endButton.setVisibility(View.VISIBLE);
				} else {
					CommonUtils.toast(getApplicationContext(), R.string.fslp_get_data_fail);
					switchContentState(0);
				}
			}
		});
	}

	/**
	 * 填充各方位标签
	 * 
	 * @param fangs
	 *            各方位数据
	 */
	private void fillDirectionLabels(List<BaZhaiDetailData.FangWeiBean> fangs) {
		if (fangs != null && fangs.size() > 0) {
			// Child 0 of resultLayout is skipped, and child i gets entry i-1. For example, 8
			// entries fill children 1 to 8, so resultLayout needs at least size+1 TextView
			// children.
			for (int i = 1; i <= fangs.size(); i++) { // 方位标签从索引1开始
				TextView label = (TextView) resultLayout.getChildAt(i);
				label.setText(fangs.get(i - 1).getMingCheng());
			}
		}
	}

	/**
	 * 切换内容呈现状态
	 * 
	 * @param state
	 *            0为默认初始化，1为呈现
	 */
	private void switchContentState(int state) {
		// Any state other than 1 gives the initial look.
		if (state == 1) {
			analysisIcon.setVisibility(View.GONE);
			analysisText.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.VISIBLE);
		} else {
			analysisIcon.setVisibility(View.VISIBLE);
			analysisText.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * oriente for bazhai
	 */
	private String indexToDirection(int index) {
		String oriName;
		// The wheel index comes from the fslp_fangxiangs_jian array, so that array's order must
		// match this mapping. Index 7, and any value out of range, gives "southwest".
		switch (index) {
		case 0:
			oriName = "east";
			break;
		case 1:
			oriName = "west";
			break;
		case 2:
			oriName = "south";
			break;
		case 3:
			oriName = "north";
			break;
		case 4:
			oriName = "northeast";
			break;
		case 5:
			oriName = "southeast";
			break;
		case 6:
			oriName = "northwest";
			break;
		default:
			oriName = "southwest";
			break;
		}
		return oriName;
	}

	private void initPopup() {
		loadingDialog = new LoadingDialog(this);
		// init all directions
		directions = getResources().getStringArray(R.array.fslp_fangxiangs_jian);

		// init popup list view
		selectPopup = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background set can be closed by an outside tap or the back key.
		selectPopup.setFocusable(true);
		selectPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.popwindow_fangwei_select_view, null);
		view.findViewById(R.id.fslp_cancel_pop_btn).setOnClickListener(this);
		view.findViewById(R.id.fslp_sure_pop_btn).setOnClickListener(this);

		wheelView = (WheelView) view.findViewById(R.id.fslp_list_pop);
		// 选择框适配器
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getApplicationContext(), directions);
		adapter.setTextSize(15);
		selectPopup.setContentView(view);
		wheelView.setViewAdapter(adapter);
		// pickedIndex only follows the scrolling; nothing is committed until the confirm button is
		// pressed.
		wheelView.addChangingListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				pickedIndex = newValue;
			}
		});
		// A cyclic wheel wraps from the last direction back to the first.
		wheelView.setCyclic(true);
		// Every way of dismissing the popup goes through here, so the window never stays dimmed.
		selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
			}
		});
	}

	private void setWindowAlpha(float alpha) {
		// The alpha applies to the whole activity window, not only to the content view.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	private void initGuide() {
		guideStub = (ViewStub) findViewById(R.id.fslp_house_guide_vb);
		guideStub.inflate();
		// The overlay consumes every touch, so gestures cannot reach the image layout underneath
		// while the guide is shown.
		findViewById(R.id.fslp_house_guide_pft).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});

		ViewFinder.findViewAndClick(this, R.id.fslp_house_guide_know_tv, this);
	}
}
