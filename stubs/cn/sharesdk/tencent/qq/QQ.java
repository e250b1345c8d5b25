/* Stand-in for the ShareSDK platform class cn.sharesdk.tencent.qq.QQ: its name only; nothing is shared through it. */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";
}
