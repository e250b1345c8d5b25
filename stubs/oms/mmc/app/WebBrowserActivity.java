/* Stand-in for the maker's SDK class oms.mmc.app.WebBrowserActivity: the in-app browser. It reads
 * the WebIntentParams from its intent ("com_velviria_web_intent_params"), shows their title in the
 * top bar and puts the web page fragment (addWebFragment; by default a WebView page loading the
 * URL) into com_velviria_frame_container. Back goes back in the page's history first. */
package oms.mmc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lzy.okgo.OkGo;

import oms.mmc.R;
import oms.mmc.app.callback.Reloadable;
import oms.mmc.web.CustomWebView;
import oms.mmc.web.WebIntentParams;

public class WebBrowserActivity extends BaseMMCActionBarActivity {

    public static final String KEY_WEB_INTENT_PARAMS = "com_velviria_web_intent_params";

    protected String title;
    protected Fragment webFragment;
    protected WebIntentParams intentParams;

    public static void goBrowser(Context context, String url, String appSpell, String title) {
        WebIntentParams params = new WebIntentParams();
        params.setUrl(url);
        params.setAppSpell(appSpell);
        params.setTitle(title);
        start(context, params);
    }

    public static void launch(Context context, String url) {
        goBrowser(context, url, "", null);
    }

    public static void openUrl(Context context, String url) {
        goBrowser(context, url, "", null);
    }

    private static void start(Context context, WebIntentParams params) {
        if (TextUtils.isEmpty(params.getUrl())) {
            return;
        }
        Intent intent = new Intent(context, WebBrowserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_WEB_INTENT_PARAMS, params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentParams = getIntent().getParcelableExtra(KEY_WEB_INTENT_PARAMS);
        if (intentParams == null || TextUtils.isEmpty(intentParams.getUrl())) {
            finish();
            return;
        }
        title = intentParams.getTitle();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.com_velviria_frame_container);
        setContentView(container);
        if (savedInstanceState == null) {
            addWebFragment(intentParams);
        } else {
            webFragment = getSupportFragmentManager().findFragmentById(R.id.com_velviria_frame_container);
        }
    }

    /** Puts the page fragment for these params into the container. */
    protected void addWebFragment(WebIntentParams params) {
        webFragment = WebPageFragment.newInstance(params);
        replaceFragmentNo(R.id.com_velviria_frame_container, webFragment);
    }

    /** Replaces the container's fragment without a back stack entry. */
    public void replaceFragmentNo(int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (webFragment instanceof Reloadable && ((Reloadable) webFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (webFragment instanceof Reloadable) {
            ((Reloadable) webFragment).onRestart();
        }
    }

    /** The default page: one WebView that loads the params' URL (with their channel). */
    public static class WebPageFragment extends Fragment implements Reloadable {

        private WebView webView;

        public static WebPageFragment newInstance(WebIntentParams params) {
            WebPageFragment fragment = new WebPageFragment();
            Bundle args = new Bundle();
            args.putParcelable(KEY_WEB_INTENT_PARAMS, params);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            webView = new WebView(inflater.getContext());
            new CustomWebView(webView).setupWebView();
            WebIntentParams params = getArguments() == null ? null : getArguments().<WebIntentParams>getParcelable(KEY_WEB_INTENT_PARAMS);
            if (params != null && !TextUtils.isEmpty(params.getUrl())) {
                webView.loadUrl(withChannel(params.getUrl(), params.getChannel()));
            }
            return webView;
        }

        /** Adds the channel, and sends web pages to the server that "fengshui.server" names. */
        static String withChannel(String url, String channel) {
            if (!TextUtils.isEmpty(channel) && !url.contains("channel=")) {
                url = url + (url.contains("?") ? "&" : "?") + "channel=" + channel;
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try {
                    return OkGo.targetUrl(url).toString();
                } catch (IllegalArgumentException ignored) {
                }
            }
            return url;
        }

        @Override
        public void onDestroyView() {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            super.onDestroyView();
        }

        @Override
        public boolean onBackPressed() {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        }

        @Override
        public void onRestart() {
        }

        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {
        }

        @Override
        public void reloadUrl() {
            if (webView != null) {
                webView.reload();
            }
        }
    }
}
