package oms.mmc.fortunetelling.independent.ziwei;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;

/**
 * The persons of PersonSelectActivity, one checkable row each, the selected person checked. A row
 * carries its person id as tag and hands its click to the activity.
 */
class PersonListAdapter extends BaseAdapter {

    private final PersonSelectActivity activity;
    private List<PersonInfo> persons = new ArrayList<PersonInfo>();
    String selectedPersonId;

    PersonListAdapter(PersonSelectActivity activity) {
        this.activity = activity;
    }

    void setSelectedPersonId(String personId) {
        selectedPersonId = personId;
        notifyDataSetChanged();
    }

    void setPersons(List<PersonInfo> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public PersonInfo getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        PersonInfo person = getItem(position);
        row.setText(person.getName());
        row.setChecked(person.getPersonId() != null && person.getPersonId().equals(selectedPersonId));
        row.setTag(person.getPersonId());
        row.setOnClickListener(activity);
        return row;
    }
}
