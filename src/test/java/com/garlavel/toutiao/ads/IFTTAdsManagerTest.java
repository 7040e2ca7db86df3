/*
 * Exercises the Toutiao ad channel under Robolectric, either through the game's real start in
 * AppActivity or through setUpByHand, which makes the same calls with a recording listener. Each
 * test resets the static singletons, then drives ads and compares listener events with expected
 * strings of the form "callback type". Those events come from AppActivity's log lines or from the
 * Recorder. Many results only appear after the main looper runs, so tests idle it after each step,
 * and the splash timer is advanced with idleFor instead of real sleeps.
 */
package com.garlavel.toutiao.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlavel.ads.listener.IFAdsListener;
import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.config.IFConfigKey;
import com.garlavel.config.IFConfigManager;
import com.garlavel.config.IFUserDefault;
import com.garlavel.magicfashionshow.AppActivity;
import com.garlavel.magicfashionshow.Singletons;
import com.garlavel.toutiao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class IFTTAdsManagerTest {
    /**
     * Ad type codes as they appear in the event strings, for example "onAdsExpanded 3568" for the
     * banner.
     */
    private static final int BANNER = 3568, INTERSTITIAL = 3569, SPLASH = 3570, REWARDED = 3571, NATIVE = 3572, DRAWFEED = 3573;
    /**
     * The events of a full rewarded video. The double space after onAdsRewarded is the empty
     * reward name between two separators, and the trailing onAdsLoaded shows that the next video
     * is loaded after the close. Compared with both logged() and the Recorder's events.
     */
    private static final List<String> REWARDED_VIDEO =
            List.of("onAdsExpanded 3571", "onAdsRewarded  0 false", "onAdsCollapsed 3571", "onAdsLoaded 3571");

    private final List<String> events = new ArrayList<>();
    private IFTTAdsManager tt;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        tt = IFTTAdsManager.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game's side of the ad events since the last ShadowLog.clear(). */
    private static List<String> logged() {
        // Keeps only the message text, so assertions compare plain strings in logging order.
        return ShadowLog.getLogsForTag("AppActivity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static AppActivity start() {
        // setup runs create, start and resume; idle then lets the loads posted by the start
        // finish.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Sets the channel up as AppActivity does, with a cached config and a recording listener. */
    private Activity setUpByHand(String adsConfig) {
        Application app = RuntimeEnvironment.getApplication();
        // The caller's entries go inside ads_config, for example an ads_switch object with one
        // flag per channel; the master switch is on and control_version is 1.
        IFUserDefault.getInstance(app).setStringForKey(IFConfigKey.APP_CONFIG,
                "{\"ads_switch\": true, \"control_version\": 1, \"ads_config\": {" + adsConfig + "}}");
        IFConfigManager.getInstance().init(app);
        IFConfigManager.getInstance().fetchLocalAppConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        // Same order as the start: the SDK comes first, and the splash listener is set before
        // initIFSplashAds so that a failure at splash init is already recorded.
        tt.initAdsSDK(activity);
        tt.setSplashAdsListener(recorder);
        tt.initIFSplashAds(activity);
        tt.initIFAds(activity, recorder);
        return activity;
    }

    @Test
    public void startLoadsTheChannelAndTheSplashShowsUntilItsTimeIsOver() {
        AppActivity activity = start();
        for (int type : new int[] {SPLASH, BANNER, INTERSTITIAL, REWARDED, NATIVE, DRAWFEED}) {
            // Every unit, the splash included, is loaded once the start has finished.
            assertTrue("type " + type, tt.isAdsLoaded(type));
        }
        assertTrue(tt.isInterstitialRewardAvailable());
        assertTrue(logged().containsAll(List.of("onAdsLoaded 3570", "onSplashLoaded TOUTIAO")));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ShadowLog.clear();
        // Built from the started intent so it gets whatever extras the start put in it; the log
        // was cleared just before, so only the splash's own events count.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertSame(IFSplashAds.getInstance().ttSplashAd.getSplashView(), container.getChildAt(0));
        assertEquals(List.of("onAdsExpanded 3570", "onSplashExpanded TOUTIAO"), logged());
        assertFalse(splash.isFinishing());

        // Three seconds of looper time run the splash's timer; the activity then finishes and
        // reports the collapse to both the ad listener and the splash listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        assertEquals(List.of("onAdsExpanded 3570", "onSplashExpanded TOUTIAO", "onAdsCollapsed 3570",
                "onSplashCollapsed TOUTIAO"), logged());
    }

    @Test
    public void switchedOffChannelStartsNothingAndTheSplashReportsSwitchOff() {
        Activity activity = setUpByHand("\"ads_switch\": {\"vivo\": true, \"toutiao\": false}");
        idle();

        // The splash's failure is the only event; no other unit reports anything when its channel
        // is switched off.
        assertEquals(List.of("onSplashFailed TOUTIAO SWITCH_OFF"), events);
        assertFalse(tt.isAdsLoaded(SPLASH));
        assertFalse(tt.isRewardAdsAvailable());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerIsShownLaidOutHiddenAndRemoved() {
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is appended after the existing children, so it sits at index before.
        int before = content.getChildCount();
        ShadowLog.clear();

        tt.showBannerAds();
        idle();
        View banner = content.getChildAt(before);
        assertEquals(List.of("onAdsExpanded 3568"), logged());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // setLayout moves the banner that is already shown, here from bottom-centre to top-left.
        tt.setLayout(IFBannerAds.LAYOUT_TYPE.kLayoutTopLeft);
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        tt.setBannerAdsVisibility(false);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // On a hidden banner, showBannerAds makes it visible again.
        tt.showBannerAds();
        assertEquals(View.VISIBLE, banner.getVisibility());

        tt.removeBannerAds();
        idle();
        assertNull(banner.getParent());
        // Removal detaches the view, marks the banner as not loaded and reports the collapse.
        assertFalse(tt.isAdsLoaded(BANNER));
        assertEquals(List.of("onAdsExpanded 3568", "onAdsCollapsed 3568"), logged());
    }

    @Test
    public void interstitialInterstitialRewardAndRewardedVideoShow() {
        start();
        // Debug mode makes the interstitial write lines under its class name as tag, which is
        // checked below.
        tt.setDebugMode(true);
        ShadowLog.clear();

        tt.showInterstitialAds();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("onAdsExpanded 3569"), logged());
        assertFalse(ShadowLog.getLogsForTag(IFInterstitialAds.class.getName()).isEmpty());

        ShadowLog.clear();
        assertTrue(tt.showInterstitialRewardAds());
        idle();
        ViewGroup dialogContent = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Clicking the first view in the dialog's content completes the interstitial reward; it
        // reports under the rewarded code 3571, with the reward sent as amount 0 and false.
        dialogContent.getChildAt(0).performClick();
        idle();
        assertEquals(List.of("onAdsExpanded 3571", "onAdsRewarded  0 false"), logged());

        ShadowLog.clear();
        assertTrue(tt.showRewardedAds());
        idle();
        assertEquals(REWARDED_VIDEO, logged());
    }

    @Test
    public void aRenderFailureDropsTheAdAndTheNextShowRendersAnother() {
        start();
        ShadowLog.clear();
        assertTrue(tt.showInterstitialRewardAds());
        IFInterstitialRewardAds.getInstance().onRenderFail(null, "render failed", 106); // the SDK's answer to this render
        idle();
        // The next show still returns true and renders anew; only one expansion is logged, so the
        // failed render itself reports nothing.
        assertTrue(tt.showInterstitialRewardAds());
        idle();
        assertEquals(List.of("onAdsExpanded 3571"), logged());

        ShadowLog.clear();
        tt.showInterstitialAds();
        IFInterstitialAds.getInstance().onRenderFail(null, "render failed", 106);
        // For the interstitial the looper is advanced one second before the next show, which then
        // returns true and expands once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(IFInterstitialAds.getInstance().show());
        idle();
        assertEquals(List.of("onAdsExpanded 3569"), logged());
    }

    @Test
    public void interstitialDestroyedWithItsActivityServesTheNextOne() {
        start();
        // Ends the interstitial as its activity's onDestroy would; initIFAds then binds the
        // channel to a new activity.
        IFInterstitialAds.getInstance().onDestroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        tt.initIFAds(next, new Recorder());
        idle();
        tt.showInterstitialAds();
        idle();
        // The dialog's context wraps the new activity, so the next interstitial is shown there and
        // not on the destroyed one.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void drawFeedAndNativeAreShownInTheContentAsNative() {
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        ShadowLog.clear();

        tt.showDrawFeedVideoAds();
        idle();
        assertEquals(before + 1, content.getChildCount());
        // The draw-feed view fills the content's height and reports under the native code 3572,
        // not under DRAWFEED.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(before).getLayoutParams().height);
        assertEquals(List.of("onAdsExpanded 3572"), logged());

        tt.showNative(0, 0, 0, 0);
        idle();
        // showNative adds a further child after the draw feed; its app_layout is visible, and it
        // reports expanded again under 3572.
        assertEquals(View.VISIBLE, content.getChildAt(before + 1).findViewById(R.id.app_layout).getVisibility());
        assertEquals(List.of("onAdsExpanded 3572", "onAdsExpanded 3572"), logged());
    }

    @Test
    public void inactiveAdsAnswerFalseAndShowNothing() {
        AppActivity activity = start();
        tt.showBannerAds();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        // Showing the banner first lets the deactivation be seen: the banner becomes invisible
        // straight away.
        tt.setAdsActive(false);
        idle();
        assertEquals(View.INVISIBLE, IFBannerAds.getInstance().adView.getVisibility());
        ShadowLog.clear();

        // While the channel is inactive, every query answers false, and the show calls add no
        // child, open no dialog and log no line.
        for (int type : new int[] {SPLASH, BANNER, INTERSTITIAL, REWARDED, DRAWFEED}) {
            assertFalse("type " + type, tt.isAdsLoaded(type));
        }
        assertFalse(tt.isRewardAdsAvailable());
        assertFalse(tt.isInterstitialRewardAvailable());
        assertFalse(tt.showRewardedAds());
        assertFalse(tt.showInterstitialRewardAds());
        tt.showBannerAds();
        tt.showInterstitialAds();
        tt.showDrawFeedVideoAds();
        tt.showNative(0, 0, 0, 0);
        idle();
        assertEquals(before, content.getChildCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), logged());
    }

    @Test
    public void rewardedLoadErrorIsReportedAndShowFallsBackToFullScreenVideo() {
        Application app = RuntimeEnvironment.getApplication();
        // Removing the reward id from the package's meta-data makes the rewarded load fail; this
        // has to happen before setUpByHand starts that load.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("toutiao_reward_id");
        setUpByHand("\"ads_switch\": {\"vivo\": true, \"toutiao\": true}");
        // The load is still running when setUpByHand returns; idling lets it end with
        // VIDEO_DOWNLOAD_ERROR and clears the loading flag.
        assertTrue(tt.isAdsLoading(REWARDED));
        idle();

        assertFalse(tt.isAdsLoading(REWARDED));
        assertTrue(events.contains("onAdsFailed 3571 VIDEO_DOWNLOAD_ERROR"));
        // Even so, rewards count as available, and a show plays the whole rewarded sequence.
        assertTrue(tt.isRewardAdsAvailable());
        events.clear();
        assertTrue(tt.showRewardedAds());
        idle();
        assertEquals(REWARDED_VIDEO, events);
    }

    /** Records the events as AppActivity logs them. */
    private class Recorder implements IFAdsListener, IFSplashAdsListener {
        public void onAdsClicked(int type) { events.add("onAdsClicked " + type); }
        public void onAdsFailed(int type, String error) { events.add("onAdsFailed " + type + " " + error); }
        public void onAdsLoaded(int type) { events.add("onAdsLoaded " + type); }
        public void onAdsRewarded(String name, int amount, boolean success) {
            events.add("onAdsRewarded " + name + " " + amount + " " + success);
        }
        public void onAdsExpanded(int type) { events.add("onAdsExpanded " + type); }
        public void onAdsCollapsed(int type) { events.add("onAdsCollapsed " + type); }
        public void onSplashClicked(AdsChannel channel) { events.add("onSplashClicked " + channel); }
        public void onSplashFailed(AdsChannel channel, AdsErrorCode error) {
            events.add("onSplashFailed " + channel + " " + error);
        }
        public void onSplashLoaded(AdsChannel channel) { events.add("onSplashLoaded " + channel); }
        public void onSplashExpanded(AdsChannel channel) { events.add("onSplashExpanded " + channel); }
        public void onSplashCollapsed(AdsChannel channel) { events.add("onSplashCollapsed " + channel); }
    }
}
