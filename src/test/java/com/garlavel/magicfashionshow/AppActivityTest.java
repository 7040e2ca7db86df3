/*
 * Starts the game's main activity under Robolectric and checks what its start brings up: the
 * engine's system-function objects, the config and both ad channels, plus the launch of the
 * Toutiao splash screen. It also checks that destroying the activity clears the system-function
 * singleton.
 */
package com.garlavel.magicfashionshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.common.android.systemfunction.PPSystemFunction;
import com.common.android.systemfunction.officalwebsite.OfficalWebsiteJni;
import com.garlavel.ads.util.AdsType;
import com.garlavel.config.IFConfigManager;
import com.garlavel.toutiao.ads.IFTTAdsManager;
import com.garlavel.toutiao.ads.SplashActivity;
import com.garlavel.vivosdk.ads.IFVivoAdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void startSetsEveryManagerGoingAndDestroyEndsTheEngineSide() {
        // setup drives create, start and resume; idling the main looper then runs the loads they
        // posted, so the later asserts see finished loads.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the engine's native side was reached (nativeInit), else setup would have thrown
        assertNotNull(PPSystemFunction.getInstance());
        assertNotNull(OfficalWebsiteJni.getInstance());
        assertTrue(IFConfigManager.getInstance().isConfigPrepared());

        IFTTAdsManager toutiao = IFTTAdsManager.getInstance();
        assertTrue(toutiao.isAdsLoaded(AdsType.BANNER.getValue()));
        assertTrue(toutiao.isAdsLoaded(AdsType.INTERSTITIAL.getValue()));
        assertTrue(toutiao.isRewardAdsAvailable());
        assertTrue(toutiao.isInterstitialRewardAvailable());
        assertTrue(toutiao.isAdsLoaded(AdsType.DRAWFEED.getValue()));
        // The splash is only requested here: the next started intent names SplashActivity, but no
        // splash activity is built.
        Intent splash = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        IFVivoAdsManager vivo = IFVivoAdsManager.getInstance();
        assertTrue(vivo.isActivated());
        assertTrue(vivo.isAdsLoaded(AdsType.BANNER.getValue()));
        assertTrue(vivo.isAdsLoaded(AdsType.INTERSTITIAL.getValue()));
        assertTrue(vivo.isRewardAdsAvailable());

        // Only the destroy step is checked, through PPSystemFunction.getInstance going back to
        // null.
        controller.pause().stop().destroy();
        assertNull(PPSystemFunction.getInstance());
    }
}
