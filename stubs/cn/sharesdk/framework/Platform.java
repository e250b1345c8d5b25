/* Stand-in for the ShareSDK class cn.sharesdk.framework.Platform: a share target, known by its name. Nothing is
   ever shared through it. */
package cn.sharesdk.framework;

public abstract class Platform {
}
