/*
 * Maps each settings entry of the bazi module to its screen. The reminder and the masters are
 * plain activity starts, and BaziXuetangActivity opens on either its books or its articles tab.
 * The shop opens through IntentLauncher, and sharing goes to the system share view. recoverOrders
 * makes a click on the wrapped view run OrderSyncManager and report the result in a toast.
 */
package oms.mmc.app.baziyunshi.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velviria.fengshui.pass.module.order.OrderSyncManager;
import com.velviria.fengshui.pass.ui.activity.QueryMasterActivity;
import com.velviria.fengshui.pass.utils.IntentLauncher;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.activity.BaziXuetangActivity;
import oms.mmc.app.baziyunshi.activity.YunchengTixingActivity;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.view.ViewWrapper;

/**
 * Where the settings entries of the bazi module lead.
 */
public class Navigator {

	/** 每日提醒 */
	public static void openDailyReminder(Activity activity) {
		activity.startActivity(new Intent(activity, YunchengTixingActivity.class));
	}

	/** 八字名家: the app's masters */
	public static void openMasters(Activity activity) {
		activity.startActivity(new Intent(activity, QueryMasterActivity.class));
	}

	/** 八字学堂: the school's books */
	public static void openSchool(Activity activity) {
		BaziXuetangActivity.launch(activity, BaziXuetangActivity.TAB_BOOKS);
	}

	/** 资讯: the school's articles */
	public static void openNews(Activity activity) {
		BaziXuetangActivity.launch(activity, BaziXuetangActivity.TAB_ARTICLES);
	}

	/** 开运商城: the app's treasure shop */
	public static void openShop(Activity activity) {
		IntentLauncher.launchCbgActivity(activity);
	}

	public static void shareApp(Activity activity) {
		// The app name, share title and message all come from this module's string resources.
		AppPropertyUtils.goShareView(activity, activity.getString(R.string.eightcharacters_app_name),
				activity.getString(R.string.eightcharacters_share_title), activity.getString(R.string.eightcharacters_share_message_2));
	}

	/**
	 * The wrapped view recovers the device's orders when clicked and tells how it went.
	 */
	public static void recoverOrders(ViewWrapper holder, final Activity activity) {
		holder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderSyncManager.async(activity, new OrderSyncManager.SyncCallback() {
					// The result code picks the message: RESULT_CODE_SUCCESS gives the recovered
					// text, RESULT_CODE_FAIL the failed text, and any other code the
					// nothing-to-recover text.
					@Override
					public void onPayBack(int resultCode) {
						// The sync answers on its own thread.
						final int text = resultCode == OrderSyncManager.RESULT_CODE_SUCCESS ? R.string.eightcharacters_order_recovered
								: resultCode == OrderSyncManager.RESULT_CODE_FAIL ? R.string.eightcharacters_order_recover_failed
								: R.string.eightcharacters_order_recover_none;
						// The toast is posted through runOnUiThread because Toast needs the main
						// thread's looper.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
			}
		});
	}
}
