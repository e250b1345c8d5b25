/*
 * ShareUtil reports every share through this interface, always with its CHANNEL constant as the
 * channel.
 */
package elrevan.plug.util;

/**
 * Told when a share has been handed to the system (or could not be).
 */
public interface ShareCallback {

    void shareResult(boolean isSuccess, String channel);
}
