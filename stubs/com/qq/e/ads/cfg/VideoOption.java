/* Stand-in for the Tencent GDT ad SDK class com.qq.e.ads.cfg.VideoOption: the video settings of a native ad,
   which the stand-in has no video to apply to. */
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {
        /**
         * Setters discard their values here; the SDK's builder records them.
         */
        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
