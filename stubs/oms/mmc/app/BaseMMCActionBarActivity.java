/* Stand-in for the maker's SDK class oms.mmc.app.BaseMMCActionBarActivity: the base of the app's
 * screens. Its setContentView wraps the screen's layout in the MMCController container (title bar
 * MMCTopBarView above, ad banner stand-in and bottom bar below) and then calls the bar hooks the
 * screens override. The support action bar is hidden; the top bar's left button goes back. */
package oms.mmc.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import oms.mmc.app.helper.MMCController;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

public class BaseMMCActionBarActivity extends BaseActionBarActivity {

    private final MMCController controller = new MMCController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.onCreate(this, savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        controller.initContentView(view);
        super.setContentView(controller.getBaseContainerView(), params);
        setupBars();
    }

    private void setupBars() {
        MMCTopBarView top = controller.getTopBarView();
        styleTopBar(top);
        setupTopBarView(top);
        MMCBottomBarView bottom = controller.getBottomBarView();
        setupBottomBar(bottom);

        TextView title = top.getTopTextView();
        if (getTitle() != null) {
            title.setText(getTitle());
        }
        styleTitleText(title);
        initTitle(title);
        setupTitleText(title);

        Button left = top.getLeftButton();
        styleLeftButton(left);
        bindBackButton(left);

        Button right = top.getRightButton();
        styleRightButton(right);
        initRightButton(right);
        setupRightButton(right);
        bindRightButton(right);
    }

    /* Bar hooks, called in this order once the content view is set. */

    protected void styleTopBar(MMCTopBarView topBarView) {
    }

    protected void setupTopBarView(MMCTopBarView topBarView) {
    }

    protected void setupBottomBar(MMCBottomBarView bottomBarView) {
    }

    protected void styleTitleText(TextView titleView) {
    }

    protected void initTitle(TextView titleView) {
    }

    protected void setupTitleText(TextView titleView) {
    }

    /** By default the left button goes back. */
    protected void styleLeftButton(Button leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void bindBackButton(Button leftButton) {
    }

    protected void styleRightButton(Button rightButton) {
    }

    protected void initRightButton(Button rightButton) {
    }

    protected void setupRightButton(Button rightButton) {
    }

    protected void bindRightButton(Button rightButton) {
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!controller.setTitle(title)) {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (!controller.setTitle(titleId)) {
            super.setTitle(titleId);
        }
    }

    public void requestTopView(boolean enable) {
        controller.requestTopView(enable);
    }

    public void requestBottomView(boolean enable) {
        controller.requestBottomView(enable);
    }

    public void requestAds(boolean enable) {
        controller.requestAds(enable);
    }

    public void requestAdsSize(boolean enable) {
        controller.requestAdsSize(enable);
    }

    public void requestFloatTopView(boolean enable) {
        controller.requestFloatTopView(enable);
    }

    public MMCTopBarView getTopBarView() {
        return controller.getTopBarView();
    }
}
