/*
 * Delivers the outcome of a list request: the entities on success, or a message on failure.
 */
package calravio.talvavan.com.lib.callback;

import calravio.talvavan.com.lib.model.CalraVioEntity;

import java.util.List;

public interface ListCallback {

    public void onSuccess(List<CalraVioEntity> list);

    public void onFail(String msg);
}
