/*
 * Shows a full-screen picture of an item, with the wish name and birthday laid over a field of
 * animated dots. The save action renders the wallpaper FrameLayout into a bitmap, writes it as a
 * JPEG through MediaStore, and shows a toast with the result. Tapping the picture closes the
 * screen.
 */
package com.velviria.cangbaoge.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.view.DotSprite;
import com.velviria.cangbaoge.view.ShapeFlowView;
import com.velviria.cangbaoge.view.Sprite;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;

import oms.mmc.widget.FontTextView;

public class CbgWallpaperActivity extends CbgBaseActivity implements
		View.OnClickListener {

	private ImageView spView;
	private TextView saveButton;

	private FontTextView nameText;
	private FontTextView birthdayText;

	private FrameLayout wallpaperLayout;

	private ShengPinBaseInfo goodsInfo;
	private ShengPin shengPin;

	@Override
	public void initDatas() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cbg_wall_save) {
			EventTracker.datuClickEvent(getActivity());
			// The save button is hidden during the capture so it does not appear in the image. The
			// capture happens synchronously between the two visibility calls.
			saveButton.setVisibility(View.INVISIBLE);
			saveWallpaper(wallpaperLayout);
			saveButton.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.cbg_wall_spview) {
			EventTracker.datuFinishClickEvent(getActivity());
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbg_wallpaper_layout);

		nameText = (FontTextView) findViewById(R.id.wallper_user_wish_name_tv);
		birthdayText = (FontTextView) findViewById(R.id.wallper_user_wish_birthday_tv);

		wallpaperLayout = (FrameLayout) findViewById(R.id.cbg_wallpaper_layout);
		spView = (ImageView) findViewById(R.id.cbg_wall_spview);
		spView.setOnClickListener(this);

		saveButton = (TextView) findViewById(R.id.cbg_wall_save);
		saveButton.setOnClickListener(this);
		// Called after wallpaperLayout is looked up, because every DotSprite is given that layout.
		shapeViewAnim();


		Intent intent = getIntent();
		goodsInfo = (ShengPinBaseInfo) intent
				.getSerializableExtra("shengpinbaseinfo");

		shengPin = (ShengPin) intent.getSerializableExtra("shengpin");
		// With no "shengpin" extra, the plain picture from goodsInfo is loaded without name or
		// birthday. goodsInfo is dereferenced in both branches.
		if (shengPin != null) {
			String name = shengPin.getWish_name();
			if (name != null && !name.equals("")) {
				nameText.setText(String.format(getActivity().getString(R.string.cbg_mygoods_yuanzhu_name), name));
			}else{
				nameText.setText("");
			}

			String birthdayStr = shengPin.getWish_birthday_str();
			if (birthdayStr != null && !birthdayStr.equals("")) {
				birthdayText.setText(birthdayStr);
			}else{
				birthdayText.setText("");
			}
			String status = shengPin.getUser_goods_status();
			String spThumpImg = null;
			// Only the exact status "expired" selects the expired picture; null or any other value
			// uses the normal one.
			if (status != null && status.equals("expired")) {
				spThumpImg = goodsInfo.getGoods_expire_pic();
			} else {
				spThumpImg = goodsInfo.getGoods_distinct_pic();
			}
			ImageLoader2.getInstance().loadUrlImage(getActivity(),
					spThumpImg, spView, R.drawable.cbg_sp_detail_default);
		} else {
			ImageLoader2.getInstance().loadUrlImage(getActivity(),
					goodsInfo.getGoods_distinct_pic(), spView,
					R.drawable.cbg_sp_detail_default);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void shapeViewAnim() {
		ShapeFlowView shapeFlowView = (ShapeFlowView) findViewById(R.id.cbg_sp_item_flow);
		shapeFlowView.setVisibility(View.VISIBLE);
		// Sprites are created only once: 100 dots, each with a random value in [0, 40) and a fixed
		// 0.4f, all tied to the wallpaper layout.
		if (!shapeFlowView.hasEntity()) {
			List<Sprite> sprites = new ArrayList<Sprite>();
			for (int index = 0; index < 100; index++) {
				sprites.add(new DotSprite(Math.random() * 40, .4f,
						wallpaperLayout));
			}

			shapeFlowView.setShapeEntity(sprites);
		}
		shapeFlowView.start(300);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private Bitmap createViewBitmap(View v) {
		Bitmap bitmap;
		try {
			// Uses the view's current size. A zero width or height makes createBitmap throw, which
			// is caught, so the method returns null and the user sees the failure toast.
			bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// The bitmap is filled with black first, so transparent parts of the view come out
			// black; the JPEG output has no alpha channel anyway.
			canvas.drawColor(Color.BLACK);
			v.layout(0, 0, v.getWidth(), v.getHeight());
			v.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	private Boolean saveBitmapToGallery(Context context, Bitmap bitmap,
			String name) {
		ContentValues values = new ContentValues();
		// The same name is used as both display name and description. The MIME type matches the
		// JPEG format used in compress below.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.DESCRIPTION, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

		Uri url = context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try {
			OutputStream imageOut = context.getContentResolver()
					.openOutputStream(url);
			// Quality 100 is the highest JPEG quality setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
			imageOut.close();
		} catch (Exception e) {
			// Any failure while opening or writing the stream, including a null Uri returned by
			// insert, ends here and reports false.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private void saveWallpaper(View v) {
		Bitmap bitmap = createViewBitmap(v);

		try {
			Toast toast;
			if (bitmap == null) {
				toast = Toast.makeText(getActivity(), "保存失败！", Toast.LENGTH_SHORT);
			} else {
				// The file name is a fixed prefix followed by the current time in milliseconds.
				String name = "examplesoft_cbg_" + System.currentTimeMillis();
				if (saveBitmapToGallery(getActivity(), bitmap, name)) {
					toast = Toast.makeText(getActivity(), "保存成功，请到相册查看",
							Toast.LENGTH_SHORT);
				} else {
					toast = Toast.makeText(getActivity(), "保存失败！", Toast.LENGTH_SHORT);
				}
			}

			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
