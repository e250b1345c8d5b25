/*
 * Shows one year's fortune detail for a stored person. onCreate reads the person id and year from
 * the intent extras, builds that person's MingPan and the year's component through
 * MingGongFactory, then wires a ViewPager and matching action-bar tabs to one LiuNianPagerAdapter.
 * Page content comes back through getGongItems, which maps a page position to a palace, collects
 * that palace's star ids and hands them to LiuNianDataReader. The share menu item plays a sound,
 * shows a toast and starts ShareRunnable on a new thread, and is ignored while shareStarted is
 * true.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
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
import oms.mmc.fortunetelling.independent.elrevan.data2.LiuNianDataReader;
import oms.mmc.fortunetelling.independent.ziwei.gong.GongIndexHelper;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.log.Logger;

/**
 * 流年排盘画面（2016）
 */

public class LiuNianDetailActivity2016 extends ElreVanBaseActionBarActivity {

	private LiuNianPagerAdapter pagerAdapter;
	public ViewPager pager;

	private MingPan mingPan;
	private MingPanLiuNianComponent liuNianComponent;
	private int year;

	/**
	 * Loaded in onCreate before setupTabs reads it, so setupTabs must not run earlier.
	 */
	String[] tabTitles;

	private int[] branchOffsets = { 0, 11, 4, 8, 5, 3, 1, 9, 6, 5 };

	/**
	 * Builds the extras this activity reads in onCreate; the "person_id" and "year" keys must
	 * match the ones read there.
	 */
	public static Bundle createArguments(String personId, int year) {
		Bundle b = new Bundle();
		b.putString("person_id", personId);
		b.putInt("year", year);
		return b;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elrevan_plug_activity_liunian_detail);

		tabTitles = getResources().getStringArray(R.array.elrevan_plug_liu_nian_xiang_pi);

		Bundle b = getIntent().getExtras();
		// Bundle.getInt returns 0 when "year" is absent, so callers should always pass it.
		year = b.getInt("year");

		setBarTitle(getString(R.string.elrevan_plug_liunian_detail_title, year));

		String personId = b.getString("person_id");
		// The profile is used without a null check, so personId must name a stored person.
		PersonInfo profile = PersonInfoProvider.findPerson(getActivity(), personId);
		mingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(), profile.getBirthday(), profile.getGender());

		// 流年
		liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);

		// Created before setupPager because setupPager hands this same object to the ViewPager as
		// adapter and page listener.
		pagerAdapter = new LiuNianPagerAdapter(this, this, getSupportFragmentManager());

		// ViewPager and its adapters use support library
		// fragments, so use getSupportFragmentManager.
		setupPager();
		setupTabs();
	}

	/**
	 * Set on the first share so repeated menu taps do not start more sounds and threads.
	 */
	boolean shareStarted = false;

	private void startShare() {
		if (!shareStarted) {
			shareStarted = true;

			MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.elrevan_plug_share);
			// The completion listener holds this activity and runs once the share sound finishes
			// playing.
			mp.setOnCompletionListener(new ShareCompletionListener(this));
			mp.start();
			Toast.makeText(getActivity(), R.string.elrevan_plug_app_share_tips, Toast.LENGTH_SHORT).show();

			new Thread(new ShareRunnable(this)).start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int itemId = item.getItemId();
		if (itemId == R.id.elrevan_plug_liunian_share) {
			startShare();
			handled = true;
		} else if (itemId == android.R.id.home) {
			finish();
			handled = true;
		} else {
			// Items this screen does not handle go to the base activity, whose answer is returned
			// unchanged.
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Maps a pager position to a palace through GongIndexHelper and returns the reader's data for
	 * that palace's stars. If the component is null it is rebuilt from mingPan and year, which
	 * onCreate sets, so this must not be called before onCreate. When the palace has no star ids
	 * in range, the palace six positions on, wrapped over 12, is used instead.
	 */
	public List<LiuNianDataReader.LiuNianStarItem> getGongItems(int currentPos) {
		if (liuNianComponent == null) {
			liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);
		}
		int sourcePos = GongIndexHelper.getGongIndex(liuNianComponent, currentPos);
		GongData gongData = liuNianComponent.getGong(sourcePos);

		Logger.debug("2016LiuNian pos:" + currentPos + "   宫名：" + gongData.getName() + "size:" + gongData.getStars().size());

		Integer[] starArray = getStarIndices(gongData);

		// An empty palace borrows the stars of the opposite palace; the same currentPos still goes
		// to the reader.
		if (starArray.length <= 0) {
			// 将对宫的流年盖上
			sourcePos = MingGongFactory.wrapIndex(sourcePos + 6, 12);
			gongData = liuNianComponent.getGong(sourcePos);
			starArray = getStarIndices(gongData);
		}

		LiuNianDataReader adapter = new LiuNianDataReader(this);
		return adapter.getYunChengData(currentPos, starArray);
	}

	/**
	 * Sorts the gong's star list by Star's natural order, then keeps only ids 0 to 13 inclusive,
	 * in that order. A palace whose stars all fall outside that range yields an empty array.
	 */
	public Integer[] getStarIndices(GongData gongData) {
		List<Star> stars = gongData.getStars();
		List<Integer> indexList = new ArrayList<Integer>();
		Collections.sort(stars);
		for (Star star : stars) {
			int starid = star.getStarId();
			if (starid >= 0 && starid <= 13) {
				indexList.add(starid);
			}
		}
		return indexList.toArray(new Integer[0]);
	}

	/**
	 * Returns the shared year component, rebuilding it from mingPan and year when it is null.
	 */
	public MingPanLiuNianComponent getMingPanComponent() {
		if (liuNianComponent == null) {
			liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);
		}
		return liuNianComponent;
	}

	/**
	 * Create and add the tabs to the action bar.
	 */
	public void setupTabs() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		final Resources res = getResources();
		// Add a tab for every title except the last two, specifying the tab's text and listener
		final LiuNianTabListener listener = new LiuNianTabListener(this);
		// One tab per title except the last two, all sharing one listener; with 12 titles this
		// adds 10 tabs.
		for (int i = 0; i < tabTitles.length - 2; i++) {
			ActionBar.Tab tab = actionBar.newTab();
			tab.setText(tabTitles[i]);
			tab.setTabListener(listener);
			actionBar.addTab(tab);
		}
	}

	/**
	 * Sets up the ViewPager and pager adapter.
	 */
	public void setupPager() {
		pager = (ViewPager) super.findViewById(R.id.viewpager_layout);
		pager.setAdapter(pagerAdapter);
		// The adapter also listens for page changes, so swipes reach it as well as tab taps.
		pager.setOnPageChangeListener(pagerAdapter);
	}
}
