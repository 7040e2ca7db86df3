/*
 * Callback contract for ad events keyed by an integer platform, plus a reward callback carrying
 * name, amount and success flag.
 */
package com.garlavel.ads.listener;

public interface IFAdsListener
{
    void onAdsClicked(int platform);

    void onAdsFailed(int platform,String errorMsg);

    void onAdsLoaded(int platform);
    void onAdsRewarded(String rewardName, int amount, boolean success);

    void onAdsExpanded(int platform);

    void onAdsCollapsed(int platform);

}
