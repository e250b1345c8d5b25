/*
 * Returns the channel name straight from the fy_version_channel string resource, read through the
 * context that BaseVersionManager supplies.
 */
package oms.mmc.fu.core.module.version;

import oms.mmc.fu.core.R;
import oms.mmc.version.BaseVersionManager;

/** The "fy_ver_channel" version module: the channel the lucky-charm app ships in. */
public class ChannelModule extends BaseVersionManager {

    public String getChannel() {
        return getContext().getString(R.string.fy_version_channel);
    }
}
