/*
 * Reuses the knowledge article screen for one article type by filling its intent extras.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;

/**
 * 开运: the knowledge articles of type "kaiyun", opened from the knowledge tab's 开运 tile.
 */
public class KaiYunActivity extends ZhiShiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras go on the intent before super.onCreate, so they are already there when
        // ZhiShiActivity sets itself up.
        getIntent().putExtra("type", "kaiyun");
        getIntent().putExtra("title", "开运");
        super.onCreate(savedInstanceState);
    }
}
