/*
 * Callback contract for splash ad events, each naming the AdsChannel that raised it; only failures
 * also pass an AdsErrorCode.
 */
package com.garlavel.ads.listener;

import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;

public interface IFSplashAdsListener
{
    void onSplashClicked(AdsChannel channel);

    void onSplashFailed(AdsChannel channel, AdsErrorCode errorCode);

    void onSplashLoaded(AdsChannel channel);

    void onSplashExpanded(AdsChannel channel);

    void onSplashCollapsed(AdsChannel channel);
}
