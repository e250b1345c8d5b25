/*
 * Runs several compass-module screens on the program's Application: deleting and tapping in the
 * owner list, the about list, the yearly chart with its direction reading, and the saved-record
 * list. Data is written first, through UserManager or OrderRecorder, and the screen is built
 * afterwards, so each list shows what its own test saved. List rows are forced with populateItems,
 * or built directly through the adapter's getView, before they are clicked or read.
 */
package com.velviria.compass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.compass.FslpApplication;
import com.velviria.compass.R;
import com.velviria.compass.module.order.OrderRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old compass app in the program: its screens run on the program's Application, the yearly
 * chart follows the year shown, and the record list shows the records saved.
 */
@RunWith(RobolectricTestRunner.class)
public class OldCompassYearAndRecordsTest {

    @Test
    public void anOwnerDeletedFromTheOwnersListLeavesTheOther() {
        Application app = RuntimeEnvironment.getApplication();
        // Two owners are saved in order. Row 0, the one deleted, must hold the first, because the
        // owner left afterwards is the second.
        oms.mmc.user.UserManager.savePerson(app, oms.mmc.user.PersonMap.newInstance("张三", 1, 0L, 0, ""));
        oms.mmc.user.UserManager.savePerson(app, oms.mmc.user.PersonMap.newInstance("李四", 0, 0L, 0, ""));
        ZhaizhufenxiActivity owners = Robolectric.buildActivity(ZhaizhufenxiActivity.class).setup().get();
        ListView list = owners.findViewById(R.id.fslp_order_listview);
        // The top bar's right button is pressed before the rows are laid out. Then row 0's delete
        // icon is clicked and the confirm button of the resulting dialog is pressed.
        owners.getTopBarView().getRightButton().performClick();
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.fslp_iv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fslp_dialog_delete_true).performClick();

        // Both the adapter and the stored persons are checked, so the owner must disappear from
        // the screen and from storage.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", oms.mmc.user.PersonProvider.getPersons(app).get(0).getName());
        assertEquals(1, oms.mmc.user.PersonProvider.getPersons(app).size());
    }

    @Test
    public void anOwnerTappedInTheOwnersListIsReadWithTheBirthDate() {
        Application app = RuntimeEnvironment.getApplication();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        // clear() resets every field first, so minutes, seconds and milliseconds stay 0 and only
        // the parts set next define the birth time.
        birth.clear();
        birth.set(1990, java.util.Calendar.JUNE, 15, 10, 0);
        oms.mmc.user.UserManager.savePerson(app, oms.mmc.user.PersonMap.newInstance("张三", 1, birth.getTimeInMillis(), 0, ""));
        ZhaizhufenxiActivity owners = Robolectric.buildActivity(ZhaizhufenxiActivity.class).setup().get();
        ListView list = owners.findViewById(R.id.fslp_order_listview);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);

        android.content.Intent reading = shadowOf(owners).getNextStartedActivity();
        assertEquals(1990, reading.getIntExtra("extra_data_1", 0));
        // Calendar months count from zero, so JUNE is 5. The reading expects 6, a month counted
        // from one, while day 15 and hour 10 pass through unchanged.
        assertEquals(6, reading.getIntExtra("extra_data_2", 0));
        assertEquals(15, reading.getIntExtra("extra_data_3", 0));
        assertEquals(10, reading.getIntExtra("extra_data_4", 0));
    }

    @Test
    public void oldScreensRunOnTheProgramsApplication() {
        Application app = RuntimeEnvironment.getApplication();
        // The Application Robolectric creates is the program's own FslpApplication, so the compass
        // screens below run under it.
        assertTrue(app instanceof FslpApplication);
        AboutFslp about = Robolectric.buildActivity(AboutFslp.class).setup().get();
        ListView list = about.findViewById(R.id.myfengshui_listview);
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void yearlyChartFollowsTheYear() {
        LiuNianActivity activity = Robolectric.buildActivity(LiuNianActivity.class).setup().get();
        android.widget.GridView grid = activity.findViewById(R.id.gridview);
        TextView title = activity.findViewById(R.id.fslp_liunian_title);
        assertEquals("2017年流年风水", title.getText().toString());
        // grid cell 1 is the north (事业) star, which moves with the year
        Drawable in2017 = ((ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.fslp_liunian_item_image)).getDrawable();
        // The left button moves the chart back one year and updates the title to match.
        activity.findViewById(R.id.fslp_btn_left).performClick();
        assertEquals("2016年流年风水", title.getText().toString());
        // getView with a null convertView builds a fresh cell, so its drawable reflects the year
        // the chart shows now.
        Drawable in2016 = ((ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.fslp_liunian_item_image)).getDrawable();
        // The drawables are compared by the resource they were created from, since two fresh
        // drawable objects would differ anyway.
        assertNotEquals(shadowOf(in2017).getCreatedFromResId(), shadowOf(in2016).getCreatedFromResId());
    }

    @Test
    public void yearlyDirectionReadingNamesTheStarOfTheDirection() {
        // extra_data carries the FangXiang direction and is2005 the year. The title names the
        // direction and its star for that year.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), FenxiLiunianActivity.class)
                .putExtra("extra_data", com.velviria.fengshui.lib_base.core.CommonData.FangXiang.EAST).putExtra("is2005", 2017);
        FenxiLiunianActivity activity = Robolectric.buildActivity(FenxiLiunianActivity.class, intent).setup().get();
        assertEquals("流年分析--东（八白财星）", ((TextView) activity.findViewById(R.id.fslp_fenxi_ln_bar_text)).getText().toString());
    }

    @Test
    public void recordListShowsTheSavedRecords() {
        Application app = RuntimeEnvironment.getApplication();
        // createOrder takes a degree and a direction name and returns an order, and saveNote
        // attaches a note to that order's id. Both records exist before the screen opens.
        OrderRecorder.saveNote(app, 0, OrderRecorder.createOrder(app, "", 180f, "south").getOrderId(), "我家");
        OrderRecorder.saveNote(app, 0, OrderRecorder.createOrder(app, "", 90f, "east").getOrderId(), "办公室");
        FengshuiRecordActivity activity = Robolectric.buildActivity(FengshuiRecordActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fslp_order_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is built through the adapter directly and must show the 180° record as 正南方 180°.
        // The shown text doubles as the failure message.
        TextView info = list.getAdapter().getView(0, null, list).findViewById(R.id.fslp_order_list_info);
        assertTrue(info.getText().toString(), info.getText().toString().contains("正南方 180°"));
    }
}
