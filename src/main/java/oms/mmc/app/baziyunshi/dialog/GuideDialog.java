/*
 * A dialog in the app's dialog style that shows a guide layout and closes on a tap outside it or
 * when a touch reaching the dialog ends.
 */
package oms.mmc.app.baziyunshi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import oms.mmc.app.baziyunshi.R;

public class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context, R.style.Eightcharacters_Bazi_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_bazi_guide_dialog);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that the content views leave unhandled closes the dialog once the finger
        // lifts, and the event is still passed to the superclass so its default handling runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                dismiss();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

}
