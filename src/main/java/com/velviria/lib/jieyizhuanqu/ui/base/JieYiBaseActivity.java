/*
 * Routes the parent's three top bar setup calls to overridable bind hooks; by default only the
 * close button keeps the parent's setup.
 */
package com.velviria.lib.jieyizhuanqu.ui.base;

import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;

/**
 * Base of the Q&A screens: the top bar's close button, manager button and title go to the bind*
 * hooks a screen overrides.
 */
public class JieYiBaseActivity extends BaseMMCFragmentActivity {

    @Override
    protected void setupTopLeftButton(Button leftButton) {
        bindCloseButton(leftButton);
    }

    @Override
    protected void setupTopRightButton(Button rightButton) {
        bindManagerButton(rightButton);
    }

    @Override
    protected void setupTopTitle(TextView topTextView) {
        bindTitleView(topTextView);
    }

    protected void bindCloseButton(Button leftBtn) {
        super.setupTopLeftButton(leftBtn);
    }

    /**
     * The parent's setupTopRightButton and setupTopTitle are never called, so a screen configures
     * these views only through this hook and bindTitleView.
     */
    protected void bindManagerButton(Button rightBtn) {
    }

    protected void bindTitleView(TextView titleView) {
    }
}
