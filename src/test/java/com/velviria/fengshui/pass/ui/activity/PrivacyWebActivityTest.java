/*
 * Opens PrivacyWebActivity with an "index" extra and checks the page it chooses: the title bar's
 * text and the URL the web view loaded. open builds the intent on the application context and runs
 * the whole creation lifecycle through setup, so both views are ready when it returns. Index 1
 * gives the service terms, and index 2 stands for any other value, which gives the agreement.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.velviria.fengshui.R;

import oms.mmc.fastlist.view.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PrivacyWebActivityTest {

    private static PrivacyWebActivity open(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyWebActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(PrivacyWebActivity.class, intent).setup().get();
    }

    @Test
    public void indexOneShowsTheServiceTermsPage() {
        PrivacyWebActivity activity = open(1);
        TopBarView topBar = activity.findViewById(R.id.EasyWeb_topBar);
        // The expected title comes from the string resource, so the test follows any change to
        // that text.
        assertEquals(activity.getString(R.string.fslp_mine_server_title), topBar.getTitleView().getText().toString());
        WebView webView = activity.findViewById(R.id.EasyWeb_webView);
        // Robolectric's WebView shadow records the last URL passed to loadUrl. Only the path and
        // query key are checked, so the test does not depend on the host.
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains("/serve.html?app_name="));
        // The page needs JavaScript enabled, and that setting is checked on the same web view.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void anotherIndexShowsTheAgreementWithTheCompany() {
        PrivacyWebActivity activity = open(2);
        TopBarView topBar = activity.findViewById(R.id.EasyWeb_topBar);
        assertEquals(activity.getString(R.string.fslp_mine_concel), topBar.getTitleView().getText().toString());
        String url = Shadows.shadowOf((WebView) activity.findViewById(R.id.EasyWeb_webView)).getLastLoadedUrl();
        // The agreement URL must carry both the app_name and company query parameters.
        assertTrue(url, url.contains("/agreementdetail.html?app_name=") && url.contains("&company="));
    }
}
