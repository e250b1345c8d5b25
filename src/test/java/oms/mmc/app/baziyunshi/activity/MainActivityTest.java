/*
 * Walks the bazi home screen end to end, entering through IntentLauncher from a bare activity. It
 * checks that with no person a reading click sends the user to the person manager. It then adds a
 * person and checks the same home instance updates. Finally it clicks every reading item and
 * builds each screen it starts. The items and screens arrays are parallel, so their order must
 * stay matched, and the final dot checks rely on the clicks made in the loop.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velviria.fengshui.pass.utils.IntentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.app.baziyunshi.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theBaziEntryShowsThePersonAndOpensEachReading() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // the program's own way in
        IntentLauncher.launchBazipaipan(app);
        // The launcher must start MainActivity, and its intent is reused to build the home so any
        // extras it carries are kept.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        // without a person only the add button shows, and a reading asks for a person first
        assertEquals(View.GONE, main.findViewById(R.id.person_info_layout).getVisibility());
        main.findViewById(R.id.shiye_fenxi_layout_main).performClick();
        assertEquals(PersonManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // adding a person announces the new default person, and the home shows it
        BaziPersons.addPerson();
        // The home built earlier is checked again after idling, so the new person must reach it
        // through work run on the main looper, with no rebuild.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.person_info_layout).getVisibility());
        assertEquals("李四", ((TextView) main.findViewById(R.id.main_bottom_name_text)).getText().toString());

        // Each item id sits at the same index as the activity class it must start in screens
        // below.
        int[] items = {R.id.xiantian_mingpan_layout_main, R.id.xingge_tezheng_layout_main, R.id.bazi_mingyun_layout_main,
                R.id.dayun_liunian_layout_main, R.id.caiyun_fenxi_layout_main, R.id.shiye_fenxi_layout_main,
                R.id.jiankang_yangsheng_layout_main, R.id.hunlian_jianyi_layout_main, R.id.meinian_yunshi_layout_main,
                R.id.benyue_yuncheng_layout_main, R.id.meiri_yuncheng_layout_main};
        Class<?>[] screens = {XiantianMingPanActivity.class, XingGeTeZhengActivity.class, BaziMingyunActivity.class,
                ShiNianDayunActivity.class, CaiYunFenXiActivity.class, ShiyeFenxiActivity.class,
                JiankangYangshengActivity.class, HunLianJianYiActivity.class, YunchengNextActivity.class,
                LiuyueYunchengActivity.class, JinriYunchengActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the
            // intent from the click just made.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // each screen the grid opens starts and shows its title
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            assertTrue(screens[i].getSimpleName(), BaziPersons.texts(screen).length() > 0);
        }
        // the luck and yearly items clear their "new" dots
        assertEquals(View.GONE, main.findViewById(R.id.dayun_liunian_dot).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.liunian_yunshi_dot).getVisibility());
    }
}
