/*
 * Exercises GuidePagerAdapter through a Host that records each bind, and exercises the first-run
 * guide screen, ViewPagerActivity. The adapter test relies on ViewPager's default offscreen limit
 * of one, so only the shown page and its neighbour are bound. The guide test jumps to the last
 * page and taps its go button.
 */
package oms.mmc.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.viewpaper.viewpager.GuidePageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuidePagerAdapterTest {

    /**
     * Wraps the activity so it can serve as the adapter's Context while also listening, recording
     * each bind as tag@position, for example b@1.
     */
    static class Host extends ContextWrapper implements GuidePageListener {
        final List<String> bound = new ArrayList<>();

        Host(Activity activity) {
            super(activity);
        }

        @Override
        public void onCreateItemView(View view, int position) {
            bound.add(view.getTag() + "@" + position);
        }
    }

    @Test
    public void guidePagesAreBoundByTheHostAndRebuiltWhenOneIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host(activity);
        List<View> pages = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            View page = new View(activity);
            page.setTag(name);
            pages.add(page);
        }
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        GuidePagerAdapter adapter = new GuidePagerAdapter(host);
        adapter.setAdapterRes(pages);
        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        // At item 0 with an offscreen limit of one, pages 0 and 1 are bound and c is not yet.
        assertEquals(List.of("a@0", "b@1"), host.bound);

        host.bound.clear();
        adapter.removeView(0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, adapter.getCount());
        assertSame(pages.get(0), pager.getChildAt(0));
        // The adapter removed from the very list it was given: pages now starts with b, and the
        // pager's first child is that same view.
        assertEquals("b", pages.get(0).getTag());
        // Removing one page rebinds the rest from position 0, so b moves from 1 to 0 and c comes
        // into range at 1.
        assertEquals(List.of("b@0", "c@1"), host.bound);
    }

    @Test
    public void theFirstRunGuideShowsItsPagesAndItsLastPageEndsItForGood() throws Exception {
        com.velviria.fengshui.run.LaunchApp.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        Activity guide = Robolectric.buildActivity(com.velviria.fengshui.pass.utils.ViewPagerActivity.class).setup().get();
        ViewPager pager = guide.findViewById(com.velviria.fengshui.R.id.guide_viewpager);
        int pages = pager.getAdapter().getCount();
        assertEquals(oms.mmc.viewpaper.model.GuideConfig.getIntance().getGuideImage().length, pages);
        assertFalse(oms.mmc.viewpaper.model.GuideConfig.isFirstAction(guide));

        pager.setCurrentItem(pages - 1, false);
        ShadowLooper.idleMainLooper();
        View go = pager.getChildAt(pager.getChildCount() - 1).findViewById(com.velviria.fengshui.R.id.guide_btn_go);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertTrue(guide.isFinishing());
        // isFirstAction is false while the guide is open and turns true only after go is tapped.
        assertTrue(oms.mmc.viewpaper.model.GuideConfig.isFirstAction(guide));
    }
}
