/*
 * Contract for navigation actions: opening a module from a module string (optionally with data),
 * BCData, AdClickModel or CalraVioEntity.MaterialBean, opening a URL, showing a dialog by tag and
 * running an action; implementations decide the routing.
 */
package com.velviria.fengshui.lib_base.core;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import calravio.talvavan.com.lib.model.CalraVioEntity;

import oms.mmc.repository.dto.model.AdClickModel;
import oms.mmc.repository.dto.model.BCData;

public interface ActionHandler {
    void openModule(Context context, String module);

    void openModule(Activity activity, BCData bcData);

    void openModule(Context context, String module, String data);

    void openModule(Activity context, AdClickModel adClickModel);

    void openUrl(Context context, String url);

    void openDialog(FragmentActivity activity, String DialogTag, String params);

    void openAction(Context activity, String TAG, String NODATA);

    void openModule(Activity context, CalraVioEntity.MaterialBean materialBean);
}
