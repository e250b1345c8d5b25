/* Stand-in for the maker's SDK class oms.mmc.app.BaseMMCActivity: a BaseActivity whose content is
 * wrapped in the MMCController container (top bar, ad banner stand-in, bottom bar); the bar hooks
 * run after each setContentView, and the top bar's left button goes back. */
package oms.mmc.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.helper.MMCController;
import oms.mmc.widget.MMCTopBarView;

public class BaseMMCActivity extends BaseActivity {

    private final MMCController controller = new MMCController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.onCreate(this, savedInstanceState);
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
        MMCTopBarView top = controller.getTopBarView();
        setupTopBarView(top);
        if (getTitle() != null) {
            top.getTopTextView().setText(getTitle());
        }
        setupTopTitle(top.getTopTextView());
        setupTopLeftButton(top.getLeftButton());
        setupTopRightButton(top.getRightButton());
    }

    protected void setupTopBarView(MMCTopBarView topBarView) {
    }

    protected void setupTopTitle(TextView titleView) {
    }

    protected void setupTopLeftButton(Button leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setupTopRightButton(Button rightButton) {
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

    public void requestAds(boolean enable) {
        controller.requestAds(enable);
    }

    public MMCTopBarView getTopBarView() {
        return controller.getTopBarView();
    }
}
