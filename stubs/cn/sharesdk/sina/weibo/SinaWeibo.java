/* Stand-in for the ShareSDK platform class cn.sharesdk.sina.weibo.SinaWeibo: its name only; nothing is shared through it. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";
}
