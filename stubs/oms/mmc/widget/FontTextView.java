/* Stand-in for the maker's UI SDK class oms.mmc.widget.FontTextView: a TextView for the app's
 * decorated titles (it shows its text in the system font). */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
