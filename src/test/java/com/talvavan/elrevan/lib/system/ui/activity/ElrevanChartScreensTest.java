/*
 * Robolectric tests that open the chart, reading and purchase screens for one stored person and
 * check what they draw, start or show. setUp stores person "p1" and then calls
 * PersonHolder.getPersonWrap(true) before any screen is built. Tests that save an order call it
 * again after the save and before building their screen. Charts are checked by drawing them onto
 * an off-screen canvas and reading back either the drawn texts or the pixels. Reading pages are
 * fed JSON from a LocalServer, which tearDown stops. Year arguments, stored orders and expected
 * extras all come from the current calendar year, so they agree whenever the tests run.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import android.view.View;
import android.widget.LinearLayout;

import app.elrevan.paydialog.LiuNianPayDialog;
import app.elrevan.yuncheng.ContactYunChengLoaderTest;

import com.talvavan.testing.LocalServer;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;

import java.util.Calendar;
import java.util.Collections;

import elrevan.birth.info.ContactBirthInfoTest;
import elrevan.main.DaShiFragment;
import elrevan.plug.util.PersonHolder;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.view.ElrevanPalaceDetailView;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The natal, year and month charts of the current person; the year reading is sold, not given. */
@RunWith(RobolectricTestRunner.class)
public class ElrevanChartScreensTest {

    /**
     * Set in setUp to the Robolectric application, which is also written into
     * FslpBaseApplication.mContext.
     */
    private Context context;
    /**
     * Read from the device clock when the test instance is created. The year screen's arguments,
     * the stored year order and the expected "year" extra all use this one value.
     */
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Assigned before storePerson and getPersonWrap run, so any code that reads this static
        // field during those calls gets the test application.
        FslpBaseApplication.mContext = context;
        ContactBirthInfoTest.storePerson(context, "p1", "张三", 1);
        // Runs only after p1 is stored. The order-saving tests repeat this call after their own
        // saves.
        PersonHolder.getPersonWrap(true);
    }

    /**
     * Only the tests that serve answers assign this field, so it stays null elsewhere; that is why
     * tearDown checks it before stopping.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * A chart counts as shown once its view has an adapter; a null adapter means the screen never
     * bound one.
     */
    private static void assertChartShown(MingPanView view) {
        assertNotNull(view.getMingAdapter());
    }

    /** The texts the chart view draws, in order, each followed by '|'. */
    static String drawnTexts(View chart) {
        // The view is measured and laid out at exactly 1080x1800 first, because an unmeasured view
        // has zero size.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 1800);
        // The bitmap only gives the canvas somewhere to draw. The texts are read from the shadow
        // canvas's text history, not from pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1800, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        StringBuilder texts = new StringBuilder();
        // Each drawn string is followed by '|'. A search for "|x|" therefore matches only when x
        // is a whole entry, and not the first one drawn.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
        }
        return texts.toString();
    }

    /** The person's birth (1990-03-15 08:30, a man) and what ElrevanChartTest works out for it by hand. */
    private static void assertDrawnForThePerson(String drawn) {
        // Each expected entry is fenced by bars so that it matches whole drawn texts. "|命局：|土五局|"
        // spans two consecutive entries: the label, then its value. The failure message carries
        // the full drawn string.
        for (String shown : new String[]{"|张三|", "|公历：1990年3月15日 8时|", "|农历：一九九〇年二月十九 辰时|",
                "|命局：|土五局|", "|命主：|巨门|", "|身主：|火星|"}) {
            assertTrue(shown + " in " + drawn, drawn.contains(shown));
        }
    }

    @Test
    public void natalChartIsDrawnForThePersonsBirth() {
        // first visit: the one-time guide shows over the chart
        ElrevanMingPanActivity activity = Robolectric.buildActivity(ElrevanMingPanActivity.class).setup().get();
        // Idling the main looper runs the main-thread work posted during setup before the chart is
        // drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String drawn = drawnTexts(activity.findViewById(R.id.mingpan_view));
        assertDrawnForThePerson(drawn);
        assertTrue(drawn, drawn.contains("|盘类：|天盘|"));
    }

    @Test
    public void monthChartIsDrawnForThePersonsBirth() {
        ElrevanPanMonthPanActivity activity = Robolectric.buildActivity(ElrevanPanMonthPanActivity.class).setup().get();
        // The month screen draws into the view with id liuri_view, the same id the day chart uses
        // further down.
        String drawn = drawnTexts(activity.findViewById(R.id.liuri_view));
        assertDrawnForThePerson(drawn);
        assertTrue(drawn, drawn.contains("|盘类：|流月盘|") && drawn.contains("|月命|"));
    }

    private ElrevanPanYearActivity yearChart() {
        // The extras come from getArguments(thisYear, false), which every year test here uses
        // unchanged.
        Intent intent = new Intent(context, ElrevanPanYearActivity.class).putExtras(ElrevanPanYearActivity.getArguments(thisYear, false));
        ElrevanPanYearActivity activity = Robolectric.buildActivity(ElrevanPanYearActivity.class, intent).setup().get();
        // Fails straight away if the year screen bound no adapter, so the tests that use this
        // helper start from a bound chart.
        assertChartShown(activity.findViewById(R.id.liunian_view));
        return activity;
    }

    /** The share of a phone-sized view's width that the chart paints. */
    private static float paintedWidth(View chart) {
        // A width of 720 px matches the 360dp-wide, xhdpi (2x) screen configured by the test that
        // calls this method.
        chart.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 720, 1080);
        Bitmap bitmap = Bitmap.createBitmap(720, 1080, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // Scans columns from the right edge leftward, sampling every second row, and returns as
        // soon as a column holds a non-transparent pixel. For example, paint reaching column 699
        // gives 700/720 ≈ 0.972. Column 0 is never checked, so a blank bitmap returns 0.
        for (int x = 719; x > 0; x--) {
            for (int y = 0; y < 1080; y += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return (x + 1) / 720f;
                }
            }
        }
        return 0;
    }

    /**
     * NATIVE graphics mode makes drawing write real pixels, which the alpha scan in paintedWidth
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "+w360dp-h640dp-xhdpi")
    public void yearAndDayChartsFillTheWidthAsTheNatalChartDoes() {
        float year = paintedWidth(yearChart().findViewById(R.id.liunian_view));
        // The threshold 0.95 means the rightmost painted column must be at least 684, so at most
        // 36 px may be left unpainted on the right.
        assertTrue("year chart " + year, year > 0.95f);
        float day = paintedWidth(Robolectric.buildActivity(ElrevanPanDailyActivity.class).setup().get().findViewById(R.id.liuri_view));
        assertTrue("day chart " + day, day > 0.95f);
    }

    @Test
    public void unpaidYearReadingOffersThePayDialog() {
        ElrevanPanYearActivity activity = yearChart();
        activity.findViewById(R.id.yuncheng_year_btn).performClick();
        // getLatestDialog is the most recently created dialog. With no activity started
        // afterwards, an unpaid click must do nothing but show the pay dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LiuNianPayDialog && dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paidYearOpensItsReading() {
        // Stores a p1 order of type "elrevan_year" whose JSON names thisYear. The holder is
        // reloaded on the next line, before the screen is built.
        DatabaseManager.getInstance(context).saves(Collections.singletonList(
                ContactBirthInfoTest.order("p1", "elrevan_year", "{\"year\":" + thisYear + "}")));
        PersonHolder.getPersonWrap(true);
        ElrevanPanYearActivity activity = yearChart();
        activity.findViewById(R.id.yuncheng_year_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElrevanAnalysisYearActivity.class.getName(), started.getComponent().getClassName());
        // The reading screen must receive the year as an int extra named "year".
        assertEquals(thisYear, started.getExtras().getInt("year"));
    }

    @Test
    public void unpaidMonthReadingShowsOnlyItsFirstSection() throws Exception {
        // Builds four comma-separated section objects. The first is {"title":"综合",...}, and each
        // later one is prefixed with ','.
        StringBuilder sections = new StringBuilder();
        for (String part : new String[]{"综合", "感情", "事业", "财运"}) {
            sections.append(sections.length() == 0 ? "" : ",").append("{\"title\":\"").append(part)
                    .append("\",\"totalScore\":70,\"right\":[{\"text\":\"综合\",\"value\":\"70\"}],\"yunShiContent\":[\"顺\"],\"guanjianContent\":[\"稳\"]}");
        }
        // The answer is wrapped by ContactYunChengLoaderTest.answer and places the four sections
        // in googView of a single liuYueYunCheng entry.
        server = new LocalServer().answer("/algorithm/v1/elrevan/doushu", ContactYunChengLoaderTest.answer(
                "{\"data\":{\"liuYueYunCheng\":[{\"topView\":{},\"googView\":[" + sections + "]}]}}"));
        Intent intent = new Intent(context, ElrevanAnalysisMonthActivity.class)
                .putExtras(ElrevanAnalysisMonthActivity.getArguments(Calendar.getInstance()));
        ElrevanAnalysisMonthActivity activity = Robolectric.buildActivity(ElrevanAnalysisMonthActivity.class, intent).setup().get();
        LinearLayout sectionList = activity.findViewById(R.id.liuyue_contain);
        // The sections arrive asynchronously, so the test waits for four children. The
        // assertEquals after it still fails plainly if the wait ended early.
        LocalServer.waitFor(() -> sectionList.getChildCount() == 4);
        assertEquals(4, sectionList.getChildCount());
        assertEquals(View.VISIBLE, sectionList.getChildAt(0).getVisibility());
        // Only the first and the last sections are checked: the first must be visible and the
        // fourth gone.
        assertEquals(View.GONE, sectionList.getChildAt(3).getVisibility());
    }

    @Test
    public void monthReadingWithNoPersonStoredClosesItself() {
        // Deletes every stored contact, including the p1 stored in setUp, before the month screen
        // opens.
        DatabaseManager.getInstance(context).getContactDao().deleteAll();
        Intent intent = new Intent(context, ElrevanAnalysisMonthActivity.class)
                .putExtras(ElrevanAnalysisMonthActivity.getArguments(Calendar.getInstance()));
        ElrevanAnalysisMonthActivity activity = Robolectric.buildActivity(ElrevanAnalysisMonthActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensTheAnalysisWhichSellsItsReadingsToThePerson() {
        ElrevanMingPanMenuActivity menu = Robolectric.buildActivity(ElrevanMingPanMenuActivity.class).setup().get();
        menu.findViewById(R.id.elrevan_plug_menu_dashi_btn).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(ElrevanMingPanAnalysisActivity.class.getName(), started.getComponent().getClassName());
        ElrevanMingPanAnalysisActivity analysis = Robolectric.buildActivity(ElrevanMingPanAnalysisActivity.class, started).setup().get();
        // showPayDialog is called directly. Its message must name 张三, the person stored in setUp.
        analysis.showPayDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("本次解锁的命盘详批及大师真言属于张三，请确认",
                ((android.widget.TextView) dialog.findViewById(R.id.mmwidget_message_text)).getText().toString());
    }

    @Test
    public void paidMasterPageMadeWithoutItsServerItemsStillStopsLoading() throws Exception {
        // An order of type "master" with empty content; the holder is reloaded just after.
        DatabaseManager.getInstance(context).saves(Collections.singletonList(ContactBirthInfoTest.order("p1", "master", "")));
        PersonHolder.getPersonWrap(true);
        Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class).putExtras(ElrevanMingPanAnalysisActivity.getArgument(12, false));
        ElrevanMingPanAnalysisActivity analysis = Robolectric.buildActivity(ElrevanMingPanAnalysisActivity.class, intent).setup().get();
        DaShiFragment page = DaShiFragment.newInstance("", true);
        // commitNow adds the fragment synchronously, so its view exists before the next line looks
        // up the container.
        analysis.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LinearLayout items = page.getView().findViewById(R.id.elrevan_plug_dashi_container);
        // The container is filled asynchronously. Once it has a child, the progress bar must
        // already be gone.
        LocalServer.waitFor(() -> items.getChildCount() > 0);
        assertEquals(View.GONE, page.getView().findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void paidYearReadingHasOnePagePerPartOfTheYearTheFirstWithTheYearsLifePalace() throws Exception {
        // Twelve pages, each a one-item array titled "宫" plus its index, from "宫0" to "宫11".
        StringBuilder pages = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            pages.append(i == 0 ? "" : ",").append("[{\"title\":\"宫").append(i).append("\",\"content\":[\"顺\"]}]");
        }
        server = new LocalServer().answer("/algorithm/v1/elrevan/doushu",
                ContactYunChengLoaderTest.answer("{\"data\":{\"liuNianXiangPi\":[" + pages + "]}}"));
        Intent intent = new Intent(context, ElrevanAnalysisYearActivity.class).putExtras(ElrevanAnalysisYearActivity.getArguments(thisYear, false));
        ElrevanAnalysisYearActivity activity = Robolectric.buildActivity(ElrevanAnalysisYearActivity.class, intent).setup().get();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager_layout);
        // The adapter appears only once the answer has been handled; its count must then equal the
        // 12 pages served.
        LocalServer.waitFor(() -> pager.getAdapter() != null);
        assertEquals(12, pager.getAdapter().getCount());
        // Idling lets the pager create its page views before the chart is searched for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MingPanView palace = firstChart(pager);
        assertTrue(palace.getMingAdapter() instanceof ElrevanPalaceDetailView);
        assertTrue(drawnTexts(palace).contains("|年命|"));
    }

    /**
     * Depth-first search that returns the first MingPanView in child order, or null if none
     * exists. The loop condition also checks the type, so a view that is not a group skips the
     * loop.
     */
    private static MingPanView firstChart(View view) {
        if (view instanceof MingPanView) {
            return (MingPanView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            MingPanView found = firstChart(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
