/* Stand-in for the vivo ad SDK class com.vivo.mobilead.unified.base.AdParams: the request of one ad position. */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {

    public static class Builder {
        /**
         * Drops the position ID and back URL, which the vivo SDK's AdParams carries into the
         * request.
         */
        public Builder(String positionId) {
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
