/*
 * The form is built in code: a name field, a gender radio pair, date and 24-hour time pickers, and
 * a save button. Saving checks the name, builds a Calendar from the pickers and fills a
 * ContactWrapper with a new random id. It then converts and inserts the wrapper through the
 * contact DAO, stores its id as the default person, broadcasts the change and finishes with
 * RESULT_ADDED. Leaving with back saves nothing and sets no result.
 */
package oms.mmc.app.baziyunshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talvavan.pay.PayManager;
import com.velviria.fengshui.lib_base.utils.PreferencesUtils;
import com.velviria.talvavan.plugin.talvavan_database.convert.ContactConverter;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.Calendar;
import java.util.UUID;

/**
 * Adds a person (name, gender, solar birth date and hour) to the contact store and makes it the default person.
 * The caller hears result code 200 once the person is saved.
 */
public class AddPersonActivity extends AppCompatActivity {

    public static final int RESULT_ADDED = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加个人信息");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEdit = new EditText(this);
        nameEdit.setHint("姓名");
        // Views built in code have no id by default; these ids let the checked radio be compared
        // at save time and let the framework restore the views' state when the activity is
        // recreated.
        nameEdit.setId(android.R.id.edit);
        root.addView(nameEdit);
        final RadioGroup genderGroup = new RadioGroup(this);
        genderGroup.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton male = new RadioButton(this);
        male.setText("男");
        male.setId(android.R.id.button1);
        RadioButton female = new RadioButton(this);
        female.setText("女");
        female.setId(android.R.id.button2);
        genderGroup.addView(male);
        genderGroup.addView(female);
        // Male is checked in advance, so a gender is always selected when save compares ids.
        genderGroup.check(male.getId());
        root.addView(genderGroup);
        final DatePicker datePicker = new DatePicker(this);
        // Months are zero-based: 0 is January, so the picker opens on 1 January 1990.
        datePicker.updateDate(1990, 0, 1);
        root.addView(datePicker);
        final TimePicker timePicker = new TimePicker(this);
        timePicker.setIs24HourView(true);
        root.addView(timePicker);
        Button save = new Button(this);
        save.setText("保存");
        root.addView(save);
        setContentView(root);

        save.setOnClickListener(v -> {
            // The name is trimmed, so a name of only spaces is refused like an empty one.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            Calendar birth = Calendar.getInstance();
            // clear() removes the seconds and milliseconds of the current time, so the stored time
            // falls on a whole minute.
            birth.clear();
            // DatePicker months are zero-based like Calendar's, so no conversion is needed; the
            // hour runs from 0 to 23.
            birth.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            ContactWrapper person = new ContactWrapper();
            // A random id means saving the same details twice creates two separate contacts.
            person.setContactId(UUID.randomUUID().toString());
            person.setName(name);
            // 1 for male, 0 for female.
            person.setGender(genderGroup.getCheckedRadioButtonId() == male.getId() ? 1 : 0);
            person.setCalendarType("solar");
            person.setBirthday(PayManager.getNeedTime(birth.getTimeInMillis()));
            // Unix seconds from milliseconds: 631152000000 ms gives 631152000.
            person.setUmixTime(birth.getTimeInMillis() / 1000);
            person.setDefaultHour("no");
            // The Calendar used the device's default zone for the times above; the offset from
            // PayManager is stored beside them.
            person.setTimeZone(PayManager.getTimezoneOffset());
            person.setIsExample(false);
            DatabaseManager.getInstance(this).getContactDao().insert(new ContactConverter().WrapperConvertEntity(person));
            // The id is made the default only after the insert. PersonHolder then sees a default
            // that differs from its cached one and loads this person on its next call.
            PreferencesUtils.setDefaultPersonId(this, person.getContactId());
            // the screens showing the default person (bazi home, daily fortune, Zi Wei) reload it
            sendBroadcast(new Intent("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi"));
            // Only the result code is returned, with no data intent.
            setResult(RESULT_ADDED);
            finish();
        });
    }
}
