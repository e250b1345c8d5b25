/*
 * Checks the operations list fragment end to end. The fragment, started with a location argument,
 * fetches its sections from a local server and shows each material's title. A tap on an item's
 * icon goes to the click handler set on the CalraVioManager singleton. texts() walks the view tree
 * to collect what is visible, so the assertions compare only the text a user would see.
 */
package calravio.talvavan.com.lib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import calravio.talvavan.com.lib.CalraVioManager;
import calravio.talvavan.com.lib.R;
import com.talvavan.testing.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalraVioFragmentTest {
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Walks depth-first and appends, in child order, the text of every TextView that is shown. A
     * hidden TextView is skipped, and since it is not a ViewGroup nothing under it is visited.
     * Returns the same list it was given.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void operationsListShowsTheServersSectionsAndHandsTapsToTheHost() throws Exception {
        // One section of type 2 with two materials. Their titles are what the list must show, and
        // their content URLs are what a tap must pass on.
        server = new LocalServer().answer("/operating/v2/list", "{\"list\":[{\"type\":2,\"material\":["
                + "{\"title\":\"八字精批\",\"content_type\":\"internal-url\",\"content\":\"https://tools.example/bazi\"},"
                + "{\"title\":\"流年运势\",\"content_type\":\"internal-url\",\"content\":\"https://tools.example/liunian\"}]}]}");
        List<String> opened = new ArrayList<>();
        // The handler is set on the singleton before the fragment is created, and it records each
        // tapped item's content so the test can see what the host would open.
        CalraVioManager.getInstance().setClickItemInterface((activity, item) -> opened.add(item.getContent()));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalraVioFragment fragment = new CalraVioFragment();
        Bundle args = new Bundle();
        args.putString("location", "calravio-tab");
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so getView() on the next line already has a
        // view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // The list fills after the network answer arrives, so the test polls for the last title
        // before asserting.
        LocalServer.waitFor(() -> texts(root, new ArrayList<>()).contains("流年运势"));

        // Only the recycler's subtree is read here, so titles shown elsewhere in the fragment
        // don't count; the order must match the server's order.
        assertEquals(List.of("八字精批", "流年运势"), texts(root.findViewById(R.id.recycleView), new ArrayList<>()));
        assertTrue(server.requests.contains("GET /operating/v2/list"));
        // With this answer the draggable layout stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.canDragLayout).getVisibility());

        // findViewById returns the first icon in tree order, which belongs to the first material,
        // so the tap should record the first URL only.
        View firstIcon = root.findViewById(R.id.iv_icon);
        firstIcon.performClick();
        assertEquals(List.of("https://tools.example/bazi"), opened);
    }
}
