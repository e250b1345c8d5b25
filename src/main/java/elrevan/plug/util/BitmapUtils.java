/*
 * Bitmap helpers: ViewToBitmap draws a view under a header image that fitBitmap scales to the
 * view's width. compressBitmap and depthCompressBitmap shrink a bitmap until its JPEG bytes reach
 * 192 KB, by repeated scaling or by lowering quality. fitBitmap recycles its source once it has
 * made a new bitmap.
 */
package elrevan.plug.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

public class BitmapUtils {

    /**
     * 转换View为bitmap图形
     * */
    public static Bitmap ViewToBitmap(View view) {
        // The view must already be laid out; a zero width or height makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap headBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.elrevan_share_img);
        headBitmap = fitBitmap(headBitmap, width);
        int top = headBitmap.getHeight();
        int margin = 30;
        // The output is the view height plus the header height plus 30 px tall, and the view is
        // drawn at the header height plus 20. A 200 px header above an 800 px view gives a 1030 px
        // bitmap with the view at y=220, leaving 10 px of white below.
        Bitmap bitmap = Bitmap.createBitmap(width, height + top +margin, Bitmap.Config.RGB_565);
        // RGB_565 has no alpha channel, so each canvas is filled white before drawing.
        Bitmap childBitmap =  Bitmap.createBitmap(width, height ,Bitmap.Config.RGB_565);//覆盖view的位置
        Canvas canvas = new Canvas(childBitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        canvas.drawBitmap(headBitmap, 0, 0, paint);//覆盖左上角显示文件头
        canvas.drawBitmap(childBitmap, 0, top + margin - 10, paint);
        return bitmap;
    }

    /**
     *  压缩图片大小
     */
    public static Bitmap compressBitmap(Bitmap bm) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
//默认压缩 100 并把内容写入到 os 中；转到输出流，转到输入流中
        bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
        ByteArrayInputStream bis = new ByteArrayInputStream(os.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        options.inJustDecodeBounds = false;

        Matrix m1 = new Matrix();
        m1.setScale(0.8f, 0.8f);
        //缩小图像
        int xHeight = options.outWidth;
        int yWidth = options.outHeight;
        Bitmap newbitmap = bm;
        // The first pass scales by 0.8, and each later pass scales the previous decoded result by
        // 0.95. Every pass re-encodes at quality 100 and the loop stops at 196608 bytes or less;
        // 1000x800 becomes 800x640, then 760x608, and so on.
        while (true) {
            Bitmap bitmap1 = Bitmap.createBitmap(newbitmap, 0, 0, xHeight, yWidth, m1, true);
            os.reset();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, os);
            int size = os.toByteArray().length;
            if (size <= 192 * 1024) {
                // inJustDecodeBounds was reset to false, so the shared options now decode real
                // bitmaps.
                newbitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, options);
                break;
            } else {
                newbitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, options);
                m1.setScale(0.95f, 0.95f);
                xHeight = newbitmap.getWidth();
                yWidth = newbitmap.getHeight();
            }
        }

        return newbitmap;
    }
    /**
     * 深度压缩图片
     */
    public static Bitmap depthCompressBitmap(Bitmap bm) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
//默认压缩 100 并把内容写入到 os 中；转到输出流，转到输入流中
        bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
        ByteArrayInputStream bis = new ByteArrayInputStream(os.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        options.inJustDecodeBounds = false;

        float ratio = 0.55f;
        // Integer division: widths of 960 and up give 2 and the 0.35 ratio. A width of 1080 scales
        // to 378, while 900 gives 1 and scales by 0.55 to 495.
        if (options.outWidth / 480 >= 2f) {
            ratio = 0.35f;
        }
        Matrix m1 = new Matrix();
        m1.setScale(ratio, ratio);
        //缩小图像
        Bitmap bitmap1 = Bitmap.createBitmap(bm, 0, 0, options.outWidth, options.outHeight, m1, true);
        os.reset();
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // After the quality-100 encode, the loop tries qualities 40, 30, 20 and 10 while the
        // result is over the limit, and exits when quality reaches 0.
        int quality = 40;
        while (os.toByteArray().length > 192 * 1024) {
            os.reset();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, quality, os);
            quality -= 10;
            if (quality <= 0) {
                break;
            }
        }
        Bitmap result;
        // If even quality 10 is too large, one extra 0.8 scale is encoded at quality 100 without
        // checking its size again.
        if (os.toByteArray().length > 192 * 1024) {
            Bitmap temp = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, options);
            m1.setScale(0.8f, 0.8f);
            Bitmap temp2= Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), m1, true);
            os.reset();
            temp2.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }

        // The result is decoded from whichever encoding is left in the stream.
        result = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, options);
        return result;
    }

    /**
     * Scales both axes by width divided by the source width; a 750 px image fitted to 1080 uses
     * 1.44. The source is recycled unless equals reports the result as the same bitmap, so callers
     * must not use it afterwards.
     */
    public static Bitmap fitBitmap(Bitmap mbitmap, int width) {
        int pWidth = mbitmap.getWidth();
        int pHeight = mbitmap.getHeight();
        float scaleW = width / (float)pWidth; // 横向缩放比
        Matrix m1 = new Matrix();
        m1.postScale(scaleW, scaleW); // 放大或缩小

        Bitmap mbitmap2 = Bitmap.createBitmap(mbitmap, 0, 0, pWidth, pHeight, m1, true);
        if (!mbitmap.equals(mbitmap2)) {
            if (!mbitmap.isRecycled()) {
                mbitmap.recycle();
            }
        }
        return mbitmap2;
    }
}
