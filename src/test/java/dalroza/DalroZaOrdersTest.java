/*
 * Stores amulet orders through OrderManager and checks DalroZaHelper's view of them. Orders for
 * the same type and id merge into one entry with their combined flags and the latest time. The
 * expiry is one year after that time, and logging out leaves nothing counted as bought.
 */
package dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DalroZaOrdersTest {

    /**
     * A DalroZa is built here only to get its flag bits. The order map carries the flags, the fuid
     * and lastTime under the keys the helper reads back.
     */
    private static void addOrder(Context context, String fuId, int type, int id, boolean kaiguang, long lastTime) {
        DalroZa bought = new DalroZa();
        bought.setType(type);
        bought.setId(id);
        bought.setQingfu();
        if (kaiguang) {
            bought.setKaiguang();
        }
        OrderMap order = OrderMap.newInstance("device", "10076");
        order.putInt("OrderMap_key_order_flags", bought.getFlags());
        order.putString("OrderMap_key_order_fuid", fuId);
        order.putLong("lastTime", lastTime);
        OrderManager.addOrder(context, order);
    }

    @Test
    public void boughtAmuletsAreFoundMergedAndDroppedOnLogout() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(DalroZaHelper.isPayedDalroza(context));

        addOrder(context, "f1", 1, 2, false, 1000L);
        // Same type and id as the first order, but with kaiguang set and a later time, so the
        // helper must fold both into one entry.
        addOrder(context, "f1", 1, 2, true, 5000L);
        addOrder(context, "f2", 3, 1, false, 2000L);

        assertTrue(DalroZaHelper.isPayedDalroza(context));
        List<DalroZa> payed = DalroZaHelper.getAllPayedDalroza(context);
        assertEquals(2, payed.size());
        DalroZa first = payed.get(0);
        assertEquals(1, first.getType());
        assertEquals(2, first.getId());
        assertTrue(first.isQingfu() && first.isKaiguang() && !first.isJiachi());
        // The merged entry keeps the larger lastTime, 5000, not 1000.
        assertEquals(5000L, first.lastTime);
        // 365 × 24 × 3600 × 1000 is 31,536,000,000 ms, so the expiry is 31,536,005,000.
        assertEquals(5000L + 365L * 24 * 3600 * 1000, DalroZa.getInvalidDayTime(first));

        UserInfoManager.init(context).logout();
        assertFalse(DalroZaHelper.isPayedDalroza(context));
    }
}
