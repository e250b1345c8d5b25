/* Stand-in for the maker's UI SDK class oms.mmc.widget.CustomDialog: a BaseDialog whose content is
 * inflated from a layout by setContentLayout and handed back by getContentView. */
package oms.mmc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class CustomDialog extends BaseDialog {

    private View contentView;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public View setContentLayout(int layoutRes) {
        contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        setContentView(contentView);
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }
}
