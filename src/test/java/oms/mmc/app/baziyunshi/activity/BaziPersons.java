/*
 * Test helper shared by the activity tests in this package. It adds a person by filling and saving
 * AddPersonActivity's form, and writes the purchase order a paid reading looks for. It also
 * flattens a window's visible texts into one string for assertions. Orders are keyed by the
 * contact id of the person PayHelper returns, so addPerson must run before saveOrder.
 */
package oms.mmc.app.baziyunshi.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvavan.pay.model.ServiceModel;

import org.robolectric.Robolectric;

import oms.mmc.app.baziyunshi.purchase.PayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Test helper: stores the default person through the program's own add screen, and reads a screen's texts. */
final class BaziPersons {

    /** A woman born 1988-05-20, added through AddPersonActivity. */
    static void addPerson() {
        addPerson(1988, 4, 20);
    }

    /** A woman born on that day (month from 0), added through AddPersonActivity. */
    static void addPerson(int year, int month, int day) {
        AddPersonActivity add = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        first(root, EditText.class).setText("李四");
        first(root, DatePicker.class).updateDate(year, month, day);
        RadioGroup gender = first(root, RadioGroup.class);
        // Picks the group's second radio button, the choice the add-person test expects to be
        // stored as gender 0.
        gender.check(gender.getChildAt(1).getId());
        // The first Button among the children is used as save, and clicking it stores the person
        // and finishes the activity.
        first(root, Button.class).performClick();
    }

    /** Saves the order the pay flow saves after a purchase of the service, for the default person. */
    static void saveOrder(Activity activity, String serviceName) {
        ServiceModel service = new ServiceModel();
        service.setName(serviceName);
        // The order is keyed by the contact id of the person PayHelper returns, so a person must
        // already have been added when this runs.
        String key = PayHelper.getPerson(activity, false).getContact().getContactId();
        // The order id is the service name with a fixed prefix, so each service gets its own id,
        // and exactly one service is saved per order.
        PayHelper.saveOrder(activity, Collections.singletonList(service), "order-" + serviceName, key);
    }

    /**
     * Same direct-children search as in the add-person test: the first match wins, there is no
     * recursion, and a missing type fails with its simple name.
     */
    static <T extends View> T first(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Every shown text of the activity's window, joined with newlines. */
    static String texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Starts at the decor view, so texts outside the content frame, such as a title bar's, are
        // collected as well.
        collect(activity.getWindow().getDecorView(), out);
        return String.join("\n", out);
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view is skipped together with its whole subtree, so text inside
        // hidden layouts never reaches the joined string.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit fields count as well, collected depth-first
        // in child order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
