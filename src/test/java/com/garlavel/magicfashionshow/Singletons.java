/*
 * Resets state between tests by reflection: for each listed class, every static field typed as
 * that class is set to null, and the full-screen ads' static showing flag goes back to false.
 */
package com.garlavel.magicfashionshow;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The game keeps its managers and ad units in static singletons, which outlive a Robolectric test:
 * clears them so that each test starts the game afresh.
 */
public final class Singletons {
    /**
     * Fully qualified names are needed because the Toutiao and vivo packages share simple class
     * names; a name that no longer resolves makes reset throw ClassNotFoundException.
     */
    private static final String[] CLASSES = {
            "com.common.android.systemfunction.PPSystemFunction",
            "com.common.android.systemfunction.officalwebsite.OfficalWebsiteJni",
            "com.garlavel.pay.IFPayManager",
            "com.garlavel.config.IFConfigManager",
            "com.garlavel.config.IFAdsConfigManager",
            "com.garlavel.config.IFIapConfigManager",
            "com.garlavel.config.IFUserDefault",
            "com.garlavel.toutiao.ads.IFTTAdsManager",
            "com.garlavel.toutiao.ads.IFSplashAds",
            "com.garlavel.toutiao.ads.IFBannerAds",
            "com.garlavel.toutiao.ads.IFInterstitialAds",
            "com.garlavel.toutiao.ads.IFInterstitialRewardAds",
            "com.garlavel.toutiao.ads.IFRewardedAds",
            "com.garlavel.toutiao.ads.IFNativeAds",
            "com.garlavel.toutiao.ads.IFFullScreenVideoAds",
            "com.garlavel.toutiao.ads.IFDrawFeedVideoAds",
            "com.garlavel.vivosdk.ads.IFVivoAdsManager",
            "com.garlavel.vivosdk.ads.IFSplashAds",
            "com.garlavel.vivosdk.ads.IFBannerAds",
            "com.garlavel.vivosdk.ads.IFInterstitialAds",
            "com.garlavel.vivosdk.ads.IFInterstitialRewardAds",
            "com.garlavel.vivosdk.ads.IFRewardedAds",
            "com.garlavel.vivosdk.ads.IFNativeAds",
    };

    private Singletons() {
    }

    public static void reset() throws Exception {
        for (String name : CLASSES) {
            // Class.forName also runs the class's static initialisers if they have not run yet,
            // and it does so before the fields are cleared.
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                // Only fields whose declared type is exactly the class itself are cleared; other
                // static state is left as it is.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // This is a boolean, not an instance, so the type check above never reaches it; left true,
        // it would carry a showing ad into the next test.
        Field showing = Class.forName("com.garlavel.ads.view.IFFullScreenAds").getDeclaredField("isAdsShowing");
        showing.setAccessible(true);
        showing.set(null, false);
    }
}
