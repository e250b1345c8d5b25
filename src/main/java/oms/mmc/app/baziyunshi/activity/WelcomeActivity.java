/*
 * A splash screen starts an asynchronous verify, updates the shared data store, shows the app
 * version, and opens MainActivity two seconds later.
 */
package oms.mmc.app.baziyunshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.AppInfoUtil;
import oms.mmc.verify.VerifyUtils;
import oms.mmc.util.DataStore;

public class WelcomeActivity extends Activity {
    /**
     * Set only by jumpRunnable, so jumpToMain does nothing until the delay has passed.
     */
    private boolean delayDone = false;
    private Runnable jumpRunnable = new Runnable() {
        public void run() {
            delayDone = true;
            jumpToMain();
        }
    };

    /**
     * Starts MainActivity by class name and finishes, so Back does not return to this screen. A splash that the
     * licence verify closed does not go on.
     */
    private void jumpToMain() {
        if (delayDone && !isFinishing()) {
            Intent i = new Intent();
            i.setClassName(this, "oms.mmc.app.baziyunshi.activity.MainActivity");
            startActivity(i);
            finish();
        }
    }

    private void showVersion() {
        String version = AppInfoUtil.getVersionName(this);
        TextView versionText = (TextView) findViewById(R.id.version);
        // The version name is shown with a leading "V".
        versionText.setText("V" + version);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate and never awaited; the delayed jump below is scheduled
        // whatever its outcome.
        VerifyUtils.asyncVerify(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_welcome_layout);

        // 更新通用数据
        DataStore.update(this);

        // 展示版本
        showVersion();
        // A 2000 ms delay. The Handler is created on the main thread in onCreate, so jumpRunnable
        // runs there as well.
        new Handler().postDelayed(jumpRunnable, 2000);
    }
}
