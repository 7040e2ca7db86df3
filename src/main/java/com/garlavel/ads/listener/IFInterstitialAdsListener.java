/*
 * Callback contract for interstitial ad events; every method names the AdsChannel involved, and
 * only the failure callback adds an AdsErrorCode to explain it.
 */
package com.garlavel.ads.listener;

import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;

public interface IFInterstitialAdsListener
{
    void onInterstitialClicked(AdsChannel channel);

    void onInterstitialFailed(AdsChannel channel,AdsErrorCode errorCode);

    void onInterstitialLoaded(AdsChannel channel);

    void onInterstitialExpanded(AdsChannel channel);

    void onInterstitialCollapsed(AdsChannel channel);
}
