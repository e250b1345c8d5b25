/*
 * Pages through the analysis sections of one person's chart in a ViewPager, with action-bar tabs,
 * and reacts to payment and rating state. onCreate reads "personid", "position" and "isflg", loads
 * the person and chart, obtains the PayVersionHelper and builds AnalysisPagerAdapter. It then runs
 * initViewPager, loadTips and setupTabs before moving the pager to the page for the requested
 * position. positionOrder maps menu positions to page indexes and is used for tabs, tips and the
 * start page. Pages live in a static fragmentCache keyed by the page index as a string, and
 * refreshCurrentPage drops the current entry and notifies the adapter. A single-thread executor
 * runs background work, and its latest task is cancelled in onDestroy.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.PersistableBundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.fragment.AnalysisFragment;
import oms.mmc.fortunetelling.independent.ziwei.fragment.GongFragment;
import oms.mmc.fortunetelling.independent.ziwei.dialog.SetupDialog;
import oms.mmc.fortunetelling.independent.elrevan.commpent.AppConfig;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.ziwei.provider.PayVersionHelper;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanPreferences;
import oms.mmc.log.Logger;
import oms.mmc.pay.OnPayListener;

public class MingPanAnalysisDetailActivity extends ElreVanBaseActionBarActivity implements OnPayListener {

    public ViewPager viewPager;

	/**
	 * The keys must match onCreate; a true flag makes the window fullscreen. MingPanActivity
	 * passes true and MenuActivity passes false.
	 */
	public static Bundle buildArguments(int menuPosition, String personId, boolean flag) {
		Bundle bundle = new Bundle();
		bundle.putString("personid", personId);
		bundle.putInt("position", menuPosition);
		bundle.putBoolean("isflg", flag);
		return bundle;
	}

	/**
	 * Entry i is the menu position shown on page i, so position 7 is on page 4 and position 4 is
	 * on page 7. Every value from 0 to 12 appears exactly once.
	 */
	final static int[] positionOrder = {
		0,
		1,
		2,
		3,
		7,
		5,
		8,
		4,
		6,
		10,
		9,
		11,
		12,
	};

	String personId;

	/**
	 * Holds only the most recent submission; each submitTask overwrites it, so onDestroy cancels
	 * just that one.
	 */
	public Future<?> pendingTask;
	public ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Static, so it is shared by every instance and outlives each one until some instance's
	 * onDestroy clears it.
	 */
	static Map<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

	private AnalysisPagerAdapter pagerAdapter;

	/**
	 * Each entry holds several parts separated by '#', which getResultParts splits.
	 */
	public String[] resultTitles;

	/**
	 * Filled by loadTips with five arrays in this order: hunyin, shiyue, caiyun, jiankang, dashi.
	 * tipContents follows the same order.
	 */
	public List<String[]> tipTitles = new ArrayList<String[]>();
	private List<String[]> tipContents = new ArrayList<String[]>();

	private PersonInfo personInfo;

	private MingPan mingPan;

	private PayVersionHelper payVersionHelper;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle bundle = getIntent().getExtras();
		// True when the caller asked for fullscreen, as MingPanActivity does.
		final boolean fl = bundle.getBoolean("isflg");
		if (fl) {
			getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		}

		personId = bundle.getString("personid");

		personInfo = PersonInfoProvider.findPerson(getActivity(),personId);
		setBarTitle(getString(R.string.elrevan_plug_top_title,personInfo.getName()));
		mingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(), personInfo.getBirthday(), personInfo.getGender());

		int menuPosition = bundle.getInt("position");

		setContentView(R.layout.elrevan_plug_activity_liunian_detail);

		payVersionHelper = (PayVersionHelper) getHelperManager().getHelper(getActivity(), "elrevan_pay_version_helper");
		// savedInstanceState is null on first creation and carries the helper's saved state after
		// recreation.
		payVersionHelper.restoreState(savedInstanceState);
		payVersionHelper.setOnPayListener(this);

		// The adapter must exist before initViewPager attaches it and before setupTabs adds pages
		// to it.
		pagerAdapter = new AnalysisPagerAdapter(this,this, getPerson(), this.getSupportFragmentManager());

        resultTitles = getResources().getStringArray(R.array.elrevan_plug_result_title);

        // This must run before setupTabs, which reads viewPager.getId() to build the fragment
        // tags.
        initViewPager();
		loadTips();

		setupTabs();

		showSetupDialog();

		// For example, menu position 7 becomes page 4 and position 12 becomes page 12.
		int childIndex = positionToIndex(menuPosition);
		viewPager.setCurrentItem(childIndex);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.liunian_daily_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// cancel(true) also interrupts the task if it is already running.
		payVersionHelper.release();
		if(pendingTask != null) {
			pendingTask.cancel(true);
		}
		fragmentCache.clear();
		// For a person who was never saved, the marketing flag is reset to false.
		if(!personInfo.isSaved()) {
			ElrevanPreferences.setMartketIng(this, false);
		}
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so the saved id overwrites the one just read from the intent.
		personId = savedInstanceState.getString("mPersonId");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("mPersonId", personId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		outState.putString("mPersonId", personId);
		super.onSaveInstanceState(outState, outPersistentState);
	}

	/**
	 * Builds the tag form FragmentPagerAdapter uses for its pages; view id 100 and id 3 give
	 * "android:switcher:100:3".
	 */
	private static String switcherTag(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

	/**
	 * Linear search that returns a value not in the table unchanged, so 13 gives 13. The table is
	 * its own inverse (4↔7, 6↔8, 9↔10, others fixed), so the same call also turns a page index
	 * back into its position, as setupTabs does.
	 */
	static int positionToIndex(int position) {
		for (int i = 0; i < positionOrder.length; i++) {
			if (positionOrder[i] == position) {
				return i;
			}
		}
		return position;
	}

	private int currentPage;

    /**
     * Prev moves back only from page 1 or later; next moves forward only up to page 11, so page 12
     * can be reached but not passed.
     */
    public void clickBtnChange(View v) {
        currentPage = viewPager.getCurrentItem();
        if (v.getId() == R.id.liunian_tv_prev) {
            if(currentPage >= 1) {
                viewPager.setCurrentItem(currentPage - 1);
            }
        } else if(v.getId() == R.id.liunian_tv_next) {
            if(currentPage <= 11) {
                viewPager.setCurrentItem(currentPage + 1);
            }
        }
    }

	/**
	 * If the field is null, it is looked up again by personId.
	 */
	public PersonInfo getPerson() {
		if (personInfo == null) {
			personInfo = PersonInfoProvider.findPerson(getActivity(), personId);
		}
		return personInfo;
	}

	public void reloadPerson() {
		// The lookup goes into a local that shadows the field, so only the helper gets the new
		// record and getPerson keeps returning the earlier object.
		PersonInfo personInfo = PersonInfoProvider.findPerson(getActivity(), personId);
		payVersionHelper.setPerson(getActivity(), personInfo);
	}

	private void loadTips() {
		Resources resources = getResources();
		tipTitles.add(resources.getStringArray(R.array.elrevan_pay_tips_hunyin));
		tipTitles.add(resources.getStringArray(R.array.elrevan_pay_tips_shiyue));
		tipTitles.add(resources.getStringArray(R.array.elrevan_pay_tips_caiyun));
		tipTitles.add(resources.getStringArray(R.array.elrevan_pay_tips_jiankang));
		tipTitles.add(resources.getStringArray(R.array.elrevan_pay_tip_dashi));
		tipContents.add(resources.getStringArray(R.array.elrevan_pay_content_hunyin));
		tipContents.add(resources.getStringArray(R.array.elrevan_pay_content_shiyue));
		tipContents.add(resources.getStringArray(R.array.elrevan_pay_content_caiyun));
		tipContents.add(resources.getStringArray(R.array.elrevan_pay_content_jiankang));
		tipContents.add(resources.getStringArray(R.array.elrevan_pay_content_dashi));
	}

	/**
	 * Splits on '#', so "A#B" gives {"A", "B"}.
	 */
	public String[] getResultParts(final int position) {
		return resultTitles[position].split("#");
	}

	public MingPan getMingPan() {
		if (mingPan == null) {
			mingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(),
			        getPerson().getBirthday(),
			        getPerson().getGender());
		}
		return mingPan;
	}

	public void refreshCurrentPage() {
		// The key is the current page index as a string, which matches the key setupTabs checks.
		fragmentCache.remove(String.valueOf(viewPager.getCurrentItem()));
		pagerAdapter.notifyDataSetChanged();
		showProgress(false);
	}


	public String[] getTipTitle(int position) {
		// Position 4 goes straight to slot 4 (dashi), because positionToIndex(4) would give 7,
		// beyond the five slots. Positions 0 to 3 map to slots 0 to 3.
		return position == 4 ? tipTitles.get(4) : tipTitles.get(positionToIndex(position));
	}

	public String[] getTipContent(int position) {
		return position == 4 ? tipContents.get(4) : tipContents.get(positionToIndex(position));
	}

	public void submitTask(Runnable runnable) {
		// Overwrites the previous future without cancelling it.
		pendingTask = executor.submit(runnable);
	}

	@Override
	public void onResume() {
		// The rating check goes ahead only when "hunyin_ganqing" is unpaid, the marriage rating is
		// not yet recorded, and page 2 is showing. Then, with the marketing flag set, the end time
		// is recorded and the result decides between refreshing the page and resetting the rating
		// flag.
		super.onResume();

		//付费了跳过评价
		if (getPerson().isPaid("hunyin_ganqing")) {
			Logger.log("pingjia", "已支付");
		} else if (ElrevanPreferences.isPingJiaedHunyin(getActivity()) || viewPager.getCurrentItem() != 2) {
			Logger.log("pingjia", "已评价 或 payTipsPos !=0");
		} else {
			if (ElrevanPreferences.isMarketIng(getActivity())) {
				ElrevanPreferences.endTime(getActivity());
				if (ElrevanPreferences.isPingJiaSuccess(this)) {
					Toast.makeText(this,R.string.elrevan_plug_pingjia_sucess,Toast.LENGTH_SHORT).show();
					refreshCurrentPage();
				} else {
					// A failed check clears the marriage rating flag so the check can run again on
					// a later resume.
					ElrevanPreferences.setHunyinPingJia(getActivity(), false);
					Toast.makeText(this,R.string.elrevan_plug_pingjia_fail,Toast.LENGTH_SHORT).show();
				}
			} else {
				Logger.log("pingjia", "Marketing false");
			}
		}

	}

	@Override
	public void onPayFailed() {

	}

	@Override
	public void onPayStateChanged(String nowState) {
		// Every pay state change rebuilds the current page, whatever the new state is.
		refreshCurrentPage();
	}

	@Override
	public void onPayCancelled() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("onActivityResult");
		// Every result is forwarded to the helper, and super is not called.
		payVersionHelper.onActivityResult(requestCode, resultCode, data);
	}

	private void setupTabs() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		Resources resources = getResources();
		int[] gongs = resources.getIntArray(R.array.elrevan_plug_mingpan_menu_gong_position);
		String[] titles = resources.getStringArray(R.array.elrevan_plug_mingpan_menu_analysis);

		LiuNianTabListener tabSelectListener = new LiuNianTabListener(this);

		// One tab is added per gongs entry. Gong 12 adds a single AnalysisFragment page when the
		// cache has no "12" entry, and gong 13 adds no page, so the tab count and page count can
		// differ.
		for (int i = 0; i < gongs.length; i++) {
			// Reuses the position/index mapping; for example tab 4 takes gongs[7] and titles[7].
			int gongTitleIndex = positionToIndex(i);
			int gong = gongs[gongTitleIndex];

			ActionBar.Tab tab = actionBar.newTab();
			tab.setText(titles[gongTitleIndex]);
			tab.setTabListener(tabSelectListener);

			actionBar.addTab(tab);

			//是否属于单页
			if (gong == 12 || gong == 13) {
				if(gong == 12 && fragmentCache.get(String.valueOf(12)) == null) {
					Bundle bundle = AnalysisFragment.createArguments(personId, "", true);
					pagerAdapter.addFragment(AnalysisFragment.class, bundle,switcherTag(viewPager.getId(), i));
				}
				continue;
			}

			Bundle arguments = GongFragment.createArguments(personId, gong, "");
			pagerAdapter.addFragment(GongFragment.class, arguments,switcherTag(viewPager.getId(), i));
		}
	}

	/**
	 * 显示设置框
	 */
	private void showSetupDialog() {
		SetupDialog.show(getActivity(), getSupportFragmentManager(),
				"mingpan_analysis_setup2.0.6",
				SetupDialog.TYPE_ANALYSIS, false);
	}

	/**
	 * Any exception, including a failed cast, leaves the result false.
	 */
	public boolean isCurrentFragmentReady() {
		boolean ret = false;
		try {
			ret = ((AppConfig) getAppConfig()).isReady();
		} catch(Exception e) {
		}
		return ret;
	}

	boolean shareInProgress = false;

    private void shareApp() {
	    // Set here and not cleared in this class, so later taps do nothing while it stays true.
	    if (!shareInProgress) {
		    shareInProgress = true;
		    MediaPlayer player = MediaPlayer.create(getActivity(), R.raw.elrevan_plug_share);
		    player.setOnCompletionListener(new OnCompletionListener() {
			    @Override
			    public void onCompletion(MediaPlayer mp) {
				    mp.release();
			    }
		    });
		    player.start();
		    // 显示分享app的提示
		    Toast.makeText(getActivity(), R.string.elrevan_plug_app_share_tips, Toast.LENGTH_SHORT).show();

		    new Thread(new ShareRunnable(this)).start();
	    }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A null item is passed straight to super.
		if (item == null) {
			return super.onOptionsItemSelected(item);
		}

		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
			shareApp();
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

    public void initViewPager() {
	    viewPager = (ViewPager) findViewById(R.id.viewpager_layout);
	    viewPager.setAdapter(pagerAdapter);
	    // The adapter also serves as the page-change listener.
	    viewPager.setOnPageChangeListener(pagerAdapter);
	}
}
