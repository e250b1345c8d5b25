/*
 * Shows tabbed pages for one person's chart in the year 2015. onCreate reads "person_id" and
 * "year", builds the MingPan and LiuNian component, and attaches a LiuNianPagerAdapter to the
 * ViewPager before adding action-bar tabs. buildPages finds the gong at the component's LiuNian
 * index and keeps its star ids from 0 to 13, falling back to the gong six positions on when none
 * remain. The page lists come from LiuNianPage2015 and are built once per activity, then cached.
 * The pager adapter and tab listener both get this activity.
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
import oms.mmc.fortunetelling.independent.ziwei.page.LiuNianPage2015;
import oms.mmc.fortunetelling.independent.ziwei.page.LiuNianPageItem;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.log.Logger;

/**
 * 2015流年详情
 */
public class LiuNianDetailActivity2015 extends ElreVanBaseActionBarActivity {
    public ViewPager viewPager;
    String[] xiangPiTitles;
    private int[] tabOrder = new int[]{0,11,4,8,5,3,1,9,6,5};
    private LiuNianPagerAdapter pagerAdapter;

    private MingPanLiuNianComponent liuNianComponent;
    private MingPan mingPan;
    private int year;
    /**
     * Cache filled on the first buildPages call and returned unchanged on every later call.
     */
    private List<LiuNianPageItem>[] pages = null;

    /**
     * Keys must match the ones onCreate reads.
     */
    public static Bundle buildArguments(String personId, int year) {
        Bundle bundle = new Bundle();
        bundle.putString("person_id", personId);
        bundle.putInt("year",year);
        return bundle;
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
     * shareStarted blocks another share while it is set; the completion listener given to the
     * player receives this activity.
     */
    private void shareMingPan(){
        if (!shareStarted) {
            shareStarted = true;
            MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.elrevan_plug_share);
            mediaPlayer.setOnCompletionListener(new ShareCompletionListener(this));
            mediaPlayer.start();
            Toast.makeText(getActivity(), R.string.elrevan_plug_app_share_tips, Toast.LENGTH_SHORT).show();
            new Thread(new ShareRunnable(this)).start();
        }
    }
    /**
     * Set when a share starts; a share is attempted only while it is false.
     */
    boolean shareStarted = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_plug_activity_liunian_detail);
        xiangPiTitles = getResources().getStringArray(R.array.elrevan_plug_liu_nian_xiang_pi);

        Bundle b=getIntent().getExtras();
        year = b.getInt("year");
        setBarTitle(getString(R.string.elrevan_plug_liunian_detail_title,year));
        String personId=b.getString("person_id");
        PersonInfo person= PersonInfoProvider.findPerson(getActivity(), personId);

        mingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(), person.getBirthday(), person.getGender());
        // The year from the extras drives both the title and this component.
        liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);

        // Create adapter
        pagerAdapter = new LiuNianPagerAdapter(this, this, getSupportFragmentManager());

        // The adapter must exist before setupViewPager attaches it; tabs are added after the pager
        // is set.
        setupViewPager();
        setupTabs();
    }

    /**
     * Rebuilds the component from mingPan and year if it is null.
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

        // All titles except the last two become tabs; for example, 12 titles give 10 tabs.
        int len = xiangPiTitles.length-2;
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
        viewPager.setOnPageChangeListener(pagerAdapter);
    }

    /**
     * 返回宫内正曜的序号（已排序）
     */
    public Integer[] starIndexes(GongData gongData) {
        // getStars' list is sorted in place by Star's ordering. Ids below 0 or above 13 are
        // skipped; for example, ids 3, 20 and 0 give 3 and 0.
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

    public List<LiuNianPageItem>[] buildPages() {
        if (liuNianComponent == null) {
            liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);
        }

        int position = liuNianComponent.getLiuNianIndex();
        GongData gongData = liuNianComponent.getGong(position);
        // Logs the chosen position, the gong name and its raw star count before filtering.
        Logger.debug("2015LiuNian pos:" + position + "   宫名：" + gongData.getName() + "size:" + gongData.getStars().size());
        Integer[] starIndexes = starIndexes(gongData);
        // An empty result after filtering marks the gong as empty.
        boolean isKongGong = starIndexes.length <= 0;
        if (isKongGong) {
            // The fallback gong is six positions on within 12; for example, position 3 reads gong
            // 9.
            int p = MingGongFactory.wrapIndex(position + 6, 12);
            GongData data = liuNianComponent.getGong(p);
            starIndexes = starIndexes(data);
        }
        // The position and star ids above are computed on every call, but the pages are created
        // only once. Later calls return the first result even if the component has changed.
        if (pages == null) {
            LiuNianPage2015 liunian = new LiuNianPage2015(this);
            pages = liunian.createPages(isKongGong, starIndexes);
        }
        return pages;
    }
}
