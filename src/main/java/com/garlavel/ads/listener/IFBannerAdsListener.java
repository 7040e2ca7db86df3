/*
 * Callback contract for banner ad events, each reporting the AdsChannel that raised it; only
 * failures also carry an AdsErrorCode.
 */
package com.garlavel.ads.listener;

import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;

public interface IFBannerAdsListener
{
    void onBannerClicked(AdsChannel channel);

    void onBannerFailed(AdsChannel channel,AdsErrorCode errorCode);

    void onBannerLoaded(AdsChannel channel);

    void onBannerExpanded(AdsChannel channel);

    void onBannerCollapsed(AdsChannel channel);
}
