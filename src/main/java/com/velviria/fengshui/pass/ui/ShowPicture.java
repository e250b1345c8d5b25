/*
 * Shows a picture named by the "filename" extra, taken from one of two sources. With "save" set,
 * the picture is read from app-private file storage, downsampled to screen size and re-saved as a
 * JPEG in the cache directory; the private file is deleted on exit. Without "save", a JPEG already
 * in the cache directory is shown. The two enter buttons recompute fangweis from the degree extra,
 * and the remaining button closes the screen. onDestroy recycles the displayed bitmap.
 */
package com.velviria.fengshui.pass.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.ui.activity.FslpBaseTitleActivity;
import com.velviria.fengshui.pass.utils.StorageDirUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import oms.mmc.util.DeviceUtil;

public class ShowPicture extends FslpBaseTitleActivity {
    private ImageView mImageView;
    private Button mJumpButton;
    /**
     * Chooses the image source in onCreate and whether onDestroy deletes the private file.
     */
    private boolean savefile;
    /**
     * Names a file in private file storage when saving, or a file under the cache directory
     * otherwise.
     */
    private String filename;
    /**
     * Filled only by the button clicks, from the degree captured at creation.
     */
    private CommonData.FangWei[] fangweis = null;
    private float degree = 0;
    private int selectFangwei = 1;
    private float lastDegree = 0;// 最近一次方位角

    /**
     * Resolves url against the cache directory; a missing file yields null, and an undecodable one
     * can also give a null bitmap.
     */
    public static Bitmap getLoacalBitmap(String url, Activity activity) {
        try {
            FileInputStream fis = new FileInputStream(StorageDirUtils.getCacheDir(activity) + File.separator + url);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);

        mImageView = (ImageView) findViewById(R.id.fslp_shijing_picture);
        mJumpButton = (Button) findViewById(R.id.fslp_jump_fangwei_bt);

        degree = getIntent().getFloatExtra("degree", 0);
        selectFangwei = getIntent().getIntExtra("fangwei", 1);
        lastDegree = getIntent().getFloatExtra("last_degree", 0);
        savefile = getIntent().getBooleanExtra("save", false);
        mJumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonData.BaZhai mDirection = DirectionUtils.getBaZhai(degree);
                fangweis = DirectionUtils.getFangWei(mDirection);
            }
        });

        findViewById(R.id.fslp_shijing_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonData.BaZhai mDirection = DirectionUtils.getBaZhai(degree);
                fangweis = DirectionUtils.getFangWei(mDirection);
            }
        });
        findViewById(R.id.fslp_shijing_dinzuoxiang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        filename = getIntent().getStringExtra("filename");
        if (savefile) {
            // getFileStreamPath resolves the name inside the app's private files directory.
            String path = getFileStreamPath(filename).getAbsolutePath();

            Display display = getWindowManager().getDefaultDisplay();
            float w = display.getWidth();
            float h = display.getHeight();

            // 先只读取图片尺寸，按屏幕大小计算采样率
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            float photoW = opts.outWidth;
            float photoH = opts.outHeight;
            int scale = 1;
            int s = 1;
            // Scales by the photo's shorter side against the matching screen side. Example on a
            // 1080x1920 screen: a 3000x4000 photo gives round(3000/1080)=3, and a 4000x3000 photo
            // gives round(3000/1920)=2. Photos that fit the screen keep a scale of 1. The decoder
            // applies inSampleSize as a power of two.
            if (photoH > h || photoW > w) {
                if (photoW > photoH) {
                    s = Math.round(photoH / h);
                } else {
                    s = Math.round(photoW / w);
                }
            }
            scale = s;
            BitmapFactory.Options sampleOpts = new BitmapFactory.Options();
            sampleOpts.inSampleSize = scale;
            Bitmap bitmap1 = BitmapFactory.decodeFile(path, sampleOpts);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap1);

            // A timestamped name gives every save its own file; JPEG quality is 60.
            File file = new File(StorageDirUtils.getCacheDir(this) + File.separator + "fslp_" + System.currentTimeMillis() + ".jpg");
            DeviceUtil.saveBitmap(bitmap1, file, Bitmap.CompressFormat.JPEG, 60);
            Toast.makeText(this, R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG).show();
            mImageView.setImageDrawable(drawable);
        } else {
            filename = getIntent().getStringExtra("filename");
            // The bitmap may be null; onDestroy checks for that before recycling.
            Bitmap bitmap = getLoacalBitmap(filename, this);
            Drawable drawable = new BitmapDrawable(getResources(), bitmap);
            mImageView.setImageDrawable(drawable);
            Toast.makeText(this, R.string.fslp_shijing_text1, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Only BitmapDrawable contents hold a bitmap that can be released here.
        if (! (mImageView.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mImageView.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null) {
            // Frees the pixel memory immediately instead of waiting for garbage collection; the
            // view is then cleared so it no longer references the recycled bitmap.
            bitmap.recycle();
        }
        mImageView.setImageDrawable(null);

        if (savefile) {
            // Removes only the private source file; the compressed copy in the cache directory
            // remains.
            deleteFile(filename);
        }

        super.onDestroy();
    }
}
