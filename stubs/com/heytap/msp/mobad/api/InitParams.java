/* Stand-in for the OPPO (Heytap) ad SDK class com.heytap.msp.mobad.api.InitParams: the settings handed to MobAdManager.init. */
package com.heytap.msp.mobad.api;

public class InitParams {

    public static class Builder {
        /**
         * Ignores the flag; the SDK's builder keeps it for init.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
