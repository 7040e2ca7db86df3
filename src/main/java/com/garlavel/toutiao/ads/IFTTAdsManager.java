/*
 * Acts as the single entry point to the Toutiao SDK for the app's ad layer. initAdsSDK reads the
 * channel switch, initializes TTAdSdk and creates the TTAdNative loader; initIFAds then
 * initializes each ad format singleton, registers this object as their listener, preloads them and
 * stores the app's IFAdsListener, while splash ads go through initIFSplashAds separately. Public
 * preload, query and show methods first check isActivated and isChannelAdsEnable, then map an int
 * AdsType value to the matching format singleton. Events coming back from the formats are
 * forwarded to the app listener as AdsType int values, and splash events also go to
 * splashAdsListener. initAdsSDK must run first, or isActivated stays false and the gated methods
 * do nothing.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garlavel.ads.listener.IFAdsListener;
import com.garlavel.ads.listener.IFBannerAdsListener;
import com.garlavel.ads.listener.IFInterstitialAdsListener;
import com.garlavel.ads.listener.IFNativeAdsListener;
import com.garlavel.ads.listener.IFRewardedAdsListener;
import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.AdsOrientation;
import com.garlavel.ads.util.AdsType;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.config.IFAdsConfigManager;
import com.garlavel.toutiao.R;

/**
 * This class manages the Toutiao ads relative to IAds.
 *
 */
public class IFTTAdsManager implements IFBannerAdsListener, IFRewardedAdsListener, IFInterstitialAdsListener,
        IFSplashAdsListener, IFNativeAdsListener {
    /**
     * Created on the first getInstance call; every format and the splash code reach the loader
     * through this one object.
     */
    protected static IFTTAdsManager instance;

    /**
     * App-level receiver of events tagged with AdsType int values; every callback below checks it
     * for null before use.
     */
    protected IFAdsListener listener = null;
    /**
     * Extra receiver for splash events only; it also gets SWITCH_OFF from initIFSplashAds when the
     * channel is disabled.
     */
    protected IFSplashAdsListener splashAdsListener = null;
    /**
     * Set true only at the end of initAdsSDK or through setAdsActive; almost every public method
     * returns early while it is false.
     */
    private boolean isActivated;
    /**
     * Null until initAdsSDK or initIFAds creates it; IFSplashAds fetches it through getAdsLoader
     * to request splash ads.
     */
    private TTAdNative adsLoader = null;
    /**
     * Starts true, so before initAdsSDK the gates depend on isActivated alone; initAdsSDK
     * overwrites it from the config switch.
     */
    public boolean isChannelAdsEnable = true;

    private AdsOrientation adsOrientation = AdsOrientation.PORTRAIT;
    /**
     * Read only when initAdsSDK builds the SDK config, so it must be set through setDebugMode
     * before initAdsSDK to affect the SDK itself.
     */
    private boolean isDebugMode = false;
    private static final String TT_ADS_APPID = "toutiao_ads_app_id";

    /**
     * Protected so instances come from getInstance or a subclass.
     */
    protected IFTTAdsManager() {

    }

    public static IFTTAdsManager getInstance() {
        if (instance == null) {
            instance = new IFTTAdsManager();
        }
        return instance;
    }

    /**
     * init toutiao sdk
     */
    public void initAdsSDK(Context context) {
        // The channel switch from config decides whether anything below runs, and the result is
        // stored for the later gates.
        isChannelAdsEnable = IFAdsConfigManager.getInstance().isAdSwitchOpen(AdsChannel.TOUTIAO);

        // With the switch off, isActivated stays false and adsLoader stays null, so every gated
        // method becomes a no-op.
        if (!isChannelAdsEnable) {
            return;
        }

        // The app id comes from IFUtil.getMetaData under toutiao_ads_app_id and the app name from
        // the app_name string resource.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(IFUtil.getMetaData(context, TT_ADS_APPID))
                .useTextureView(false) //不使用TextureView控件播放视频
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(isDebugMode)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build());

        this.adsLoader = TTAdSdk.getAdManager().createAdNative(context);

        // Set last, so the gated methods open only after the SDK is initialized and the loader
        // exists.
        this.isActivated = true;
    }

    /**
     * Checks only the channel switch, not isActivated; it relies on initAdsSDK having created the
     * loader that IFSplashAds will use.
     */
    public void initIFSplashAds(final Activity activity) {
        if (!isChannelAdsEnable) {
            if (splashAdsListener != null) {
                // SWITCH_OFF goes only to splashAdsListener; the app listener is not told.
                splashAdsListener.onSplashFailed(AdsChannel.TOUTIAO, AdsErrorCode.SWITCH_OFF);
            }
            return;
        }

        IFSplashAds.getInstance().init(activity);
        // Registering this object makes splash events fan out to both listener fields through the
        // onSplash callbacks below.
        IFSplashAds.getInstance().setAdsListener(this);
        // A successful load makes IFSplashAds start SplashActivity at once, using the Activity
        // passed to init.
        IFSplashAds.getInstance().preload();
    }

    /**
     * Initialization process of the IAds.
     *
     * @param activity The current activity.
     * @param listener a listener to catch relative IAds's status
     */
    public void initIFAds(final Activity activity, IFAdsListener listener) {
        // Only the channel switch is checked here; preloadAllAds still needs isActivated to be
        // true.
        if (!isChannelAdsEnable) {
            return;
        }
        // Replaces the loader created in initAdsSDK with one built from this Activity, which the
        // formats and splash requests use from now on.
        this.adsLoader = TTAdSdk.getAdManager().createAdNative(activity);
        //初始化每个Ads
        IFBannerAds.init(activity);
        IFInterstitialAds.init(activity);
        IFInterstitialRewardAds.init(activity);
        IFRewardedAds.init(activity);
        IFNativeAds.init(activity);
        IFFullScreenVideoAds.init(activity);
        IFDrawFeedVideoAds.init(activity);

        //设置每个Ads监听
        IFBannerAds.getInstance().setAdsListener(this);
        IFInterstitialRewardAds.getInstance().setAdsListener(this);
        IFInterstitialAds.getInstance().setAdsListener(this);
        IFRewardedAds.getInstance().setAdsListener(this);
        IFNativeAds.getInstance().setAdsListener(this);
        IFFullScreenVideoAds.getInstance().setAdsListener(this);
        IFDrawFeedVideoAds.getInstance().setAdsListener(this);

        // The app listener is stored only after preloads are requested, so a load event delivered
        // before this call returns is not forwarded to it.
        preloadAllAds();
        setListener(listener);
    }

    public TTAdNative getAdsLoader() {
        return this.adsLoader;
    }

    public void setAdsOrientation(final AdsOrientation adsOrientation) {
        this.adsOrientation = adsOrientation;
    }

    /**
     * @return the ads orientation.
     */
    public AdsOrientation getAdsOrientation() {
        return adsOrientation;
    }

    /**
     * Sets the listener to catch event from SplashAds.
     *
     * @param splashAdsListener the listener callback.
     */
    public void setSplashAdsListener(IFSplashAdsListener splashAdsListener) {
        this.splashAdsListener = splashAdsListener;
    }

    /**
     * Preload all the Ads Type except Splash.
     */
    public void preloadAllAds() {
        // Splash is not preloaded here; it loads through initIFSplashAds.
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFBannerAds.getInstance().preload();
        IFInterstitialAds.getInstance().preload();
        IFInterstitialRewardAds.getInstance().preload();
        IFRewardedAds.getInstance().preload();
        IFNativeAds.getInstance().preload();
        IFFullScreenVideoAds.getInstance().preload();
        IFDrawFeedVideoAds.getInstance().preload();
    }

    /**
     * Preload only the specific AdsType.
     *
     * @param type value of the AdsType that will be preloaded.
     */
    public void preload(int type) {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        // REWARDED preloads three formats at once: rewarded, interstitial reward and full-screen
        // video. SPLASH has no case, so preload with the splash value does nothing.
        switch (AdsType.getTypeByValue(type)) {
            case BANNER:
                IFBannerAds.getInstance().preload();
                break;
            case DRAWFEED:
                IFDrawFeedVideoAds.getInstance().preload();
                break;
            case INTERSTITIAL:
                IFInterstitialAds.getInstance().preload();
                break;
            case REWARDED:
                IFRewardedAds.getInstance().preload();
                IFInterstitialRewardAds.getInstance().preload();
                IFFullScreenVideoAds.getInstance().preload();
                break;
            case NATIVE:
                IFNativeAds.getInstance().preload();
                break;
        }
    }

    /**
     * @param type value of the AdsType.
     * @return if the ads type is loaded and ready to be shown.
     */
    public boolean isAdsLoaded(int type) {
        if (!isActivated || !isChannelAdsEnable) {
            return false;
        }
        boolean isAdsLoaded = false;
        switch (AdsType.getTypeByValue(type)) {
            case BANNER:
                isAdsLoaded = IFBannerAds.getInstance().isPreloaded();
                break;
            case DRAWFEED:
                isAdsLoaded = IFDrawFeedVideoAds.getInstance().isPreloaded();
                break;
            case INTERSTITIAL:
                isAdsLoaded = IFInterstitialAds.getInstance().isPreloaded();
                break;
            case REWARDED:
                // REWARDED counts as loaded when either rewarded or full-screen video is
                // preloaded; interstitial reward is not included, though preload(REWARDED) loads
                // it.
                isAdsLoaded = isRewardAdsAvailable();
                break;
            case NATIVE:
                isAdsLoaded = IFNativeAds.getInstance().isPreloaded();
                break;
            case SPLASH:
                isAdsLoaded = IFSplashAds.getInstance().isPreloaded();
                break;
        }
        return isAdsLoaded;
    }

    public boolean isAdsLoading(int type) {
        if (!isActivated || !isChannelAdsEnable) {
            return false;
        }
        boolean isAdsLoading = false;
        switch (AdsType.getTypeByValue(type)) {
            case BANNER:
                isAdsLoading = IFBannerAds.getInstance().isAdsLoading();
                break;
            case DRAWFEED:
                isAdsLoading = IFDrawFeedVideoAds.getInstance().isAdsLoading();
                break;
            case INTERSTITIAL:
                isAdsLoading = IFInterstitialAds.getInstance().isAdsLoading();
                break;
            case REWARDED:
                // Loading is true if either of the two formats that back REWARDED is still
                // fetching.
                isAdsLoading = IFRewardedAds.getInstance().isAdsLoading()
                        || IFFullScreenVideoAds.getInstance().isAdsLoading();
                break;
            case NATIVE:
                isAdsLoading = IFNativeAds.getInstance().isAdsLoading();
                break;
            case SPLASH:
                isAdsLoading = IFSplashAds.getInstance().isAdsLoading();
                break;
        }
        return isAdsLoading;
    }

    /**
     * Shows the corresponding ads according to the AdsType passed by parameter.
     *
     * @param type value of the AdsType.
     */
    public void show(int type) {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }

        switch (AdsType.getTypeByValue(type)) {
            case BANNER:
                IFBannerAds.getInstance().show();
                break;
            case DRAWFEED:
                IFDrawFeedVideoAds.getInstance().show();
                break;
            case INTERSTITIAL:
                IFInterstitialAds.getInstance().show();
                break;
            case REWARDED:
                // The boolean result of showRewardedAds is dropped here.
                showRewardedAds();
                break;
            case NATIVE:
                IFNativeAds.getInstance().showAd();
                break;
            case SPLASH:
                IFSplashAds.getInstance().showSplashAds();
                break;
        }
    }

    public void setListener(IFAdsListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the Banner ads.
     */
    public void showBannerAds() {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFBannerAds.getInstance().show();
    }

    /**
     * Shows the Native ads.
     */
    public void showNative(int x, int y, int width, int height) {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFNativeAds.getInstance().showAd();
    }

    public void hideNative() {

    }

    /**
     * Show Interstitial Ad.
     */
    public void showInterstitialAds() {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFInterstitialAds.getInstance().show();
    }

    public void showDrawFeedVideoAds() {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFDrawFeedVideoAds.getInstance().show();
    }

    /**
     * Show Splash Ad.
     */
    public void showSplashAds() {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFSplashAds.getInstance().showSplashAds();
    }

    /**
     * @return the state of the Rewarded, notice the Rewarded was preloaded or not.
     */
    public boolean showRewardedAds() {
        if (!isActivated || !isChannelAdsEnable) {
            return false;
        }

        // Rewarded video is tried first, and full-screen video is the fallback. For example, if
        // rewarded is not preloaded but full-screen is, full-screen is shown and true is returned
        // whatever its show does; if neither is preloaded, the result is false.
        if (IFRewardedAds.getInstance().isPreloaded()) {
            return IFRewardedAds.getInstance().show();
        } else if (IFFullScreenVideoAds.getInstance().isPreloaded()) {
            IFFullScreenVideoAds.getInstance().show();
            return true;
        } else {
            return false;
        }
    }

    public boolean showInterstitialRewardAds() {
        if (!isActivated || !isChannelAdsEnable) {
            return false;
        }
        // True only means a preloaded ad was handed to show; the outcome of show is not checked.
        if (IFInterstitialRewardAds.getInstance().isPreloaded()) {
            IFInterstitialRewardAds.getInstance().show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the Banner ad.
     */
    public void removeBannerAds() {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFBannerAds.getInstance().remove();
    }

    /**
     * Defines the layout used for the Banner Ad relative to IAds.
     *
     * @param adsLayout it is the layout which will be used.
     */
    public void setLayout(int adsLayout) {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFBannerAds.getInstance().setLayout(adsLayout);
    }

    /**
     * Sets the visibility state of the Banner ad.
     *
     * @param state the visibility of the Banner ad.
     */
    public void setBannerAdsVisibility(boolean state) {
        if (!isActivated || !isChannelAdsEnable) {
            return;
        }
        IFBannerAds.getInstance().setVisible(state);
    }

    /**
     * Activates the ad units.
     *
     * @param isActivated true to active.
     */
    public void setAdsActive(boolean isActivated) {
        // The banner is hidden through the gated setter, so it is hidden only if the manager was
        // active before this call; activating from an inactive state leaves the banner untouched.
        setBannerAdsVisibility(false);
        this.isActivated = isActivated;
    }

    /**
     * Activates or disable the debug mode
     *
     * @param isDebugMode debug mode status.
     */
    public void setDebugMode(boolean isDebugMode) {
        // Besides the stored flag read by initAdsSDK, the setting goes to five formats: banner,
        // interstitial, splash, rewarded and full-screen video.
        this.isDebugMode = isDebugMode;
        IFBannerAds.getInstance().setDebugMode(isDebugMode);
        IFInterstitialAds.getInstance().setDebugMode(isDebugMode);
        IFSplashAds.getInstance().setDebugMode(isDebugMode);
        IFRewardedAds.getInstance().setDebugMode(isDebugMode);
        IFFullScreenVideoAds.getInstance().setDebugMode(this.isDebugMode);
    }

    /**
     * @return true if rewarded video or full screen video ads is preloaded
     */
    public boolean isRewardAdsAvailable() {
        if (!isActivated || !isChannelAdsEnable) {
            return false;
        } else {
            // Same rule as isAdsLoaded(REWARDED): either backing format being preloaded is enough.
            if (IFRewardedAds.getInstance().isPreloaded() || IFFullScreenVideoAds.getInstance().isPreloaded()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * @return true if IFInterstitialReward ads is preloaded
     */
    public boolean isInterstitialRewardAvailable() {
        if (!isActivated || !isChannelAdsEnable) {
            return false;
        } else {
            return IFInterstitialRewardAds.getInstance().isPreloaded();
        }
    }

    /**
     * @return true if an interstitial ad is showing.
     */
    public boolean isInterstitialShowing() {
        if (!isActivated || !isChannelAdsEnable) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * Each format callback below forwards to the app listener with that format's AdsType int
     * value; the AdsChannel argument is not passed on.
     */
    @Override
    public void onBannerLoaded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsLoaded(AdsType.BANNER.getValue());
        }
    }

    @Override
    public void onBannerFailed(AdsChannel channel, AdsErrorCode ecode) {
        if (listener != null) {
            // The error code reaches the app as the string from ecode.toString() rather than as
            // the enum.
            listener.onAdsFailed(AdsType.BANNER.getValue(), ecode.toString());
        }
    }

    @Override
    public void onBannerClicked(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsClicked(AdsType.BANNER.getValue());
        }
    }

    @Override
    public void onBannerCollapsed(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsCollapsed(AdsType.BANNER.getValue());
        }
    }

    @Override
    public void onBannerExpanded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsExpanded(AdsType.BANNER.getValue());
        }
    }

    @Override
    public void onInterstitialLoaded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsLoaded(AdsType.INTERSTITIAL.getValue());
        }
    }

    @Override
    public void onInterstitialFailed(AdsChannel channel, AdsErrorCode ecode) {
        if (listener != null) {
            listener.onAdsFailed(AdsType.INTERSTITIAL.getValue(), ecode.toString());
        }
    }

    @Override
    public void onInterstitialExpanded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsExpanded(AdsType.INTERSTITIAL.getValue());
        }
    }

    @Override
    public void onInterstitialCollapsed(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsCollapsed(AdsType.INTERSTITIAL.getValue());
        }
    }

    @Override
    public void onInterstitialClicked(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsClicked(AdsType.INTERSTITIAL.getValue());
        }
    }

    @Override
    public void onRewardedLoaded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsLoaded(AdsType.REWARDED.getValue());
        }
    }

    @Override
    public void onRewardedFailed(AdsChannel channel, AdsErrorCode ecode) {
        if (listener != null) {
            listener.onAdsFailed(AdsType.REWARDED.getValue(), ecode.toString());
        }
    }

    @Override
    public void onRewardedExpanded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsExpanded(AdsType.REWARDED.getValue());
        }
    }

    @Override
    public void onRewardedCollapsed(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsCollapsed(AdsType.REWARDED.getValue());
        }
    }

    /**
     * The reward name, amount and isReached flag are forwarded without an AdsType value.
     */
    @Override
    public void onRewarded(AdsChannel channel, String name, int amount, boolean isReached) {
        if (listener != null) {
            listener.onAdsRewarded(name, amount, isReached);
        }
    }

    @Override
    public void onRewardedClicked(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsClicked(AdsType.REWARDED.getValue());
        }
    }

    @Override
    public void onNativeLoaded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsLoaded(AdsType.NATIVE.getValue());
        }
    }

    @Override
    public void onNativeFailed(AdsChannel channel, AdsErrorCode ecode) {
        if (listener != null) {
            listener.onAdsFailed(AdsType.NATIVE.getValue(), ecode.toString());
        }
    }

    @Override
    public void onNativeClicked(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsClicked(AdsType.NATIVE.getValue());
        }
    }

    @Override
    public void onNativeCollapsed(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsCollapsed(AdsType.NATIVE.getValue());
        }
    }

    @Override
    public void onNativeExpanded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsExpanded(AdsType.NATIVE.getValue());
        }
    }


    /**
     * Each splash event goes first to the app listener as the SPLASH type and then to
     * splashAdsListener with the original channel and code.
     */
    @Override
    public void onSplashLoaded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsLoaded(AdsType.SPLASH.getValue());
        }
        if (splashAdsListener != null) {
            splashAdsListener.onSplashLoaded(channel);
        }
    }

    @Override
    public void onSplashFailed(AdsChannel channel, AdsErrorCode ecode) {
        if (listener != null) {
            listener.onAdsFailed(AdsType.SPLASH.getValue(), ecode.toString());
        }

        if (splashAdsListener != null) {
            splashAdsListener.onSplashFailed(channel, ecode);
        }
    }

    @Override
    public void onSplashClicked(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsClicked(AdsType.SPLASH.getValue());
        }

        if (splashAdsListener != null) {
            splashAdsListener.onSplashClicked(channel);
        }
    }

    @Override
    public void onSplashCollapsed(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsCollapsed(AdsType.SPLASH.getValue());
        }

        if (splashAdsListener != null) {
            splashAdsListener.onSplashCollapsed(channel);
        }
    }

    @Override
    public void onSplashExpanded(AdsChannel channel) {
        if (listener != null) {
            listener.onAdsExpanded(AdsType.SPLASH.getValue());
        }

        if (splashAdsListener != null) {
            splashAdsListener.onSplashExpanded(channel);
        }
    }
}
