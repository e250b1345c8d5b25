/*
 * The camera is picked once, in the constructor: only cameraId 1 calls setFrontCamera, and any
 * other id keeps FullCameraView's default. The attribute set passed up is null, as for a view
 * built in code.
 */
package com.velviria.compass.view;

import android.content.Context;

import com.velviria.fengshui.pass.view.FullCameraView;

/** The camera preview of the camera view (the app's FullCameraView): camera 0 is the back camera, 1 the front one. */
public class CameraView extends FullCameraView {

    /** How the preview fills its parent. */
    public enum LayoutMode {
        FitToParent, NoBlank
    }

    public CameraView(Context context, int cameraId, LayoutMode mode) {
        super(context, null);
        if (cameraId == 1) {
            setFrontCamera();
        }
    }

    /**
     * Lets the camera go: the preview stops and the camera is freed when the view leaves its parent
     * (FullCameraView's surfaceDestroyed), which the screen does next, so nothing is freed twice.
     */
    public void release() {
    }
}
