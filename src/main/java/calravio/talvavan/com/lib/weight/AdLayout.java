/*
 * Builds a vertical cell in code, with no layout file: an image on top and a centred title
 * beneath, each spanning the width. setData fills both from one material and passes the activity
 * to the image loader.
 */
package calravio.talvavan.com.lib.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import calravio.talvavan.com.lib.model.CalraVioEntity;
import mmc.image.ImageLoader2;

/**
 * One material cell: its picture over its title.
 */
public class AdLayout extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;

    public AdLayout(Context context) {
        this(context, null);
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        // With match-parent width and wrap-content height, adjusting bounds lets the image's
        // height follow its aspect ratio instead of leaving empty space.
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(Activity activity, CalraVioEntity.MaterialBean material) {
        titleView.setText(material.getTitle());
        ImageLoader2.getInstance().loadUrlImage(activity, material.getImg_url(), imageView, 0);
    }
}
