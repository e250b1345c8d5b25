/*
 * Receives TouchData, an orientation, an image URL and a paid flag through the intent, and turns
 * the orientation into fangWeiIndex in prepare. onInitData then loads the pay states for that
 * direction and requests detail data for the orientation. HouseBaZhaiAdapter, built with the
 * TouchData and image URL, is the detail delegate. Saving a record takes a snapshot of the
 * adapter's picture view into a file on a pool thread and uploads it with the record name. The
 * outcome is reported by toast, and the save button is hidden after a successful save.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.BaseLuopanAdapter;
import com.velviria.fengshui.pass.adapter.HouseBaZhaiAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.TouchData;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.utils.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 八宅分析
 */
public class FslpHouseBaZhaiActivity extends FslpBaseDetailActivity implements OnClickListener {

	private TouchData touchData;

	private String imageUrl;

	private String orientation = "north";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the extras must be read before prepare uses orientation, and prepare
		// must run before onInitData uses fangWeiIndex.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			touchData = intent.getParcelableExtra("extra_tag");
			// getStringExtra returns null when the extra is missing, which replaces the "north"
			// default.
			orientation = intent.getStringExtra("extra_oriente");
			imageUrl = intent.getStringExtra("extra_imgurl");
			isPaid = intent.getBooleanExtra("extra_save", false);
		}
		UM_TYPE = 1;
		prepare();
		onInitData();
		showOnceGuide("spGuideHouseType");
	}

	protected void onInitData() {
		// The pay states are keyed by the direction derived from fangWeiIndex, which prepare has
		// already set.
		payStates = new PayPermissions(getApplicationContext()).getPays(DirectionUtils.getFangXiang(fangWeiIndex));

		requestDetail(orientation);
	}

	@Override
	protected BaseLuopanAdapter createDetailDelegate() {
		return new HouseBaZhaiAdapter(getActivity(), 0, touchData, imageUrl);
	}

	@Override
	protected ShareTask.ShareParams createShareParams(ShareTask.ShareParams sp) {
		return null;
	}

	@Override
	protected void styleRightButton(Button button) {
		super.styleRightButton(button);
		button.setVisibility(View.GONE);
		ViewGroup.LayoutParams lp = button.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		button.setLayoutParams(lp);
		button.setText(R.string.fslp_save_record);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// guideDialog is shown only when it exists and is not already showing, so a
				// repeated tap does not show it twice.
				showGuideDialog();
				if (guideDialog != null && !guideDialog.isShowing()) {
					guideDialog.show();
				}
				addTongji("V373_huxing_baocunjilv_click");
			}
		});
	}

	@Override
	protected void styleTitleText(TextView titleTv) {
		titleTv.setText(R.string.fslp_zhaiwei_fenbu);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.luopan_wait_fail_layout) {
			// Tapping the failure view resets to the loading state and retries the same
			// orientation.
			loadStateView.setLoading();
			requestDetail(orientation);
		} else if (id == R.id.fslp_jiesuo_all_btn || id == R.id.fslp_pay_once_tv) { // 支付
			// Both pay views open the same pay dialog for the current direction; only the tracked
			// event differs.
			showPayDialog(DirectionUtils.getFangXiang(fangWeiIndex), "\u5e03\u5c40\u5206\u6790", -1.0F, null);
			if (id == R.id.fslp_jiesuo_all_btn) {
				addTongji("V373_luopan_jiesuo_click");
			} else {
				addTongji("V373_luopan_chakan_click");
			}
		}
	}


	@Override
	protected void onRecordSaved(String name) {
		super.onRecordSaved(name);
	}

	@Override
	protected PaymentParams buildPaymentParams(PaymentParams payParams) {
		super.buildPaymentParams(payParams);

		// degree and preciseDegrees both get the direction index, not an angle, and the shop name
		// is looked up from orientation.
		payParams.degree = fangWeiIndex;
		payParams.preciseDegrees = fangWeiIndex;
		payParams.fangwei = "";
		payParams.shopName = OrderMapUtils.getShopName(getActivity(), orientation);
		return payParams;
	}

	@Override
	protected void prepare() {
		super.prepare();

		// This converts the orientation string to the index used for pay states, payment params
		// and record saving.
		fangWeiIndex = DirectionUtils.getDegreeOriente(orientation);
	}

	@Override
	protected void onGuideSaved(String recordName) {
		// The dialog is shown on the calling thread before the background work starts; the save
		// callbacks dismiss it.
		LoadingDialog loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setContentText(getString(R.string.fslp_record_saving));
		loadingDialog.show();

		// The task runs on AsyncTask's shared pool, off the main thread.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new SaveRecordTask(this, recordName, loadingDialog));
	}

	/**
	 * 保存记录任务
	 */
	class SaveRecordTask implements Runnable {

		/**
		 * The task holds the activity so that it and its callback can reach the detail delegate,
		 * fangWeiIndex and the flags.
		 */
		final FslpHouseBaZhaiActivity activity;

		final String recordName;

		final LoadingDialog loadingDialog;

		SaveRecordTask(FslpHouseBaZhaiActivity activity, String recordName, LoadingDialog loadingDialog) {
			this.activity = activity;
			this.recordName = recordName;
			this.loadingDialog = loadingDialog;
		}


		@Override
		public void run() {
			// 截图
			Bitmap bitmap = Bitmap.createBitmap(((HouseBaZhaiAdapter) activity.detailDelegate).mPicFt.getWidth(),
					((HouseBaZhaiAdapter) activity.detailDelegate).mPicFt.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			((HouseBaZhaiAdapter) activity.detailDelegate).mPicFt.draw(canvas);
			// The snapshot file is then uploaded with fangWeiIndex passed twice, the record name
			// and type 1.
			File file = ImageUtils.bitmapToFile(activity.getApplicationContext(), bitmap);

			//申请保存
			FengShuiRequests.requestAddHouseRecord(activity.fangWeiIndex, activity.fangWeiIndex, recordName, 1, file,
					new SaveRecordCallback(this));
		}

		/**
		 * 申请保存记录回调
		 */
		class SaveRecordCallback extends StringCallback {

			/**
			 * The callback reaches the activity and the dialog through the task.
			 */
			final SaveRecordTask task;

			SaveRecordCallback(SaveRecordTask task) {
				this.task = task;
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				// paySuccessFlags[0] is set on failure too, so any finished attempt counts as done,
				// whatever the result.
				task.activity.paySuccessFlags[0] = true;
				// Errors dismiss the dialog and show the failure toast.
				task.loadingDialog.dismiss();
				Toast.makeText(task.activity.getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG)
						.show();
			}

			@Override
			public void onSuccess(Response<String> response) {
				// The flag is set before the body is parsed, so it is set whatever the status
				// turns out to be.
				task.activity.paySuccessFlags[0] = true;

				String cont = response.body();
				try {
					JSONObject jsonObject = new JSONObject(cont);
					// Only a JSON body whose "status" is "ok" counts as saved; on success the save
					// button is hidden so the record is not saved again.
					if ("ok".equals(jsonObject.optString("status"))) {
						Toast.makeText(task.activity.getActivity(), R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG)
								.show();
						task.activity.getTopBarView().getRightButton().setVisibility(View.GONE);
					} else {
						Toast.makeText(task.activity.getApplicationContext(), R.string.fslp_shijing_toast_text2,
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(task.activity.getApplicationContext(), R.string.fslp_shijing_toast_text2,
							Toast.LENGTH_LONG).show();
				}
				// The dialog is dismissed after every outcome, including a body that is not valid
				// JSON.
				task.loadingDialog.dismiss();
			}
		}
	}
}
