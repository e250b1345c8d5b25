/*
 * Shows one person's chart for a selected year and lets the user step through years, open a
 * per-year detail screen, or share the chart. onCreate reads "person_id" and the year from the
 * extras written by buildArguments, looks up the person, builds the MingPan, then initViews wires
 * the adapter and draws the first year. Each year change goes through refreshYear, which resets
 * the arrow and detail buttons and hands the adapter a new LiuNian component. Detail screens open
 * only after a payHelper or person paid check passes. After a payment callback, onPayStateChanged
 * reloads the person and retries the detail screen for currentYear.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanAdapter;
import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanCallback;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;
import oms.mmc.fortunetelling.independent.ziwei.dialog.SetupDialog;
import oms.mmc.fortunetelling.independent.elrevan.provider.PayData;
import oms.mmc.fortunetelling.independent.ziwei.provider.PayVersionHelper;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.pay.OnPayListener;
import oms.mmc.widget.NewController;

import java.util.Calendar;

public class LiuNianActivity extends ElreVanBaseActionBarActivity implements View.OnClickListener, OnPayListener {
	private MingPanView mingPanView;
	MingPanAdapter mingPanAdapter;
	private MingPan mingPan;
	/**
	 * Year on screen. It starts from the "key_to_liunina_year" extra and moves by one on the arrow
	 * buttons; after each change refreshYear must run so the chart and buttons agree.
	 */
	private int currentYear;
	private PersonInfo person;
	
	PayVersionHelper payHelper;
	
	LinearLayout mingPanBottom;
	private MingPanCallback mingPanListener = new MingPanEventHandler(this); 
	View containerLayout;
	
	//Fortune info layput;
	private TextView yunchengYearText;
	private Button yunchengYearButton;
	private View preYearButton;
	private View nextYearButton;
	
	private View buttonLayout;
	/**
	 * Birth year taken from the person's calendar in onCreate.
	 */
	private int personValue;
	
	/**
	 * The keys written here are the ones onCreate reads, so a rename must change both places.
	 */
	public static Bundle buildArguments(String personId, int year) {
		Bundle b = new Bundle();
		b.putString("person_id", personId);
        b.putInt("key_to_liunina_year", year);
        return b;
	}

	
	/**
	 * The two button updates read the field currentYear, not the year argument, so callers pass
	 * currentYear to keep the buttons and the chart in step.
	 */
	private void refreshYear(int year) {
		updateYearButtons();
		updateYunchengButton();
		
		// A new component is built on every call and replaces the adapter's previous one.
		MingPanLiuNianComponent liuNianComponent = MingGongFactory.getInstance(getActivity()).createLiuNianComponent(mingPan, year);
		mingPanAdapter.setLiuNianComponent(liuNianComponent);
	}

	/**
	 * 打开查看年的运程（例如2013流年、2014流年）.
	 * 
	 * 2015年以及2016年之后的年份由各自的详情界面打开。
	 * 
	 * @param year 打开的年分
	 */
	private void openYearDetail(int year){
		// Routing by year: 2015 goes to the 2015 screen, any year from 2016 up (for example 2017
		// or 2018 from the menu) goes to openDetail2016, and anything earlier goes to
		// LiuNianDetailActivity.
		if(year == 2015){
			openDetail2015(year);
		}else if(year >= 2016){
			openDetail2016(year);
		}else{
			// If checkPaid returns false, no screen starts here; the retry path after a payment
			// callback is onPayStateChanged.
			if (payHelper.checkPaid(getActivity(), person, year)) {
				Bundle b=LiuNianDetailActivity.buildArguments(person.getPersonId(),year);
				Intent intent =new Intent(this,LiuNianDetailActivity.class);
				intent.putExtras(b);
				startActivity(intent);
			}
			
			//New Controller 
			if(year == 2014){
				NewController.markClicked(getActivity(), "2014_liunian");
			}
		}
	}
	
	/**
	 * 打开2016和之后的查看流年运程的界面
	 * @param year
	 */
	private void openDetail2016(int year){
		// A paid user skips the checkPaid call entirely because of the short-circuit.
		if(person.isPaidUser() || payHelper.checkPaid(getActivity(), person, year)){
			Bundle b=LiuNianDetailActivity2016.createArguments(person.getPersonId(),year);
			Intent intent =new Intent(this,LiuNianDetailActivity2016.class);
			intent.putExtras(b);
			startActivity(intent);
		}
	}
	
	/**
	 * 打开查看2015年运程
	 * @param year
	 */
	private void openDetail2015(int year){
		if(payHelper.checkPaid(getActivity(), person, year)) {
			Bundle b=LiuNianDetailActivity2015.buildArguments(person.getPersonId(),year);
			Intent intent=new Intent(this,LiuNianDetailActivity2015.class);
			intent.putExtras(b);
			startActivity(intent);
		}
		
		//New Controller 
		if(year == 2015){
			NewController.markClicked(getActivity(), "2015_liunian");
		}
	}

	private void showSetupFragment() {
		SetupDialog.show(getActivity(), getSupportFragmentManager(), "liunianpan_list_setup2.0.6",SetupDialog.DEFAULT_TYPE,false);
	}

	/**
	 * The adapter enters sharing mode and the action bar is hidden before the ShareRunnable thread
	 * starts.
	 */
	private void shareMingPan(){
		MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), R.raw.elrevan_plug_share);
		mediaPlayer.start();
		mingPanAdapter.setSharing(true);
		getSupportActionBar().hide();
		Toast.makeText(getActivity(), R.string.elrevan_plug_app_share_tips, Toast.LENGTH_SHORT).show();
		new Thread(new ShareRunnable(this)).start();
	}
	
	/**
	 * 更新流年左右年份的按钮;
	 */
	private void updateYearButtons(){
		// If nominalAgeOf returns 1 or less for currentYear, the previous button is hidden, and
		// that is the only thing stopping onClick from stepping back further. The next button is
		// shown for every year, so there is no upper limit.
		int age = MingGongFactory.nominalAgeOf(person.getBirthday(), currentYear);
		if(age <= 1){
			preYearButton.setVisibility(View.GONE);
		} else {
			preYearButton.setVisibility(View.VISIBLE);
		}
		nextYearButton.setVisibility(View.VISIBLE);
	}
	
	private void updateYunchengButton(){
		// Example: 2016 and later always qualify; 2015 qualifies through payHelper.isPaid or the
		// "liunian_detail_2015" code; 2013 qualifies only through payHelper.isPaid.
		boolean showButton = currentYear >= 2016
				|| payHelper.isPaid(person, currentYear)
				|| ((currentYear == 2015) && person.isPaid("liunian_detail_2015"));
		
		// 2014 is kept out of the first branch, so for 2014 only
		// PayData.LIUNIAN_YUNCHENG_GM_CODE_2014 counts. For example, 2014 with payHelper.isPaid
		// true but that code unpaid falls through to the plain year text.
		if(showButton && currentYear != 2014){
			this.showYunchengButton();
		}else if(currentYear == 2014 && person.isPaid(PayData.LIUNIAN_YUNCHENG_GM_CODE_2014)){
			this.showYunchengButton();
		}else{
			yunchengYearButton.setVisibility(View.GONE);
			yunchengYearText.setVisibility(View.VISIBLE);
			yunchengYearText.setText(getString(R.string.elrevan_plug_liunian_years, currentYear));
		}
	}

	/**
	 * 显示运程的button
	 */
	private void showYunchengButton() {
		yunchengYearButton.setVisibility(View.VISIBLE);
		yunchengYearButton.setText(getString(R.string.elrevan_plug_liunian_year_yuncheng, currentYear));
		yunchengYearText.setVisibility(View.GONE);
	}

	@Override
	public void onPayStateChanged(String payCode) {
		// Payment results can arrive while the activity is closing; opening a screen then is
		// skipped.
		if (isFinishing()) return;
		
		// 支付后重新获取命主信息
		person = PersonInfoProvider.findPerson(getActivity(), person.getPersonId());		
		// 支付成功后，尝试直接打开对应年份的运程详情
		if(currentYear == 2014 && person.isPaid("liunian_detail_2014")){
			openYearDetail(currentYear);
		}else if(currentYear == 2015 && person.isPaid("liunian_detail_2015")){
			openDetail2015(currentYear);
		}else if((currentYear == 2016 && person.isPaid("liunian_detail_2016")) || (currentYear == 2017 && person.isPaid("liunian_detail_2017"))){
			openDetail2016(currentYear);
		}else if(payHelper.isPaid(person, currentYear)){
			openDetail2016(currentYear);
		}
	}

	@Override
	public void onPayCancelled() {
		
	}
	
	/**
	 * Requires mingPan, person, payHelper and currentYear to be set first. It ends with
	 * refreshYear, which draws the first year.
	 */
	public void initViews(){
		buttonLayout = findViewById(R.id.liunian_button_layout);
		containerLayout = findViewById(R.id.liunian_container_layout);
		mingPanView = (MingPanView) findViewById(R.id.liunian_view);
		
		mingPanAdapter = new MingPanAdapter(getActivity(), mingPanView, mingPan, person);
		mingPanAdapter.setCallback(mingPanListener);
		
		Resources resources = getResources();
		mingPanAdapter.setShareLogoLight(resources.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
		mingPanAdapter.setShareLogo(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
		mingPanAdapter.setWatermark(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo));
		mingPanAdapter.setCenterDrawable(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
		mingPanAdapter.setGongNameBGColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
		mingPanAdapter.setLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
		mingPanAdapter.setSanfangsizhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
		mingPanAdapter.setBgFocusColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
		mingPanAdapter.setSiHuaBGColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
		mingPanAdapter.setTitleBgColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
		// The adapter is attached only after all its drawables and colors are set.
		mingPanView.setMingAdapter(mingPanAdapter);
		
		preYearButton = findViewById(R.id.pre_year_btn);
		preYearButton.setOnClickListener(this);
		nextYearButton = findViewById(R.id.next_year_btn);
		nextYearButton.setOnClickListener(this);
		yunchengYearButton = (Button) findViewById(R.id.yuncheng_year_btn);
		yunchengYearText = (TextView) findViewById(R.id.yuncheng_year_text);
		yunchengYearButton.setOnClickListener(this);
		
		// refreshYear toggles the arrow and detail views found just above, so it must run after
		// them.
		refreshYear(currentYear);
	}
		
	@Override
	public void onPayFailed() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results so payHelper can complete flows it started from this activity.
		payHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pre_year_btn) {
            // No lower bound is checked here; a hidden previous button is what prevents stepping
            // below it.
            currentYear -= 1;
            refreshYear(currentYear);

        } else if (id == R.id.next_year_btn) {
            currentYear += 1;
            refreshYear(currentYear);

        } else if (id == R.id.yuncheng_year_btn) {
            // refreshYear runs after the attempt so the button and chart are recomputed for the
            // same year.
            openYearDetail(currentYear);
            refreshYear(currentYear);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultOptionsEnabled(false);
		// Assigns rather than ORs, replacing any flags already on the window attributes with these
		// two.
		getActivity().getWindow().getAttributes().flags=WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		setContentView(R.layout.elrevan_plug_liunian_layout);
        setBarTitle(R.string.elrevan_plug_liunian_title);
		Bundle bundle=getIntent().getExtras();
		mingPanBottom=(LinearLayout) findViewById(R.id.elrevan_plug_liunian_mingpan_bottom);
		String personId = bundle.getString("person_id");
		currentYear = bundle.getInt("key_to_liunina_year");
		
		// payHelper must exist before initViews, because updateYunchengButton calls it during the
		// first refreshYear.
		payHelper = (PayVersionHelper) getHelperManager().getHelper(getActivity(), "elrevan_pay_version_helper");
		payHelper.restoreState(savedInstanceState);//如果在进入时后台杀掉了应用，那么需要恢复此数据
		payHelper.setOnPayListener(this);//如果支付成功，那么就重新打开年份
		
		person = PersonInfoProvider.findPerson(getActivity(), personId);
		// Throws if findPerson returned null for the given id, since getBirthCalendar is called on
		// the result.
		personValue = person.getBirthCalendar().get(Calendar.YEAR);
		showSetupFragment();
		mingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(), person.getBirthday(), person.getGender());
		
		initViews();
		
		// Only the exact string "true" in "go_detail" opens the detail screen right away; any
		// other value is ignored. This runs after initViews so payHelper and person are ready.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("go_detail"))){
			if(getIntent().getStringExtra("go_detail").equals("true")){
				openYearDetail(currentYear);
			}
		}
	}
	
		 @Override
		    public boolean onCreateOptionsMenu(Menu menu) {
		        MenuInflater inflater = getMenuInflater();
		        inflater.inflate(R.menu.liunianpan_menu, menu);
		        MenuItem liunian2013Item= menu.findItem(R.id.elrevan_plug_liunian_2013);
				MenuItem liunian2014Item= menu.findItem(R.id.elrevan_plug_liunian_2014);
				// The items with ids ending in 2013 and 2014 are retitled to 2017 and 2018,
				// matching the years onOptionsItemSelected opens for them.
				liunian2013Item.setTitle(getString(R.string.elrevan_plug_liunian_2014_item, 2017));
				liunian2014Item.setTitle(getString(R.string.elrevan_plug_liunian_2014_item, 2018));
		        return true;
		    }

	@Override 
	public void onDestroy() {
		super.onDestroy();
		// payHelper is released after super.onDestroy so it is held for the whole lifetime of the
		// activity.
		payHelper.release();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		int itemId=item.getItemId();
		if ( itemId== R.id.elrevan_plug_liunian_share) {
			shareMingPan();
		} else if (itemId == R.id.elrevan_plug_liunian_2013) {//查看2017年运程
			openYearDetail(2017);
		} else if(itemId== R.id.elrevan_plug_liunian_2014) {//查看2018运程
			openYearDetail(2018);
		}else if(item.getItemId() == android.R.id.home){
			finish();
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}
}
