/*
 * Exercises the vivo ad channel under Robolectric, either through the game's start or through
 * byHand, which repeats the start's calls on a chosen cached config with chosen meta-data ids
 * removed. Events are compared as strings: after start they come from AppActivity's log, and in
 * byHand from a proxy listener that records each callback's name and arguments. Tests idle the
 * main looper to let loads and shows finish, and use idleFor to run the splash timeout. start
 * drains queued activity intents and clears the log, so each test sees only its own effects.
 */
package com.garlavel.vivosdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.garlavel.ads.listener.IFAdsListener;
import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsOrientation;
import com.garlavel.config.IFConfigKey;
import com.garlavel.config.IFConfigManager;
import com.garlavel.config.IFUserDefault;
import com.garlavel.magicfashionshow.AppActivity;
import com.garlavel.magicfashionshow.Singletons;
import com.garlavel.vivosdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class IFVivoAdsManagerTest {
    /**
     * Type codes as they appear in the event strings.
     */
    private static final int BANNER = 3568, INTERSTITIAL = 3569, SPLASH = 3570, REWARDED = 3571, NATIVE = 3572;
    /**
     * Events recorded by the proxy listener in byHand, for example "onAdsFailed 3568
     * SERVER_ERROR".
     */
    private final List<String> got = new ArrayList<>();
    private IFVivoAdsManager vivo;
    /**
     * The activity the channel was set up with; nextStarted reads the intents it started.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** The game's start; drops Toutiao's splash and the start's own events. */
    private void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        vivo = IFVivoAdsManager.getInstance();
        while (nextStarted() != null) ;
        // Cleared after the drain, so the logs only hold the test's own events.
        ShadowLog.clear();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The channel set up as the start does, on a cached config with these ads_config entries and without these meta-data ids. */
    private void byHand(String adsConfig, String... removedIds) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The package meta-data that supplies the unit ids; removing a key here, before the
        // channel is initialised, leaves that unit without an id.
        Bundle meta = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        Stream.of(removedIds).forEach(meta::remove);
        IFUserDefault.getInstance(activity.getApplication()).setStringForKey(IFConfigKey.APP_CONFIG,
                "{\"ads_switch\": true, \"control_version\": 1, \"ads_config\": {" + adsConfig + "}}");
        IFConfigManager.getInstance().init(activity.getApplication());
        IFConfigManager.getInstance().fetchLocalAppConfig();
        // One proxy serves both listener interfaces; each call becomes the method name followed by
        // each argument with a leading space, so onAdsFailed(3568, SERVER_ERROR) is recorded as
        // "onAdsFailed 3568 SERVER_ERROR".
        Object l = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IFAdsListener.class, IFSplashAdsListener.class},
                (p, m, a) -> {
                    got.add(m.getName() + Stream.of(a).map(x -> " " + x).collect(Collectors.joining()));
                    return null;
                });
        vivo = IFVivoAdsManager.getInstance();
        // Unlike the Toutiao init, this SDK init takes the Application rather than the activity.
        vivo.initAdsSDK(activity.getApplication());
        vivo.setSplashAdsListener((IFSplashAdsListener) l);
        vivo.initIFSplashAds(activity);
        vivo.initIFAds(activity, (IFAdsListener) l);
        // Idles once, so the failures and loads from init are in got when byHand returns.
        idle();
    }

    private SplashActivity splash(Intent intent) {
        // The portrait splash activity is the default target; the landscape one is checked
        // separately.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        return splash;
    }

    @Test
    public void startInitialisesTheSdkWithTheAppIdAndLoadsEveryUnit() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        vivo = IFVivoAdsManager.getInstance();
        // The SDK init logs the app id from the meta-data exactly once.
        assertEquals(List.of("init appId=vivo_app_meta"), logs("VivoAdManager"));
        for (int type : new int[]{BANNER, INTERSTITIAL, SPLASH, REWARDED, NATIVE}) {
            assertTrue(vivo.isAdsLoaded(type));
            assertFalse(vivo.isAdsLoading(type));
        }
        assertTrue(vivo.isRewardAdsAvailable());

        ShadowLog.clear();
        // preload marks the unit as loading at once; only after idling is the load done and
        // reported as loaded.
        vivo.preload(INTERSTITIAL);
        assertTrue(vivo.isAdsLoading(INTERSTITIAL));
        idle();
        assertFalse(vivo.isAdsLoading(INTERSTITIAL));
        assertEquals(List.of("onAdsLoaded 3569"), logs("AppActivity"));
    }

    @Test
    public void switchedOffChannelStartsNothingAndItsSplashReportsSwitchOff() {
        byHand("\"ads_switch\": {\"vivo\": false, \"toutiao\": true}");
        // With vivo switched off, the splash failure is the only event, the SDK is never
        // initialised and the banner singleton is never created.
        assertEquals(List.of("onSplashFailed VIVO SWITCH_OFF"), got);
        assertEquals(List.of(), logs("VivoAdManager"));
        assertNull(IFBannerAds.getInstance());
        vivo.showSplashAds();
        // showSplashAds then launches no activity.
        assertNull(nextStarted());
        assertFalse(vivo.isAdsLoaded(SPLASH));
    }

    @Test
    public void splashOpensInTheAdsOrientationPresentsAndFinishesAfterItsTimeout() throws Exception {
        start();
        vivo.showSplashAds();
        SplashActivity splash = splash(nextStarted());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        // Expansion is reported when the splash is presented. After three seconds of looper time
        // only the splash listener hears the collapse, with no onAdsCollapsed 3570, and the
        // activity finishes.
        assertEquals(List.of("onAdsExpanded 3570", "onSplashExpanded VIVO"), logs("AppActivity"));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("onAdsExpanded 3570", "onSplashExpanded VIVO", "onSplashCollapsed VIVO"), logs("AppActivity"));
        assertTrue(splash.isFinishing());

        // Landscape orientation routes the splash to LandscapeSplashActivity, which requests
        // landscape.
        vivo.setAdsOrientation(AdsOrientation.LANDSCAPE);
        vivo.showSplashAds();
        Intent intent = nextStarted();
        assertEquals(LandscapeSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                Robolectric.buildActivity(LandscapeSplashActivity.class, intent).setup().get().getRequestedOrientation());
    }

    @Test
    public void splashDismissedWhileTheUserIsAwayFinishesWhenTheyComeBack() {
        start();
        vivo.showSplashAds();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, nextStarted()).setup();
        // Paused before the timeout: the dismissal at three seconds does not finish the activity
        // until it resumes, and the collapse is then the last event.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
        List<String> events = logs("AppActivity");
        assertEquals("onSplashCollapsed VIVO", events.get(events.size() - 1));
    }

    @Test
    public void bannerShowsMovesHidesAndIsRemoved() {
        start();
        vivo.showBannerAds();
        idle();
        View banner = IFBannerAds.getInstance().adView;
        assertEquals(activity.findViewById(android.R.id.content), banner.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
        float density = activity.getResources().getDisplayMetrics().density;
        // The width is the screen width less 100 dp in pixels; with density 2 and a screen 1080
        // pixels wide that is 1080 - 200 = 880.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - (int) (100 * density), params.width);
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(List.of("onAdsExpanded 3568"), logs("AppActivity"));

        vivo.setLayout(IFBannerAds.LAYOUT_TYPE.kLayoutTopLeft);
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        vivo.setBannerAdsVisibility(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        vivo.setBannerAdsVisibility(true);
        assertEquals(View.VISIBLE, banner.getVisibility());

        vivo.removeBannerAds();
        idle();
        assertNull(banner.getParent());
        assertEquals(List.of("onAdsExpanded 3568", "onAdsCollapsed 3568"), logs("AppActivity"));
    }

    @Test
    public void interstitialExpandsCollapsesAndLoadsTheNext() {
        start();
        vivo.showInterstitialAds();
        idle();
        // Here the whole show completes in one idle: expand, collapse, then the next interstitial
        // loads.
        assertEquals(List.of("onAdsExpanded 3569", "onAdsCollapsed 3569", "onAdsLoaded 3569"), logs("AppActivity"));
        assertTrue(vivo.isAdsLoaded(INTERSTITIAL));
    }

    @Test
    public void interstitialRewardCreatedByTheStartExpandsCollapsesAndLoadsTheNext() {
        start();
        // The interstitial-reward unit made by the start reports under the rewarded code 3571 and
        // is preloaded again after closing.
        assertTrue(IFInterstitialRewardAds.getInstance().show());
        idle();
        assertEquals(List.of("onAdsExpanded 3571", "onAdsCollapsed 3571", "onAdsLoaded 3571"), logs("AppActivity"));
        assertTrue(IFInterstitialRewardAds.getInstance().isPreloaded());
    }

    @Test
    public void rewardedVideoExpandsThenRewardsAndLoadsAgain() {
        start();
        assertTrue(vivo.showRewardedAds());
        idle();
        // No collapse here: the rewarded video reports expand and reward, then stays unavailable
        // until preload(REWARDED) loads another.
        assertEquals(List.of("onAdsExpanded 3571", "onAdsRewarded  0 false"), logs("AppActivity"));
        assertFalse(vivo.isRewardAdsAvailable());

        vivo.preload(REWARDED);
        idle();
        assertTrue(vivo.isRewardAdsAvailable());
    }

    @Test
    public void rewardedLoadEndedByANetworkErrorIsNoLongerLoading() {
        start();
        vivo.showRewardedAds();
        idle();
        ShadowLog.clear();
        vivo.preload(REWARDED);
        // Loading stays true between preload and the SDK's answer; the error below clears it and
        // is reported as NETWORK_TIMEOUT without any idle.
        assertTrue(vivo.isAdsLoading(REWARDED));
        IFRewardedAds.getInstance().onNetError("network timeout"); // the SDK's answer to this load
        assertEquals(List.of("onAdsFailed 3571 NETWORK_TIMEOUT"), logs("AppActivity"));
        assertFalse(vivo.isAdsLoading(REWARDED));
    }

    @Test
    public void nativeShowsReportsExposureAndPassesTheClickWithTheTouchPoint() {
        start();
        vivo.showNative(0, 0, 0, 0);
        idle();
        View ad = activity.findViewById(R.id.app_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Showing the native ad reports its exposure, with the image address, under the
        // VivoNativeResponse tag.
        assertEquals(List.of("exposured http://localhost/vivo/native/vivo_native_local/img.png"), logs("VivoNativeResponse"));

        // The touch event on the activity comes first, so the click log carries its coordinates
        // x=120 y=340.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 340, 0));
        ad.performClick();
        assertEquals("clicked http://localhost/vivo/native/vivo_native_local/img.png x=120 y=340", logs("VivoNativeResponse").get(1));
    }

    @Test
    public void inactiveChannelShowsNothingAndDebugModeReachesTheUnits() {
        start();
        vivo.showBannerAds();
        idle();
        ShadowLog.clear();
        vivo.setAdsActive(false);
        // Deactivating hides a shown banner at once; queries then answer false, and the show calls
        // start nothing and log nothing.
        assertEquals(View.INVISIBLE, IFBannerAds.getInstance().adView.getVisibility());
        assertFalse(vivo.isAdsLoaded(BANNER));
        assertFalse(vivo.isRewardAdsAvailable());
        assertFalse(vivo.showRewardedAds());
        vivo.showInterstitialAds();
        vivo.showSplashAds();
        idle();
        assertNull(nextStarted());
        assertEquals(List.of(), logs("AppActivity"));

        vivo.setAdsActive(true);
        ShadowLog.clear();
        // Debug mode makes units log under their class names: the interstitial logs its show, and
        // once debug mode is off the banner logs nothing.
        vivo.setDebugMode(true);
        vivo.showInterstitialAds();
        assertEquals(List.of("garlaVelLog Qixun show Interstitial ads."), logs(IFInterstitialAds.class.getName()));
        vivo.setDebugMode(false);
        vivo.showBannerAds();
        assertEquals(List.of(), logs(IFBannerAds.class.getName()));
    }

    @Test
    public void emptyIdsAnswerWithFailures() {
        byHand("", "vivo_splash_id", "vivo_banner_id", "vivo_interstitial_id", "vivo_interstitial_reward_id", "vivo_reward_id", "vivo_native_id");
        // With every id removed, init reports these failures in this order: banner SERVER_ERROR,
        // interstitial UNSPECIFIED, then two under 3571 with different errors; splash and native
        // report nothing yet.
        assertEquals(List.of("onAdsFailed 3568 SERVER_ERROR", "onAdsFailed 3569 UNSPECIFIED", "onAdsFailed 3571 UNSPECIFIED",
                "onAdsFailed 3571 VIDEO_DOWNLOAD_ERROR"), got);
        assertFalse(vivo.isAdsLoaded(INTERSTITIAL));
        // Nothing loaded, so the rewarded show returns false and showNative adds no view.
        assertFalse(vivo.showRewardedAds());
        vivo.showNative(0, 0, 0, 0);
        assertNull(activity.findViewById(R.id.app_layout));

        got.clear();
        // Each later show reports again: the interstitial with UNSPECIFIED, and the splash
        // activity, which is still started, with NO_FILL to both listeners before it finishes at
        // once.
        vivo.showInterstitialAds();
        vivo.showSplashAds();
        SplashActivity splash = splash(nextStarted());
        assertEquals(List.of("onAdsFailed 3569 UNSPECIFIED", "onAdsFailed 3570 NO_FILL", "onSplashFailed VIVO NO_FILL"), got);
        assertTrue(splash.isFinishing());
    }
}
