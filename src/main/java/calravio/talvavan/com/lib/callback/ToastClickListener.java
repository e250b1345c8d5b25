/*
 * Reacts to a material click by showing the item's title in a long toast on the given activity.
 */
package calravio.talvavan.com.lib.callback;

import android.app.Activity;
import android.widget.Toast;

import calravio.talvavan.com.lib.model.CalraVioEntity;

public class ToastClickListener implements MaterialClickListener {
    @Override
    public void click(Activity activity, CalraVioEntity.MaterialBean item) {
        Toast.makeText(activity, item.getTitle(), Toast.LENGTH_LONG).show();
    }
}
