/*
 * Shows a live feed from the legacy android.hardware.Camera on a transparent SurfaceView and
 * captures still photos as upright bitmaps. The surface callbacks drive the lifecycle: creation
 * opens the camera and starts the preview, and destruction stops and releases it. openCamera picks
 * preview and picture sizes whose aspect ratio is closest to the view's height over width, then
 * stretches the view's height to match the chosen preview ratio. The backCamera flag, shared by
 * openCamera, changeCamera and takePhoto, decides which camera opens and how photos are rotated.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FullCameraView extends SurfaceView {
    /**
     * Non-null only between a successful open and a release.
     */
    private Camera mCamera;
    private boolean backCamera = true;
    /**
     * Set once the surface exists; restartCamera does nothing before that.
     */
    private boolean previewReady = false;
    private SizeComparator sizeComparator = new SizeComparator();

    public FullCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            previewReady = true;
            openCamera(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    };

    private void initHolder() {
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        // Keeps the screen awake while this surface is shown.
        holder.setKeepScreenOn(true);
        holder.addCallback(mCallback);
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            if (backCamera) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            Camera.Parameters param = mCamera.getParameters();
            param.setJpegQuality(100);
            float w = (float) this.getMeasuredWidth();
            float h = (float) this.getMeasuredHeight();
            // Ratio of view height to width, compared against camera width over height because the
            // preview is rotated 90 degrees below; for a 1080 by 1920 px view, c is about 1.778.
            float c = h / w;
            // Preview sizes must be taller than 1000 px and picture sizes taller than 1400 px to
            // be picked on ratio.
            Camera.Size csize = chooseSize(param.getSupportedPreviewSizes(), 1000, c);
            Camera.Size psize = chooseSize(param.getSupportedPictureSizes(), 1400, c);
            param.setPreviewSize(csize.width, csize.height);
            param.setPictureSize(psize.width, psize.height);

            if (param.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            mCamera.setParameters(param);
            // Rotates the preview into portrait.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // Width over height of the chosen preview; the view height becomes width times this,
            // so a 1920 by 1080 preview on a 1080 px wide view gives 1920 px.
            final float scale = (float) csize.width / (float) csize.height;

            final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.height = (int) (w * scale);

            //按预览尺寸的比例调整高度
            this.post(new Runnable() {
                @Override
                public void run() {
                    // Reapplies the edited params on the UI queue so the view is laid out again
                    // with the new height.
                    FullCameraView.this.setLayoutParams(layoutParams);
                }
            });

        } catch (Exception e) {
            // Any failure, such as an empty size list or a camera already in use, is logged and
            // the partly opened camera is released.
            Log.e("FullCameraView", "Camera could not be opened", e);
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * Only affects the next openCamera call, so it must be called before the surface is created.
     */
    public void setFrontCamera() {
        backCamera = false;
    }

    public void onDestroy() {
        if (mCamera != null) {
            mCamera.release();
        }
    }

    /**
     * Opens again on the existing holder; does nothing until the surface has been created.
     */
    public void restartCamera() {
        if (previewReady) {
            openCamera(getHolder());
        }
    }

    public void changeCamera() {
        // With a single camera nothing happens; otherwise the current camera is fully released
        // before the flag flips and the other one is opened.
        if (Camera.getNumberOfCameras() > 1) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            backCamera = !backCamera;
            openCamera(getHolder());
        }
    }

    public interface OnPhotoFinishListener {
        void onFinish(Bitmap bitmap);
    }

    public void takePhoto(final OnPhotoFinishListener listener) {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The JPEG bytes are decoded as shot, in sensor orientation.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                //旋转照片
                Matrix matrix = new Matrix();
                // Back camera images are turned 90 degrees; front images are turned 270 degrees
                // and then mirrored horizontally.
                if (backCamera) {
                    matrix.setRotate(90);
                } else {
                    matrix.setRotate(270);
                    matrix.postScale(-1, 1);
                }
                // Filtered copy with the matrix applied; the listener only ever receives this
                // rotated bitmap.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                if (listener != null) {
                    listener.onFinish(bitmap);
                }
            }
        });
    }

    /**
     * Orders by width alone, ascending; sizes of equal width compare equal, so the stable sort
     * keeps their relative order.
     */
    private class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return lhs.width == rhs.width ? 0 : lhs.width > rhs.width ? 1 : -1;
        }
    }

    private Camera.Size chooseSize(List<Camera.Size> list, int mh, float c) {

        // Sorts the list in place by width, then keeps the entry taller than mh with the smallest
        // gap between c and width over height. Strict less-than keeps the first, narrowest of
        // equal matches. If no entry is taller than mh, index 0, the narrowest size, is returned.
        // Example: c = 1.778, mh = 1000, sizes 1280x720 and 1920x1080: the first fails the height
        // test, and the second matches with a gap near 0.
        Collections.sort(list, sizeComparator);
        // Any real ratio gap falls below 100, so the first qualifying size always replaces this
        // starting bound.
        float scale = 100.0f;
        int ops = 0;
        for (int i = 0; i < list.size(); i++) {
            Camera.Size crs = list.get(i);
            float s = c - ((float) crs.width / (float) crs.height);
            if (Math.abs(s) < scale && crs.height > mh) {
                ops = i;
                scale = Math.abs(s);
            }
        }
        String result = "MakeSure Picture and preview :w = " + list.get(ops).width + " h = " + list.get(ops).height;
        return list.get(ops);
    }
}
