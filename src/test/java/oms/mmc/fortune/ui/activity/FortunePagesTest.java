/*
 * Tests the yearly fortune screens against a LocalServer whose feng shui endpoint returns one bean
 * built in setUp: eleven layout parts, eleven advice parts and three copies of an office part.
 * LiuNianAnalysisActivity gets a direction and a year as extras. For a later year it loads the
 * layout from the server, and for an earlier one it fills the screen locally. Sharing has to work
 * even when the server fails, and the advice page's list is checked for its count and its first
 * entry.
 */
package oms.mmc.fortune.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.elrevan.yuncheng.ContactYunChengLoaderTest;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.lib_base.core.CommonData;

import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.fortune.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The yearly fortune pages read Mai Lingling's feng shui from the server: a direction's layout, and the advice list. */
@RunWith(RobolectricTestRunner.class)
public class FortunePagesTest {

    private LocalServer server;

    /**
     * Builds one section whose dec list holds a single sub-entry with the same title and one line.
     * Its text always ends with ]}]}, which setUp relies on.
     */
    private static String part(String title, String line) {
        return "{\"title\":\"" + title + "\",\"dec\":[{\"title\":\"" + title + "\",\"dec\":[\"" + line + "\"]}]}";
    }

    @Before
    public void setUp() throws Exception {
        StringBuilder layout = new StringBuilder();
        StringBuilder advice = new StringBuilder();
        // Titles carry their index, so the assertions reveal which index a screen picked: the east
        // page reads index 1, and the advice list starts at index 1.
        for (int i = 0; i < 11; i++) {
            layout.append(i == 0 ? "" : ",").append(part("方位" + i, "布局" + i));
            advice.append(i == 0 ? "" : ",").append(part("建议" + i, "内容" + i));
        }
        // Replacing the closing ]}]} gives the office section three sub-entries: the seat entry,
        // then entries titled a and c.
        String office = part("座位", "背后有靠").replace("]}]}", "]}," + "{\"title\":\"a\",\"dec\":[\"b\"]},{\"title\":\"c\",\"dec\":[\"d\"]}]}");
        String bean = "{\"haoYunBuJu\":{\"title\":\"好运布局\",\"dec\":[" + layout + "]},"
                + "\"jianYiFengShuiZhen\":{\"title\":\"建议风水阵\",\"dec\":[" + advice + "]},"
                + "\"banGongShiFengShui\":{\"title\":\"办公室风水\",\"dec\":[" + office + "," + office + "," + office + "]}}";
        server = new LocalServer().answer("/algorithm/mll/fengshui", ContactYunChengLoaderTest.answer(bean));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void directionAnalysisShowsThatDirectionsLayout() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiuNianAnalysisActivity.class)
                .putExtra("extra_data", CommonData.FangXiang.EAST).putExtra("extra_data_2", 2021);
        LiuNianAnalysisActivity activity = Robolectric.buildActivity(LiuNianAnalysisActivity.class, intent).setup().get();
        TextView position = activity.findViewById(R.id.vLiuNianAnalysisPosition);
        // The position text starts empty and is filled once the server answer arrives.
        LocalServer.waitFor(() -> position.getText().length() > 0);
        assertEquals("方位1", position.getText().toString());
        assertEquals("布局1", ((TextView) activity.findViewById(R.id.vLiuNianAnalysisContent)).getText().toString());
    }

    /**
     * No server wait here: the text is read right after setup, so this year's layout has to be
     * computed locally and synchronously.
     */
    @Test
    public void aYearUpTo2020IsReadFromTheAppsOwnData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiuNianAnalysisActivity.class)
                .putExtra("extra_data", CommonData.FangXiang.SOUTH).putExtra("extra_data_2", 2019);
        LiuNianAnalysisActivity activity = Robolectric.buildActivity(LiuNianAnalysisActivity.class, intent).setup().get();
        // 2019 puts 八白 in the centre, so 三碧 flies to the south
        assertEquals("南（三碧是非）", ((TextView) activity.findViewById(R.id.vLiuNianAnalysisPosition)).getText().toString());
    }

    @Test
    public void sharingBeforeTheYearsLayoutHasComeStartsTheShare() throws Exception {
        // Answering the endpoint again with status 500 and an empty body replaces setUp's bean for
        // this test only.
        server.answer("/algorithm/mll/fengshui", 500, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiuNianAnalysisActivity.class)
                .putExtra("extra_data", CommonData.FangXiang.EAST).putExtra("extra_data_2", 2021);
        LiuNianAnalysisActivity activity = Robolectric.buildActivity(LiuNianAnalysisActivity.class, intent).setup().get();
        // Lets the failed request finish and its main-thread callbacks run, so the tap below
        // happens with no layout loaded.
        LocalServer.waitForAnswers();
        ShadowLooper.idleMainLooper();
        TopBarView topBar = activity.findViewById(R.id.vLiuNianAnalysisTopBar);
        // The share action is the first view in the top bar's right container.
        topBar.getRightContainer().getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void maiLinglingPageListsTheAdviceAfterItsFirstEntryThenTheOffice() throws Exception {
        MaiLingLingYunChengActivity activity = Robolectric.buildActivity(MaiLingLingYunChengActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.vMllFortuneContentRv);
        // Waits until the server answer has filled the adapter.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // advice entries 1..10, the office heading, then 2 x 3 office items
        assertEquals(17, list.getAdapter().getItemCount());
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.fslp_unlock_head_text);
        assertEquals("建议1", firstTitle.getText().toString());
    }
}
