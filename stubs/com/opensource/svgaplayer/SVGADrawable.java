/* Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGADrawable: draws the current frame (image)
   of an SVGAVideoEntity, scaled into the drawable's bounds. */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setCurrentFrame(int frame) {
        if (frame != currentFrame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    /**
     * Draws one stored bitmap per frame, scaled into the bounds, held at the last frame and blank
     * when there are none. SVGAPlayer's drawable instead draws the sprites that make up each frame
     * of the movie.
     */
    @Override
    public void draw(Canvas canvas) {
        if (videoItem.getFrames() == 0) return;
        Bitmap bitmap = videoItem.getImages().get(Math.min(currentFrame, videoItem.getFrames() - 1));
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.getFrames() == 0 ? -1 : videoItem.getImages().get(0).getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.getFrames() == 0 ? -1 : videoItem.getImages().get(0).getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
