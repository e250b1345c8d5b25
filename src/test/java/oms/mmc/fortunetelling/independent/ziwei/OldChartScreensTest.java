/*
 * Robolectric checks of the older Zi Wei screens, computed from two people stored in the contact
 * database before each test. Each screen is opened through open, which builds it from an extras
 * Bundle and idles the main looper. Some tests then read fields such as the chart. Others collect
 * every text under a view through texts and match fixed palace, star and hua wording. One test
 * checks that a piece view hidden before its first layout gets its size once shown, and another
 * that an unknown person id closes the month reading.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.talvavan.plugin.talvavan_database.convert.ContactConverter;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.PushActivity;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.ziwei.view.boom.piece.BasePieceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older Zi Wei app's charts and readings, computed from the stored person's birth. */
@RunWith(RobolectricTestRunner.class)
public class OldChartScreensTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The static application context is set as well, so code that reads it and not a passed
        // Context sees the test application.
        FslpBaseApplication.mContext = context;
        // Birthdays are yyyyMMddHHmmss on the solar calendar: person a is gender 1 born 1990-03-15
        // 08:30, person b is gender 0 born 1985-10-02 22:10.
        store("a", "张三", 1, "19900315083000");
        store("b", "李四", 0, "19851002221000");
    }

    private void store(String id, String name, int gender, String birthday) {
        ContactWrapper person = new ContactWrapper();
        person.setContactId(id);
        person.setName(name);
        person.setGender(gender);
        person.setCalendarType("solar");
        person.setBirthday(birthday);
        person.setDefaultHour("no");
        // The wrapper is converted to a database entity before insertion, and the screens look the
        // person up by this contact id.
        DatabaseManager.getInstance(context).getContactDao().insert(new ContactConverter().WrapperConvertEntity(person));
    }

    private <T extends Activity> T open(Class<T> type, Bundle extras) {
        // The extras travel in the Intent, and idling afterwards lets posted work settle before
        // the test reads the views.
        T activity = Robolectric.buildActivity(type, new Intent(context, type).putExtras(extras)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * This concatenates the text of every TextView in a depth-first walk, each followed by a
     * newline. A TextView ends the descent, so its own text is read but no views beneath it.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void chartsArePlacedFromEachPersonsBirth() {
        // 1990-03-15 辰时 is the second lunar month: 命宫 亥 (丁亥), 身宫 未; 1985-10-02 亥时, the eighth: 命宫 戌, 身宫 申
        MingPan a = open(MingPanActivity.class, MingPanActivity.buildArguments("a", 2)).mingPan;
        MingPan b = open(MingPanActivity.class, MingPanActivity.buildArguments("b", 2)).mingPan;
        // Palace indices count branches from 子 = 0, so 11 is 亥 and 10 is 戌. The stem 3 counts from
        // 甲, giving 丁. Body palaces 7 and 8 are 未 and 申.
        assertEquals("命宫", a.getGong(11).getName());
        assertEquals(3, a.getGong(11).getStem());
        assertEquals(7, a.getBodyPalace());
        assertEquals("命宫", b.getGong(10).getName());
        assertEquals(8, b.getBodyPalace());
        // The star count and name of palace 0 are joined into one string, so the two charts must
        // differ in at least one of them.
        assertNotEquals(a.getGong(0).getStars().size() + "" + a.getGong(0).getName(), b.getGong(0).getStars().size() + "" + b.getGong(0).getName());

        LiuRiPanActivity birthDay = open(LiuRiPanActivity.class, LiuRiPanActivity.createArguments("a", 1990, 3, 15));
        // On the birth day itself the previous-day button is hidden. For the current month of
        // person b it is shown.
        assertEquals(View.GONE, birthDay.findViewById(R.id.pre_day_btn).getVisibility());
        LiuYuePanActivity month = open(LiuYuePanActivity.class, LiuYuePanActivity.createArguments("b", Calendar.getInstance()));
        assertEquals(View.VISIBLE, month.findViewById(R.id.pre_day_btn).getVisibility());
    }

    @Test
    public void yearReminderOpensTheYearChartAndItsReadingHeadsWithTheYearsPalaces() {
        Bundle push = new Bundle();
        push.putString("push_action_type", "push_action_liunian");
        push.putString("yuncheng_notify_person_id_new", "a");
        // The reminder screen opens the year chart and passes the reminder's person id on as
        // "person_id".
        Intent year = shadowOf(open(PushActivity.class, push)).getNextStartedActivity();
        assertEquals(LiuNianActivity.class.getName(), year.getComponent().getClassName());
        assertEquals("a", year.getStringExtra("person_id"));

        // 2025 乙巳: the year's 命宫 is 巳, the natal 迁移 of 1990-03-15
        LiuNianDetailActivity2016 reading = open(LiuNianDetailActivity2016.class, LiuNianDetailActivity2016.createArguments("a", 2025));
        ViewPager pager = reading.findViewById(R.id.viewpager_layout);
        assertEquals(12, pager.getAdapter().getCount());
        // The first of the twelve year pages must open with the year's 命宫 branch, the natal palace
        // there and its main star.
        assertTrue(texts(pager.getChildAt(0)).startsWith("年命 (巳) 迁移: 天梁"));
    }

    @Test
    public void analysisShowsThePalacesOfTheChart() {
        MingPanAnalysisDetailActivity analysis = open(MingPanAnalysisDetailActivity.class,
                MingPanAnalysisDetailActivity.buildArguments(0, "a", false));
        ViewPager pager = analysis.findViewById(R.id.viewpager_layout);
        // The analysis has thirteen pages, one more than the twelve palaces.
        assertEquals(13, pager.getAdapter().getCount());
        String page = texts(pager);
        assertTrue(page, page.contains("宫位：命宫（丁亥）") && page.contains("主星：天同") && page.contains("四化：天同化忌"));
    }

    @Test
    public void dayAndMonthChartsNameTheirDayAndMonthOnTheReadingButton() {
        LiuRiPanActivity day = open(LiuRiPanActivity.class, LiuRiPanActivity.createArguments("a", 2026, 3, 16));
        assertEquals("3月16日运程", ((TextView) day.findViewById(R.id.yuncheng_day_btn)).getText().toString());
        Calendar firstMonth = Calendar.getInstance();
        firstMonth.set(2026, Calendar.MARCH, 20); // the chart's day is 03-01, in 正月 (02-17 to 03-18); unpaid, the button drops 运程
        LiuYuePanActivity month = open(LiuYuePanActivity.class, LiuYuePanActivity.createArguments("a", firstMonth));
        assertEquals("农历1月", ((TextView) month.findViewById(R.id.yuncheng_day_btn)).getText().toString());
    }

    @Test
    public void monthReadingNamesTheMonthHuaOfTheStarsInItsPalace() {
        Calendar fifthMonth = Calendar.getInstance();
        fifthMonth.set(2026, Calendar.JUNE, 20); // 甲午 month: 破军 takes 化权, in the month's 命宫 戌
        LiuYueYunChengActivity reading = open(LiuYueYunChengActivity.class, LiuYueYunChengActivity.createArguments("a", fifthMonth));
        String first = texts(((LinearLayout) reading.findViewById(R.id.liuyue_contain)).getChildAt(0));
        assertTrue(first, first.contains("本月命宫位于戌宫") && first.contains("流月星曜：同宫破军化权"));
    }

    @Test
    public void unpaidMonthReadingShowsOnlyItsFirstItem() {
        LiuYueYunChengActivity reading = open(LiuYueYunChengActivity.class, LiuYueYunChengActivity.createArguments("a", Calendar.getInstance()));
        LinearLayout items = reading.findViewById(R.id.liuyue_contain);
        // The month reading builds four items. Unpaid, only the first shows, the rest are hidden
        // and the pay layout is visible.
        assertEquals(4, items.getChildCount());
        assertEquals(View.VISIBLE, items.getChildAt(0).getVisibility());
        assertEquals(View.GONE, items.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, reading.findViewById(R.id.pay_layout).getVisibility());
    }

    @Test
    public void aPieceHiddenBeforeItsFirstLayoutIsLaidOutWhenShown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(screen);
        // Only the abstract methods are stubbed, so the layout behaviour under test is
        // BasePieceView's own.
        BasePieceView piece = new BasePieceView(screen) {
            public void init(int color, float cornerRadius) {}
            public void setColor(int color) {}
            public void setColorRes(int colorRes) {}
        };
        // The piece is hidden before the first layout pass, so it is only measured after being
        // shown.
        piece.setVisibility(View.GONE);
        parent.addView(piece, new FrameLayout.LayoutParams(10, 10));
        screen.setContentView(parent);
        ShadowLooper.idleMainLooper();
        piece.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper();
        // A width of 10 matches the layout params, which shows it was laid out after becoming
        // visible.
        assertEquals(10, piece.getWidth());
    }

    @Test
    public void monthReadingOfAPersonNoLongerStoredCloses() {
        // The id "gone" is not stored, and the reading finishes itself instead of showing.
        LiuYueYunChengActivity reading = open(LiuYueYunChengActivity.class, LiuYueYunChengActivity.createArguments("gone", Calendar.getInstance()));
        assertTrue(reading.isFinishing());
    }
}
