/*
 * Callback contract for native ad events, each naming the AdsChannel that raised it; only failures
 * also pass an AdsErrorCode.
 */
package com.garlavel.ads.listener;

import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;

public interface IFNativeAdsListener
{
    void onNativeClicked(AdsChannel channel);

    void onNativeFailed(AdsChannel channel, AdsErrorCode errorCode);

    void onNativeLoaded(AdsChannel channel);

    void onNativeExpanded(AdsChannel channel);

    void onNativeCollapsed(AdsChannel channel);
}
