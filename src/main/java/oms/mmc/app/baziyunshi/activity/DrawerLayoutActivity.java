/*
 * Abstract base activity that places a subclass's content view inside a DrawerLayout with a
 * toolbar and, unless VersionConfig disables it, a left menu. onCreate sets the base flags, loads
 * the drawer layout and attaches the pay plugin. It then, in order, initialises the plugin
 * manager, registers the change-bazi receiver, sets up the toolbar and drawer toggle, adds the
 * view from createContentView and builds the menu. The menu header shows the current person and is
 * redrawn on user change. List clicks are routed by position, and the mapping depends on whether
 * the application reports the feature as enabled.
 */
package oms.mmc.app.baziyunshi.activity;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.baziyunshi.BaseApplication;
import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.entity.DrawerItem;
import oms.mmc.app.baziyunshi.pay.BaziPayVersionHelper;
import oms.mmc.app.baziyunshi.tools.BaziDataHelper;
import oms.mmc.app.baziyunshi.tools.DateFormatter;
import oms.mmc.app.baziyunshi.util.DotHelper;
import oms.mmc.app.baziyunshi.util.Navigator;
import oms.mmc.app.baziyunshi.version.VersionConfig;
import oms.mmc.app.baziyunshi.version.VersionManager;
import oms.mmc.event.UserChangeListener;
import oms.mmc.user.PersonMap;
import oms.mmc.view.ViewWrapper;

/**
 * 使用 {@link DrawerLayout} 的Activity<br/>
 * 带侧滑
 * 
 */
public abstract class DrawerLayoutActivity extends BaseMMCActionBarActivity
		implements AdapterView.OnItemClickListener, UserChangeListener {

	/**
	 * List positions used when the feature is enabled. Position 0 is handled separately, so these
	 * start at 1 and line up with the seven-entry icon array.
	 */
	private static final int POSITION_CB = 1;
	private static final int POSITION_LJSC = 2;
	private static final int POSITION_LJJY = 3;
	private static final int POSITION_SC = 4;
	private static final int POSITION_AB = 5;
	private static final int POSITION_RECOVER = 6;
	
	/**
	 * Positions for the shorter list, used when app is null or the feature is off. It has one
	 * entry fewer, so index 1 here opens the shop, while the shop is index 2 in the full list.
	 */
	private static final int POSITION_CB_NO = 1;
	private static final int POSITION_SC_NO = 2;
	private static final int POSITION_LJJY_NO = 3;
	private static final int POSITION_AB_NO = 4;
	private static final int POSITION_RECOVER_NO = 5;

	DrawerLayout drawerLayout;
	protected Toolbar toolbar;
	protected ActionBarDrawerToggle drawerToggle;

	private ChangeBaziReceiver changeBaziReceiver;

	private TextView nameView;
	private ImageView genderIcon;
	private TextView gongliView;
	private TextView nongliView;
	
	/**
	 * Assigned in onCreate before initViews, which reads isDrawerDisabled from it.
	 */
	protected VersionConfig versionChecker;
	/**
	 * Stays null when the drawer is disabled or the Application is not a BaseApplication. Menu
	 * building and click routing treat null the same as a disabled feature.
	 */
	protected BaseApplication app;

	private DrawerAdapter drawerAdapter;
	protected BaziPayVersionHelper payVersionHelper;

	/**
	 * Runs only when the drawer is enabled. Besides initialising the plugin manager with the saved
	 * state, it is the only place app is assigned.
	 */
	private void initBaziPlugin(Bundle savedInstanceState) {
		getPluginManager().with(getActivity())
				.init(savedInstanceState);

		Application application = getApplication();
		if (application instanceof BaseApplication) {
            app = (BaseApplication) application;
		}
	}

	/**
	 * 提交菜单点击事件
	 * 
	 * @param event
	 */
	private void trackMenuClick(String event) {
		// Every menu click is sent under one fixed Umeng event id, with the menu label as the
		// value.
		MobclickAgent.onEvent(this, "主界面左上面按钮点击", event);
	}

	private void initViews() {
		// Must run after setContentView, since every view is looked up in the drawer layout.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView textView = (TextView) findViewById(R.id.text_view_toolbar_title);
		setToolbarTitle(textView);
		setSupportActionBar(toolbar);
		// 设置标题栏的显示选项
		b().b(false);
		b().d(true);
		b().c(false);

		// 处理左侧菜单按钮的开关问题
		if (versionChecker.isDrawerDisabled()) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		} else {
			drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
			drawerToggle.a();
			// Registering the toggle as drawer listener lets it receive the drawer's open and
			// close movement.
			drawerLayout.setDrawerListener(drawerToggle);
		}
	}

	private void addMainContent() {
		FrameLayout mainFrame = (FrameLayout) findViewById(R.id.frame_container);
		View contentView = createContentView();
		// The subclass view fills frame_container in both dimensions.
		mainFrame.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 创建内容View
	 * 
	 * @return
	 */
	protected abstract View createContentView();

	@Override
	public void onRefresh() {
		
	}

	/**
	 * 开启宝库界面
	 */
	private void openTreasure() {
		// Marks the baoku dot as clicked. Then, only if app is set, it calls configure with
		// isMainWorkProcess true and redraws the list.
		DotHelper.markClicked(getActivity(), "show_dot_time_linji_baoku",
				"show_dot_is_click_linji_baoku");
		if (app != null) {

			app.configure(this, true);
			drawerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 跳转到灵机妙算
	 */
	private void openMiaosuan() {
		// Records the miaosuan dot click, navigates, then redraws the list.
		DotHelper.markClicked(getActivity(), "show_dot_time_linji_miaosuan",
				"show_dot_is_click_linji_miaosuan");
		Navigator.openMiaosuan(getActivity());
		drawerAdapter.notifyDataSetChanged();
	}

	/**
	 * Caches the header views that refreshHeader writes to, so refreshHeader cannot run before
	 * this. The change button starts an activity with the same action string the receiver
	 * registered in onCreate listens for.
	 */
	protected View initDrawerHeader(View contentView) {
		nameView = (TextView) contentView.findViewById(R.id.drawer_header_name);
		genderIcon = (ImageView) contentView.findViewById(R.id.drawer_header_gender_icon);
		gongliView = (TextView) contentView.findViewById(R.id.drawer_header_gongli);
		nongliView = (TextView) contentView.findViewById(R.id.drawer_header_nongli);

		final Button changeBazi = (Button) contentView
				.findViewById(R.id.drawer_header_change_bazi);
		changeBazi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi");
				startActivity(intent);
			}
		});

		refreshHeader();

		return contentView;
	}

	protected void initDrawerList(ListView listView) {
		String[] data = null;
		int[] icons = null;
		// Uses the shorter title array with six icons when app is null or the feature is off,
		// otherwise the full array with seven icons. Titles and icons pair by index, so each icon
		// array needs at least as many entries as its title array or the loop throws.
		if (app == null || !app.isFeatureEnabled()) {
			data = getResources().getStringArray(
					R.array.eightcharacters_drawer_title_no_baoku);
			icons = new int[] {
					R.drawable.eightcharacters_drawer_linjimiaosuan,
					R.drawable.eightcharacters_drawer_shangcheng,
					R.drawable.eightcharacters_drawer_linjiechu,
					R.drawable.eightcharacters_drawer_setting,
					R.drawable.eightcharacters_drawer_about,
					R.drawable.eightcharacters_drawer_recover
					};
		} else {
			data = getResources().getStringArray(
					R.array.eightcharacters_drawer_title);
			icons = new int[] {
					R.drawable.eightcharacters_drawer_linjimiaosuan,
					R.drawable.eightcharacters_drawer_baoku,
					R.drawable.eightcharacters_drawer_shangcheng,
					R.drawable.eightcharacters_drawer_linjiechu,
					R.drawable.eightcharacters_drawer_setting,
					R.drawable.eightcharacters_drawer_about,
					R.drawable.eightcharacters_drawer_recover
					};
		}
		List<DrawerItem> list = new ArrayList<DrawerItem>();
		for (int i = 0; i < data.length; i++) {
			DrawerItem eb = new DrawerItem();
			eb.title = data[i];
			eb.iconRes = icons[i];
			list.add(eb);
		}
		// Kept in a field so openTreasure and openMiaosuan can call notifyDataSetChanged on it.
		drawerAdapter = new DrawerAdapter(this, getActivity(),
				list,
				R.layout.eightcharacters_bazi_drawer_list_item);
		listView.setAdapter(drawerAdapter);
	}

	protected void initLeftMenu() {
		FrameLayout leftMenuFrame = (FrameLayout) findViewById(R.id.left_menu_container);
		// inflate with a non-null root attaches the layout to leftMenuFrame and returns that root,
		// so the lookups below search the whole container.
		View dListContentView = getLayoutInflater().inflate(
				R.layout.eightcharacters_bazi_drawer_list,
				leftMenuFrame);
		// Header, then list, then click listener. onItemClick relies on drawerAdapter having been
		// set by initDrawerList.
		initDrawerHeader(dListContentView);
		ListView lv = (ListView) dListContentView
				.findViewById(R.id.lv_content_list);
		initDrawerList(lv);
		lv.setOnItemClickListener(this);
	}

	/**
	 * 刷新侧滑菜单头部信息
	 */
	protected void refreshHeader() {
		// With no current person, every text shows the placeholder and the gender icon is hidden.
		// Gender 1 uses the man icon and 0 the woman icon; any other value leaves the image the
		// icon already had.
		PersonMap pm = BaziDataHelper.getCurrentPerson(getActivity());
		if (pm == null) {
			nameView.setText("未知");
			genderIcon.setVisibility(View.GONE);
			gongliView.setText("未知");
			nongliView.setText("未知");
		} else {
			genderIcon.setVisibility(View.VISIBLE);
			if (pm.getGender() == 1) {
				genderIcon.setImageResource(R.drawable.eightcharacters_drawer_man);
			} else if (pm.getGender() == 0) {
				genderIcon.setImageResource(R.drawable.eightcharacters_drawer_woman);
			}
			nameView.setText(pm.getName());
			gongliView.setText(DateFormatter.formatSolarDate(getActivity(), pm.getDateTime()));
			nongliView.setText(DateFormatter.formatLunarDate(getActivity(), pm.getDateTime()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Wrapper of the clicked row, used only by the recover entry.
        ViewWrapper holder = ViewWrapper.of(view);

		// Position 0 opens miaosuan in both list layouts. It matches none of the constants below,
		// so nothing else runs for it.
		if(position==0){
            MobclickAgent.onEvent(getActivity(), "灵机妙算", "左侧菜单灵机妙算按钮");
            openMiaosuan();
        }

		// Same condition as initDrawerList, so routing matches the list that was built. For
		// example, position 2 opens the shop with the feature on but news with it off.
		if (app != null && app.isFeatureEnabled()) {

			if(position == POSITION_CB){
				trackMenuClick("灵机宝库");
				openTreasure();
			} else if (position == POSITION_LJSC) {
				trackMenuClick("灵机商城");
				Navigator.openShop(getActivity());
			} else if (position == POSITION_LJJY) {
				trackMenuClick("命理资讯");
				Navigator.openNews(getActivity());
			} else if (position == POSITION_SC) {
				trackMenuClick("应用设置");
				Navigator.openSettings(getActivity());
			} else if (position == POSITION_AB) {
				trackMenuClick("关于我们");
				Navigator.openAbout(getActivity());
			} else if (position == POSITION_RECOVER) {
                Navigator.recoverOrders(holder ,getActivity());
            }
		} else {
	         if (position == POSITION_CB_NO) {
				trackMenuClick("灵机商城");
				Navigator.openShop(getActivity());
			} else if (position == POSITION_SC_NO) {
				trackMenuClick("命理资讯");
				Navigator.openNews(getActivity());
			} else if (position == POSITION_LJJY_NO) {
				trackMenuClick("应用设置");
				Navigator.openSettings(getActivity());
			} else if (position == POSITION_AB_NO) {
				trackMenuClick("关于我们");
				Navigator.openAbout(getActivity());
			} else if (position == POSITION_RECOVER_NO) {
                Navigator.recoverOrders(holder ,getActivity());
            }
		}
	}

	protected void onLoadExtra() {

	}

	@Override
	public void onUserChanged(String pid) {
		// Redraws the header from whatever BaziDataHelper now reports as the current person.
		refreshHeader();
	}

	/**
	 * Called from initViews; subclasses override it to change the toolbar title.
	 */
	protected void setToolbarTitle(TextView textView) {
		textView.setText(getResources().getText(R.string.eightcharacters_tool_bar_title));
	}
	
	@Override
	public void onBackPressed() {
		// Back closes an open drawer first, and leaves the activity only when the drawer is
		// already closed.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These flags go in before super.onCreate, since this class supplies its own layout
		// through setContentView below.
		setShowAds(false);
		setShowDefaultActionBar(false);
		setUseDefaultLayout(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eightcharacters_bazi_drawer_layout);

		// The pay helper is fetched by key and cast, then receives the saved state and this
		// activity before any views are built.
		payVersionHelper = (BaziPayVersionHelper)getPluginManager().getPlugin(getActivity(),
				"plugin_bazi_pay_version_helper");
		payVersionHelper.onCreate(savedInstanceState);
		payVersionHelper.attach(this);
		versionChecker = VersionManager.get();
		if (!versionChecker.isDrawerDisabled()) {
			initBaziPlugin(savedInstanceState);
		}

		// Listens for the action that the header's change button sends. It is unregistered in
		// onDestroy.
		changeBaziReceiver = new ChangeBaziReceiver(this);
		registerReceiver(changeBaziReceiver, new IntentFilter("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi"));

		initViews();
		addMainContent();
		// Drawer contents are built only when the drawer is enabled, and after the content view.
		if (!versionChecker.isDrawerDisabled()) {
			initLeftMenu();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(changeBaziReceiver);
	}

	@Override
	public void onSyncDone() {
		
	}
}
