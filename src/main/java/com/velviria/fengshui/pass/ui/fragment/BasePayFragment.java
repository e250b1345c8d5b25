/*
 * Runs a paid purchase flow for subclasses and saves the paid records afterwards.
 * onActivityCreated creates a FengShuiPayManager and wires its callbacks, so it must run before
 * onPay or onActivityResult, which both use mPayController. After a successful payment, the
 * records are uploaded under a loading dialog, then the local record database is refreshed through
 * dataCallback. A failed refresh is retried once after 1.5 seconds, then escalates through tip
 * dialogs. noticeShowPayFangXiangDialog builds a multi-item pay dialog; buy_payitem turns its
 * selection into mBuyItem before onPay starts payment.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.lib_base.ui.BaseFragment;
import com.velviria.fengshui.pass.FslpApplication;
import com.velviria.fengshui.pass.listener.PaymentCallback;
import com.velviria.fengshui.pass.module.order.FengShuiPayManager;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.fengshui.pass.order.record.FengShuiRecordUploader;
import com.velviria.fengshui.pass.order.request.DataCallback;
import com.velviria.fengshui.pass.ui.dialog.FslpCommTipDialog;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.MultiPayDialog;
import com.velviria.fengshui.pass.utils.SpUtils;
import com.velviria.talvavan.login.core.LoginManager;
import com.umeng.analytics.MobclickAgent;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanUtil;
import oms.mmc.pay.util.OnDataCallBack;
import app.calrovel.QiyuLauncher;
import oms.mmc.util.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasePayFragment extends BaseFragment {
	protected FengShuiPayManager mPayController = null; /*支付管理器*/
	/**
	 * Default shop content, set from the key argument of noticeShowPayFangXiangDialog; onPay(int)
	 * falls back to it when the subclass leaves shopContent empty.
	 */
	private String mShopContent = null;
	/**
	 * Order id from the latest successful payment; upInfo passes it to onPaySuccessed once the
	 * upload succeeds.
	 */
	protected String productId = null;
	public boolean isSuccess = false;
	/**
	 * Purchase code, from buy_payitem or an onPay argument; showSaveRecordDialog uses it to build
	 * the record list.
	 */
	public int mBuyItem;
	/**
	 * Counts failed database refreshes: the first gives an automatic delayed retry, the second a
	 * retry tip and the third or later a service tip. Only the tip dialog resets it to 0, and only
	 * at 3 or more.
	 */
	private int mUpCount;
	/**
	 * Kept in a field so that the delayed retry and the retry dialog pass the same callback back
	 * to updateRecordDatabase.
	 */
	private DataCallback<List<FengShuiRecordModel>> dataCallback;

	/**
	 * Only index 1 is written in this class, set true by the four-argument onSuccess.
	 */
	protected boolean[] mBaZhaiRecords = new boolean[]{false, false};

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPayController = new FengShuiPayManager();
		mPayController.setPayCallBack(new PaymentCallback() {

			@Override
			public void getClassName() {
			}

			@Override
			public PaymentParams getPayment(int userWant) {
				PaymentParams params = new PaymentParams();
				return onRequestPayParams(params, 0);
			}

			@Override
			public void onFail() {
				onPayFailture();
				MobclickAgent.onEvent(getActivity(),"付款详情","支付失败");
			}

			@Override
			public void onSuccess(String uid, String orderId) {
				productId = orderId;
				//未登录时记下支付标志
				if(TextUtils.isEmpty(LoginManager.getMsgHandler().getUserId())) {
					SpUtils.putBoolean(getActivity().getApplicationContext(),"spLoginPay",true);
				}
				final List<FengShuiRecordModel> records = FengShuiOrderHelper.getSubjectContent("", uid);
				FengShuiRecordUploader.uploadSinglePayedRecord(getActivity().getApplicationContext(), records,
						new OnDataCallBack<Boolean>() {
							@Override
							public void onCallBack(Boolean isSuccess) {
								if (isSuccess) {
									upInfo(records, 1);
								}
							}
						});
			}

			@Override
			public void onSuccess(final String uid, String orderId, final String obj, final int userWant) {
				productId = orderId;
				mBaZhaiRecords[1] = true;
				MobclickAgent.onEvent(getActivity(),"付款详情","支付成功");
				showSaveRecordDialog(obj, userWant, uid, 0);
				//未登录时记下支付标志
				if(TextUtils.isEmpty(LoginManager.getMsgHandler().getUserId())) {
					SpUtils.putBoolean(getActivity().getApplicationContext(),"spLoginPay",true);
				}
			}
		});

	}

	/**
	 * Builds the paid record list from mBuyItem plus content, deg and tag and hands it straight to
	 * upInfo; the only dialog involved is upInfo's loading dialog.
	 */
	private void showSaveRecordDialog(final String content, final int deg, final String tag, final int type) {
		final List<FengShuiRecordModel> records = FengShuiOrderHelper.getSubjectContent(mBuyItem, content, deg, "", tag);
		upInfo(records, type);
	}

	/**
	 * On a successful upload this shows a toast, calls onPaySuccessed, then refreshes the record
	 * database; on a failed upload it dismisses the loading dialog and shows an error toast.
	 */
	private void upInfo(final List<FengShuiRecordModel> records, final int type) {
		if (records != null) {
			new Gson();
		}
		final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setContentText(getString(R.string.fslp_record_saving));
		loadingDialog.show();
		FengShuiRecordUploader.uploadSinglePayedRecord(getActivity().getApplicationContext(), records,
				new OnDataCallBack<Boolean>() {
					@Override
					public void onCallBack(Boolean isSuccess) {
						if (isSuccess) {
							// No extend info, or a deg of -1 or 0, gives the generic saved toast;
							// any other deg gives the alternate string resource.
							if (records.get(0).getExtendInfo()==null||records.get(0).getExtendInfo().getDeg()==-1||records.get(0).getExtendInfo().getDeg()==0) {
								Toast.makeText(getActivity(), "保存成功，请到我的订单中查看", Toast.LENGTH_LONG).show();
							}else {
								Toast.makeText(getActivity(),R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG).show();
							}

							onPaySuccessed(productId);
							dataCallback = new DataCallback<List<FengShuiRecordModel>>() {
								@Override
								public void onEmpty() {
									loadingDialog.dismiss();
								}

								@Override
								public void onFail() {
									mUpCount++;
									// The first failure retries after 1500 ms through postDelay;
									// the loading dialog closes as that retry starts, so the retry
									// runs without it.
									if (mUpCount == 1) {
										postDelay(new Runnable() {
											@Override
											public void run() {
												FengShuiOrderHelper.updateRecordDatabase(getActivity().getApplicationContext(), dataCallback);
												if (loadingDialog.isShowing()) {
													loadingDialog.dismiss();
												}
											}
										}, 1500);
									} else {
										FslpCommTipDialog fslpCommTipDialog = new FslpCommTipDialog(getContext());
										// A count of 2 selects the retry tip; 3 and above selects
										// the service tip.
										fslpCommTipDialog.setTipType(mUpCount == 2 ? "tipRetry" : "tipService");
										fslpCommTipDialog.setOnTipCallBackListener(new FslpCommTipDialog.TipCallBackListener() {
											@Override
											public void onCancel() {
												if (mUpCount >= 3){
													mUpCount = 0;
												}
											}

											@Override
											public void onSure() {
												// At count 2, confirming shows the loading dialog
												// again and retries, so a further failure makes the
												// count 3. At higher counts it opens
												// QiyuLauncher.goQiYu with the user info and resets
												// the count.
												if (mUpCount == 2) {
													loadingDialog.show();
													FengShuiOrderHelper.updateRecordDatabase(getActivity().getApplicationContext(), dataCallback);
												} else {
													QiyuLauncher.goQiYu(getActivity(), LoginManager.getMsgHandler().getUserInFo(), 34159L);
													if (mUpCount >= 3){
														mUpCount = 0;
													}
												}
											}
										});
										fslpCommTipDialog.show();
										if (loadingDialog.isShowing()) {
											loadingDialog.dismiss();
										}
									}
								}

								@Override
								public void onSuccess(List<FengShuiRecordModel> data) {
									// The refresh succeeded: the returned records are written into
									// the local database before the dialog closes.
									FengShuiOrderHelper.updateRecordDatabase(getActivity().getApplicationContext(), data);
									loadingDialog.dismiss();
								}
							};
							FengShuiOrderHelper.updateRecordDatabase(getActivity().getApplicationContext(), dataCallback);
						} else {
							loadingDialog.dismiss();
							Toast.makeText(getActivity().getApplicationContext(), R.string.fslp_shijing_toast_text2, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPayController.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 需要支付的参数，由子类返回真正的商品参数
	 */
	protected PaymentParams onRequestPayParams(PaymentParams params) {
		// onPay(int) reads shopContent from this result directly, so a subclass that calls
		// onPay(int) must override this.
		return null;
	}

	/**
	 * Variant called by the pay manager's getPayment callback with type 0; the base returns null.
	 */
	public PaymentParams onRequestPayParams(PaymentParams params,int type) {
		return null;
	}
	/**
	 * Encodes which of the first four entries are true as 1 to 15: singles give 1-4, pairs give
	 * 5-10 in the order 0+1, 0+2, 0+3, 1+2, 1+3, 2+3, triples give 11-14, and all four give 15.
	 * For example, {true,false,true,false} gives 6. No selection also falls through to 15. The
	 * array needs four non-null entries.
	 */
	protected int buy_payitem(Boolean[] mbuyitem){
		if(mbuyitem[0]&&!mbuyitem[1]&&!mbuyitem[2]&&!mbuyitem[3]){return 1;}
		if(mbuyitem[1]&&!mbuyitem[0]&&!mbuyitem[2]&&!mbuyitem[3]){return 2;}
		if(mbuyitem[2]&&!mbuyitem[0]&&!mbuyitem[1]&&!mbuyitem[3]){return 3;}
		if(mbuyitem[3]&&!mbuyitem[0]&&!mbuyitem[1]&&!mbuyitem[2]){return 4;}
		if(mbuyitem[0]&&mbuyitem[1]&&!mbuyitem[2]&&!mbuyitem[3]){return 5;}
		if(mbuyitem[0]&&mbuyitem[2]&&!mbuyitem[1]&&!mbuyitem[3]){return 6;}
		if(mbuyitem[0]&&mbuyitem[3]&&!mbuyitem[1]&&!mbuyitem[2]){return 7;}
		if(mbuyitem[1]&&mbuyitem[2]&&!mbuyitem[0]&&!mbuyitem[3]){return 8;}
		if(mbuyitem[1]&&mbuyitem[3]&&!mbuyitem[0]&&!mbuyitem[2]){return 9;}
		if(mbuyitem[2]&&mbuyitem[3]&&!mbuyitem[0]&&!mbuyitem[1]){return 10;}
		if(mbuyitem[0]&&mbuyitem[1]&&mbuyitem[2]&&!mbuyitem[3]){return 11;}
		if(mbuyitem[0]&&mbuyitem[1]&&mbuyitem[3]&&!mbuyitem[2]){return 12;}
		if(mbuyitem[0]&&mbuyitem[2]&&mbuyitem[3]&&!mbuyitem[1]){return 13;}
		if(mbuyitem[1]&&mbuyitem[2]&&mbuyitem[3]&&!mbuyitem[0]){return 14;}
		if(mbuyitem[0]&&mbuyitem[1]&&mbuyitem[2]&&mbuyitem[3]){return 15;}
		return 15;
	}
	/**
	 *购买之后的操作
	 *
	 */
	protected void onPaySuccessed(final String orderId) {

	}
	/**
	 * Hook called when the pay manager reports failure, before the analytics event is logged.
	 */
	protected void onPayFailture(){

	}

	protected void onPay(int buyitem) {
		mBuyItem = buyitem;
		// Also stored in the static ElrevanUtil.buyItem.
		ElrevanUtil.buyItem = mBuyItem;
		// shopContent falls back to mShopContent, then shopName falls back to shopContent; for
		// example, empty content with mShopContent "X" gives both content and name "X".
		PaymentParams params = onRequestPayParams(new PaymentParams());
		if (TextUtils.isEmpty(params.shopContent) && !TextUtils.isEmpty(mShopContent)) {
			//使用默认的内容
			params.shopContent = mShopContent;
		}
		if (TextUtils.isEmpty(params.shopName)) {
			params.shopName = params.shopContent;
		}
		// The amount argument is 0f; the purchase code goes alongside it.
		mPayController.pay(getActivity(),  params, 0f, buyitem);
	}
	/**
	 * Uses params as given. There is no shopContent or shopName fallback, and ElrevanUtil.buyItem is
	 * not set.
	 */
	protected void onPay(int buyitem, PaymentParams params) {
		mBuyItem = buyitem;
		mPayController.pay(getActivity(), params, 0f, buyitem);
	}
	/**
	 * Per-item fallback prices, used when no price is stored; the index matches the pay item
	 * position, so mPays may have at most four entries.
	 */
	public static final float PAY_MONEY_CN[] = new float[]{
			20f, 20f, 20f, 20f,
	};
	public static final float PAY_MONEY_GM[] = new float[]{
			30f, 30f, 30f, 30f,
	};
	/**
	 * dialog提示,确定是否要购买
	 */
	protected void noticeShowPayFangXiangDialog(final CommonData.FangXiang mcurrentFangxiang, String key, final PaymentParams params, float curCuspid, String fsType) {
		PayPermissions payPermissions = new PayPermissions(FslpBaseApplication.mContext);
		// Per-item flags from PayPermissions for the current direction; each flag is passed into
		// its PayItem.
		boolean[] mPays = payPermissions.getPays(mcurrentFangxiang);
		mShopContent = key;
		final MultiPayDialog dialog = new MultiPayDialog(getActivity(),
				R.style.fslp_Zhizhufenxi_Dialog, new MultiPayDialog.PayCallback() {
			@Override
			public void callback(int subject) {
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle(R.string.fslp_pay_text1);
		dialog.setMessage(R.string.fslp_pay_text2);
		String[] buy_title = getResources().getStringArray(R.array.fslp_fangwei_buy_title);
		List<MultiPayDialog.PayItem> PayItems = new ArrayList<MultiPayDialog.PayItem>();
		// One stored string, fslp_buy_item_gm or fslp_buy_item, prices every item, or the
		// per-index default applies when it is empty; for example, a stored "18" prices every item
		// at 18. Integer.valueOf throws on a non-integer string.
		for (int i = 0; i < mPays.length; i++) {
				float mPrice = 0;
				if (FslpApplication.getApplication(getActivity().getApplicationContext()).isGm()) {
					String price = DataStore.getData(getActivity(), "fslp_buy_item_gm");
					if (price.equals("")) {
						mPrice = PAY_MONEY_GM[i];
					} else {
						mPrice = Integer.valueOf(price);
					}
				} else {
					String price = DataStore.getData(getActivity(), "fslp_buy_item");
					if (price.equals("")) {
						mPrice = PAY_MONEY_CN[i];
					} else {
						mPrice = Integer.valueOf(price);
					}
				}
			PayItems.add(new MultiPayDialog.PayItem(buy_title[i], mPrice, mPays[i], 0));
		}
		dialog.setLockImageDrawable(getResources().getDrawable(R.drawable.fslp_dinzuoxiang_lock), getResources().getDrawable(R.drawable.fslp_dinzuoxiang_unlock));
		dialog.setDatas(PayItems);
		// The pay-all price is 64, or 90 in GM mode, replaced by the stored fslp_bug_all_gm or
		// fslp_bug_all value when that is non-empty.
		float value = 64;
		if (FslpApplication.getApplication(getActivity().getApplicationContext()).isGm()) {
			value = 90;
			//动态设置改地区价格
			String price = DataStore.getData(getActivity(), "fslp_bug_all_gm");
			if (!TextUtils.isEmpty(price)) {
				value = Integer.valueOf(price);
			}
		}else {
			String price = DataStore.getData(getActivity(), "fslp_bug_all");
			if (!TextUtils.isEmpty(price)) {
				value = Integer.valueOf(price);
			}
		}
		String buttonText = FslpApplication.getApplication(getActivity().getApplicationContext()).isGm() ?
				"去支付" : getResources().getString(R.string.fslp_pay_dialog_confirm_text);
		String payText = FslpApplication.getApplication(getActivity().getApplicationContext()).isGm() ? ""
				: getResources().getString(R.string.fslp_pay_dialog_item_text);
		dialog.setPayAllMoney(value);
		dialog.setConfirmButtonFormatString(buttonText);
		dialog.setPayItemFormatString(payText);
		// The look button appears only when fsType is non-null.
		if (fsType == null) {
			dialog.setLookBtn(false);
		} else {
			dialog.setLookBtn(true);
		}
		dialog.setCurrentFw(fsType);
		dialog.setCurrentDress(curCuspid);
		dialog.setOnPayConfirmListener(new MultiPayDialog.ConfirmListener() {
			@Override
			public void onConfirm(List<MultiPayDialog.PayItem> mListSelected) {
				// An empty selection does nothing; otherwise the code comes from
				// dialog.getBuyItem() rather than mListSelected. Codes 1-4 and 15 each log an
				// analytics event; other codes log none.
				if (mListSelected.isEmpty()) {
					return;
				}
				mBuyItem =  buy_payitem(dialog.getBuyItem());
				if(mBuyItem==15){
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "tiaozhuan_zhifu");
				}else if(mBuyItem==1){
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "tiaozhuan_wenchangcaiwei");
				}else if(mBuyItem==2){
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "tiaozhuan_taohuajiankang");
				}else if(mBuyItem==3){
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "tiaozhuan_hunbianxiaoren");
				}else if(mBuyItem==4){
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "tiaozhuan_huohaipocai");
				}

				onPay(mBuyItem,params);
			}
		});
		dialog.show();
	}

	protected boolean isEnableBackDaoLiang() {
		return true;
	}

	/**
	 * 延迟执行runnable
	 */
	protected void postDelay(final Runnable runnable, long delay) {
		// Creates a new Timer on each call; its task runs off the UI thread, so it hands the
		// runnable to the UI thread and drops it when the fragment has no activity or the activity
		// is finishing.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Activity activity = getActivity();
				if (activity != null && !activity.isFinishing()) {
					activity.runOnUiThread(runnable);
				}
			}
		}, delay);
	}
}
