/*
 * Requests ads before the parent onCreate runs, passing whether LockUtil reports this activity as
 * locked.
 */
package com.velviria.huangli.base;

import android.os.Bundle;

import com.velviria.huangli.activity.AlcBaseActivity;
import com.velviria.huangli.util.LockUtil;

public class AlcBaseAdActivity extends AlcBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestAds(LockUtil.isLock(this));
        super.onCreate(savedInstanceState);
    }
}
