/*
 * Hosts the wish-writing screen. It reads the item and an update flag from the launching intent's
 * extras and hands both to a WishFragment placed in the container layout. The back key is routed
 * to that fragment, which ends the activity with a result.
 */
package com.velviria.cangbaoge.writewish;

import android.os.Bundle;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.helper.FragmentUtils;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.writewish.base.BasePresenter;
import com.velviria.cangbaoge.writewish.base.CangBaoGeBaseActivity;

public class CbgWishActivity extends CangBaoGeBaseActivity {
    private ShengPin shengPin;
    private boolean isUpdate;

    private WishFragment wishFragment;

    @Override
    public void initDataBeforeInitView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the item stays null and the flag false, and these values pass unchanged
        // to the fragment.
        if(null != bundle){
            shengPin = (ShengPin) bundle.getSerializable("shengpin");
            isUpdate = bundle.getBoolean("isupdate");
        }
    }

    @Override
    public int setupContentView() {
        return R.layout.cbg_wish_container;
    }

    @Override
    public void initView() {
        wishFragment = WishFragment.newInstance(shengPin,isUpdate);
        FragmentUtils.addFragmentToFragmentManager(getSupportFragmentManager(),
                wishFragment,R.id.cbgWishContainer);
    }

    @Override
    public BasePresenter setupPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
       // Only the fragment handles back, by finishing the activity with a result. The default back
       // behaviour is never invoked, so before the fragment exists the key does nothing.
       if(null!=wishFragment){
           wishFragment.onBackPressed();
       }
    }

}
