/*
 * Stores one goods and two owned copies of it, one current and one expired, in the local database.
 * It then checks that the my-goods list shows the name, the owner and the days left, marks the
 * expired copy, and opens the owned copy's detail by its user goods id. A second case feeds an
 * area result to the activity before any order dialog exists and checks that the activity keeps
 * running.
 */
package com.velviria.cangbaoge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.testing.ShopFixtures;
import com.velviria.cangbaoge.testing.Views;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CbgMyGoodsActivityTest {

    /**
     * Builds an owned copy of goods 1. The expire time is in epoch seconds, narrowed to int, and
     * the status string is stored as given.
     */
    private static ShengPin owned(int userGoodsId, String status, long expireTime, String wishName) {
        ShengPin shengPin = new ShengPin();
        shengPin.setUser_goods_id(userGoodsId);
        shengPin.setGoods_id(1);
        shengPin.setUser_goods_status(status);
        shengPin.setExpire_time((int) expireTime);
        shengPin.setWish_name(wishName);
        return shengPin;
    }

    @Test
    public void myGoodsListsOwnedItemsWithOwnerAndDaysLeftAndOpensTheOwnedItem() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance(app).setAppId("1000");
        CangBaoGeDbManager db = CangBaoGeDbManager.getInstance(app);
        db.insertOrUpdateOneShengPinBaseInfo(ShopFixtures.pixiu());
        long now = System.currentTimeMillis() / 1000;
        // Ten days and ten minutes ahead (864600 s), so the time left stays over ten whole days
        // while the test runs and the row shows 剩余10天.
        db.insertOrUpdateOneShengPinBuyInfo(owned(21, "normal", now + 10 * 86400 + 600, "张三"));
        // Expired ten minutes ago, with an empty wish name.
        db.insertOrUpdateOneShengPinBuyInfo(owned(20, "expired", now - 600, ""));

        CbgMyGoodsActivity activity = Robolectric.setupActivity(CbgMyGoodsActivity.class);
        RecyclerView list = activity.findViewById(R.id.cbg_mygoods_rv);
        // The list is measured and laid out by hand at 720×1280 so its rows exist as children
        // before getChildAt reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        List<String> first = Views.texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("貔貅"));
        assertTrue(first.toString(), first.contains("愿主：张三"));
        assertTrue(first.toString(), first.contains("剩余10天"));
        assertTrue(Views.texts(list.getChildAt(1)).contains("已过期"));

        list.getChildAt(0).findViewById(R.id.cbg_mygoods_lookat_btn).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CbgShengPinActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the owned copy's user goods id, 21, under myUserGoodsId.
        assertEquals(21, detail.getIntExtra("myUserGoodsId", 0));
    }

    @Test
    public void anAreaPickedBeforeAnyOrderDialogExistsIsIgnored() {
        CbgMyGoodsActivity activity = Robolectric.setupActivity(CbgMyGoodsActivity.class);
        // Request 1 with result code 2 is the shape the area picker returns. With no order dialog
        // yet, this result must not finish the activity.
        activity.onActivityResult(1, 2, new Intent().putExtra("area", 7).putExtra("city", "深圳"));
        assertFalse(activity.isFinishing());
    }
}
