/*
 * Shows when the VIP offers appear: the bottom bar and VipDialogHelper.show are both checked
 * against a user set on the MingDengManager singleton. An offer is shown only to a user with an id
 * who is not a member, and only while the VIP feature is on. An empty id counts as no account even
 * with the member flag set. Each case replaces the user and calls upDate() again, because the bar
 * takes the state only when updated.
 */
package com.talvavan.mingdeng.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.model.UserData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipGateTest {

    @After
    public void reset() {
        // Clears the singleton so the user and the switched-off VIP feature do not reach other
        // tests.
        MingDengManager.setInstance(null);
    }

    /**
     * Replaces the manager's current user with one built from the given id and member flag.
     */
    private static void user(String id, boolean vip) {
        UserData user = new UserData();
        user.setUserId(id);
        user.setVip(vip);
        MingDengManager.getInstance().setUserData(user);
    }

    @Test
    public void vipOffersAreHiddenFromMembersAndWhenTheFeatureIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipBottomView bar = new VipBottomView(activity, null);

        user("u1", false);
        bar.upDate();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // true means the dialog was shown, false that it was held back.
        assertTrue(VipDialogHelper.show(activity, "t", "m", "vip", "price"));

        user("", true);
        bar.upDate();
        assertEquals("a member flag without an account counts as no member", View.VISIBLE, bar.getVisibility());

        user("u1", true);
        bar.upDate();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(VipDialogHelper.show(activity, "t", "m", "vip", "price"));

        user("u1", false);
        // With the feature off, even a non-member sees neither the bar nor the dialog.
        MingDengManager.getInstance().setOpenVipFunc(false);
        bar.upDate();
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(VipDialogHelper.show(activity, "t", "m", "vip", "price"));
    }
}
