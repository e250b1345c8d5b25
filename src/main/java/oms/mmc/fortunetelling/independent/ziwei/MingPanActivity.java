/*
 * Displays one person's chart full screen and routes to the analysis, yearly, monthly and daily
 * screens. onCreate reads "person_id", loads the person, and builds the chart from birthday and
 * gender through MingGongFactory. initViews then hands the view, chart and person to a
 * MingPanDrawer, sets its drawables and colors, and attaches it to the MingPanView. The drawer
 * reports back through a MingPanCallback, and the analysis button opens the detail screen at
 * selectedPosition. Sharing plays a sound, shows a tip, hides the action bar and runs
 * ShareRunnable on a new thread.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanCallback;
import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanDrawer;
import oms.mmc.fortunetelling.independent.ziwei.dialog.SetupDialog;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;

public class MingPanActivity extends ElreVanBaseActionBarActivity implements View.OnClickListener {

    MingPanView mingPanView = null;
    MingPanDrawer mingPanAdapter;
    MingPan mingPan;

    /**
     * Starts at -1 and nothing in this class changes it; onClick sends it as is, and the detail
     * screen's positionToIndex returns any value missing from its table unchanged.
     */
    int selectedPosition = -1;

    /**
     * Receives message 0 one second after onCreate, and only when "action_sorce" is 1.
     */
    Handler handler = new MingPanHandler(this);
    int[] analysisPositions;

    PersonInfo personInfo;

    Button analysisButton ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Assigns rather than ORs the flags, so fullscreen and layout-in-screen replace whatever
        // flags the attributes object held; this runs before setContentView.
        attributes.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        setBarTitle(R.string.elrevan_plug_tianpan_title);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();


        Intent intent = getIntent();
        String pid = intent.getStringExtra("person_id");

        // Loaded from an integer array resource before the layout is set.
        analysisPositions = getResources().getIntArray(R.array.elrevan_plug_mingpan_pos);

        setContentView(R.layout.elrevan_plug_mingpan_app);

        // The dialog is shown under a fixed key string, before the person and chart are loaded.
        showSetupDialog();

        personInfo = PersonInfoProvider.findPerson(this, pid);
        // The chart is built once here, and it must exist before initViews, which passes it to the
        // drawer.
        mingPan = MingGongFactory.getInstance(this).createMingPan(this, personInfo.getBirthday(), personInfo.getGender());

        initViews();

        // Defaults to 2, so only an explicit 1 from buildArguments schedules the delayed message.
        int action = intent.getIntExtra("action_sorce", 2);
        if (action == 1) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Both keys must match what onCreate reads; action 1 triggers the delayed handler message.
     */
    public static Bundle buildArguments(String pid, int action) {
        Bundle bundle = new Bundle();
        bundle.putString("person_id", pid);
        bundle.putInt("action_sorce", action);
        return bundle;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mingpan_menu, menu);
        return true;
    }
    
    /**
     * 分享APP
     */
    private void shareApp() {
        // The player releases itself in its completion callback, so no field keeps it.
        MediaPlayer player = MediaPlayer.create(this, R.raw.elrevan_plug_share);
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();

        // 显示分享app的提示
        Toast.makeText(this, R.string.elrevan_plug_app_share_tips, Toast.LENGTH_SHORT).show();

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.hide();

        // There is no in-progress flag here, so each share tap starts another sound and another
        // thread.
        new Thread(new ShareRunnable(this)).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.elrevan_plug_top_mingpan_share) {
            shareApp();
            return true;
        } else if (item.getItemId() == R.id.elrevan_plug_top_mingpan_fenxi) {
            Intent intent = new Intent(this, MingPanAnalysisDetailActivity.class);
            // Opens analysis position 0 with the flag true, which makes the detail screen
            // fullscreen.
            intent.putExtras(MingPanAnalysisDetailActivity.buildArguments(0, personInfo.getPersonId(), true));
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.elrevan_plug_top_liunian) {
            // The yearly, monthly and daily branches do not return true, so after starting their
            // screen control still reaches super.onOptionsItemSelected.
            Bundle bundle = LiuNianActivity.buildArguments(personInfo.getPersonId(),
                    Calendar.getInstance().get(Calendar.YEAR));
            Intent intent = new Intent(this, LiuNianActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (item.getItemId() == R.id.elrevan_plug_top_liuyue) {

            // The monthly and daily screens receive a Calendar for the current moment, while the
            // yearly screen gets only the current year.
            Bundle bundle = LiuYuePanActivity.createArguments(
                    personInfo.getPersonId(), Calendar.getInstance());
            Intent intent = new Intent(this, LiuYuePanActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (item.getItemId() == R.id.elrevan_plug_top_liunri) {

            Bundle bundle = LiuRiPanActivity.createArguments(
                    personInfo.getPersonId(), Calendar.getInstance());
            Intent intent = new Intent(this, LiuRiPanActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (item.getItemId() == android.R.id.home) { // 返回键
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示设置框
     */
    private void showSetupDialog() {
        // The key string names this dialog for the setup screen; TYPE_MINGPAN selects the chart
        // variant.
        SetupDialog.show(this, getSupportFragmentManager(),
                "mingpan_list_setup2.0.6",
                SetupDialog.TYPE_MINGPAN, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        mingPanView = (MingPanView) findViewById(R.id.mingpan_view);
        analysisButton = ((Button) findViewById(R.id.mingpan_analysis_btn));
        analysisButton.setOnClickListener(this);


        Resources resources = getResources();
        // The drawer gets the view, chart and person; every setter below runs before
        // setMingAdapter so the view first sees a fully configured drawer.
        mingPanAdapter = new MingPanDrawer(this, mingPanView, mingPan, personInfo);
        mingPanAdapter.setCallback(drawListener);

        mingPanAdapter.setCenterDrawable(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        mingPanAdapter.setShareLogo(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
        mingPanAdapter.setShareLogoLight(resources.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
        mingPanAdapter.setShareLogoSmall(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
        mingPanAdapter.setWatermark(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo));

        mingPanAdapter.setGongNameBGColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingPanAdapter.setLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color));
        mingPanAdapter.setSanfangsizhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mingPanAdapter.setBgFocusColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mingPanAdapter.setSiHuaBGColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color));

        // Attached last, after all drawables and colors are set.
        mingPanView.setMingAdapter(mingPanAdapter);

        // Returning true lets each draw pass go ahead; the listener does nothing else.
        mingPanView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                return true;
            }
        });
    }

    /**
     * Instance field initializers run at construction, before onCreate, so drawListener is already
     * set when initViews passes it to the drawer.
     */
    private MingPanCallback drawListener = new MingPanDrawListener(this);

    @Override
    public void onClick(View v) {
        // Sends the currently selected position with the fullscreen flag true.
        if (v.getId() == R.id.mingpan_analysis_btn) {
            int menuPosition = selectedPosition;
            Intent intent = new Intent(this, MingPanAnalysisDetailActivity.class);
            intent.putExtras(MingPanAnalysisDetailActivity.buildArguments(menuPosition, personInfo.getPersonId(), true));
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
