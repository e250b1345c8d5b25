/*
 * Runs one of two background jobs chosen by taskAction. TASK_ACTION_UPLOAD gathers the paid
 * DalroZa items that carry a user label, adds each to UserLabelManager and then calls
 * uploadAllInfo once. TASK_ACTION_GET needs putUserLabelInfoAndNeedThing called before execute: it
 * walks the fetched amulet array, copies each entry's texts into the matching DalroZa's label,
 * saves it through DalroZaOrders, and then runs the same upload step. Each entry that is rejected
 * sets the stored label version to "0", a false result sets the upload-all flag in AppPreferences,
 * and the optional waiting dialog is dismissed on the main thread when the task ends.
 */
package dalroza;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户标签的上传与获取任务
 * 
 */
public class UserLabelTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * Values for taskAction; any other value makes doInBackground do nothing and return true.
	 */
	public static final int TASK_ACTION_UPLOAD = 1;
	public static final int TASK_ACTION_GET = 2;

	/**
	 * Weak reference: if the context has been collected, doInBackground returns false.
	 */
	private WeakReference<Context> contextRef;
	/**
	 * Taken at construction, which lets onPostExecute write preferences even after contextRef is
	 * cleared; null when the constructor got a null context.
	 */
	private final Context appContext;
	private Dialog waitingDialog;

	@Retention(RetentionPolicy.SOURCE)
	public @interface TaskAction {
	}

	/**
	 * 标示动作
	 */
	@TaskAction
	private int taskAction;

	private final String keyCode = "code";
	private final String keyMsg = "msg";
	private final String keyData = "data";
	private final String keyAmulets = "amulets";
	private final String keyGetAllTag = "getAllTag";

	// 获取所有标签所需要信息
	private JSONArray labelArray;
	/**
	 * Set together with labelArray; the GET path uses it to find the DalroZa each amulet refers
	 * to.
	 */
	private DalroZaDataCache dalroZaWrapper;

	/***
	 * 初始化
	 * 
	 * @param context
	 * @param taskAction
	 *            任务动作
	 */
	public UserLabelTask(Context context, @TaskAction int taskAction) {
		contextRef = new WeakReference<Context>(context);
		appContext = context != null ? context.getApplicationContext() : null;
		this.taskAction = taskAction;
	}

	private void updateUserLabel(Context context, DalroZaDataCache dalroZaWrapper, JSONObject amulet) {
		// app_id为空，跳过
		if (amulet.optString("app_id", "").isEmpty()) {
			resetUserLabelVersion(context);
			return;
		}
		// 获取标签对应的amulet_id
		int amuletId = amulet.optInt("amulet_id");
		if (amuletId == 0) {
			resetUserLabelVersion(context);
			return;
		}

		// 将amulet_id换成项目中灵符的id
		DalroZa convertedDalroZaTypeAndId = DalroZaHelper.convertFuUniqueIdToFuTypeAndId(amuletId);
		if (convertedDalroZaTypeAndId == null) {
			resetUserLabelVersion(context);
			return;
		}
		// 获取标签对应的灵符信息
		try {
			// The converted type is passed minus one, so type 3 is looked up as 2, with the
			// converted id.
			DalroZa targetDalroZaFromWrapper = DalroZaHelper.getDalroZaFromWrappedList(dalroZaWrapper.getWrapperedDalroZa(), convertedDalroZaTypeAndId.getType() - 1,
					convertedDalroZaTypeAndId.getId());
			if (targetDalroZaFromWrapper == null || targetDalroZaFromWrapper.list == null || targetDalroZaFromWrapper.list.size() <= 0) {
				resetUserLabelVersion(context);
				return;
			}
			int dalroZaSectionListSize = targetDalroZaFromWrapper.list.size();
			// 获取pay_id
			String payId = amulet.optString("pay_id");
			if (payId.isEmpty()) {
				resetUserLabelVersion(context);
				return;
			}
			// Only the first child whose getFuId equals pay_id is updated; if none matches,
			// nothing is written and the version is not reset.
			for (int i = 0; i < dalroZaSectionListSize; i++) {

				DalroZa sectionChild = targetDalroZaFromWrapper.list.get(i);
				// 需要同时证明 该标签属于表示符
				if (sectionChild.getFuId().equals(payId)) {
					// 在这里设置用户标签
					String name = amulet.optString("name");
					String address = amulet.optString("address");
					String birthday = amulet.optString("birthday");
					String wish = amulet.optString("wish");
					String family_name = amulet.optString("family_name");
					String extend_name = amulet.optString("extend_name");
					String extend_address = amulet.optString("extend_address");
					String extend_birthday = amulet.optString("extend_birthday");
					sectionChild.userLabel.name = name;
					sectionChild.userLabel.addr = address;
					sectionChild.userLabel.time = birthday;
					sectionChild.userLabel.wish = wish;
					sectionChild.userLabel.jiaRen = family_name;
					// The extend_ values go into next only when the label already has a next node;
					// none is created here, and next's wish is left unchanged.
					if (sectionChild.userLabel.next != null) {
						sectionChild.userLabel.next.name = extend_name;
						sectionChild.userLabel.next.addr = extend_address;
						sectionChild.userLabel.next.time = extend_birthday;
					}
					// Saves the updated label keyed by the child's getFuId.
					DalroZaOrders.putUserLabel(context, sectionChild.userLabel, sectionChild.getFuId());

					break;
				}

			}
		} catch (Exception e) {
			// Any exception during lookup or update, such as a null dalroZaWrapper or userLabel,
			// also resets the version.
			resetUserLabelVersion(context);
		}
	}

	// 处理获取到的标签
	private void applyUserLabels(Context context) {
		// An unset or empty array only resets the version; the upload step runs only after a
		// non-empty array has been processed.
		if (labelArray != null && labelArray.length() > 0) {
			int amuletsLen = labelArray.length();
			for (int i = 0; i < amuletsLen; i++) {
				// optJSONObject gives null for an element that is not an object; that resets the
				// version but later entries are still processed.
				JSONObject amulet = labelArray.optJSONObject(i);
				// 对JSONObject进行检测，如果不合法，则不处理
				if (amulet == null) {
					// 将版本号设为0
					resetUserLabelVersion(context);
					continue;
				}
				updateUserLabel(context, dalroZaWrapper, amulet);
			}
			// 更新完所有的标签后，上传所有已支付灵符的标签
			addAllPayedLabels(context);
		} else {
			resetUserLabelVersion(context);
		}
	}

	/**
	 * Returns false when no paid DalroZa has a label; otherwise adds each labelled one to
	 * UserLabelManager, uploads once and returns true.
	 */
	private boolean addAllPayedLabels(Context context) {
		List<DalroZa> allDalroZa = DalroZaHelper.getAllPayedDalroza(context);
		int allDalroZaSize = allDalroZa.size();
		if (allDalroZaSize == 0) {
			return false;
		}
		// Keys are 0, 1, 2 in insertion order, so get(i) walks it like a list; e.g. three paid
		// items, one with a null label, give keys 0 and 1 and two additions.
		SparseArray<DalroZa> dalroZaSparseArray = new SparseArray<DalroZa>();
		for (DalroZa dalroZa : allDalroZa) {
			if (dalroZa != null && dalroZa.userLabel != null) {
				String userName = dalroZa.userLabel.name;
				String userAddress = dalroZa.userLabel.addr;
				String userWish = dalroZa.userLabel.wish;
				String userBirthDay = dalroZa.userLabel.time;
				dalroZaSparseArray.put(dalroZaSparseArray.size(), dalroZa);
			}
		}
		int dalroZaSparseArraySize = dalroZaSparseArray.size();
		if (dalroZaSparseArraySize > 0) {
			for (int i = 0; i < dalroZaSparseArraySize; i++) {
				DalroZa dalroZa = dalroZaSparseArray.get(i);
				UserLabelManager.getInstance().addUserLabel(context, dalroZa);
			}
			UserLabelManager.getInstance().uploadAllInfo(context);
			return true;
		}
		return false;
	}

	private void resetUserLabelVersion(Context context) {
		AppPreferences.setUserLabelVersionFromService(context, "0");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		Context applicationContext;
		Context context = contextRef.get();
		// A lost context reports failure, which onPostExecute turns into the upload-all flag.
		if (context == null) {
			return false;
		} else {
			applicationContext = context.getApplicationContext();
		}

		// 上传
		if (taskAction == UserLabelTask.TASK_ACTION_UPLOAD) {
			// UPLOAD returns the upload step's result, so an empty paid list also counts as
			// failure; GET always yields true.
			return addAllPayedLabels(applicationContext);
		}
		// 通过接口获取并更新标签
		else if (taskAction == UserLabelTask.TASK_ACTION_GET) {
			applyUserLabels(applicationContext);
		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the main thread; a false result, from a lost context or nothing to upload,
		// records the upload-all flag in AppPreferences.
		if (!result) {
			AppPreferences.setIsWantToUploadAllUserLabelToService(appContext, true);
		}

		// The dialog is optional, set through putWaitingDialog, and dismissed whatever the result.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}

	/**
	 * Must be called before execute for TASK_ACTION_GET, since doInBackground reads both fields.
	 */
	public void putUserLabelInfoAndNeedThing(JSONArray labelArray, DalroZaDataCache dalroZaWrapper) {
		this.labelArray = labelArray;
		this.dalroZaWrapper = dalroZaWrapper;
	}

	public void putWaitingDialog(Dialog waitingDialog) {
		this.waitingDialog = waitingDialog;
	}
}
