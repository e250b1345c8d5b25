/*
 * Sends reminder notifications in steps of 0, 2, 7 and then every 30 days, choosing the message by
 * whether the user has added a person and whether people have paid. An hourly repeating alarm,
 * started by registerAlarm and moved by scheduleAfterDays, broadcasts to onReceive, which goes on
 * to checkAndNotify only while the enable key in the default shared preferences is on.
 * checkAndNotify returns if a reminder was already given today, unless the broadcast carries
 * add_person_action. It then sorts the stored persons into the nouser, nopay or payed tag and
 * passes NotifyStateUtil.getDaysSince for that tag to handleReminder. handleReminder marks each
 * step in NotifyStateUtil, calls pushMessage to show the notification and schedules the next step.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.List;

import elrevan.pay.PayProductConfig;
import oms.mmc.app.baziyunshi.activity.AddPersonActivity;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.elrevan.util.NotifyStateUtil;
import oms.mmc.util.Logger;
import oms.mmc.util.RandomUtil;

/**
 * 每日运程通知提醒
 */
@SuppressWarnings("deprecation")
public class ElreVanRemindReceiverUser extends BroadcastReceiver {

	/**
	 * Same value as ElreVanRemindReceiver, but the intents name different receivers, so the two
	 * alarms stay separate.
	 */
	private static final int REQUEST_CODE = 100;

	public static String formatTime(long unix_time) {
		Calendar currentTime = Calendar.getInstance();
		currentTime.setTimeInMillis(unix_time);
		return formatCalendar(currentTime);
	}

	public static String formatCalendar(Calendar c) {
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1. Fields are not zero-padded, so 9 hours 5
		// minutes 3 seconds prints as 9:5:3.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int s = c.get(Calendar.SECOND);

		return String.format("时间:%d-%d-%d %d:%d:%d",
				year, month, day,
				hour, minute, s);
	}

	/**
	 * 取消定时器
	 */
	public static void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, ElreVanRemindReceiverUser.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, 0);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Starts the reminder checks: the first runs now, then hourly (onReceive decides whether to remind).
	 */
	public static void registerAlarm(Context context) {
		scheduleAfterDays(context, 0);
	}

	/**
	 * Triggers at the current time of day plus daysAfter days, so 0 means now. The alarm still
	 * repeats hourly after that, so onReceive runs each hour until the alarm is moved again.
	 */
	public static void scheduleAfterDays(Context context, int daysAfter) {
		Calendar currentTime = Calendar.getInstance();
		currentTime.add(Calendar.DATE, daysAfter);
		long atTime = currentTime.getTimeInMillis();

		scheduleAlarm(context, atTime);
	}

	/**
	 * Keys the done mark as tag plus step, so the 2-day step of nopay uses nopay2. Steps advance
	 * from 0 to 2 to 7 to 30, then repeat 30. The 0 step only records and schedules, while steps
	 * 2, 7 and 30 also push a message. Any other daysAfter value, or a 0 step already marked, does
	 * nothing.
	 */
	public static void handleReminder(Context context, int daysAfter, String tag, PersonInfo person) {
		boolean isNotified = NotifyStateUtil.isNotified(context, tag + daysAfter);
		Logger.log("tag", "用戶檔案狀態：" + tag + "相關的天數：" + daysAfter + " tag  " + isNotified);
		if (daysAfter == 0 && !isNotified) {

			NotifyStateUtil.markNotified(context, tag + daysAfter);
			scheduleAfterDays(context, 2);
			NotifyStateUtil.saveNotifyTime(context, tag, System.currentTimeMillis());
		} else if (daysAfter == 2) {
			NotifyStateUtil.markNotified(context, tag + daysAfter);
			pushMessage(context, tag, daysAfter, person);
			scheduleAfterDays(context, 7);
			NotifyStateUtil.saveNotifyTime(context, tag, System.currentTimeMillis());
		} else if (daysAfter == 7) {
			NotifyStateUtil.markNotified(context, tag + daysAfter);
			pushMessage(context, tag, daysAfter, person);
			scheduleAfterDays(context, 30);
			NotifyStateUtil.saveNotifyTime(context, tag, System.currentTimeMillis());
		} else if (daysAfter == 30) {
			NotifyStateUtil.markNotified(context, tag + daysAfter);
			pushMessage(context, tag, daysAfter, person);
			scheduleAfterDays(context, 30);  // 一直每30天推送一次
		}

	}

	private static void scheduleAlarm(Context context, long atTimeInMillis) {
		// Cancelling first keeps one pending alarm for this receiver.
		cancelAlarm(context);
		if (Logger.DEBUG) {
			Logger.debug("tag", "User 用户下次通知时间::" + formatTime(atTimeInMillis));
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		int type = AlarmManager.RTC_WAKEUP;
		long triggerAtTime = atTimeInMillis;
		long repeat = AlarmManager.INTERVAL_HOUR;  // 一直间隔每小时发送广播只是为了唤醒

		Intent intent = new Intent(context, ElreVanRemindReceiverUser.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, 0);

		alarmManager.setRepeating(type, triggerAtTime, repeat, pendingIntent);
	}

	private static void checkAndNotify(Context context, Intent bundle) {
		Calendar currentTime = Calendar.getInstance();
		int year = currentTime.get(Calendar.YEAR);
		int month = currentTime.get(Calendar.MONTH);
		int day = currentTime.get(Calendar.DATE);

		// A value of -1 marks no reminder yet; the date fields read from it are compared only when
		// it is not -1.
		long lastNotifyTime = NotifyStateUtil.getLastNotifyTime(context);
		Calendar notifiedTime = Calendar.getInstance();
		notifiedTime.setTimeInMillis(lastNotifyTime);
		int _year = notifiedTime.get(Calendar.YEAR);
		int _month = notifiedTime.get(Calendar.MONTH);
		int _day = notifiedTime.get(Calendar.DATE);


		String action = bundle.getAction();

		// 比较通知时间 ，大于一天就可以 ，如果是添加用户 立即推送一次
		if ((lastNotifyTime != -1) && !"add_person_action".equals(action)) {
			if (year == _year && month == _month && day == _day) {
				// 一样的时间这个条件是上次通知时间,不用通知
				Logger.log("tag", "===今天已经提醒了=====");
				return;
			}
		}
		Logger.info("===今天還沒提醒了=====");
		// 通知第一次重置
		NotifyStateUtil.clearNotifyState(context);

		// Fewer than two stored persons goes to the nouser branch below.
		List<PersonInfo> list = PersonInfoProvider.getAllPersons(context);
		if (list.size() >= 2) {
			// >=2 一个是默认的另一个是添加的用户
			boolean hasNoPayUser = false;
			PersonInfo noPayPersonInfo = null;

			// Only the first length minus 2 entries of SERVICE_ITEMS are checked; with 5 entries
			// that is indices 0 to 2.
			int localKeySize = PayProductConfig.SERVICE_ITEMS.length - 2;
			String defaultUserId = YunChengPrefs.getDefaultPersonId(context);

			boolean noPayDefault = false;
			// keeps the state of the last checked person after the loop
			boolean paid = false;
			for (PersonInfo p : list) {
				if (p.isAutoAdded()) {
					// 有自动添加的用户 可以爲自動添加的用戶設置是否需要提醒
					continue;
				}
				for (int i = 0; i < localKeySize; i++) {
					String key = PayProductConfig.SERVICE_ITEMS[i];
					paid = p.isPaid(key);
				}
				// An unpaid default person takes priority: it gets the nopay reminder and the loop
				// stops, so later persons are not looked at.
				if (p.getPersonId().equals(defaultUserId) && !paid) {
					// 默認的用戶没有支付 第一次 通知每日運程
					noPayDefault = true;
					handleReminder(context, NotifyStateUtil.getDaysSince(context, "nopay"), "nopay", p);
					break;
				}

				// For unpaid persons other than the default, the last one found is the one kept
				// for the reminder.
				if (!paid) {
					// 用戶没有支配了
					hasNoPayUser = true;
					noPayPersonInfo = p;
				}
			}

			// When the default person did not trigger a reminder, the kept unpaid person gets the
			// nopay one.
			if (hasNoPayUser && !noPayDefault) {
				Logger.info("设置不是默认的但还没给钱的提醒时间");
				handleReminder(context, NotifyStateUtil.getDaysSince(context, "nopay"), "nopay", noPayPersonInfo);
			}

			// If neither this nor the nopay case holds, for example when every listed person is
			// auto-added, no reminder is handled.
			if (paid && !hasNoPayUser) {
				// 用户都支付了 推送--》payed
				handleReminder(context, NotifyStateUtil.getDaysSince(context, "payed"), "payed", null);
			}
		} else {
			// 用戶没有建立檔--》 --》nouser , hasCreatedPerson = false  只有一個默認的  建立檔案提醒 nouser
			Logger.log("tag", "用戶沒建檔！");
			handleReminder(context, NotifyStateUtil.getDaysSince(context, "nouser"), "nouser", null);
		}
	}

	/**
	 * 通知栏 显示
	 */
	public static void showNotification(Context context, Intent intent, String text) {
		// Request code 111 with FLAG_UPDATE_CURRENT lets a pending intent for the same target take
		// the new extras. The fixed id 2014113019 is cancelled and reused, so at most one of these
		// reminders shows at a time.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);// 获得状态栏通知管理器
		notificationManager.cancel(2014113019);

		Notification n = new Notification();
		n.when = System.currentTimeMillis();
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.icon = R.drawable.elrevan_plug_ic_launcher;
		n.contentIntent = pendingIntent;
		n.contentView = new RemoteViews(context.getPackageName(), R.layout.elrevan_plug_yuncheng_notify_layout);
		n.contentView.setTextViewText(R.id.push_content, text);

		notificationManager.notify(2014113019, n);    // 推送通知
	}

	public static void sendAddPersonAction(Context context, String actionUserId) {
		Intent intent = new Intent(context, ElreVanRemindReceiverUser.class);
		intent.setAction("add_person_action");
		context.sendBroadcast(intent);
	}

	/**
	 * 推送消息
	 *
	 * @param context
	 * @param tag     用戶所處的狀態
	 * @param days    通知用戶的間距天数
	 * @param person
	 */
	public static void pushMessage(Context context, String tag, int days, PersonInfo person) {
		// Index 1 is picked when RandomUtil.nextInt(200) is 100 or more, index 0 otherwise. The
		// index selects the string from each array and, for nopay, the action.
		boolean isZiYuMsg = false;
		if (RandomUtil.nextInt(200) >= 100) {
			isZiYuMsg = true;
		}

		int itemIndex = isZiYuMsg ? 1 : 0;

		// nouser and payed both open AddPersonActivity; any tag other than the three does nothing.
		if (tag.equals("nouser")) {
			String noUserStr = context.getResources().getStringArray(R.array.elrevan_push_words_part1)[itemIndex];
			Intent newIntent = createAddPersonIntent(context);
			showNotification(context, newIntent, noUserStr);
		} else if (tag.equals("nopay")) {
			String nopayStr = context.getResources().getStringArray(R.array.elrevan_push_words_part2)[itemIndex];
			Bundle bundle = new Bundle();
			String intentAction[] = {"push_action_tianpan", "push_action_liunian"};
			bundle.putString("push_action_type", intentAction[itemIndex]);
			// Index 0 gives push_action_tianpan with position 2, index 1 gives push_action_liunian
			// with position 0.
			bundle.putInt("push_action_postion", intentAction[itemIndex].equals("push_action_tianpan") ? 2 : 0);
			// Needs a person; checkAndNotify passes one whenever the tag is nopay.
			bundle.putString("yuncheng_notify_person_id_new", person.getPersonId());

			Intent newIntent = new Intent(context, PushActivity.class);
			newIntent.putExtras(bundle);
			// The array entry is a format string that takes the person's name.
			showNotification(context, newIntent, String.format(nopayStr, person.getName()));
		} else if (tag.equals("payed")) {
			String payedStr = context.getResources().getStringArray(R.array.elrevan_push_words_part3)[itemIndex];
			Intent newIntent = createAddPersonIntent(context);
			showNotification(context, newIntent, payedStr);
		}
	}

	/**
	 * Unlike sendAddPersonAction this sets no action, so the once-per-day check applies.
	 */
	public static void sendReminderBroadcast(Context context) {
		Intent intent = new Intent(context, ElreVanRemindReceiverUser.class);
		context.sendBroadcast(intent);
	}

	public static Intent createAddPersonIntent(Context context) {
		return new Intent(context, AddPersonActivity.class);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("action:" + intent.getAction());
		// 先获取SharedPrefrence中是否已经开启过
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The key defaults to on when never written, matching the default YunChengSettingActivity
		// shows.
		if (prefs.getBoolean("yuncheng_notify_enable_key", true)) {
			checkAndNotify(context, intent);
		}

	}
}
