/*
 * Checks four smaller pieces: the settings screen's version label and the intent sent by its
 * school button, the book reader opened at a given position, the lunar month picker dialog, and
 * the void-branch lookup by day stem and branch. Each test builds its own activity or calls the
 * lookup directly, so the tests share no state. The month picker test computes its expected text
 * from the lunar converter, so it does not depend on the year it runs in.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.dialog.MonthPickerDialog;
import oms.mmc.app.baziyunshi.fortune.KongWangLookup;

@RunWith(RobolectricTestRunner.class)
public class BaziSchoolScreensTest {

    @Test
    public void theSettingsOpenTheSchoolWhoseBookShowsItsText() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((TextView) settings.findViewById(R.id.version_textView_setting)).getText().toString().startsWith("版本号："));
        // The click must start BaziXuetangActivity with the books tab passed as the
        // key_xuetang_tab extra; -1 is only the fallback for a missing extra.
        settings.findViewById(R.id.bazi_xuetang_button_setting).performClick();
        Intent school = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaziXuetangActivity.class.getName(), school.getComponent().getClassName());
        assertEquals(BaziXuetangActivity.TAB_BOOKS, school.getIntExtra("key_xuetang_tab", -1));

        // The reader is started directly with book position 1, which the assertions pair with that
        // book's title and opening text.
        Intent book = new Intent(RuntimeEnvironment.getApplication(), BazixuetangZixunActivity.class).putExtra("key_book_position", 1);
        Activity reader = Robolectric.buildActivity(BazixuetangZixunActivity.class, book).setup().get();
        assertEquals("天干地支", ((TextView) reader.findViewById(R.id.bazi_xuetang_book_name)).getText().toString());
        assertTrue(((TextView) reader.findViewById(R.id.bazi_xuetang_book_content)).getText().toString().startsWith("天干有十"));
    }

    @Test
    public void theMonthPickerListsTheLunarMonthsWithTheirSolarStartAndReportsThePick() {
        // A bare Activity only hosts the dialog, and the item listener records the clicked
        // position so the pick can be checked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger picked = new AtomicInteger(-1);
        MonthPickerDialog dialog = new MonthPickerDialog(activity, (parent, view, position, id) -> picked.set(position));
        dialog.show();
        GridView grid = dialog.findViewById(R.id.liuyue_dia_grid_view);
        // One grid cell per lunar month.
        assertEquals(12, grid.getAdapter().getCount());

        // The expected solar start of lunar month 3 in the current lunar year comes from the same
        // converter, so the check follows whatever year the test runs in.
        Calendar start = LunarConverter.lundarToSolar(Lunar.getInstance().getLunarYear(), 3, 1, 0);
        // The grid creates its child views only once it is measured and laid out; without these
        // calls getChildAt would find no cell.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        TextView third = grid.getChildAt(2).findViewById(R.id.liuyue_dialog_item_nongligongli);
        // A cell shows the lunar month name, a newline, then the solar month (Calendar's 0-based
        // month plus one) and day; for example, Calendar month 3 and day 9 would read 4月9日 after
        // the newline.
        assertEquals("三月\n" + (start.get(Calendar.MONTH) + 1) + "月" + start.get(Calendar.DAY_OF_MONTH) + "日", third.getText().toString());

        // Clicks position 2, the third cell, then idles the looper so any posted dispatch reaches
        // the listener.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, picked.get());
    }

    @Test
    public void theVoidBranchesAreThoseOfTheDaysXun() {
        // 甲子 lies in the 甲子 xun (戌亥 void), 乙亥 in the 甲戌 xun (申酉 void); a yang stem with a yin branch is no day
        assertEquals("戌亥", KongWangLookup.getKongWang(RuntimeEnvironment.getApplication(), 0, 0));
        // Stems and branches are passed as 0-based indices, which is how (0, 0) and (1, 11) name
        // the two days in the comment above.
        assertEquals("申酉", KongWangLookup.getKongWang(RuntimeEnvironment.getApplication(), 1, 11));
        assertEquals("", KongWangLookup.getKongWang(RuntimeEnvironment.getApplication(), 0, 1));
    }
}
