/*
 * A fullscreen dialog whose only content is one ImageView showing the drawable resource, scaled to
 * fit while keeping its proportions.
 */
package oms.mmc.fu.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** A picture (drawable resource) over the whole screen; a tap closes it when closeOnTap is set. */
public class FullScreenDialog extends Dialog {

	public FullScreenDialog(Context context, int source, boolean closeOnTap) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		ImageView picture = new ImageView(context);
		picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
		picture.setImageResource(source);
		// Without closeOnTap the picture has no listener, so only back or a dismiss call from code
		// closes the dialog.
		if (closeOnTap) {
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		setContentView(picture);
	}
}
