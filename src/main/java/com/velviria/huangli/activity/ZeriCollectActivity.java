/*
 * Shows the collected-days list fragment and toggles it between viewing and editing from two menu
 * items. onCreate places a new ZeriCollectFragment in R.id.home. onCreateOptionsMenu keeps the
 * delete and save items and hides save. Each click on one of them swaps which of the two is
 * visible and passes the mode to the fragment. The title is set again on every resume.
 */
package com.velviria.huangli.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.huangli.R;
import com.velviria.huangli.base.AlcBaseAdActivity;
import com.velviria.huangli.fragment.ZeriCollectFragment;

public class ZeriCollectActivity extends AlcBaseAdActivity {

    private boolean editMode = false;
    private ZeriCollectFragment listFragment;
    private MenuItem deleteMenuItem;
    private MenuItem saveMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listFragment = new ZeriCollectFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever is in the container, so after recreation a fresh list fragment
        // takes the place of any restored one.
        transaction.replace(R.id.home, listFragment);
        transaction.commitAllowingStateLoss();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alc_zeri_collect, menu);
        deleteMenuItem = menu.findItem(R.id.alc_menu_zeri_collect_del);
        saveMenuItem = menu.findItem(R.id.alc_menu_zeri_collect_save);
        // The screen opens in view mode, so only delete is offered.
        saveMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete switches to edit mode and save switches back; the two items are never visible at
        // the same time.
        if (item.getItemId() == R.id.alc_menu_zeri_collect_del) {
            editMode = true;
            deleteMenuItem.setVisible(false);
            saveMenuItem.setVisible(true);
            listFragment.updateMode(editMode);
        } else if (item.getItemId() == R.id.alc_menu_zeri_collect_save) {
            deleteMenuItem.setVisible(true);
            saveMenuItem.setVisible(false);
            editMode = false;
            listFragment.updateMode(false);
        }
        // RESULT_OK is set on every menu selection, including items not handled here.
        setResult(RESULT_OK);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActionBarTitle(R.string.alc_zeri_collect_label_text);
    }
}
