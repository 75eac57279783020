// Stand-in for the GDT ad SDK (not served by any registry here): video playback options.
package com.qq.e.ads.cfg;

public class VideoOption {
    /**
     * The real SDK applies these options to playback, but nothing here reads the stored values.
     */
    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;

    private VideoOption(boolean autoPlayMuted, int autoPlayPolicy) {
        this.autoPlayMuted = autoPlayMuted;
        this.autoPlayPolicy = autoPlayPolicy;
    }

    public static class Builder {
        private boolean autoPlayMuted;
        private int autoPlayPolicy;

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(autoPlayMuted, autoPlayPolicy);
        }
    }
}
