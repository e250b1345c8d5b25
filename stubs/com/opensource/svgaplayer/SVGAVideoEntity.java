/* Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAVideoEntity: a decoded .svga file. The
   stand-in draws no vector sprites (a renderer is not rebuilt): it keeps the bitmap images that the
   file carries, shown one after another as the animation's frames. */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.List;

public class SVGAVideoEntity {

    /** How long each image shows. */
    public static final int FRAME_MILLIS = 100;

    private final List<Bitmap> images;

    SVGAVideoEntity(List<Bitmap> images) {
        this.images = Collections.unmodifiableList(images);
    }

    public List<Bitmap> getImages() {
        return images;
    }

    /**
     * Here the image count; SVGAPlayer reads frames from the file's movie parameters.
     */
    public int getFrames() {
        return images.size();
    }
}
