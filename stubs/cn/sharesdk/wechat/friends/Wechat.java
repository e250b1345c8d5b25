/* Stand-in for the ShareSDK platform class cn.sharesdk.wechat.friends.Wechat: its name only; nothing is shared through it. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
}
