/*
 * Shows tabbed pages for one person's chart in one year. onCreate reads "person_id" and "year" as
 * written by buildArguments, builds the MingPan and its LiuNian component, then connects a
 * LiuNianPagerAdapter to the ViewPager and adds action-bar tabs from a string array. buildPages
 * picks the gong at the component's LiuNian index, collects its star ids in the 0–13 range, and
 * falls back to the gong six places on when none are found. It then loads pages with
 * YunChengLoader when the stem is 2013 or YunChengDataReader when it is 2014. The pager adapter
 * and tab listener receive this activity.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.data.GongData;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;
import oms.mmc.fortunetelling.independent.elrevan.data2.YunChengDataReader;
import oms.mmc.fortunetelling.independent.elrevan.data2.YunChengLoader;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;

public class LiuNianDetailActivity extends ElreVanBaseActionBarActivity {
    public ViewPager viewPager;
    String[] xiangPiTitles;

    private LiuNianPagerAdapter pagerAdapter;

    private MingPanLiuNianComponent liuNianComponent;
    private MingPan mingPan;
    private int year;

    /**
     * Keys must match the ones read in onCreate.
     */
    public static Bundle buildArguments(String personId, int year) {
        Bundle bundle = new Bundle();
        bundle.putString("person_id", personId);
        bundle.putInt("year",year);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_plug_activity_liunian_detail);

        xiangPiTitles = getResources().getStringArray(R.array.elrevan_plug_liu_nian_xiang_pi);

        Bundle b=getIntent().getExtras();
        // The same year sets the bar title and builds the component, so title and data cannot
        // disagree.
        year = b.getInt("year");
        setBarTitle(getString(R.string.elrevan_plug_liunian_detail_title,year));
        String personId=b.getString("person_id");
        PersonInfo person=PersonInfoProvider.findPerson(getActivity(), personId);

        mingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(), person.getBirthday(), person.getGender());
        liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);

        // Create adapter
        pagerAdapter = new LiuNianPagerAdapter(this, this, getSupportFragmentManager());

        // pagerAdapter is created just above because setupViewPager attaches it; tabs are added
        // after the pager exists.
        setupViewPager();
        setupTabs();
    }

    /**
     * Rebuilds the component from mingPan and year if it is null, so callers get a component even
     * before onCreate set one.
     */
    public MingPanLiuNianComponent getLiuNianComponent() {
        if (liuNianComponent == null) {
            liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);
        }
        return liuNianComponent;
    }

    public void setupTabs() {
        ActionBar bar = getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        getResources();
        final LiuNianTabListener listener = new LiuNianTabListener(this);

        // The last two titles of the array get no tab; for example, an array of 12 titles yields
        // 10 tabs in array order.
        int len = xiangPiTitles.length - 2;
        for (int i = 0; i < len; i++) {
            ActionBar.Tab tab = bar.newTab();
            tab.setText(xiangPiTitles[i]);
            tab.setTabListener(listener);
            bar.addTab(tab);
        }
    }

    public void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_layout);
        viewPager.setAdapter(pagerAdapter);
        // The same adapter is both the page source and the page-change listener.
        viewPager.setOnPageChangeListener(pagerAdapter);
    }

    @SuppressWarnings("unchecked")
    public List<YunChengLoader.YunChengItem>[] buildPages() {
        if (liuNianComponent == null) {
            liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);
        }

        int position = liuNianComponent.getLiuNianIndex();
        GongData gongData = liuNianComponent.getGong(position);
        Integer[] starIndexes = starIndexes(gongData);
        // A gong with no star ids in the 0–13 range counts as empty.
        boolean isKongGong = starIndexes.length <= 0;
        if (isKongGong) {
            // With an empty gong, the stars come from the gong six positions further on in the
            // 12-position ring; for example, position 3 uses gong 9.
            int p = MingGongFactory.wrapIndex(position + 6, 12);
            GongData data = liuNianComponent.getGong(p);
            starIndexes = starIndexes(data);
        }

        List<YunChengLoader.YunChengItem>[] pageArrays = null;
        // Only stems 2013 and 2014 load data; for any other stem the method returns null.
        int liunianNian = liuNianComponent.getLiuNianStem();
        if (liunianNian == 2013) {
            //2013 流年需求点定制;
            pageArrays = new YunChengLoader(this).getYunChengData(isKongGong, starIndexes);
		} else if(liunianNian == 2014) {
            pageArrays = new YunChengDataReader(this).getYunChengData(isKongGong, starIndexes);
		}
        return pageArrays;
    }

    /**
     * Sorts the list returned by getStars in place, using Star's own ordering, then keeps ids from
     * 0 to 13. For example, stars with ids 3, 20 and 0 give 3 and 0 in that sorted order, and 20
     * is dropped.
     */
    private Integer[] starIndexes(GongData gongData) {
        List<Star> sortedStars = gongData.getStars();
        List<Integer> list = new ArrayList<Integer>();
        Collections.sort(sortedStars);
        for (Star s : sortedStars) {
            int index = s.getStarId();
            //必须是正曜.
            if (index <0 || index > 13) continue;

            list.add(index);
        }
        return list.toArray(new Integer[0]);
    }

    private void shareMingPan(){
        // shareStarted blocks a second share until the sound's completion listener clears it.
        if (!shareStarted) {
            shareStarted = true;
            MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.elrevan_plug_share);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    shareStarted = false;
                }
            });
            mediaPlayer.start();
            Toast.makeText(getActivity(), R.string.elrevan_plug_app_share_tips, Toast.LENGTH_SHORT).show();
            new Thread(new ShareRunnable(this)).start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
            shareMingPan();

        }else if(item.getItemId() == android.R.id.home){
            finish();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }
    /**
     * Set while a share sound is playing and reset in onCompletion.
     */
    boolean shareStarted = false;
}
