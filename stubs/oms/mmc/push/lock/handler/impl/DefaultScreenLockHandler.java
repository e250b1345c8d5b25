/* Stand-in for the maker's SDK class oms.mmc.push.lock.handler.impl.DefaultScreenLockHandler: the screen-lock push's default message handler; push stand-in: receives no messages. */
package oms.mmc.push.lock.handler.impl;

public class DefaultScreenLockHandler {
}
