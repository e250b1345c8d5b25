/*
 * Parses a four-item compass list with Gson and sorts it with CompassSortComparator wrapping
 * CompassTypeComparator, the comparators from CompassHelper's companion. It then checks the
 * resulting order and the kind flags the sorted items report.
 */
package com.velviria.fengshui.pass.ui.viewmodel;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.velviria.fengshui.pass.module.bean.CompassBean;
import com.velviria.fengshui.pass.module.bean.CompassListBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CompassHelperTest {

    @Test
    public void compassListIsOrderedByTypeThenSort() {
        CompassListBean bean = new Gson().fromJson("{\"data\":["
                + "{\"title\":\"c\",\"type\":\"3\",\"sort\":1},"
                + "{\"title\":\"b\",\"type\":\"1\",\"sort\":2},"
                + "{\"title\":\"a\",\"type\":\"1\",\"sort\":1},"
                + "{\"title\":\"d\",\"type\":\"2\",\"sort\":0,\"tag\":\"bagualuopan\"}]}", CompassListBean.class);
        List<CompassBean> list = new ArrayList<>(bean.getData());
        // Items are ordered first by type, then by sort within a type. Types 1, 1, 2, 3 put a and
        // b first: a (sort 1) comes before b (sort 2), giving abdc. d has sort 0 but type 2, so
        // type decides before sort.
        list.sort(new CompassHelper.Companion.CompassSortComparator(new CompassHelper.Companion.CompassTypeComparator()));
        StringBuilder order = new StringBuilder();
        for (CompassBean item : list) {
            order.append(item.getTitle());
        }
        assertEquals("abdc", order.toString());
        // d, the item with the bagualuopan tag, lands third; a is of type 1 and c of type 3.
        assertEquals(true, list.get(2).isBaGuaLuoPan());
        assertEquals(true, list.get(0).isNormalFreeCompass());
        assertEquals(true, list.get(3).isVipPan());
    }
}
