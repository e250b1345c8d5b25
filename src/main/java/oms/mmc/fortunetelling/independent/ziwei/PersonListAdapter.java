/*
 * Shows PersonInfo entries as single-choice checkable rows and checks the one whose id equals
 * selectedPersonId. The constructor takes a screen that is both a Context and a click listener,
 * and every row sends its clicks to it. Each row also carries its person id as its tag. Setting
 * the persons or the selected id redraws the list.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;

/**
 * The persons of a person choice (PersonSelectActivity, YunChengSettingActivity), one checkable
 * row each, the selected person checked. A row carries its person id as tag and hands its click to
 * the screen.
 */
public class PersonListAdapter extends BaseAdapter {

    private final Context context;
    private final View.OnClickListener listener;
    private List<PersonInfo> persons = new ArrayList<PersonInfo>();
    /**
     * Public and writable directly; assigning it without setSelectedPersonId does not refresh the
     * rows.
     */
    public String selectedPersonId;

    public <T extends Context & View.OnClickListener> PersonListAdapter(T screen) {
        this.context = screen;
        this.listener = screen;
    }

    public void setSelectedPersonId(String personId) {
        selectedPersonId = personId;
        notifyDataSetChanged();
    }

    public void setPersons(List<PersonInfo> persons) {
        // The list is kept as given, not copied, so later changes to it show at the next refresh;
        // a null list makes getCount throw.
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
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        PersonInfo person = getItem(position);
        row.setText(person.getName());
        // A null person id never matches, so such a row stays unchecked even when selectedPersonId
        // is null.
        row.setChecked(person.getPersonId() != null && person.getPersonId().equals(selectedPersonId));
        row.setTag(person.getPersonId());
        row.setOnClickListener(listener);
        return row;
    }
}
