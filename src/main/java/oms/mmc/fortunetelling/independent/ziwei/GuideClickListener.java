/*
 * On a click, starts LiuNianActivity for the person and year held by the LiuYueYunChengActivity.
 * Both fields are read at click time, so changes made after the listener is built are picked up.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Intent;
import android.view.View;

/**
 * The guide under a bought month reading: opens the year chart of the person for that year.
 */
class GuideClickListener implements View.OnClickListener {

    private final LiuYueYunChengActivity activity;

    GuideClickListener(LiuYueYunChengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LiuNianActivity.class);
        intent.putExtras(LiuNianActivity.buildArguments(activity.personInfo.getPersonId(),
                activity.calendar.get(java.util.Calendar.YEAR)));
        activity.startActivity(intent);
    }
}
