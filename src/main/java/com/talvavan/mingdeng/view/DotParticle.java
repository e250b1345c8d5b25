/*
 * Particle that draws one shared dot bitmap at a random spot and scale inside a container view.
 * The dot rises steadily and wraps from the top back to the bottom.
 */
package com.talvavan.mingdeng.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.talvavan.mingdeng.R;

public class DotParticle extends Particle {

    /**
     * Decoded once and shared by every instance, so all dots use one bitmap.
     */
    private static Bitmap dotBitmap = null;
    private double fallSpeed = 0;
    private float maxScale = 0;
    private View container = null;
    private boolean needInit = true;

    public DotParticle(double fallSpeed, float maxScale, View containerView) {
        this.fallSpeed = fallSpeed;
        this.container = containerView;
        this.maxScale = maxScale;


        if (dotBitmap == null) {
            dotBitmap = BitmapFactory.decodeResource(containerView.getResources(), R.drawable.qifu_fy_dot);
        }
        this.width = dotBitmap.getWidth();
        this.height = dotBitmap.getHeight();
        this.translate[0] = (int) (-this.width / 2.0f);
        this.translate[1] = (int) (-this.height / 2.0f);
    }


    @Override
    public void caculate(float elapsedTime) {


        // 初始化，一般只有第一次运行
        if (needInit) {
            // Placement waits for the first caculate call because it needs the container's
            // laid-out size. A width or height of zero would put every dot at 0 on that axis.
            needInit = false;
            this.translate[0] = (int) (container.getWidth() * Math.random());
            this.translate[1] = (int) (container.getHeight() * Math.random());
            // Scale falls in [0.1, 0.1 + maxScale). Width and height shrink only once, so the wrap
            // test below uses the drawn height: with height 20, a y of -20 jumps back to the
            // container height.
            this.scale[0] = (float) (0.1f + maxScale * Math.random());
            this.scale[1] = this.scale[0];
            this.width = (int) (this.width * this.scale[0]);
            this.height = (int) (this.height * this.scale[1]);
        }
        // 更新Y位置
        this.translate[1] -= fallSpeed * elapsedTime;
        // 如果移出屏幕顶部，则回到底部
        if (this.translate[1] + this.getHeight() <= 0) {
            this.translate[1] = container.getHeight();
        }
    }

    @Override
    public Bitmap getBitmap() {
        return dotBitmap;
    }
}
