/*
 * A general host activity for a single fragment. goDisplayIntent packs a title, a fragment class
 * and an argument Bundle into an Intent. onCreate reads them back, creates the fragment through
 * its no-argument constructor, attaches the Bundle as arguments, then sets the top bar title or
 * hides the top bar, and places the fragment in fslp_contain_ft. A missing intent or class, a
 * class that is not a BaseFragment, or a failed instantiation finishes the activity. Activity
 * results are forwarded to the hosted fragment.
 */
package com.velviria.fengshui.lib_base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.R;

import oms.mmc.app.fragment.BaseFragment;

public class BaseDisPlayActivity extends FslpLibBaseActivity {


    private BaseFragment fragment;

    public static final String EXTRA_FRAGMENT_CLASS = "extraClass";
    public static final String EXTRA_FRAGMENT_DATA = "extraData";
    public static final String EXTRA_ACT_TITLE = "extraTitle";


    /**
     * fragmentClass is sent as a Serializable extra. It must be a subclass of
     * oms.mmc.app.fragment.BaseFragment, not of this package's BaseFragment, with an accessible
     * no-argument constructor.
     */
    public static void goDisplayIntent(Activity activity, String title, Class<?> fragmentClass, Bundle data) {
        Intent intent = new Intent(activity, BaseDisPlayActivity.class);
        intent.putExtra(EXTRA_ACT_TITLE, title);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass);
        intent.putExtra(EXTRA_FRAGMENT_DATA, data);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment stays null when onCreate bailed out early, so results are forwarded only once a
        // fragment was created.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        requestAdsSize(false);
        setContentView(R.layout.activity_contain);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }

        Class clazz = (Class) intent.getSerializableExtra(EXTRA_FRAGMENT_CLASS);
        Bundle bundle = intent.getBundleExtra(EXTRA_FRAGMENT_DATA);
        if (clazz == null) {
            finish();
            return;
        }
        try {
            // newInstance throws if the class is abstract, has no accessible no-argument
            // constructor or its constructor throws; the catch below turns each of these into
            // finish().
            Object o = clazz.newInstance();
            if (o == null || !(o instanceof BaseFragment)) {
                finish();
                return;
            }
            fragment = (BaseFragment) o;
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        String title = intent.getStringExtra(EXTRA_ACT_TITLE);
        // A null or empty title hides the whole top view instead of showing a blank title.
        if (!TextUtils.isEmpty(title)) {
            getTopBarView().getTopTextView().setText(title);
        } else {
            requestTopView(false);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fslp_contain_ft, fragment).commit();


    }
}
