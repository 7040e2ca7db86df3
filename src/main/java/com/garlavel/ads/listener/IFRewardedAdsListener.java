/*
 * Callback contract for rewarded-ad events, each tagged with the AdsChannel that raised it;
 * failures carry an AdsErrorCode rather than a message.
 */
package com.garlavel.ads.listener;

import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;

public interface IFRewardedAdsListener
{
    void onRewardedClicked(AdsChannel channel);

    void onRewardedFailed(AdsChannel channel, AdsErrorCode errorCode);

    void onRewardedLoaded(AdsChannel channel);

    void onRewardedExpanded(AdsChannel channel);

    void onRewardedCollapsed(AdsChannel channel);

    /**
     * Carries the reward name and amount with a success flag, so a listener can tell whether to
     * grant the reward.
     */
    void onRewarded(AdsChannel channel, String rewardName, int amount, boolean success);
}
