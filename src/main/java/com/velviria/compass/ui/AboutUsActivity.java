/*
 * About-us page with its top bar hidden: the close button finishes the screen, and a tap on the
 * number text is handled by WxNumberClickListener. isPackageInstalled asks the PackageManager
 * whether a package is present.
 */
package com.velviria.compass.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velviria.compass.R;

import oms.mmc.app.BaseMMCActivity;

/**
 * 
 * Summary: 关于我们
 */
public class AboutUsActivity extends BaseMMCActivity implements OnClickListener {

	public AboutUsActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.characters_bazi_about_us);
		getTopBarView().setVisibility(View.GONE);
		initViews();
	}

	private void initViews() {
		ImageButton closeImgBtn = (ImageButton) findViewById(R.id.about_close_img_btn);
		closeImgBtn.setOnClickListener(this);
		TextView tvNum = (TextView) findViewById(R.id.tv_about_wx_num);
		tvNum.setOnClickListener(new WxNumberClickListener(this));
	}

	/**
	 * 检查是否安装应用
	 */
	final boolean isPackageInstalled(Context context, String packageName) {
		// The result depends on packageInfo alone: a NameNotFoundException leaves it null, so the
		// check below gives false. The initial true is always overwritten.
		boolean mIsInstalled = true;
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			mIsInstalled = false;
			e.printStackTrace();
		}

		if (packageInfo == null) {
			mIsInstalled = false;
		} else {
			mIsInstalled = true;
		}
		return mIsInstalled;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.about_close_img_btn) {
			// 关闭当前页
			finish();
		}
	}
}
