/*
 * Checks the personality reading for the added person. The collected window texts must include the
 * heading and the impression tab, and the first page's content must start with the day master
 * phrase.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.app.baziyunshi.R;

@RunWith(RobolectricTestRunner.class)
public class XingGeTeZhengActivityTest {

    @Test
    public void showsThePersonalityReadingOfTheStoredPersonAndItsTabs() {
        BaziPersons.addPerson();
        XingGeTeZhengActivity activity = Robolectric.buildActivity(XingGeTeZhengActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The texts come from every visible view, so a failure message shows the whole screen.
        String texts = BaziPersons.texts(activity);
        assertTrue(texts, texts.contains("性格特征"));
        assertTrue(texts, texts.contains("别人印象"));
        // the first page: the heading from the birth date, then the reading of the day master's element and zodiac
        TextView content = activity.findViewById(R.id.item_content_text);
        assertTrue(texts, content.getText().toString().startsWith("日主属"));
    }
}
