/*
 * Base activity that sets up the top bar: it clears the text of both buttons, takes the title and
 * right-button colours from resources, and gives the left and close buttons one shared listener.
 * The back key calls onBackButtonClick, so overriding that method changes the back key and any
 * button that reaches it.
 */
package com.velviria.compass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velviria.compass.R;

import oms.mmc.widget.MMCTopBarView;

public class FslpBaseTitleActivity extends FslpBaseActivity {

    private View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * Empty hook for subclasses; FslpBaseShareActivity calls it through super.
     */
    protected void onContentViewReady(View sourceView) {

    }

    @Override
    protected void setupTopLeftButton(Button mBackBtn) {
        mBackBtn.setOnClickListener(backClickListener);
    }

    /** The right button (save, share, edit as the screen names it) hands its click to onContentViewReady. */
    @Override
    protected void setupTopRightButton(Button rightButton) {
        rightButton.setOnClickListener(new RightClickListener(this));
    }


    @Override
    protected void setupTopBarView(MMCTopBarView topBar) {
        super.setupTopBarView(topBar);
        topBar.getLeftButton().setText("");
        topBar.getRightButton().setText("");
        topBar.getTopTextView().setTextColor(
                getResources().getColor(R.color.fslp_title_text_color));
        topBar.getRightButton().setTextColor(
                getResources().getColor(R.color.fslp_top_right_text_color));
    }

    protected void onBackButtonClick(View v) {
        finish();
    }

    protected void setCloseButtonListener(Button mCloseBtn) {
        mCloseBtn.setOnClickListener(backClickListener);
    }

    @Override
    public void onBackPressed() {
        // Passes null as the view, so overrides of onBackButtonClick must not rely on v.
        onBackButtonClick(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both settings are made before super.onCreate, so the parent's onCreate already sees
        // them.
        this.requestTopView(true);
        this.setStatusBarEnabled(false);
        super.onCreate(savedInstanceState);

    }
}
