/*
 * Drives AddPersonActivity through its real widgets and checks what saving stores. PayHelper must
 * return no person at first, and an empty name must keep the screen open. A filled form must
 * finish with RESULT_ADDED and leave a contact with the entered name, gender and birthday. The
 * second test adds a person through the BaziPersons helper and reads the birth back from
 * PersonHolder, so one save is seen both by PayHelper and by PersonHolder.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.Calendar;

import elrevan.plug.util.PersonHolder;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AddPersonActivityTest {

    /**
     * Returns the first direct child of root that has the given type; nested views are not
     * searched, and a missing type fails the test with the type's simple name.
     */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void theAddedPersonBecomesTheDailyFortunesPerson() {
        // No person is stored yet, so PayHelper must return null before the form is saved.
        assertNull(PayHelper.getPerson(RuntimeEnvironment.getApplication(), true));
        AddPersonActivity activity = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        // The content frame's first child is the activity's root layout, and the form widgets are
        // looked up among its direct children.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Button save = find(root, Button.class);

        // Saving with the name still empty must not finish the activity.
        save.performClick();
        assertFalse("a person needs a name", activity.isFinishing());

        find(root, EditText.class).setText("张三");
        RadioGroup gender = find(root, RadioGroup.class);
        // Checks the group's second radio button, which the assertion below expects to be stored
        // as gender 0.
        gender.check(gender.getChildAt(1).getId());
        // DatePicker months count from 0, so the 4 passed here appears as 05 after the year in the
        // birthday string checked below.
        find(root, DatePicker.class).updateDate(1988, 4, 20);
        save.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(AddPersonActivity.RESULT_ADDED, Shadows.shadowOf(activity).getResultCode());
        ContactOrderChecker person = PayHelper.getPerson(RuntimeEnvironment.getApplication(), true);
        assertEquals("张三", person.getContact().getName());
        assertEquals(Integer.valueOf(0), person.getContact().getGender());
        // Only the prefix is compared, so anything after the year, month and day digits is
        // allowed, and the whole string is the failure message.
        assertTrue(person.getContact().getBirthday(), person.getContact().getBirthday().startsWith("19880520"));
    }

    @Test
    public void theZiWeiChartsReadTheAddedPersonsBirth() {
        BaziPersons.addPerson();
        Calendar birth = PersonHolder.getPersonWrap(true).getCalendar();
        assertEquals(1988, birth.get(Calendar.YEAR));
        // Month reads back as 4 because Calendar months also count from 0.
        assertEquals(4, birth.get(Calendar.MONTH));
        assertEquals(20, birth.get(Calendar.DAY_OF_MONTH));
    }
}
