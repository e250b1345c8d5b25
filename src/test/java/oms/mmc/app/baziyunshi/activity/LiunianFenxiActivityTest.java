/*
 * Opens the yearly analysis for the added person with the year passed as the key_liunian extra. It
 * checks that the title combines the year, its stem-branch name and the person's traditional age,
 * and that the content starts with that year's reading.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.app.baziyunshi.R;

@RunWith(RobolectricTestRunner.class)
public class LiunianFenxiActivityTest {

    @Test
    public void showsTheReadingOfTheAskedYearForThePersonsAge() {
        BaziPersons.addPerson();
        // The traditional age counts the birth year as one, so 2020 minus 1988 plus 1 gives 33.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiunianFenxiActivity.class).putExtra("key_liunian", 2020);
        LiunianFenxiActivity activity = Robolectric.buildActivity(LiunianFenxiActivity.class, intent).setup().get();
        // born 1988: 33 in the traditional count in 2020, a 庚子 year
        assertEquals("2020年 庚子 虚岁33", ((TextView) activity.findViewById(R.id.item_title_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.item_content_text)).getText().toString().startsWith("庚子年："));
    }
}
