/*
 * Reaches the charm screen the way the main screen does: HomeClickListener is clicked on a bare
 * Activity, and the intent it starts builds FyDalroZaActivity. One test signs the charm twice
 * through the label dialog and date picker, then reads the name and pillars kept on
 * currentDalroZa. The other taps 请符, follows into MMCPayActivity against StandInServer, pays
 * through the second channel, and checks that the unpaid answer leaves the pay form in place.
 */
package oms.mmc.fu.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.run.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.fu.core.R;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.widget.LunarDateTimeView;

/** The main screen's charm entry opens the charm screen, which writes the name and birth pillars signed on the charm. */
@RunWith(RobolectricTestRunner.class)
public class FyDalroZaActivityTest {

    @Test
    public void theEntryOpensTheCharmThatShowsEachSigning() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The clicked view is passed as null, so this works only while the listener does not read
        // it.
        new HomeClickListener(home).onClick(null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        FyDalroZaActivity charm = Robolectric.buildActivity(FyDalroZaActivity.class, opened).setup().visible().get();
        ShadowLooper.idleMainLooper();

        assertEquals("金钱财运符1", charm.titleText.getText().toString());
        assertEquals("请符", text(charm, R.id.fy_fu_operation_item_bottom_status_text));

        sign(charm, "张三", 1990, 5, 20, 10);
        assertEquals("张三", charm.currentDalroZa.userLabel.name);
        assertEquals("庚午年辛巳月乙酉日辛巳时", charm.currentDalroZa.userLabel.time);

        // A second signing replaces the first: currentDalroZa.userLabel then holds only the second
        // name and its pillars.
        sign(charm, "李四", 1985, 3, 8, 20);
        assertEquals("李四", charm.currentDalroZa.userLabel.name);
        assertEquals("乙丑年己卯月丙午日戊戌时", charm.currentDalroZa.userLabel.time);
    }

    @Test
    public void qingfuShowsItsProductAndAfterTheUnpaidAnswerOffersAnotherTry() throws Exception {
        // The server is stopped in finally, so it does not outlive a failing test.
        StandInServer.start("stand-in-server-charm.log");
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            new HomeClickListener(home).onClick(null);
            FyDalroZaActivity charm = Robolectric.buildActivity(FyDalroZaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            charm.findViewById(R.id.fy_fu_operation_item_bottom_status_image).performClick();
            MMCPayActivity pay = Robolectric.buildActivity(MMCPayActivity.class, shadowOf(charm).getNextStartedActivity()).setup().visible().get();
            // The product details arrive asynchronously, so the test polls until the quantity text
            // is filled before reading the three lines.
            LocalServer.waitFor(() -> text(pay, R.id.com_velviria_pay_duct_number).length() > 0);
            assertEquals("商品名称：请符", text(pay, R.id.com_velviria_pay_duct_name));
            assertEquals("商品数量：1", text(pay, R.id.com_velviria_pay_duct_number));
            assertEquals("商品价格：6.00", text(pay, R.id.com_velviria_pay_duct_money));
            ListView channels = pay.findViewById(R.id.com_velviria_pay_choice_listview);
            assertEquals(2, channels.getCount());

            shadowOf(channels).performItemClick(1);
            pay.findViewById(R.id.com_velviria_pay_button).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("支付未完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Confirming the 支付未完成 dialog returns to the form: the product name and the pay button
            // are still shown, ready for another try.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(pay.findViewById(R.id.com_velviria_pay_duct_name).isShown());
            assertTrue(pay.findViewById(R.id.com_velviria_pay_button).isShown());
        } finally {
            StandInServer.stop();
        }
    }

    /**
     * Signs in the order the screens need: the top image opens the form, the name is typed, and
     * the time field opens the date dialog, whose confirm sets the date. Then the form's first
     * button submits, and the alert that follows is accepted before the looper runs.
     */
    private static void sign(FyDalroZaActivity charm, String name, int year, int month, int day, int hour) {
        charm.findViewById(R.id.fy_fu_item_top_image).performClick();
        View form = charm.labelDialog.getContentView();
        ((TextView) form.findViewById(R.id.fy_fu_qianming_edit_name)).setText(name);
        form.findViewById(R.id.fy_fu_qianming_text_time).performClick();
        LunarDateTimeView picker = ShadowDialog.getLatestDialog().findViewById(R.id.fy_date_time_picker);
        picker.setDate(year, month, day, hour);
        ShadowDialog.getLatestDialog().findViewById(R.id.fy_date_time_confirm).performClick();
        // Depends on the layout: the form's parent must hold the button row as its second child,
        // with 确定 first in it.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) form.getParent()).getChildAt(1);
        buttons.getChildAt(0).performClick(); // 确定
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
