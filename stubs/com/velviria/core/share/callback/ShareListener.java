/* Stand-in for the share SDK interface com.velviria.core.share.callback.ShareListener, the name an
 * older version of the SDK gave the same listener. */
package com.velviria.core.share.callback;

public interface ShareListener extends com.velviria.core.share.listener.ShareListener {
}
