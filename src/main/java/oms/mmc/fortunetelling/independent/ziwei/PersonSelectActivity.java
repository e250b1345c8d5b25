/*
 * Lists stored persons and lets the user pick one whose id is kept in default shared preferences
 * under "main_yuncheng_person_ids". A PersonLoadTask runs on each create and resume and hands its
 * results to onPersonsLoaded, which marks the stored id as selected. A row click reads the person
 * id from the view tag; clicking the already selected person clears the stored value, then the
 * activity commits and finishes. One editor, obtained in onCreate, serves every write and is also
 * committed on pause and destroy.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;

public class PersonSelectActivity extends ElreVanBaseActionBarActivity implements View.OnClickListener {

	private ListView listView;
	private PersonListAdapter adapter;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setBarTitle(R.string.elrevan_plug_select_person_title);

		adapter = new PersonListAdapter(this);

		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// This single editor is reused for every write until the activity ends.
		preferencesEditor = preferences.edit();

		setContentView(R.layout.elrevan_plug_activity_person_select);
		initViews();
		// onResume loads again, so the first start runs two loads.
		loadPersons();
	}

	private void initViews() {
		listView = (ListView)findViewById(R.id.person_listview);
		listView.setAdapter(adapter);
	}

	private void loadPersons() {
		PersonLoadTask personLoadTask = new PersonLoadTask(this, getActivity());
		personLoadTask.execute();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadPersons();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		preferencesEditor.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		preferencesEditor.commit();
	}

	void onPersonsLoaded(List<PersonInfo> personInfos) {
		// Results that arrive while the activity is finishing are dropped.
		if (isFinishing()) {
			return;
		}
		String prefer = preferences.getString("main_yuncheng_person_ids", null);
		adapter.setSelectedPersonId(prefer);
		adapter.setPersons(personInfos);
	}

	@Override
	public void onClick(View v) {
		// Expects each row's tag to be the person id string.
		String newPid = (String)v.getTag();
		savePersonAndFinish(newPid);
	}

	private void savePersonAndFinish(String newPid) {
		// Clicking the already selected person clears the selection
		if (TextUtils.equals(adapter.selectedPersonId, newPid)) {
			newPid = null;
		}
		// Putting null through an editor removes the key, which is how the selection gets cleared.
		preferencesEditor.putString("main_yuncheng_person_ids", newPid);
		adapter.setSelectedPersonId(newPid);
		preferencesEditor.commit();
		finish();
	}
}
