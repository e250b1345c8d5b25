/*
 * Settings screen for the daily reminder: a checkbox switches it on, a time label opens a 24-hour
 * time picker, and a list lets the user pick the person to report on. Choices are written to the
 * default shared preferences under the enable, hour and minute keys. Turning the switch on or
 * setting a time sends the oms.mmc.fortunetelling.ACTION_ELREVAN_YUNCHENG broadcast. While the
 * switch is on, YunChengLoadTask loads the person list at start and on each resume, and
 * updateAdapter fills the list from a loaded result.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.app.baziyunshi.activity.AddPersonActivity;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.ziwei.PersonListAdapter;

/**
 * 每日运程设置界面
 */
public class YunChengSettingActivity extends ElreVanBaseActionBarActivity implements TimePickerDialog.OnTimeSetListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private CheckBox checkBox; // 每日推送复选框
	private TextView timeText; // 设置时间的TextView
	private ListView listView;
	private PersonListAdapter adapter;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	private TimePickerDialog timePickerDialog;

	private void showTimePicker(int hour, int minute) {
		// Created on first use and then reused, with updateTime setting the shown values on later
		// opens.
		if (timePickerDialog == null) {
			timePickerDialog = new TimePickerDialog(getActivity(), this, hour, minute, true);
		} else {
			timePickerDialog.updateTime(hour, minute);
		}

		timePickerDialog.show();
	}

	private void selectPerson(String personId) {
		// tapping the already selected person clears the selection shown in the list
		String selectedId = personId != null && personId.equals(adapter.selectedPersonId) ? null : personId;

		// The stored id is the tapped one in both cases; only the highlight toggles.
		YunChengPrefs.savePersonId(this, personId);
		adapter.setSelectedPersonId(selectedId);
	}

	void updateAdapter(List<PersonInfo> result) {
		// Results arriving after the activity has started finishing are ignored.
		if (!isFinishing()) {
			// The adapter is created once, on the first list delivered.
			if (adapter == null) {
				adapter = new PersonListAdapter(this);
				listView.setAdapter(adapter);
			}

			// Highlights the person id stored under yuncheng_notify_person_id_new, or none when
			// that key is absent.
			String defaultId = prefs.getString("yuncheng_notify_person_id_new", null);
			adapter.setSelectedPersonId(defaultId);
			adapter.setPersons(result);
		}
	}

	private void showTime(int hour, int minute) {
		StringBuilder sb = new StringBuilder();
		// Pads both parts to two digits: 8 and 5 show as '08 : 05'.
		if (hour < 10) {
			sb.append("0");
		}
		sb.append(hour);
		sb.append(" : ");

		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);
		timeText.setText(sb.toString());
	}

	private void setListVisible(boolean isCheck) {
		if (isCheck) {
			listView.setVisibility(View.VISIBLE);
			// The list is reloaded only while visible.
			refreshList();
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	private void sendNotifyBroadcast() {
		Intent intent = new Intent("oms.mmc.fortunetelling.ACTION_ELREVAN_YUNCHENG");
		this.getActivity().sendBroadcast(intent);
	}

	private void refreshList() {
		if (checkBox.isChecked()) {
			YunChengLoadTask task = new YunChengLoadTask(this, getActivity());
			task.execute();
		}
	}

	/**
	 * 初始化每个控件
	 */
	public void initViews() {
		checkBox = (CheckBox) findViewById(R.id.yuncheng_item_checkbox);
		timeText = (TextView) findViewById(R.id.yuncheng_time_text);
		listView = (ListView) findViewById(R.id.yuncheng_listview);

		timeText.setOnClickListener(this);

		// Defaults are on and 08:00, the same defaults onClick uses.
		boolean isChecked = prefs.getBoolean("yuncheng_notify_enable_key", true);
		checkBox.setChecked(isChecked);
		setListVisible(isChecked);

		int hourOfDay = prefs.getInt("yuncheng_notify_hour_key", 8);
		int minute = prefs.getInt("yuncheng_notify_minute_key", 0);
		showTime(hourOfDay, minute);

		// Attached after setChecked, so restoring the saved state does not run onCheckedChanged,
		// write the preference or broadcast.
		checkBox.setOnCheckedChangeListener(this);
	}


	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button == checkBox) {
			prefsEditor.putBoolean("yuncheng_notify_enable_key", isChecked);
			setListVisible(isChecked);
			// commit writes synchronously, so the value is stored before the broadcast below is
			// sent.
			prefsEditor.commit();

			// Only switching on sends the broadcast; switching off just stores the flag, which
			// ElreVanRemindReceiverUser.onReceive checks.
			if (isChecked) {
				sendNotifyBroadcast();
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == timeText) {
			int hgour = prefs.getInt("yuncheng_notify_hour_key", 8);
			int minute = prefs.getInt("yuncheng_notify_minute_key", 0);
			showTimePicker(hgour, minute);
		} else {
			// Any other clicked view is taken as a person row whose tag holds the person id.
			String personId = (String) view.getTag();
			selectPerson(personId);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elrevan_plug_yuncheng_setting_fragment);

		setBarTitle(R.string.elrevan_plug_yuncheng_setting_notify_title);

		// Default shared prefs, the same store ElreVanRemindReceiverUser reads the enable key from.
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefsEditor = prefs.edit();
		// prefs and prefsEditor must be set before initViews, which reads them.
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.yuncheng_setting, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning from AddPersonActivity reaches onResume, which reloads the list.
		if (item.getItemId() == R.id.elrevan_plug_add_pseron) {
			Intent intent = new Intent(this, AddPersonActivity.class);
			startActivity(intent);
		} else if (item.getItemId() == android.R.id.home) {
			this.finish();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshList();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// -1 is the "never notified" value that onReceive in ElreVanRemindReceiver checks, so a
		// newly set time can still fire today.
		prefsEditor.putInt("yuncheng_notify_hour_key", hourOfDay).putInt("yuncheng_notify_minute_key", minute).putLong("last_notify_time", -1L).commit();
		showTime(hourOfDay, minute);
		// Broadcasts only after the commit above, so a receiver reading the preferences sees the
		// new time.
		sendNotifyBroadcast();
	}
}
