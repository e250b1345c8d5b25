/*
 * Turns a person's birth date into a single screen of title and content rows. createContentView
 * resolves the birth Lunar, asks the subclass's buildItems for the rows and binds them through
 * CommonAdapter. It also makes the list the share snapshot. rate is the shared helper subclasses
 * use to score a pillar's elements against the favourable element of that birth.
 */
package oms.mmc.app.baziyunshi.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.adapter.CommonAdapter;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.entity.CommonFragmentItem;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.fortune.XiyongUtil;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;
import oms.mmc.user.PersonManager;
import oms.mmc.user.PersonMap;

/**
 * A bazi reading shown as a titled list, built from the lunar birth date of the person the intent names (person_id,
 * as the daily reminder hands on), else of the default person.
 */
abstract class BaziListActivity extends BaseActivity {

    protected abstract int getTitleRes();

    protected abstract List<CommonFragmentItem> buildItems(Lunar birth);

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText(getTitleRes());
    }

    @Override
    protected View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.eightcharacters_bazi_fragment_common_list, null);
        ListView list = view.findViewById(R.id.lv_fragment_content_list);
        // buildItems is called once, while onCreate runs, so the rows describe the moment the
        // screen opened and are never rebuilt.
        list.setAdapter(new CommonAdapter<CommonFragmentItem>(this, buildItems(birth()), R.layout.eightcharacters_bazi_fragment_common_item) {
            @Override
            public void convert(ViewHolder holder, CommonFragmentItem item) {
                holder.setText(R.id.item_title_text, item.getTitle());
                holder.setText(R.id.item_content_text, item.getContent());
            }
        });
        shareLayout = list;
        return view;
    }

    private Lunar birth() {
        // With no "person_id" extra, the default person's lunar date from UserDates is used.
        String personId = getIntent().getStringExtra("person_id");
        if (personId == null) {
            return UserDates.getUserLunar(this);
        }
        for (PersonMap person : PersonManager.getPersons(this)) {
            // personId is known to be non-null here. An id that matches no stored person falls
            // through to the default person after the loop.
            if (personId.equals(person.getID())) {
                Calendar calendar = Calendar.getInstance();
                // The stored date-time is taken as epoch milliseconds and then converted to a
                // Lunar.
                calendar.setTimeInMillis(person.getDateTime());
                return DateUtil.solarToLundar(calendar);
            }
        }
        return UserDates.getUserLunar(this);
    }

    /** The rating of a pillar's stem and branch elements for the birth's favourable element (the luck ratings' table). */
    protected String rate(Lunar birth, int ganWuxing, int zhiWuxing) {
        // The lookup key is built by string concatenation, not arithmetic: xiyong 2 with ganWuxing
        // 3 gives "23", and zhiWuxing 4 gives the second key "4". Only the first string of the
        // result is used.
        int xiyong = XiyongUtil.getXiyongshenIndex(this, birth);
        return ContentReader.getNeedContent(this, "paipan_data_dayun_pingji.xml",
                String.valueOf(xiyong) + ganWuxing, String.valueOf(zhiWuxing))[0];
    }
}
