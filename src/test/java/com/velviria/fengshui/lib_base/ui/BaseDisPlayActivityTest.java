/*
 * Launches BaseDisPlayActivity with the intent that goDisplayIntent builds. It checks that the
 * activity hosts the given fragment class with the given Bundle, or finishes when the class is not
 * a fragment.
 */
package com.velviria.fengshui.lib_base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velviria.fengshui.lib_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaseDisPlayActivityTest {

    /**
     * Public and static with a no-argument constructor, so it can be created from its class alone.
     */
    public static class PageFragment extends oms.mmc.app.fragment.BaseFragment {
    }

    /**
     * Captures the intent that a plain caller activity starts, rather than building one by hand,
     * so the extras match exactly what goDisplayIntent writes.
     */
    private static Intent displayIntent(Class<?> fragmentClass, Bundle data) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDisPlayActivity.goDisplayIntent(caller, "优惠券", fragmentClass, data);
        return Shadows.shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void hostsTheNamedFragmentWithItsArguments() {
        Bundle data = new Bundle();
        data.putString("tab", "coupon");
        BaseDisPlayActivity activity = Robolectric.buildActivity(BaseDisPlayActivity.class,
                displayIntent(PageFragment.class, data)).setup().get();
        // The fragment is expected in the fslp_contain_ft container, with the passed Bundle as its
        // arguments.
        Fragment hosted = activity.getSupportFragmentManager().findFragmentById(R.id.fslp_contain_ft);
        assertTrue(hosted instanceof PageFragment);
        assertEquals("coupon", hosted.getArguments().getString("tab"));
    }

    @Test
    public void aClassThatIsNoPageClosesTheScreen() {
        // String is not a fragment class and the data is null; the activity is expected to be
        // finishing right after setup.
        BaseDisPlayActivity activity = Robolectric.buildActivity(BaseDisPlayActivity.class,
                displayIntent(String.class, null)).setup().get();
        assertTrue(activity.isFinishing());
    }
}
