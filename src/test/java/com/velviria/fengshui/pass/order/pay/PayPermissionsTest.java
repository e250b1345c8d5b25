/*
 * Checks how PayPermissions turns the stored fengshui orders into unlocked features: direction
 * slots come from an order's extend info, and single features come from its service name. The test
 * empties the fengshui orders and confirms nothing is unlocked. It then saves four built orders
 * through DatabaseManager and reads a fresh PayPermissions, which sees them in the Robolectric
 * application's database.
 */
package com.velviria.fengshui.pass.order.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.velviria.fengshui.lib_base.core.CommonData.FangXiang;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchases read from the stored orders: per direction by the order's degree, per feature by its service. */
@RunWith(RobolectricTestRunner.class)
public class PayPermissionsTest {

    /**
     * Builds an order whose id is service plus degree, e.g. "fengshui_caiwei90", so the four saved
     * orders never share an id. The degree goes into extend info and the content is an empty JSON
     * object.
     */
    private static OrderWrapper order(String service, String degree) {
        OrderWrapper order = new OrderWrapper();
        order.setAppId("fengshui");
        order.setOrderId(service + degree);
        order.setService(service);
        order.setExtendInfo(degree);
        order.setContent("{}");
        return order;
    }

    @Test
    public void ordersUnlockTheirOwnDirectionAndFeatureOnly() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseManager database = DatabaseManager.getInstance(context);
        // Clears earlier fengshui orders so the all-false checks below start from no purchases.
        database.deleteAppId("fengshui");

        PayPermissions none = new PayPermissions(context);
        assertFalse(none.getPayAnyDirection());
        assertFalse(none.getPayJiajv());

        database.saves(Arrays.asList(order("fengshui_caiwei", "90"), order("fengshui_taohua_jiankang", "180"),
                order("fengshui_xuankong", "0"), order("fengshui_gongwei", "")));
        PayPermissions pays = new PayPermissions(context);
        // Only the "90" order lands in EAST and only the "180" order in SOUTH, each at its own
        // slot of the four. The "0" order sets no slot in WEST or NORTH.
        assertArrayEquals(new boolean[]{true, false, false, false}, pays.getPays(FangXiang.EAST));
        assertArrayEquals(new boolean[]{false, true, false, false}, pays.getPays(FangXiang.SOUTH));
        assertArrayEquals(new boolean[]{false, false, false, false}, pays.getPays(FangXiang.WEST));
        assertArrayEquals(new boolean[]{false, false, false, false}, pays.getPays(FangXiang.NORTH));
        assertTrue(pays.getPayAnyDirection());
        assertTrue(pays.getPayJiajv());
        assertTrue(pays.getPayXuankong());
        // An order without extend info counts for nothing.
        assertFalse(pays.getPayGongwei());
        assertFalse(pays.getPayMahJong());
    }
}
