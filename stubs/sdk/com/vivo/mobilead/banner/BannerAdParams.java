// Stand-in for the vivo ad SDK class BannerAdParams, written for this project.
package com.vivo.mobilead.banner;

/**
 * The refresh interval is dropped at build here, while the real SDK refreshes banners at that
 * interval.
 */
public class BannerAdParams {
    final String positionId;

    private BannerAdParams(Builder builder) {
        this.positionId = builder.positionId;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(this);
        }
    }
}
