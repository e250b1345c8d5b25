/*
 * Checks FengShuiOrderHelper. getSubjectContent turns a bought subject into one record per covered
 * position, each carrying the order number, the degree and the mountain text in sitting-facing
 * form. When no order number is given, it returns compass content instead. changeFangWei does the
 * text conversion on its own.
 */
package com.velviria.fengshui.pass.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchase records a bought subject stands for: which of the eight positions, at which degree and order. */
@RunWith(RobolectricTestRunner.class)
public class FengShuiOrderHelperTest {

    private static List<String> services(int subject) {
        List<FengShuiRecordModel> records = FengShuiOrderHelper.getSubjectContent(subject, "子山午向", 180, "罗盘", "order-1");
        List<String> services = new ArrayList<>();
        for (FengShuiRecordModel record : records) {
            assertEquals("order-1", record.getOrderSn());
            assertEquals(180, record.getExtendInfo().getDeg());
            // "子山午向" arrives in the sitting-facing form "坐子向午".
            assertEquals("坐子向午", record.getExtendInfo().getFw());
            services.add(record.getService());
        }
        return services;
    }

    @Test
    public void subjectsCoverTheirPairsOfPositions() {
        assertEquals(Arrays.asList("taohua", "jiankang"), services(2));
        assertEquals(Arrays.asList("wenchang", "caiwei", "hunbian", "xiaoren"), services(6));
        // Subject 14 combines three pairs in this order, and subject 15 covers all eight
        // positions.
        assertEquals(Arrays.asList("taohua", "jiankang", "hunbian", "xiaoren", "huohai", "pocai"), services(14));
        assertEquals(8, services(15).size());
        // An unknown subject number gives an empty list, not an error.
        assertTrue(services(99).isEmpty());
    }

    @Test
    public void withoutAnOrderTheSubjectBecomesCompassContent() {
        // An empty order number yields two compass content entries, the first of them a
        // ContentModel.
        List<Object> content = FengShuiOrderHelper.getSubjectContent(1, "子山午向", 90, "罗盘", "");
        assertEquals(2, content.size());
        assertTrue(content.get(0) instanceof LuoPanServiceContent.SubjectModel.ContentModel);
    }

    @Test
    public void fourCharacterMountainsBecomeSittingAndFacing() {
        // A four-character mountain becomes 坐X向Y, with the traditional 醜 written as 丑. A
        // two-character direction passes unchanged, and an empty string gives null.
        assertEquals("坐丑向未", FengShuiOrderHelper.changeFangWei("醜山未向"));
        assertEquals("东北", FengShuiOrderHelper.changeFangWei("东北"));
        assertNull(FengShuiOrderHelper.changeFangWei(""));
    }
}
