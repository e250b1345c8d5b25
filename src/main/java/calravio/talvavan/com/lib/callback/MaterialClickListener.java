/*
 * Handles a click on one material item, given the hosting activity.
 */
package calravio.talvavan.com.lib.callback;

import android.app.Activity;

import calravio.talvavan.com.lib.model.CalraVioEntity;

public interface MaterialClickListener {

    public void click(Activity activity, CalraVioEntity.MaterialBean item);

}
