/*
 * Shows a grid menu for one person's chart and opens the analysis detail screen for a chosen
 * section. onCreate reads the "person_id" extra, and only when it is present does it load the
 * person, which also sets the bar title from their name, and build the views. This means
 * personInfo is set before initViews can call openAnalysis or wire the button. initViews attaches
 * the grid adapter and item listener, then may jump straight to an analysis page when the
 * launching intent carries "key_main_to_menu_id" between 1 and 10. The extra button opens menu
 * position 12.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.log.Logger;

/**
 * 功能：菜单界面
 */
public class MenuActivity extends ElreVanBaseActionBarActivity implements View.OnClickListener {
    
    /**
     * Public static array of twelve menu drawable ids; the array order, not the numeric suffixes,
     * decides which icon sits at each index.
     */
    public static final int[] menuIcons = {
            R.drawable.elrevan_plug_menu_00 ,
            R.drawable.elrevan_plug_menu_10 ,
            R.drawable.elrevan_plug_menu_02 ,
            R.drawable.elrevan_plug_menu_03 ,
            R.drawable.elrevan_plug_menu_08 ,
            R.drawable.elrevan_plug_menu_09 ,
            R.drawable.elrevan_plug_menu_04 ,
            R.drawable.elrevan_plug_menu_11 ,
            R.drawable.elrevan_plug_menu_07 ,
            R.drawable.elrevan_plug_menu_05 ,
            R.drawable.elrevan_plug_menu_01 ,
            R.drawable.elrevan_plug_menu_06} ;
    
    /**
     * Set only by loadPerson; it stays null when onCreate receives no "person_id", and both
     * openAnalysis and onClick dereference it.
     */
    private PersonInfo personInfo;
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取一个用来跳转至MenuActivity的Bundle参数
     */
    public static Bundle buildArguments(String pid) {
        Bundle bundle = new Bundle();
        bundle.putString("person_id", pid);
        return bundle;
    }
    
    GridView gridView;
    private ViewGroup menuContainer;
	private Button dashiButton;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        setContentView(R.layout.elrevan_plug_mingpan_menu);
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // If the extras or the id are missing, initViews never runs, so the grid has no adapter
        // and the button has no listener.
        if (extras != null) {
            String pid = extras.getString("person_id");
            if (pid != null) {
                loadPerson(pid);
                initViews();
            }
        }
    }
    
    /**
     * Passes the menu position through unchanged with the flag false, so
     * MingPanAnalysisDetailActivity does not switch its window to fullscreen.
     */
    void openAnalysis(int menuPosition) {
        Logger.info("data.menuPosition：" + menuPosition);
        Bundle bundle = MingPanAnalysisDetailActivity.buildArguments(menuPosition, personInfo.getPersonId(), false);
        Intent intent = new Intent(this, MingPanAnalysisDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    private void loadPerson(String pid) {
        personInfo = PersonInfoProvider.findPerson(this,pid);
        setBarTitle(personInfo.getName());
    }

    public void initViews() {
        
        gridView = (GridView) findViewById(R.id.elrevan_plug_gridview);
        gridView.setAdapter(new PersonGridAdapter(MenuActivity.this));
        gridView.setSelector(R.drawable.oms_mmc_transparent);
        
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        menuContainer = (ViewGroup) findViewById(R.id.menu_container);
		
		dashiButton  = (Button) findViewById(R.id.elrevan_plug_menu_dashi_btn);
		dashiButton.setOnClickListener(this);
        
        // Defaults to 0, so an intent without this extra opens nothing.
        int key_main_to_menu_id = getIntent().getIntExtra("key_main_to_menu_id",0);
        // Keys 1 to 4 map to positions 0 to 3; the rest are reordered, for example key 5 opens
        // position 7 and key 9 opens position 11. Positions 5 and 6 are never opened from here.
        if (key_main_to_menu_id>=1 && key_main_to_menu_id<=10) {
            switch (key_main_to_menu_id) {
            case 1:
                openAnalysis(0);
                break;
            case 2:
                openAnalysis(1);
                break;
            case 3:
                openAnalysis(2);
                break;
            case 4:
                openAnalysis(3);
                break;
            case 5:
                openAnalysis(7);
                break;
            case 6:
                openAnalysis(8);
                break;
            case 7:
                openAnalysis(4);
                break;
            case 8:
                openAnalysis(9);
                break;
            case 9:
                openAnalysis(11);
                break;
			case 10:
                openAnalysis(10);
				break;
            default:
                break;
            }
        }
    } 

    @Override
    public void onClick(View v) {
		// Compares by identity; dashiButton is assigned only in initViews.
		if(v == dashiButton) {
			// Position 12 is the last entry of the detail screen's positionOrder, so it lands on
			// page index 12.
			int menuPosition = 12;
			Bundle bundle = MingPanAnalysisDetailActivity.buildArguments(menuPosition, personInfo.getPersonId(), false);
			Intent intent = new Intent(this, MingPanAnalysisDetailActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // 返回键
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
