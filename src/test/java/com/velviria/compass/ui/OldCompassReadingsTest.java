/*
 * Checks FenxiDianpingActivity's owner reading and FenxiBujuActivity's room reading against fixed
 * expected texts. Each activity gets its inputs as extras and is built through setup. Once setup
 * returns, the text views already hold the finished reading. Each reading is checked with two
 * contrasting inputs.
 */
package com.velviria.compass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.fengshui.lib_base.core.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old compass app's readings: each shows what it works out from the owner, or the room and position, it is given. */
@RunWith(RobolectricTestRunner.class)
public class OldCompassReadingsTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * extra_data is the owner's name and extra_data_1 the year. extra_data_5 is the sex, 1 for the
     * man and 0 for the woman below. extra_data_6 is the house's facing as a FangXiang value.
     * Extras 2 to 4 are fixed at 4, 10 and 17 in every call, so only year, sex and facing vary.
     */
    private static FenxiDianpingActivity owner(int year, int sex, int facing) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenxiDianpingActivity.class)
                .putExtra("extra_data", "张三").putExtra("extra_data_1", year).putExtra("extra_data_2", 4)
                .putExtra("extra_data_3", 10).putExtra("extra_data_4", 17).putExtra("extra_data_5", sex)
                .putExtra("extra_data_6", facing);
        return Robolectric.buildActivity(FenxiDianpingActivity.class, intent).setup().get();
    }

    @Test
    public void ownerReadingFollowsTheBirthAndTheHouse() {
        // 1984, a man, house facing south: 兑 (west group) in a 坎 house (east group), the door at his 五鬼
        FenxiDianpingActivity man = owner(1984, 1, CommonData.FangXiang.SOUTH.getValue());
        // The summary names the owner's gua and group, then the house's facing and group, then
        // whether the two match, then the door's star with its 吉 or 凶 mark. A west-group owner in
        // an east-group house reads as 命宅不配.
        assertEquals("命卦为兑卦，属西四命；住宅朝正南方，属东四宅，命宅不配。大门方位为宅主的五鬼方（凶）。",
                text(man, R.id.fslp_fenxi_dp_gaishu_text));
        // Only the start of the longer sections is checked: 命宫在 here, and the 正北 line of the
        // detail section below.
        assertTrue(text(man, R.id.fslp_fenxi_dp_zwdoushu_text).startsWith("命宫在"));

        // 1990, a woman, house facing north-east: 艮 in a 坤 house, both west group, the door at her 伏位
        FenxiDianpingActivity woman = owner(1990, 0, CommonData.FangXiang.NORTH_EAST.getValue());
        assertEquals("命卦为艮卦，属西四命；住宅朝东北方，属西四宅，命宅相配。大门方位为宅主的伏位方（吉）。",
                text(woman, R.id.fslp_fenxi_dp_gaishu_text));
        // With a north-east house the detail text opens on the north direction, whose star for
        // this owner is 五鬼.
        assertTrue(text(woman, R.id.fslp_fenxi_dp_xiangjie_text).startsWith("正北方：五鬼（凶）"));
    }

    /**
     * extra_data carries the FangWei position and extra_data_1 the room id.
     */
    private static FenxiBujuActivity room(CommonData.FangWei position, int roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenxiBujuActivity.class)
                .putExtra("extra_data", position).putExtra("extra_data_1", roomId);
        return Robolectric.buildActivity(FenxiBujuActivity.class, intent).setup().get();
    }

    @Test
    public void roomReadingFollowsTheRoomAndItsPosition() {
        // Room id 105 reads as 客厅 in the title and 103 as 大门, each joined with the name of its
        // position.
        FenxiBujuActivity hall = room(CommonData.FangWei.JUEMING, 105);
        assertEquals("客厅在绝命方的分析", text(hall, R.id.fslp_fenxi_bj_bar2_text));
        // content2 carries the position's 吉凶 verdict. content3 opens with an item that differs by
        // case: 五帝钱 for 绝命, 铜葫芦 for 生气.
        assertTrue(text(hall, R.id.fslp_fenxi_bj_content2_text).contains("吉凶属性：凶"));
        assertTrue(text(hall, R.id.fslp_fenxi_bj_content3_text).startsWith("五帝钱"));

        FenxiBujuActivity door = room(CommonData.FangWei.SHENGQI, 103);
        assertEquals("大门在生气方的分析", text(door, R.id.fslp_fenxi_bj_bar2_text));
        assertTrue(text(door, R.id.fslp_fenxi_bj_content2_text).contains("吉凶属性：吉"));
        assertTrue(text(door, R.id.fslp_fenxi_bj_content3_text).startsWith("铜葫芦"));
        // A third case keeps room 105 but uses FUWEI, showing that the title follows the position.
        assertEquals("客厅在伏位方的分析", text(room(CommonData.FangWei.FUWEI, 105), R.id.fslp_fenxi_bj_bar2_text));
    }
}
