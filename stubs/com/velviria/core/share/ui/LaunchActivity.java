/* Stand-in for the share/launch SDK class com.velviria.core.share.ui.LaunchActivity: the guide image
 * full screen for show_time seconds; a click runs the guide's action, and the page then closes. */
package com.velviria.core.share.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.velviria.core.share.LaunchManager;
import com.velviria.core.share.data.ShareImageCache;

public class LaunchActivity extends Activity {
    private final Runnable close = this::finish;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = getIntent().getStringExtra("img_url");
        if (url != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(new ShareImageCache(this).getImageFile(url).getPath()));
        }
        image.setOnClickListener(v -> {
            LaunchManager.getInstance().getMessageHandler().handleMessage(this,
                    getIntent().getStringExtra("action"), getIntent().getStringExtra("actioncontent"));
            finish();
        });
        setContentView(image);
        image.postDelayed(close, getIntent().getIntExtra("show_time", 3) * 1000L);
    }

    @Override
    protected void onDestroy() {
        image.removeCallbacks(close);
        LaunchManager.getInstance().notifyOnLaunchActivityFinish(true);
        super.onDestroy();
    }
}
