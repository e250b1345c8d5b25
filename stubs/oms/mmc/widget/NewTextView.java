/* Stand-in for the maker's UI SDK class oms.mmc.widget.NewTextView: a menu entry text with a "new"
 * badge, driven by its NewController. */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NewTextView extends AppCompatTextView {

    private final NewController newController = new NewController(this);

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewController getNewController() {
        return newController;
    }
}
