/*
 * Acts as a trampoline with no layout: it builds the next intent from its own extras, starts it
 * and finishes inside onCreate, so it never stays on the back stack.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

import oms.mmc.fortunetelling.independent.ziwei.LiuNianActivity;
import oms.mmc.fortunetelling.independent.ziwei.MingPanActivity;

/**
 * Opens the screen that a reminder of ElreVanRemindReceiverUser names in "push_action_type", for
 * the person in "yuncheng_notify_person_id_new": this year's chart for "push_action_liunian", else
 * the natal chart with its analysis; then closes.
 */
public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String personId = getIntent().getStringExtra("yuncheng_notify_person_id_new");
        Intent next;
        // Calling equals on the literal also covers a missing extra, which falls through to the
        // natal chart.
        if ("push_action_liunian".equals(getIntent().getStringExtra("push_action_type"))) {
            next = new Intent(this, LiuNianActivity.class);
            // The year comes from the device clock at the moment the reminder is opened.
            next.putExtras(LiuNianActivity.buildArguments(personId, Calendar.getInstance().get(Calendar.YEAR)));
        } else {
            next = new Intent(this, MingPanActivity.class);
            next.putExtras(MingPanActivity.buildArguments(personId, 1));
        }
        startActivity(next);
        finish();
    }
}
