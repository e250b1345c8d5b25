/*
 * Lists the stored persons as single-choice rows. The list is read once in the constructor, and
 * each row is checked when its person's id equals the id given at construction.
 */
package oms.mmc.app.baziyunshi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import oms.mmc.user.PersonManager;
import oms.mmc.user.PersonMap;

/**
 * The persons of the device's person store as a single-choice list; the person with the given id starts checked.
 */
public class PersonListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PersonMap> persons;
    private final String checkedId;

    public PersonListAdapter(Context context, String personId) {
        this.context = context;
        // The persons are read once here, so people added or removed later are not seen by this
        // adapter.
        this.persons = PersonManager.getPersons(context);
        this.checkedId = personId;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise the platform's single-choice row is inflated.
        CheckedTextView view = convertView != null ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
        PersonMap person = persons.get(position);
        view.setText(person.getName());
        // A null checkedId leaves every row unchecked.
        view.setChecked(person.getID().equals(checkedId));
        return view;
    }
}
