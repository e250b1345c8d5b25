/*
 * Walks the area picker down through country, province, city and district by clicking items in the
 * list inside its frame layout, then reads the result the activity hands back. One case checks the
 * simplified names, the title and the result code under the mainland locale. The other checks that
 * a Taiwan default locale returns the names in traditional characters. The default locale is
 * process-wide, so it is captured when each test instance is made and restored after each test.
 */
package com.velviria.cangbaoge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.cangbaoge.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CbgAreaChoiceActivityTest {

    /**
     * Searches the view tree depth-first and returns the first ListView it finds, or null if there
     * is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the first adapter item equal to the given name, passing a null view and the position
     * as the id. Each level is picked from the same ListView, so after every click that list must
     * offer the next level's names. A name that is not offered fails with the name in the message.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    /**
     * Captured when the test instance is created, before either test changes the default.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * The Taiwan test sets its locale before calling this. The items are still matched in
     * simplified characters there, so only the returned extras come back converted.
     */
    private static CbgAreaChoiceActivity chooseShenzhenNanshan() {
        CbgAreaChoiceActivity activity = Robolectric.setupActivity(CbgAreaChoiceActivity.class);
        ListView list = findList(activity.findViewById(R.id.frameLayout));
        pick(list, "中国");
        pick(list, "广东省");
        pick(list, "深圳市");
        pick(list, "南山区");
        return activity;
    }

    @Test
    public void outsideTheMainlandTheNamesComeBackInTraditionalCharacters() {
        Locale.setDefault(Locale.TAIWAN);
        Intent result = shadowOf(chooseShenzhenNanshan()).getResultIntent();
        assertEquals("中國", result.getStringExtra("country"));
        assertEquals("廣東省", result.getStringExtra("province"));
    }

    @Test
    public void choosingDownToTheDistrictReturnsTheAddressWithResultCodeTwo() {
        Locale.setDefault(Locale.CHINA);
        CbgAreaChoiceActivity activity = Robolectric.setupActivity(CbgAreaChoiceActivity.class);
        assertEquals("选择地区", ((TextView) activity.findViewById(R.id.cbg_top_title)).getText().toString());
        ListView list = findList(activity.findViewById(R.id.frameLayout));

        pick(list, "中国");
        pick(list, "广东省");
        pick(list, "深圳市");
        pick(list, "南山区");

        ShadowActivity shadow = shadowOf(activity);
        // Picking the district alone finishes the activity with result code 2. No extra confirm
        // step is needed.
        assertTrue(activity.isFinishing());
        assertEquals(2, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(1, result.getIntExtra("area", -1));
        assertEquals("中国", result.getStringExtra("country"));
        assertEquals("广东省", result.getStringExtra("province"));
        assertEquals("深圳市", result.getStringExtra("city"));
        assertEquals("南山区", result.getStringExtra("district"));
    }
}
