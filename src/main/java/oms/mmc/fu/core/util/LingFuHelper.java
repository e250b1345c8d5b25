/*
 * Sizes in dp are turned into pixels with the display density. createFuBitmap paints the paper, an
 * inked frame and the name one character per line. createFuBitmapFromImage stretches a given
 * bitmap to the same pixel size.
 */
package oms.mmc.fu.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dalroza.DalroZa;

/**
 * Amulet pictures at one size (dp): the amulet paper with the amulet's name down its middle, or a given picture
 * scaled to the same size.
 */
public class LingFuHelper {
    private static final int WIDTH_DP = 200;
    private static final int HEIGHT_DP = 300;
    private static final int PAPER = Color.rgb(0xF2, 0xD0, 0x5E);
    private static final int INK = Color.rgb(0xB0, 0x10, 0x10);

    public static Bitmap createFuBitmap(Context context, DalroZa fu) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = (int) (WIDTH_DP * density);
        // The sizes are truncated to whole pixels; for example, density 1.5 gives 300 x 450.
        int height = (int) (HEIGHT_DP * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(PAPER);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(INK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * density);
        // The frame is inset 6 dp on every side and drawn with a 4 dp stroke; on density 2 it runs
        // from 12 px to width minus 12 px.
        canvas.drawRect(6 * density, 6 * density, width - 6 * density, height - 6 * density, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(22 * density);
        // A null name draws as empty, leaving only the paper and the frame.
        String name = fu.fuName == null ? "" : fu.fuName;
        float y = 40 * density;
        for (int i = 0; i < name.length(); i++) {
            // Drawing each character separately at the centre line stacks the name vertically.
            // Baselines start at 40 dp and step 24 dp, so the 300 dp height holds 11 characters;
            // the 12th baseline, at 304 dp, falls below the bitmap.
            canvas.drawText(name.substring(i, i + 1), width / 2f, y, paint);
            y += 24 * density;
        }
        return bitmap;
    }

    public static Bitmap createFuBitmapFromImage(Context context, Bitmap image) {
        float density = context.getResources().getDisplayMetrics().density;
        // The image's aspect ratio is ignored, so every image becomes 200 x 300 dp, with filtering
        // on.
        return Bitmap.createScaledBitmap(image, (int) (WIDTH_DP * density), (int) (HEIGHT_DP * density), true);
    }
}
