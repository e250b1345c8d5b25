/*
 * Verifies the five-element shares for one birth moment. DateUtil converts the date to a Lunar.
 * WuxingProportions then counts elements over the four pillar stems plus every hidden stem and
 * formats each share as a percentage string.
 */
package oms.mmc.app.baziyunshi.fortune;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WuxingProportionsTest {

    @Test
    public void fiveElementSharesCountTheFourStemsAndEveryHiddenStem() {
        // Fixes the default locale so the percentage strings use a dot as the decimal separator
        // whatever the host locale is.
        Locale.setDefault(Locale.US);
        Calendar birth = Calendar.getInstance();
        birth.set(2020, Calendar.JANUARY, 1, 12, 0, 0);
        // Ji-hai year, bing-zi month, gui-mao day, wu-wu hour: stems earth, fire, water, earth; hidden stems
        // ren+jia, gui, yi, ding+ji: ten in all.
        Lunar lunar = DateUtil.solarToLundar(birth);

        assertEquals(10, WuxingProportions.getWuxings(lunar).length);
        // The order is gold, wood, water, fire, earth. Over ten elements the counts 0, 2 (jia,
        // yi), 3 (gui, ren, gui), 2 (bing, ding) and 3 (ji, wu, ji) give 0%, 20%, 30%, 20% and
        // 30%, and zero still prints with two integer digits.
        assertEquals(List.of("00.00%", "20.00%", "30.00%", "20.00%", "30.00%"), List.of(
                WuxingProportions.getGoldProportionStr(lunar), WuxingProportions.getWoodProportionStr(lunar),
                WuxingProportions.getWaterProportionStr(lunar), WuxingProportions.getFireProportionStr(lunar),
                WuxingProportions.getEarthProportionStr(lunar)));
    }
}
