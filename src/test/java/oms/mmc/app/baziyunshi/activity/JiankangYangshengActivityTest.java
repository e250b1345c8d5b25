/*
 * Checks the health reading's payment gate. Before any order, the lock layout shows and the
 * content layout is gone. After the keep_health order is saved and onSuccess is called, the lock
 * hides and the illness and closing texts are filled.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.app.baziyunshi.R;

@RunWith(RobolectricTestRunner.class)
public class JiankangYangshengActivityTest {

    @Test
    public void unpaidShowsTheLockAndAPaidHealthOrderShowsTheReading() {
        BaziPersons.addPerson();
        JiankangYangshengActivity activity = Robolectric.buildActivity(JiankangYangshengActivity.class).setup().get();
        // Work posted during setup must run before the lock state is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fufei_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detail_content_layout).getVisibility());

        // the order the pay flow saves for this reading, then the pay callback
        BaziPersons.saveOrder(activity, "keep_health");
        activity.onSuccess("keep_health");

        assertEquals(View.GONE, activity.findViewById(R.id.fufei_layout).getVisibility());
        TextView jibin = activity.findViewById(R.id.jiankangyangsheng_jibin__text);
        // A length above 6 means at least two characters follow the five-character label.
        assertTrue(jibin.getText().toString(), jibin.getText().toString().startsWith("易患疾病：") && jibin.length() > 6);
        TextView message = activity.findViewById(R.id.yindao_or_end_text);
        assertTrue(message.getText().toString().startsWith("你的日主五行属"));
    }
}
