/* Stand-in for the OPPO (Heytap) ad SDK class com.heytap.msp.mobad.api.params.RewardVideoAdParams. */
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {

    public static class Builder {
        /**
         * Ignores the timeout; the SDK's builder applies it to ad loading.
         */
        public Builder setFetchTimeout(long timeoutMillis) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
