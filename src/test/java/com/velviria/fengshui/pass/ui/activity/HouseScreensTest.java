/*
 * Drives the house-analysis screens under Robolectric against StandInServer, which is started once
 * before all tests and stopped after them, logging to the named file. Each test builds an activity
 * from an intent carrying the extras that screen reads. Content arrives from server calls and
 * timers, so tests poll the window text with shows until the expected reading appears. Helpers
 * walk the view tree: texts collects every TextView, shownTexts only visible ones, withText finds
 * a shown view by exact text and clickText clicks the first match. layOut forces a 720x1280 layout
 * so pagers and lists create their children.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.order.myorder.FslpOrderActivity;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListNewActivity;
import com.velviria.fengshui.run.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The house jobs whose content comes from the app's server, against the stand-in server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class HouseScreensTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, so every test talks to the same server process; the
        // argument names its log file.
        StandInServer.start("stand-in-server-house.log");
    }

    @AfterClass
    public static void stopServer() {
        // Runs after all tests of the class, whether they passed or failed.
        StandInServer.stop();
    }

    /** Lets answers arrive and timers run (real and looper time) until the screen shows the text. */
    private static boolean shows(Activity activity, String text) throws InterruptedException {
        // The Duration is passed straight to LocalServer.waitFor. Each check rebuilds the whole
        // window text from scratch, so it sees views added since the last check. indexOf finds the
        // text anywhere, even inside a longer line.
        return LocalServer.waitFor(Duration.ofMillis(100),
                () -> texts(activity.getWindow().getDecorView(), new StringBuilder()).indexOf(text) >= 0);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Every TextView, including buttons and edit fields, adds its text plus a newline. A
        // search text without a newline therefore never matches across two views.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            // Depth-first in child order. Unlike shownTexts, this does not filter views by
            // visibility.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void ownerAnalysisShowsTheBirthPillarsAndLifeTrigram() throws Exception {
        // The four extras are the name, the sex, a fourteen-digit birth time and the house facing,
        // under the key names this screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaizhuListNewActivity.class)
                .putExtra("extra_data_1", "张三").putExtra("extra_data_2", "male")
                .putExtra("extra_data_3", "19840315083000").putExtra("extra_data_4", "south");
        Activity activity = Robolectric.buildActivity(ZhaizhuListNewActivity.class, intent).setup().get();
        // The four pillars must appear on one line, separated by single spaces exactly as the
        // screen prints them.
        assertTrue(shows(activity, "甲子年 丁卯月 戊申日 丙辰时"));
        // 1984 gives a man the dui trigram, a west-group life; a south-facing house sits north, an east-group house
        assertTrue(shows(activity, "兑命，属西四命"));
        assertTrue(shows(activity, "宅主西四命，住宅东四宅，命宅不配。"));
    }

    @Test
    public void anEastGroupLifeShowsTheEastGroupDoor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhaizhuListNewActivity.class)
                .putExtra("extra_data_1", "李四").putExtra("extra_data_2", "male")
                .putExtra("extra_data_3", "19910615083000").putExtra("extra_data_4", "south");
        Activity activity = Robolectric.buildActivity(ZhaizhuListNewActivity.class, intent).setup().get();
        // 1991 gives a man the li trigram (south), an east-group life
        assertTrue(shows(activity, "离命，属东四命"));
        // The door's group is carried by its background drawable, not by text. Robolectric's
        // shadow records the resource id that drawable was created from.
        View door = activity.findViewById(R.id.fslp_mingguafenxi_door_location);
        assertEquals(R.drawable.fslp_door_dongsizhai, shadowOf(door.getBackground()).getCreatedFromResId());
    }

    @Test
    public void addedHouseOwnerIsListed() throws Exception {
        // The owner list starts with its add form. The test fills the name, opens the birthday
        // picker, accepts its default value with 确定 and saves.
        Activity activity = Robolectric.buildActivity(ZhaizhuListActivity.class).setup().get();
        ((android.widget.EditText) activity.findViewById(R.id.fslpAddPersonName)).setText("王五");
        activity.findViewById(R.id.fslpAddPersonBirthday).performClick();
        // The picker is a PopupWindow, so it is reached through the application shadow's latest
        // popup rather than through the activity's view tree.
        View picker = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        clickText(picker, "确定");
        activity.findViewById(R.id.fslpAddPersonSave).performClick();
        assertTrue(shows(activity, "姓名：王五"));
    }

    private static boolean clickText(View view, String text) {
        // A matching TextView whose performClick returns false does not stop the search, so a
        // later match can still be clicked. Hidden views are not skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void routerOpensTheNineGridOfAHouseFacingSouth() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The router gets a module name and an argument string. It only records an intent on the
        // caller, and that intent is then used to build the grid screen directly.
        ActionRouter.getInstance().openModule(caller, "bazhai", "180");
        Intent next = shadowOf(caller).getNextStartedActivity();
        Activity grid = Robolectric.buildActivity(JiajvbazhaiActivity.class, next).setup().get();
        // A south-facing house must read as sitting north and facing south, so both halves are
        // checked separately.
        assertTrue(shows(grid, "坐北"));
        assertTrue(shows(grid, "向南"));
        // south-facing, the gate stands in a good position (宜) and the balcony does not belong there (忌)
        assertTrue(shows(grid, "宜"));
        assertTrue(shows(grid, "忌"));
    }

    @Test
    public void roomResultShowsTheGateReadingAndEveryRoom() throws Exception {
        // The screen reads the house position and the door position as direction words under these
        // keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiajvBazhaiResultActivity.class)
                .putExtra("currentPosition", "southeast").putExtra("doorPosition", "north");
        Activity activity = Robolectric.buildActivity(JiajvBazhaiResultActivity.class, intent).setup().get();
        assertTrue(shows(activity, "天医方，利健康"));
        assertTrue(shows(activity, "东南：巽宫(天医)"));
        // The room names only exist once a layout pass makes the list create its rows, so the
        // window is laid out before the test looks for 大厅.
        layOut(activity);
        assertTrue(shows(activity, "大厅"));
    }

    @Test
    public void savedHouseRecordIsListed() throws Exception {
        AtomicReference<String> saved = new AtomicReference<>();
        // Posts a house record straight through the request helper, bypassing any screen.
        // onSuccess stores the response body so the test knows the server accepted the record.
        FengShuiRequests.requestAddHouseRecord(180, 180.5f, "南向新居", 0, null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                saved.set(response.body());
            }
        });
        // Blocks until onSuccess has run; otherwise the list screen could load before the record
        // exists.
        LocalServer.waitFor(() -> saved.get() != null);
        Activity activity = Robolectric.buildActivity(FengShuiRecordListNewActivity.class).setup().get();
        assertTrue(shows(activity, "南向新居"));
        assertTrue(shows(activity, "大门朝南"));
    }

    @Test
    public void floorPlanWithItsDoorOpensTheEightMansionsResult() throws Exception {
        // ext_uri carries the floor-plan image as a file URI string, and planFile writes a real
        // PNG for the screen to open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FslpHouseAnalysisActivity.class)
                .putExtra("ext_uri", planFile().toString());
        Activity activity = Robolectric.buildActivity(FslpHouseAnalysisActivity.class, intent).setup().get();
        // Opening the direction selector shows a popup. Confirming it without turning the wheel
        // accepts the wheel's initial entry, and the reading then includes 伏位.
        activity.findViewById(R.id.fslp_house_analysis_select_lt).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.fslp_sure_pop_btn).performClick();
        assertTrue(shows(activity, "伏位"));

        // The top-right button moves on to the eight-mansions result. The recorded intent is
        // checked for its target class, then used to build that screen.
        activity.findViewById(R.id.oms_mmc_top_right_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FslpHouseBaZhaiActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(FslpHouseBaZhaiActivity.class, next).setup().get();
        assertTrue(shows(result, "生气"));
    }

    @Test
    public void directionPickedOnTheWheelIsShownAndRead() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FslpHouseAnalysisActivity.class)
                .putExtra("ext_uri", planFile().toString());
        Activity activity = Robolectric.buildActivity(FslpHouseAnalysisActivity.class, intent).setup().get();
        activity.findViewById(R.id.fslp_house_analysis_select_lt).performClick();
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // the user turns the wheel to its fourth entry, north (as the picker's own scrolling sets it)
        java.lang.reflect.Method turn = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        turn.invoke(popup.findViewById(R.id.fslp_list_pop), 3, true);
        popup.findViewById(R.id.fslp_sure_pop_btn).performClick();
        TextView label = activity.findViewById(R.id.fslp_house_analysis_select_tv);
        // The label may change only after posted work runs, so the test waits for it first; the
        // assertion then reports the actual text if it never changed.
        LocalServer.waitFor(() -> "北".contentEquals(label.getText()));
        assertEquals("北", label.getText().toString());
    }

    @Test
    public void eightMansionsRecordIsSavedWithItsPicture() throws Exception {
        // extra_oriente gives the facing as a word. extra_tag carries a TouchData made of four
        // floats and the plan file's URI string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FslpHouseBaZhaiActivity.class)
                .putExtra("extra_oriente", "south")
                .putExtra("extra_tag", new com.velviria.fengshui.pass.module.TouchData(1f, 0f, 0f, 0f, planFile().toString()));
        Activity activity = Robolectric.buildActivity(FslpHouseBaZhaiActivity.class, intent).setup().get();
        assertTrue(shows(activity, "好物，化解方位煞气"));
        layOut(activity);
        activity.findViewById(R.id.oms_mmc_top_right_btn).performClick();
        // The save form is a Dialog, so it is reached through ShadowDialog rather than through the
        // activity's views.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.fslp_dialog_recordsave_edit)).setText("南向新居");
        dialog.findViewById(R.id.fslp_dialog_recordsave_save).performClick();
        String saved = activity.getString(R.string.fslp_shijing_toast_text1);
        // A toast with this string resource is the only success signal checked. The latest toast
        // is polled with a 20 ms Duration before the assertion.
        LocalServer.waitFor(Duration.ofMillis(20), () -> saved.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static android.net.Uri planFile() throws java.io.IOException {
        // Always written as plan.png in the app cache dir. FileOutputStream truncates an existing
        // file, so every call overwrites the same file and returns the same URI.
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.png");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            // A blank 40x30 ARGB image. PNG is lossless, so the quality value of 100 does not
            // change the output.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(plan);
    }

    @Test
    public void eightMansionsOfADirectionShowEveryStar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JianzhuActivity.class).putExtra("extra_data", 180f);
        Activity activity = Robolectric.buildActivity(JianzhuActivity.class, intent).setup().get();
        for (String star : new String[]{"生气", "天医", "延年", "伏位", "绝命", "五鬼", "六煞", "祸害"}) {
            // The star is the assertion message, so a failure names the missing star.
            assertTrue(star, shows(activity, star));
        }
    }

    @Test
    public void anUnpaidRoomOfTheEightMansionsOffersItsUnlock() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JianzhuActivity.class).putExtra("extra_data", 180f);
        Activity activity = Robolectric.buildActivity(JianzhuActivity.class, intent).setup().get();
        assertTrue(shows(activity, "卧室"));
        // withText searches only shown views, so a hidden copy of the label elsewhere in the tree
        // is never chosen.
        View room = withText(activity.getWindow().getDecorView(), "卧室");
        while (!room.isClickable()) room = (View) room.getParent();
        // The label itself may take no clicks. The loop climbs parents to the nearest clickable
        // view and clicks that row.
        room.performClick();
        // the user scrolls down from the compass to the room's reading
        ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.fslp_bazhai_rcv)).scrollToPosition(1);
        assertTrue(shows(activity, "卧室风水解析"));
        // For an unpaid room the status title stays hidden and a pay-once entry is offered.
        // Clicking that entry must open the pay dialog with its multi-pay button.
        assertFalse(activity.findViewById(R.id.fslp_bazhai_status_title_tv).isShown());
        activity.findViewById(R.id.fslp_pay_once_tv).performClick();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mmwidget_multi_pay_button));
    }

    private static View withText(View view, String text) {
        // isShown also checks ancestors, so a hidden subtree is abandoned at its root without
        // descending.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void ordersPageShowsItsFourKindsAndAsksForTheFirst() throws Exception {
        Activity activity = Robolectric.buildActivity(FslpOrderActivity.class).setup().get();
        // The four kinds are read right after setup with no waiting, so the tab titles must be
        // present synchronously.
        String shown = texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
        for (String kind : new String[]{"八字", "紫微", "风水", "在线测算"}) assertTrue(kind, shown.contains(kind));
        // the first page is a lazy list: it leaves "loading" only once it was told it is visible and asked
        String loading = activity.getString(R.string.luopan_wait_loading);
        // The check passes once the first page has text that does not begin with the loading
        // string. An empty page also counts as not loaded.
        LocalServer.waitFor(Duration.ofMillis(20), () -> {
            String shownNow = firstPageTexts(activity);
            return !shownNow.isEmpty() && !shownNow.startsWith(loading);
        });
        String firstPage = firstPageTexts(activity);
        // The page text is passed as the message, so a failure shows what the page held.
        assertTrue(firstPage, !firstPage.isEmpty() && !firstPage.startsWith(loading));
    }

    private static String firstPageTexts(Activity activity) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.order_vp_main);
        layOut(activity);
        // Lays the window out first so the pager has created its children. An empty pager yields
        // "", and trim drops the trailing newline.
        return pager.getChildCount() == 0 ? "" : shownTexts(pager.getChildAt(0)).trim();
    }

    /** A layout pass over the whole window, which fills pagers and lists. */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs fix the window at 720x1280 whatever the content, giving lists and pagers a
        // viewport to fill.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }

    private static String shownTexts(View view) {
        // A GONE or INVISIBLE view adds nothing, and its children are not visited. Unlike
        // withText, only the view's own flag is checked, not its ancestors.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
