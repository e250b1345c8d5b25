/*
 * Lets the user pick the default person from the contact store. The list is reloaded from
 * PersonDao on every resume, so people added through AddPersonActivity appear on return. A tap
 * saves that person's id as the default, broadcasts the change action and closes the page.
 */
package oms.mmc.app.baziyunshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.fengshui.lib_base.utils.PreferencesUtils;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.PersonDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The persons of the contact store: a tap makes one the default person and closes the page; "添加" adds one.
 */
public class PersonManagerActivity extends AppCompatActivity {

    /**
     * Rows are added to the adapter in this list's order, so a tapped row's position is the index
     * of the person in this list.
     */
    private final List<ContactWrapper> persons = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("个人信息管理");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText("添加");
        // The new person shows up because onResume reloads the list when this page comes back.
        add.setOnClickListener(v -> startActivity(new Intent(this, AddPersonActivity.class)));
        root.addView(add);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PreferencesUtils.setDefaultPersonId(this, persons.get(position).getContactId());
            // The broadcast is sent before finish, so listeners can rebuild their readings for the
            // new default person.
            sendBroadcast(new Intent("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi"));
            finish();
        });
        // A height of 0 with weight 1 makes the list take all the space left under the button.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared and refilled on every resume, so the stored list and the rows never drift apart.
        persons.clear();
        persons.addAll(PersonDao.getInstance(this).loadAll());
        String defaultId = PreferencesUtils.getDefaultPersonId(this);
        adapter.clear();
        for (ContactWrapper person : persons) {
            // A null default id matches nobody, and then no row carries the "（当前）" mark.
            String mark = person.getContactId().equals(defaultId) ? "（当前）" : "";
            // Only a gender of 1 shows 男; anything else, including null, shows 女.
            adapter.add(person.getName() + "　" + (person.getGender() != null && person.getGender() == 1 ? "男" : "女") + mark);
        }
    }
}
