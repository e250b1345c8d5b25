/* Stand-in for the share SDK class com.velviria.core.share.constant.MMCShareConstant: the share
 * platforms. */
package com.velviria.core.share.constant;

public class MMCShareConstant {
    public enum PlatformType {
        fackBook, line, qq, qzone, sina, twitter, wechat, wechatMoments
    }
}
