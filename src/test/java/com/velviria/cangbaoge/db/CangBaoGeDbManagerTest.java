/*
 * Exercises CangBaoGeDbManager with goods types, goods and bought records. Everything is written
 * through the insert-or-update methods and read back by type, by goods id and by user goods id.
 * PayStateHelper then judges which goods count as paid. Bought records come back as a list hung on
 * each goods, and cleaning the pay cache removes those records while the goods themselves are
 * still found.
 */
package com.velviria.cangbaoge.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import com.velviria.cangbaoge.data.PayStateHelper;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinType;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CangBaoGeDbManagerTest {

    /**
     * Builds a bare goods record with only id, type and a name derived from the id. It carries no
     * bought list of its own, so any list seen later comes from the manager.
     */
    private static ShengPinBaseInfo goods(int id, String type) {
        ShengPinBaseInfo info = new ShengPinBaseInfo();
        info.setGoods_id(id);
        info.setGoods_type(type);
        info.setGoods_name("goods " + id);
        return info;
    }

    /**
     * A bought record ties a user goods id to a goods id. Its status string decides whether the
     * goods counts as paid: normal does and expired does not.
     */
    private static ShengPin bought(int userGoodsId, int goodsId, String status) {
        ShengPin shengPin = new ShengPin();
        shengPin.setUser_goods_id(userGoodsId);
        shengPin.setGoods_id(goodsId);
        shengPin.setUser_goods_status(status);
        return shengPin;
    }

    @Test
    public void goodsCarryTheUsersItemsAndOnlyUnexpiredOnesCountAsPaid() {
        Context context = RuntimeEnvironment.getApplication();
        CangBaoGeDbManager db = CangBaoGeDbManager.getInstance(context);
        db.cleanShengPinPayCache(); // the manager is a process-wide singleton: other tests' goods stay in it
        db.deleteShengPingType();
        for (String name : new String[]{"lamp", "jade"}) {
            ShengPinType type = new ShengPinType();
            type.setGoodsType(name);
            db.insertOrUpdateOneGoodsTypeInfo(type);
        }
        db.insertOrUpdateOneShengPinBaseInfo(goods(1, "lamp"));
        db.insertOrUpdateOneShengPinBaseInfo(goods(2, "lamp"));
        db.insertOrUpdateOneShengPinBaseInfo(goods(3, "jade"));
        db.insertOrUpdateOneShengPinBuyInfo(bought(10, 1, "normal"));
        db.insertOrUpdateOneShengPinBuyInfo(bought(11, 2, "expired"));
        // The same record is written a second time. The size check below expects insert-or-update
        // to keep one copy per user goods id, not two.
        db.insertOrUpdateOneShengPinBuyInfo(bought(11, 2, "expired"));

        // The test expects types back in insertion order, lamp at index 0 and jade at index 1.
        assertEquals("jade", db.findAllGoodTypenfo().get(1).getGoodsType());
        List<ShengPinBaseInfo> lamps = db.findShengPinByType("lamp");
        assertEquals(2, lamps.size());
        // Goods 2 is the second lamp and carries only its one expired record, despite the
        // duplicate write.
        assertEquals(1, lamps.get(1).getList().size());
        assertEquals(11, db.findShengPinByGoodsId(2).getList().get(0).getUser_goods_id());
        // Goods 1 has a normal record, goods 2 only an expired one and goods 3 none, so the answer
        // is true, false, false. The goods passed in are fresh objects with no lists, so the true
        // for goods 1 comes from the stored records.
        assertArrayEquals(new boolean[]{true, false, false},
                PayStateHelper.initIsPayShengPin(context, Arrays.asList(goods(1, "lamp"), goods(2, "lamp"), goods(3, "jade"))));

        db.cleanShengPinPayCache();
        // After the clean, the record can no longer be found by user goods id 10. Goods 1 is still
        // found, but its list is null rather than empty.
        assertNull(db.findShengPinByUserGoodsId(10));
        assertNull(db.findShengPinByGoodsId(1).getList());
    }
}
