package oms.mmc.fortunetelling.independent.elrevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity;

import java.util.Calendar;

/**
 * Opens the screen that a reminder of ElreVanRemindReceiverUser names in "push_action_type": this
 * year's chart for "push_action_liunian", else the natal chart; then closes.
 */
public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent next;
        if ("push_action_liunian".equals(getIntent().getStringExtra("push_action_type"))) {
            next = new Intent(this, ElrevanPanYearActivity.class);
            next.putExtra("key_to_liunina_year", Calendar.getInstance().get(Calendar.YEAR));
        } else {
            next = new Intent(this, ElrevanMingPanActivity.class);
        }
        startActivity(next);
        finish();
    }
}
