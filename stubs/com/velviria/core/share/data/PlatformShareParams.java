/* Stand-in for the share SDK class com.velviria.core.share.data.PlatformShareParams: the platform a
 * direct share goes to. */
package com.velviria.core.share.data;

import com.velviria.core.share.constant.MMCShareConstant;

public class PlatformShareParams {
    private MMCShareConstant.PlatformType platformType;

    public void setPlatformType(MMCShareConstant.PlatformType platformType) {
        this.platformType = platformType;
    }
}
