/*
 * Daily fortune reminder settings. A switch turns the reminder on or off, a time row opens a
 * picker, and a list selects the person the reminder is for. All three are stored in the Bazi_pref
 * SharedPreferences under hour, minute, person_id and on_off. Time and on/off changes call
 * NotifyReceiver.schedule or cancel. createContentView must run bindViews before initReminder,
 * since initReminder fills the bound views and attaches their listeners.
 */
package oms.mmc.app.baziyunshi.activity;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.PersonListAdapter;
import oms.mmc.app.baziyunshi.receiver.NotifyReceiver;
import oms.mmc.app.baziyunshi.common.DotPrefs;
import oms.mmc.app.baziyunshi.fortune.BaziTextFormatter;
import oms.mmc.app.baziyunshi.util.ReminderPrefs;
import oms.mmc.app.baziyunshi.widget.TimeSelectDialog;
import oms.mmc.user.PersonManager;
import oms.mmc.user.PersonMap;

/**
 * 运程提醒
 * 
 */
public class YunchengTixingActivity extends BaseActivity {

	private CheckBox switchBox;
	TextView timeView;
	private ListView userListView;
	private LinearLayout timeLayout;
	private LinearLayout userLayout;
	boolean reminderOn = false;

	TimeSelectDialog timeDialog;
	PersonListAdapter userAdapter;

	SharedPreferences prefs;
	/**
	 * Reminder time loaded in initReminder and updated by the picker. It is passed to the dialog
	 * so the dialog opens at the stored time.
	 */
	int hour;
	int minute;
	/**
	 * Person the reminder targets, mirrored under the person_id key.
	 */
	String personId;

	private void bindViews(View view) {
		switchBox = (CheckBox) view
				.findViewById(R.id.yuncheng_kaiguan_checkBox_yuncheng_tixing);
		timeView = (TextView) view
				.findViewById(R.id.tixing_shijian_textView_yuncheng_tixing);
		timeLayout = (LinearLayout) view
				.findViewById(R.id.tixing_shijian_layout_yuncheng_tixing);
		userListView = (ListView) view
				.findViewById(R.id.userInfo_listView_yuncheng_tixing);
		userLayout = (LinearLayout) view
				.findViewById(R.id.userInfo_layout_yuncheng_tixing);
		// The listener stores hour and minute in two separate edits and then reschedules. prefs is
		// assigned in initReminder, which createContentView runs right after bindViews, before any time
		// can be picked.
		timeDialog = new TimeSelectDialog(this, new TimeSelectDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(int hourOfDay, int minute) {
				hour = hourOfDay;
				YunchengTixingActivity.this.minute = minute;
				timeView.setText(BaziTextFormatter.getTimeStr(hourOfDay, minute));
				prefs.edit().putInt("hour", hour).apply();
				prefs.edit().putInt("minute", YunchengTixingActivity.this.minute)
						.apply();

				NotifyReceiver.schedule(getActivity());
			}
		});
	}

	/**
	 * 设置提醒开启｜关闭
	 * 
	 * @param enabled
	 */
	final void setReminderEnabled(boolean enabled) {
		// Enabling shows the time and person rows, stores the flag through ReminderPrefs and
		// schedules. Disabling hides the rows, clears the flag and calls cancel with 0 and then 1.
		if (enabled) {
			timeLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.VISIBLE);
			ReminderPrefs.setEnabled(this, true);
			NotifyReceiver.schedule(this);
		} else {
			timeLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.GONE);
			ReminderPrefs.setEnabled(this, false);
			NotifyReceiver.cancel(this, 0);
			NotifyReceiver.cancel(this, 1);
		}
	}

	/**
	 * 初始化提醒
	 */
	private void initReminder() {
		final SharedPreferences.Editor prefsEditor;
		prefs = getSharedPreferences("Bazi_pref", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Without stored values the time defaults to hour 8, minute 0.
		int currentHour = prefs.getInt("hour", 8);
		int currentMinute = prefs.getInt("minute", 0);
		hour = currentHour;
		minute = currentMinute;
		timeView.setText(BaziTextFormatter.getTimeStr(currentHour, currentMinute));

		personId = prefs.getString("person_id", null);
		// With no stored person, the first one from PersonManager is chosen and saved. For
		// example, with two persons and nothing stored, the first one is targeted.
		if (TextUtils.isEmpty(personId)) {
			List<PersonMap> list = PersonManager.getPersons(this);
			// With no persons at all, a toast is shown and the method returns. The switch state is
			// then not applied, and the time row, list and switch get no listeners.
			if (list.isEmpty()) {
				Toast.makeText(getActivity(), "没有添加任何用户！", Toast.LENGTH_SHORT).show();
				return;
			}
			personId = list.get(0).getID();
			prefsEditor.putString("person_id", personId).apply();
		}

		reminderOn = prefs.getBoolean("on_off", false);
		// The stored state is applied before the checked-change listener is attached, so
		// setChecked does not fire it, and setReminderEnabled is called directly instead.
		if (reminderOn) {
			switchBox.setChecked(true);
			setReminderEnabled(true);
		} else {
			switchBox.setChecked(false);
			setReminderEnabled(false);
		}

		timeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Records today's click on the reminder-time dot before opening the picker.
				DotPrefs.putTodayStrAndIsClick(getActivity(), "show_dot_yunsh_reminder_time",
						"show_dot_is_touch_reminder_time");
				timeDialog.show(hour, minute);
			}
		});

		// The adapter receives the selected person id.
		userAdapter = new PersonListAdapter(this, personId);
		userListView.setAdapter(userAdapter);
		userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PersonMap item = (PersonMap) userAdapter.getItem(position);
				personId = item.getID();
				// A tap only changes the stored person; nothing is rescheduled here.
				prefsEditor.putString("person_id", personId).apply();
			}
		});

		switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button,
					boolean isChecked) {
				// Both branches store isChecked under on_off through the single editor created in
				// initReminder, then apply the matching state.
				if (isChecked) {
					prefsEditor.putBoolean("on_off", isChecked).apply();
					setReminderEnabled(true);
				} else {
					prefsEditor.putBoolean("on_off", isChecked).apply();
					setReminderEnabled(false);
				}
			}
		});
	}

	@Override
	protected void initTitle(TextView textView) {
		super.initTitle(textView);
		textView.setText(R.string.eightcharacters_meiri_tixing);
	}

	@Override
	protected View createContentView() {
		View view = getLayoutInflater().inflate(
				R.layout.eightcharacters_yuncheng_tixing_activity_layout, null);
		bindViews(view);
		initReminder();
		return view;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.eightcharacters_empty_menu, menu);
		return true;
	}

}
