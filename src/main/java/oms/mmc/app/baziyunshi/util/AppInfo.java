package oms.mmc.app.baziyunshi.util;

import oms.mmc.app.baziyunshi.common.AppInfoUtil;

/**
 * The app's own package facts under the name the settings screen imports.
 */
public class AppInfo extends AppInfoUtil {
}
