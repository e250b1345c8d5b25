/*
 * Renders the lucky-goods adapters, the home layout and the bottom tab bar in a Robolectric
 * activity, then checks texts, colours and click callbacks. The helper show puts an adapter into a
 * horizontal RecyclerView and lays it out at 1080 by 1920. That way the first rows exist as child
 * views the tests can read and click.
 */
package com.velviria.fengshui.pass.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.bean.KaiYunBaiJianBean;
import com.velviria.fengshui.pass.view.BottomTabBraView;
import com.velviria.fengshui.pass.view.HomeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckyGoodsListTest {

    private static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Without this explicit measure and layout the list would have no children yet, and
        // getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theTabsNameTheirKindsAndAPickedTabIsReportedAndHighlighted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        RecyclerView tabs = show(activity, new TabAdapter(Arrays.asList("recommend", "heathly"), (key, title) -> picked.add(key + " " + title), activity));
        TextView first = tabs.getChildAt(0).findViewById(R.id.fslp_kybj_tab_btn);
        TextView second = tabs.getChildAt(1).findViewById(R.id.fslp_kybj_tab_btn);
        // The key "recommend" is shown as 推荐, and the first tab starts out selected in #6C4F2F.
        assertEquals("推荐", first.getText().toString());
        assertEquals(Color.parseColor("#6C4F2F"), first.getCurrentTextColor());

        // Clicking the second tab reports its key and title to the listener and moves the
        // highlight: the second tab turns #6C4F2F and the first turns #DBB38F.
        second.performClick();
        assertEquals("[heathly 健康]", picked.toString());
        assertEquals(Color.parseColor("#6C4F2F"), second.getCurrentTextColor());
        assertEquals(Color.parseColor("#DBB38F"), first.getCurrentTextColor());
    }

    @Test
    public void aGoodsRowShowsItsGoodsAndBuyingOpensItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One goods item with an empty image URL, parsed by Gson into the bean type the adapter
        // takes.
        KaiYunBaiJianBean bean = new Gson().fromJson("{\"data\":{\"goods\":[{\"img\":\"\",\"name\":\"貔貅\",\"sub_title\":\"招财\",\"price\":\"¥88\",\"url\":\"https://shop.example/pixiu\"}]}}", KaiYunBaiJianBean.class);
        List<String> opened = new ArrayList<>();
        RecyclerView goods = show(activity, new KaiYunBaiJianAdapter(bean.getData().getGoods(), (url, title) -> opened.add(url + " " + title), activity));
        View row = goods.getChildAt(0);
        // The name appears inside 【】 brackets, while the price is shown exactly as given.
        assertEquals("【貔貅】", ((TextView) row.findViewById(R.id.fslp_kybj_name)).getText().toString());
        assertEquals("¥88", ((TextView) row.findViewById(R.id.fslp_kybj_value)).getText().toString());
        // Buy now passes the item's URL and the fixed title 开运百件 to the listener.
        row.findViewById(R.id.fslp_kybj_buynow).performClick();
        assertEquals("[https://shop.example/pixiu 开运百件]", opened.toString());
    }

    @Test
    public void theHomeBuildsItsDeskAndTheBottomBarHighlightsOnlyTheSelectedTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLayout home = new HomeLayout(activity);
        activity.setContentView(home);
        // Constructing HomeLayout already adds its child views, before any further call.
        assertTrue(home.getChildCount() > 0);

        BottomTabBraView bar = new BottomTabBraView(activity, null);
        // The index counts from zero: 3 selects the fourth tab, which turns #AB753F, while the
        // others, such as the first, stay #D1C8BF.
        bar.checkSelect(false, 3);
        assertEquals(Color.parseColor("#AB753F"), ((TextView) bar.findViewById(R.id.tabTextFour)).getCurrentTextColor());
        assertEquals(Color.parseColor("#D1C8BF"), ((TextView) bar.findViewById(R.id.tabTextOne)).getCurrentTextColor());
        assertEquals("专业测算", ((TextView) bar.findViewById(R.id.tabTextFour)).getText().toString());
    }
}
