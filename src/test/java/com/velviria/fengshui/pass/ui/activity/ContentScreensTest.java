/*
 * Opens each content page of the account part with Robolectric and checks one user-visible
 * behaviour per page. These cover knowledge tiles leading to article lists and articles, the luck
 * list, a master's introduction, and the daily fortune asking for a person. They also cover the
 * purchase page's offer and VIP link, the browser loading a URL, the question orders' empty state,
 * the privacy text and the settings title. Started activities are read from the activity's or the
 * application's shadow, depending on which context started them.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The content pages of the account part: knowledge, lucky tips, masters, daily fortune, the fortune purchase and the browser. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    @Test
    public void aKnowledgeTileOpensTheArticlesOfItsKind() {
        FengShuiZhiShiHomeActivity home = Robolectric.buildActivity(FengShuiZhiShiHomeActivity.class).setup().get();
        home.findViewById(R.id.fslp_zhishi_office).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ZhiShiActivity.class.getName(), list.getComponent().getClassName());
        ZhiShiActivity articles = Robolectric.buildActivity(ZhiShiActivity.class, list).setup().get();
        RecyclerView rows = articles.findViewById(R.id.fslp_zhishi);
        // The list is already filled once the activity is set up, before any looper idle.
        assertTrue(rows.getAdapter().getItemCount() > 0);
        // Idling lets the RecyclerView lay out its rows; without it,
        // findViewHolderForAdapterPosition finds no holder to click.
        ShadowLooper.idleMainLooper();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(articles).getNextStartedActivity();
        assertEquals(ZhiShiDetailActivity.class.getName(), article.getComponent().getClassName());
        Robolectric.buildActivity(ZhiShiDetailActivity.class, article).setup(); // the article page opens
    }

    @Test
    public void theLuckTilePageListsTheLuckArticles() {
        KaiYunActivity page = Robolectric.buildActivity(KaiYunActivity.class).setup().get();
        // The luck page reuses the knowledge list's RecyclerView id.
        assertTrue(((RecyclerView) page.findViewById(R.id.fslp_zhishi)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void choosingAMasterShowsTheirIntroduction() {
        QueryMasterActivity page = Robolectric.buildActivity(QueryMasterActivity.class).setup().get();
        // The third master's button must put that master's title string into the title view.
        page.findViewById(R.id.fslp_master_group_master_three).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.master_liyiling_title), ((TextView) page.findViewById(R.id.fslp_master_title)).getText().toString());
    }

    @Test
    public void theDailyFortuneAsksForAPersonFirst() {
        NewMeiriYunshiActivity page = Robolectric.buildActivity(NewMeiriYunshiActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The first activity this page starts, right after setup, is the add-person screen of
        // another module, named here by its class string.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("oms.mmc.app.baziyunshi.activity.AddPersonActivity", next.getComponent().getClassName());
    }

    @Test
    public void theFortunePurchasePageClosesItsOfferAndLeadsToVip() {
        MaiLingLingActivity page = Robolectric.buildActivity(MaiLingLingActivity.class).setup().get();
        page.findViewById(R.id.fslp_mll_cover).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.fslp_mll_window_alert).getVisibility());
        page.findViewById(R.id.vip_buy_btn).performClick();
        // The VIP page is started through the application context, so the intent is taken from the
        // application's shadow rather than the page's.
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberIntroduceActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("mllfengshui", vip.getStringExtra("data"));
    }

    @Test
    public void theBrowserOpensTheGivenPage() {
        WebBrowserActivity.goBrowser(RuntimeEnvironment.getApplication(), "http://page.example/help.html");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebBrowserActivity page = Robolectric.buildActivity(WebBrowserActivity.class, web).setup().get();
        ShadowLooper.idleMainLooper();
        // The WebView sits somewhere in the page's layout, so it is searched for from the decor
        // view.
        android.webkit.WebView view = findWebView(page.getWindow().getDecorView());
        assertNotNull(view);
        String url = shadowOf(view).getLastLoadedUrl();
        // Only the end of the path is compared, so the loaded URL may differ from the given one in
        // scheme or host.
        assertTrue(url, url.endsWith("/help.html"));
    }

    @Test
    public void theQuestionOrdersPageListsTheOrdersOrSaysThereAreNone() throws Exception {
        JieYiOrderActivity page = Robolectric.buildActivity(JieYiOrderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.base_container)
                instanceof com.velviria.lib.jieyizhuanqu.web.JieYiOrderFragment);
        TextView empty = page.findViewById(R.id.jieyi_order_empty);
        // The empty text appears only after the orders request answers, so the test waits for it
        // before asserting.
        com.talvavan.testing.LocalServer.waitFor(() -> "暂无订单".equals(empty.getText().toString()));
        assertEquals("暂无订单", empty.getText().toString());
    }

    @Test
    public void thePrivacyPolicyNamesTheCompanyOfTheManifest() {
        PricatyActivity page = Robolectric.buildActivity(PricatyActivity.class).setup().get();
        String text = ((TextView) page.findViewById(R.id.name_pricy_content)).getText().toString();
        assertTrue(text, text.contains("Velviria") && !text.contains("%"));
    }

    @Test
    public void theSecondSettingsScreenShowsItsTitleDarkOnItsLightBar() {
        FslpSettingActivity settings = Robolectric.buildActivity(FslpSettingActivity.class).setup().get();
        TextView title = settings.getTopBarView().getTopTextView();
        assertEquals("设置", title.getText().toString());
        // 0xFF333333 is an opaque dark grey, compared as an exact ARGB int against the title's
        // current colour.
        assertEquals(0xFF333333, title.getCurrentTextColor());
    }

    /**
     * Depth-first search that returns the first WebView it meets, or null when the subtree has
     * none; a view that is neither a group nor a WebView ends its branch.
     */
    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
