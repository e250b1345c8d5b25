/* Stand-in for the OPPO (Heytap) ad SDK interface com.heytap.msp.mobad.api.listener.IInitListener. */
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String message);
}
