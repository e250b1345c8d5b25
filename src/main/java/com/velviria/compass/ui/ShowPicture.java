/*
 * Displays a captured photo with buttons that lead on to direction screens. In save mode the photo
 * is read from the app's private files and decoded at a reduced sample size. It is then written as
 * a JPEG, named after the cached last order id, into the photo directory and shown. The private
 * file is deleted on destroy. Otherwise the named file is loaded from the photo directory through
 * loadBitmap.
 */
package com.velviria.compass.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.velviria.compass.CommonData;
import com.velviria.compass.R;
import com.velviria.compass.utils.PhotoStorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ShowPicture extends FslpBaseTitleActivity {
	/**
	 * Reads the file from the photo directory. A missing file yields null after a stack trace, and
	 * BitmapFactory also returns null for data it cannot decode.
	 */
	public static Bitmap loadBitmap(String filename, Activity activity) {
		String savePath = PhotoStorageUtils.getPhotoDir(activity);
		Bitmap bitmap = null;
		try {

			File file = new File(savePath + File.separator + filename);
			FileInputStream fis = new FileInputStream(file);

			bitmap = BitmapFactory.decodeStream(fis);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private ImageView pictureView;
	private boolean saveMode;
	private String fileName;
    private Button jumpButton;//跳转方位 de按钮
	CommonData.FangWei[] fangWeiArray = null;

	/** 度数 */
	float degree = 0f;

	/** 方位 */
	private int fangWeiIndex = 1;
	float lastDegree = 0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_picture);
		pictureView = (ImageView) findViewById(R.id.fslp_shijing_picture);
		jumpButton = (Button) findViewById(R.id.fslp_jump_fangwei_bt);

		degree = getIntent().getFloatExtra("degree", 0f);
		fangWeiIndex = getIntent().getIntExtra("fangwei", 1);

		lastDegree = getIntent().getFloatExtra("last_degree", 0f);

		saveMode = getIntent().getBooleanExtra("save", false);

        jumpButton.setOnClickListener(new JumpFangWeiListener(this));
		findViewById(R.id.fslp_shijing_enter)
				.setOnClickListener(new EnterListener(this));

		findViewById(R.id.fslp_shijing_dinzuoxiang)
				.setOnClickListener(new DinZuoXiangListener(this));

		Display display;
		float screenWidth;
		float screenHeight;

		fileName = getIntent().getStringExtra("filename");
		Log.i("ShowPicture", fileName);
		if (saveMode) {
			String imgPath = getFileStreamPath(fileName).getAbsolutePath();

			BitmapFactory.Options opt;

			display = getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();

			opt = new BitmapFactory.Options();
			// This first pass reads only the dimensions, without allocating pixels.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imgPath, opt);

			// 重设参数
			int beWidth = opt.outWidth;
			int beHeight = opt.outHeight;

			// Example: a 3000x4000 photo on a 1080x1920 screen is taller than it is wide, so
			// beRate = round(3000 / 1080) = 3. A photo that fits the screen keeps 1.
			int beRate = 1;
			if (beHeight > screenHeight || beWidth > screenWidth) {
				if (beWidth > beHeight) {
					beRate = Math.round(beHeight / screenHeight);
				} else {
					beRate = Math.round(beWidth / screenWidth);
				}
			}

			opt = new BitmapFactory.Options();
			opt.inSampleSize = beRate;
			Bitmap sb = BitmapFactory.decodeFile(imgPath, opt);

			BitmapDrawable image = new BitmapDrawable(getResources(), sb);

			File file = new File(PhotoStorageUtils.getPhotoDir(this)
					+ File.separator
					+ getFslpApplication().getCachedValue("order_lastid").toString()
					+ ".jpg");

			// Saved at JPEG quality 60; this needs a cached order_lastid value, since toString is
			// called on it.
			oms.mmc.util.ImageUtils.saveBitmap(sb, file,
					Bitmap.CompressFormat.JPEG, 60);

			Toast.makeText(this, R.string.fslp_shijing_toast_text1,
					Toast.LENGTH_LONG).show();
			pictureView.setImageDrawable(image);

		} else {

			fileName = getIntent().getStringExtra("filename");
			Bitmap bitmap = loadBitmap(fileName, this);
			BitmapDrawable image = new BitmapDrawable(getResources(), bitmap);

		    pictureView.setImageDrawable(image);

		    Toast.makeText(this, R.string.fslp_shijing_text1,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		// In save mode the private source file is removed as well, so it does not outlive the
		// screen.
		if (pictureView.getDrawable() instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) pictureView.getDrawable())
					.getBitmap();
			// 释放图片内存，加载失败时可能没有图片
			if (bitmap != null) {
				bitmap.recycle();
			}
			pictureView.setImageDrawable(null);

			if (saveMode) {
				deleteFile(fileName);
			}

			super.onDestroy();

		}
	}

}
