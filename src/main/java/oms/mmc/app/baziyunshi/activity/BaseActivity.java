/*
 * Gives every bazi detail screen the same frame around whatever view the subclass builds. onCreate
 * first takes createContentView's view and stretches it to fill the window. It then puts a
 * TextView title into the action bar and turns on the up arrow. The options menu adds a share
 * item, and onOptionsItemSelected routes both it and the up arrow. Share reads shareLayout, so
 * subclasses set it while building the content, before the menu can be touched.
 */
package oms.mmc.app.baziyunshi.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.ViewBitmapHelper;
import oms.mmc.app.baziyunshi.widget.CommonPager;
import oms.mmc.util.AppPropertyUtils;

/**
 * Base of the bazi detail screens: the action bar carries the title (initTitle), the back arrow (initLeftMenu)
 * and the share item (onShareClicked shares a snapshot of shareLayout, or the text alone when it is null); the
 * content is the view createContentView builds.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The view a share sends as a picture; subclasses point it at what is showing. */
    protected View shareLayout;

    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside this onCreate, before any code a subclass places after its own
        // super.onCreate call, so at this point it can only rely on the intent and resources.
        View content = createContentView();
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ActionBar bar = getSupportActionBar();
        // the bar's themed context gives the title the bar's (light) text colour
        TextView title = new TextView(bar != null ? bar.getThemedContext() : this);
        title.setTextSize(18);
        initTitle(title);
        // Without an action bar the title view is still built and filled by initTitle but is never
        // attached anywhere.
        if (bar != null) {
            // Hiding the bar's own title lets the custom TextView stand in its place instead of
            // appearing beside it.
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(title);
        }
        initLeftMenu();
    }

    protected void initTitle(TextView titleView) {
    }

    /** The top-left button goes back. */
    protected void initLeftMenu() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public Activity getActivity() {
        return this;
    }

    /** An empty reading counts as a failed load. */
    protected CommonPager.LoadResult checkData(String data) {
        // TextUtils.isEmpty is true only for null or a zero-length string, so "" gives ERROR while
        // " " gives SUCCEED.
        return TextUtils.isEmpty(data) ? CommonPager.LoadResult.ERROR : CommonPager.LoadResult.SUCCEED;
    }

    protected void onShareClicked() {
        String name = getString(R.string.eightcharacters_app_name);
        String title = getString(R.string.eightcharacters_share_title);
        String text = getString(R.string.eightcharacters_share_message_2);
        // A null shareLayout falls back to a text-only share with the same name, title and message
        // strings.
        if (shareLayout != null) {
            Bitmap bitmap = ViewBitmapHelper.convertViewToBitmapWithCanvas(shareLayout);
            // The snapshot is handed over as a JPEG at quality 90.
            AppPropertyUtils.goSharePhoto(this, bitmap, Bitmap.CompressFormat.JPEG, 90, name, title, text);
        } else {
            AppPropertyUtils.goShareView(this, name, title, text);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eightcharacters_share_menu, menu);
        // Returning true is what makes the inflated share menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow turned on in initLeftMenu; routing it through onBackPressed
        // makes it act like the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.menu_share) {
            onShareClicked();
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
