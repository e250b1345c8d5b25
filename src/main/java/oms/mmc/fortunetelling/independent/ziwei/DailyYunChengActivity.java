/*
 * Shows five scores for one person on one day, built in code as a padded vertical list with a
 * label and a 0 to 100 bar for each score. Callers start it with the extras from createArguments,
 * a person id and the day in milliseconds. onCreate reads these back, finds the person, and titles
 * the bar with the name, the month and day, and a label. When JiXiongZhiShuLoader returns no data,
 * the list holds only a no-data message and no score is computed.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.data2.JiXiongZhiShuLoader;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.elrevan.util.DailyYunChengData;

/**
 * One day's fortune of a person (from the day chart): love, work, money, health and the rest, each
 * a score out of 100 with its bar. The scores need the day-scoring table (JiXiongZhiShuLoader);
 * without it the screen says there is no data.
 */
public class DailyYunChengActivity extends ElreVanBaseActionBarActivity {

    /**
     * Only the instant is stored; onCreate rebuilds the calendar in the device's default time
     * zone.
     */
    public static Bundle createArguments(String personId, Calendar day) {
        Bundle b = new Bundle();
        b.putString("person_id", personId);
        b.putLong("day", day.getTimeInMillis());
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        // Needs the extras to be present and a stored person to match the id, because the lines
        // below read from both.
        PersonInfo person = PersonInfoProvider.findPerson(this, b.getString("person_id"));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(b.getLong("day", day.getTimeInMillis()));
        // MONTH counts from zero, hence the +1: 5 March shows as 3/5.
        setBarTitle(person.getName() + " " + (day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH)
                + " " + getString(R.string.elrevan_plug_liuri_yuncheng_label));

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, for example 32px at density 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        setContentView(list);
        if (new JiXiongZhiShuLoader(this).getJiXiongZhiShuDataInfo() == null) {
            TextView none = new TextView(this);
            none.setText(R.string.elrevan_plug_liuri_no_data);
            list.addView(none);
            return;
        }
        DailyYunChengData data = DailyYunChengData.calculate(this, person.getBirthday(), person.getGender(), day);
        // scores and names match by index, in the order love, work, money, body, others.
        int[] scores = {data.getLove(), data.getWork(), data.getMoney(), data.getBody(), data.getOthers()};
        int[] names = {R.string.elrevan_plug_yuncheng_notify_content1, R.string.elrevan_plug_yuncheng_notify_content2,
                R.string.elrevan_plug_yuncheng_notify_content3, R.string.elrevan_plug_yuncheng_notify_content4,
                R.string.elrevan_plug_yuncheng_notify_content5};
        for (int i = 0; i < scores.length; i++) {
            TextView label = new TextView(this);
            label.setText(getString(names[i]) + " " + scores[i]);
            list.addView(label);
            ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgress(scores[i]);
            list.addView(bar);
        }
    }
}
