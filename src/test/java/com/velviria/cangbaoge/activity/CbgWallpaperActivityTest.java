/*
 * Opens the wallpaper page with a goods and an owned copy in its intent extras. It checks that the
 * owner's wish name is shown with the 愿主 prefix, that the birthday string appears unchanged, and
 * that the flowing-light view is visible and holds an entity.
 */
package com.velviria.cangbaoge.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.view.ShapeFlowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CbgWallpaperActivityTest {

    @Test
    public void wallpaperShowsTheWishOwnerAndBirthdayOverTheFlowingLights() {
        ShengPinBaseInfo goods = new ShengPinBaseInfo();
        goods.setGoods_id(3);
        ShengPin owned = new ShengPin();
        owned.setWish_name("张三");
        owned.setWish_birthday_str("1990年正月初一");
        owned.setUser_goods_status("normal");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgWallpaperActivity.class)
                .putExtra("shengpinbaseinfo", goods).putExtra("shengpin", owned);

        CbgWallpaperActivity activity = Robolectric.buildActivity(CbgWallpaperActivity.class, intent).setup().get();

        // Only the name gets the 愿主： prefix; the birthday text is shown exactly as stored on the
        // owned copy.
        assertEquals("愿主：张三", ((TextView) activity.findViewById(R.id.wallper_user_wish_name_tv)).getText().toString());
        assertEquals("1990年正月初一", ((TextView) activity.findViewById(R.id.wallper_user_wish_birthday_tv)).getText().toString());
        ShapeFlowView lights = activity.findViewById(R.id.cbg_sp_item_flow);
        assertEquals(View.VISIBLE, lights.getVisibility());
        // The lights view must be shown and hold an entity for goods 3.
        assertEquals(true, lights.hasEntity());
    }
}
