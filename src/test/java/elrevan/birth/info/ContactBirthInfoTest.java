/*
 * Tests how PersonHolder picks the current person from the contact database and how
 * ContactBirthInfo reads that person's orders to answer the paid checks. storePerson and order are
 * public so other tests can seed the same store. setUp points FslpBaseApplication.mContext at the
 * Robolectric application, since the getPersonWrap calls here take no context.
 */
package elrevan.birth.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.PreferencesUtils;
import com.velviria.talvavan.plugin.talvavan_database.convert.ContactConverter;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.Arrays;
import java.util.Collections;

import elrevan.plug.util.PersonHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The current person comes from the contact store with its orders; the paid checks read them. */
@RunWith(RobolectricTestRunner.class)
public class ContactBirthInfoTest {

    private Context context;

    /** Stores a solar-calendar person born 1990-03-15 08:30. */
    public static void storePerson(Context context, String id, String name, int gender) {
        ContactWrapper person = new ContactWrapper();
        person.setContactId(id);
        person.setName(name);
        person.setGender(gender);
        person.setCalendarType("solar");
        person.setBirthday("19900315083000");
        person.setDefaultHour("no");
        // The wrapper is converted to the entity form before the DAO insert, because the DAO
        // stores entities.
        DatabaseManager.getInstance(context).getContactDao().insert(new ContactConverter().WrapperConvertEntity(person));
    }

    public static OrderWrapper order(String contactId, String service, String extendInfo) {
        OrderWrapper order = new OrderWrapper();
        // The order id is built from the service name. fengshui overrides it afterwards so its
        // orders stay distinct.
        order.setOrderId("order-" + service);
        order.setContactId(contactId);
        order.setService(service);
        order.setExtendInfo(extendInfo);
        // The default app id is bazi, so deleteAppId("fengshui") in a later test must leave these
        // orders in place.
        order.setAppId("bazi");
        return order;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Set before any PersonHolder call, which happens in every test below.
        FslpBaseApplication.mContext = context;
    }

    @Test
    public void noPersonStoredGivesNone() {
        // With an empty store the holder returns null rather than a placeholder person.
        assertNull(PersonHolder.getPersonWrap(true));
    }

    @Test
    public void defaultPersonIsChosenElseTheFirst() {
        storePerson(context, "p1", "张三", 1);
        storePerson(context, "p2", "李四", 0);
        // With no default id set, the first stored person, p1, is chosen.
        assertEquals("p1", PersonHolder.getPersonWrap(true).getContactId());
        // another person chosen in the person manager is taken without a forced reload
        PreferencesUtils.setDefaultPersonId(context, "p2");
        ContactBirthInfo person = PersonHolder.getPersonWrap(false);
        assertEquals("李四", person.getName());
        // Gender 0, as stored for p2, gives isBoy false.
        assertFalse(person.isBoy());
    }

    @Test
    public void ordersCountOnlyForTheirPersonServiceAndPeriod() {
        storePerson(context, "p1", "张三", 1);
        storePerson(context, "p2", "李四", 0);
        // p1 gets a valid year order, a valid month order and a year order whose extend info is
        // not JSON; p2 gets a master order with no extend info.
        DatabaseManager.getInstance(context).saves(Arrays.asList(
                order("p1", "elrevan_year", "{\"year\":2021}"),
                order("p1", "elrevan_month", "{\"month\":\"202103\"}"),
                order("p1", "elrevan_year", "not json"),
                order("p2", "master", null)));
        ContactBirthInfo person = PersonHolder.getPersonWrap(true);
        // Only the valid year order counts. The unparseable one neither throws nor adds a year.
        assertTrue(person.isPayLiuNian(2021));
        assertFalse(person.isPayLiuNian(2022));
        assertTrue(person.isPayLiuyue("202103"));
        assertFalse(person.isPayLiuyue("202104"));
        // The month list holds only parsed month values, one here.
        assertEquals(Collections.singletonList("202103"), person.getLiuYueOrders());
        assertFalse(person.isPayDaShi());
        // p1 has year and month orders yet isHasPay is false; for p2, whose only order is master,
        // both isPayDaShi and isHasPay become true.
        assertFalse(person.isHasPay());

        PreferencesUtils.setDefaultPersonId(context, "p2");
        // Forcing a reload after the default switch moves all the checks to p2's orders.
        ContactBirthInfo other = PersonHolder.getPersonWrap(true);
        assertTrue(other.isPayDaShi());
        assertTrue(other.isHasPay());
        assertFalse(other.isPayLiuNian(2021));
    }

    @Test
    public void replacingAnAppsOrdersLeavesTheOthers() {
        storePerson(context, "p1", "张三", 1);
        DatabaseManager db = DatabaseManager.getInstance(context);
        db.saves(Arrays.asList(order("p1", "master", null), fengshui("f1"), fengshui("f2")));
        // Only fengshui rows are cleared. The bazi master order survives, which is why isPayDaShi
        // is still true at the end.
        db.deleteAppId("fengshui");
        db.saves(Collections.singletonList(fengshui("f3")));
        assertEquals(1, db.loadAppIdAll("fengshui").size());
        assertEquals("f3", db.loadAppIdAll("fengshui").get(0).getOrderId());
        assertTrue(PersonHolder.getPersonWrap(true).isPayDaShi());
    }

    private static OrderWrapper fengshui(String id) {
        // A house order with extend info "180.0", moved to app id fengshui with the given id.
        OrderWrapper order = order("p1", "house", "180.0");
        order.setOrderId(id);
        order.setAppId("fengshui");
        return order;
    }
}
