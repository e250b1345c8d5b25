/*
 * Shows one result item in a ZeriDetailFragment and offers a share action. onCreate reads the
 * ResultData.Item from the ext_data_1 extra, builds the fragment from it and replaces the contents
 * of R.id.home with it. The share menu item calls goShare on that same fragment and logs an
 * analytics event.
 */
package com.velviria.huangli.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.fragment.ZeriDetailFragment;
import com.velviria.huangli.util.TongjiUtils;

public class ZeriDetailActivity extends AlcBaseActivity {

    private ZeriDetailFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no intent, no fragment is created and mainFragment stays null.
        if (getIntent() == null) {
            return;
        }
        ResultData.Item item = (ResultData.Item) getIntent().getSerializableExtra("ext_data_1");
        mainFragment = ZeriDetailFragment.getInstance(item);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears whatever was in the container, so after recreation the fragment built
        // from the current intent is shown.
        transaction.replace(R.id.home, mainFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alc_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is handled here and reported as consumed; other items go to super.
        if (item.getItemId() == R.id.alc_menu_share) {
            mainFragment.goShare();
            TongjiUtils.addTongji(getApplicationContext(), "zeri_detail_share_click");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
