/*
 * Fronts the vivo ad SDK as one shared instance. initAdsSDK reads the VIVO channel switch from
 * IFAdsConfigManager. If the switch is on, it starts VivoAdManager with an app id from manifest
 * meta-data and sets isActivated. initIFSplashAds and initIFAds then set up the per-format
 * helpers, register this object as their listener and start preloading. Most later calls are
 * ignored, or return false, unless both isActivated and isChannelAdsEnable are true. Helper
 * callbacks come back through the listener methods and are passed to one general IFAdsListener as
 * integer AdsType codes; splash events are also passed to a separate splash listener.
 */
package com.garlavel.vivosdk.ads;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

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
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Implements every per-format listener interface so that one object can receive the callbacks of
 * all helpers and translate them for the app.
 */
public class IFVivoAdsManager implements IFBannerAdsListener, IFRewardedAdsListener, IFInterstitialAdsListener, IFSplashAdsListener, IFNativeAdsListener {

    /**
     * Created on the first getInstance call; protected so subclasses can reach it.
     */
    protected static IFVivoAdsManager instance = null;
    /**
     * Receives all ad events as AdsType integer codes; while null, events are dropped.
     */
    protected IFAdsListener listener = null;
    /**
     * Receives splash events in their original channel form, as well as the switch-off failure
     * from initIFSplashAds.
     */
    protected IFSplashAdsListener splashAdsListener = null;

    /**
     * Set true only after VivoAdManager.init returns in initAdsSDK, or directly by setAdsActive;
     * almost every request method checks it.
     */
    private boolean isActivated;
    /**
     * Starts true and is overwritten by initAdsSDK from config, so initIFAds and initIFSplashAds,
     * which test only this flag, can run helper setup even before the SDK is initialised.
     */
    public boolean isChannelAdsEnable = true;
    /**
     * Meta-data key under which the manifest holds the vivo app id passed to VivoAdManager.init.
     */
    private static final String VIVO_ADS_APPID = "vivo_ads_app_id";
    public boolean isFullScreenAdsShowing;

    /**
     * Raw screen coordinates of the last ACTION_UP seen by dispatchTouchEvent, cast from float to
     * int; both stay 0 until the first touch-up.
     */
    private int mRawX, mRawY;

    /**
     * Defaults to PORTRAIT; it is only stored and returned here, without the activation gate.
     */
    private AdsOrientation adsOrientation = AdsOrientation.PORTRAIT;

    protected IFVivoAdsManager() {
        isDebugMode = false;
    }

    /**
     * Lazily builds the shared instance on first call and returns the same object afterwards.
     */
    public static IFVivoAdsManager getInstance() {
        if (instance == null) {
            instance = new IFVivoAdsManager();
        }

        return instance;
    }

    /**
     * Changed only by setDebugMode, and only while ads are active.
     */
    private boolean isDebugMode;

    /**
     * Must run before the other methods do real work, because it sets both flags that gate them.
     */
    public void initAdsSDK(Application application) {
        isChannelAdsEnable = IFAdsConfigManager.getInstance().isAdSwitchOpen(AdsChannel.VIVO);

        // With the switch off, the SDK is never initialised and isActivated stays false, so every
        // gated method stays a no-op.
        if (!isChannelAdsEnable) {
            return;
        }

        String appId = IFUtil.getMetaData(application.getApplicationContext(), VIVO_ADS_APPID);
        VivoAdManager.getInstance().init(application, appId);

        // Placed after init, so if init throws, the manager stays inactive.
        isActivated = true;

    }

    public void initIFSplashAds(Activity activity) {

        // With the channel switched off, the splash listener still gets a SWITCH_OFF failure and
        // is not left without an answer; the general listener is not told.
        if (!isChannelAdsEnable) {
            if (splashAdsListener != null)
                splashAdsListener.onSplashFailed(AdsChannel.VIVO, AdsErrorCode.SWITCH_OFF);
            return;
        }

        IFSplashAds.getInstance().init(activity);
        // The listener is attached before preload so that load results from the preload reach this
        // manager.
        IFSplashAds.getInstance().setAdsListener(this);

        IFSplashAds.getInstance().preload();
    }


    public void initIFAds(Activity activity, IFAdsListener listener) {

        if (!isChannelAdsEnable) {
            return;
        }

        // Each helper is initialised with the activity before its listener is set and before any
        // preload.
        IFBannerAds.init(activity);
        IFInterstitialAds.init(activity);
        IFInterstitialRewardAds.init(activity);
        IFRewardedAds.init(activity);
        IFNativeAds.init(activity);

        IFBannerAds.getInstance().setAdsListener(this);
        IFInterstitialAds.getInstance().setAdsListener(this);
        IFInterstitialRewardAds.getInstance().setAdsListener(this);
        IFRewardedAds.getInstance().setAdsListener(this);
        IFNativeAds.getInstance().setAdsListener(this);

        // preloadAllAds does nothing unless initAdsSDK has already set isActivated; the app
        // listener passed in is stored only after this call.
        preloadAllAds();
        setListener(listener);

    }

    public void setAdsOrientation(AdsOrientation orientation) {
        adsOrientation = orientation;
    }

    public AdsOrientation getAdsOrientation() {
        return adsOrientation;
    }

    /**
     * Only ACTION_UP updates the stored position, so getmRawX and getmRawY give where the last
     * finger lift happened.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
        }
    }

    public int getmRawX() {
        return mRawX;
    }

    public int getmRawY() {
        return mRawY;
    }

    /**
     * Starts a load on five helpers, including the interstitial-reward helper, which the int-based
     * methods below never select.
     */
    public void preloadAllAds() {
        if (isActivated && isChannelAdsEnable) {

            IFBannerAds.getInstance().preload();
            IFInterstitialAds.getInstance().preload();
            IFInterstitialRewardAds.getInstance().preload();
            IFRewardedAds.getInstance().preload();
            IFNativeAds.getInstance().preload();

        }
    }

    /**
     * Maps the integer to an AdsType and preloads that one format; SPLASH has no case here, so
     * passing its value does nothing.
     */
    public void preload(int type) {
        if (isActivated && isChannelAdsEnable) {
            switch (AdsType.getTypeByValue(type)) {
                case BANNER:
                    IFBannerAds.getInstance().preload();
                    break;
                case INTERSTITIAL:
                    IFInterstitialAds.getInstance().preload();
                    break;
                case REWARDED:
                    IFRewardedAds.getInstance().preload();
                    break;
                case NATIVE:
                    IFNativeAds.getInstance().preload();
                    break;
            }
        }
    }

    /**
     * Reports readiness for one format, or false while gated. REWARDED goes through
     * isRewardAdsAvailable, which repeats the same gate before asking the rewarded helper.
     */
    public boolean isAdsLoaded(int type) {
        boolean isLoaded = false;

        if (isActivated && isChannelAdsEnable) {

            switch (AdsType.getTypeByValue(type)) {
                case BANNER:
                    isLoaded = IFBannerAds.getInstance().isPreloaded();
                    break;
                case INTERSTITIAL:
                    isLoaded = IFInterstitialAds.getInstance().isPreloaded();
                    break;
                case SPLASH:
                    isLoaded = IFSplashAds.getInstance().isPreloaded();
                    break;
                case REWARDED:
                    isLoaded = isRewardAdsAvailable();
                    break;
                case NATIVE:
                    isLoaded = IFNativeAds.getInstance().isPreloaded();
                    break;

            }
        }

        return isLoaded;
    }

    public boolean isActivated() {
        return isActivated;
    }

    /**
     * Asks the helper for the given type whether a load is in progress; returns false while gated
     * or for a type with no case.
     */
    public boolean isAdsLoading(int type) {
        boolean isLoading = false;

        if (isActivated && isChannelAdsEnable) {

            switch (AdsType.getTypeByValue(type)) {
                case BANNER:
                    isLoading = IFBannerAds.getInstance().isAdsLoading();
                    break;
                case INTERSTITIAL:
                    isLoading = IFInterstitialAds.getInstance().isAdsLoading();
                    break;
                case SPLASH:
                    isLoading = IFSplashAds.getInstance().isAdsLoading();
                    break;
                case REWARDED:
                    isLoading = IFRewardedAds.getInstance().isAdsLoading();
                    break;
                case NATIVE:
                    isLoading = IFNativeAds.getInstance().isAdsLoading();
                    break;
            }
        }

        return isLoading;
    }

    /**
     * Shows the ad for the given type code. SPLASH is matched but does nothing; splash ads are
     * shown through showSplashAds.
     */
    public void show(int type) {
        if (isActivated && isChannelAdsEnable) {

            switch (AdsType.getTypeByValue(type)) {
                case BANNER:
                    IFBannerAds.getInstance().show();
                    break;
                case INTERSTITIAL:
                    IFInterstitialAds.getInstance().show();
                    break;
                case SPLASH:
                    break;
                case REWARDED:
                    IFRewardedAds.getInstance().show();
                    break;
                case NATIVE:
                    IFNativeAds.getInstance().showAd();
                    break;
            }
        }
    }

    public void setListener(IFAdsListener l) {
        listener = l;
    }

    public void setSplashAdsListener(IFSplashAdsListener l) {
        splashAdsListener = l;
    }


    public void showBannerAds() {
        if (isActivated && isChannelAdsEnable) {
            IFBannerAds.getInstance().show();
        }

    }

    /**
     * The position and size arguments are not passed on; this only calls showAd on the native
     * helper.
     */
    public void showNative(int x, int y, int width, int height) {
        if (isActivated && isChannelAdsEnable) {
            IFNativeAds.getInstance().showAd();
        }
    }

    public void hideNative() {
    }

    public void showInterstitialAds() {
        if (isActivated && isChannelAdsEnable) {
            IFInterstitialAds.getInstance().show();
        }
    }

    public void showSplashAds() {
        if (isActivated && isChannelAdsEnable) {
            IFSplashAds.getInstance().showSplashAds();
        }
    }

    /**
     * Returns true only if active, a rewarded ad is preloaded, and the helper's show returns true;
     * otherwise false without any call to show.
     */
    public boolean showRewardedAds() {
        if (isActivated && isChannelAdsEnable) {
            if (IFRewardedAds.getInstance().isPreloaded()) {
                return IFRewardedAds.getInstance().show();
            }
        }

        return false;
    }


    public void removeBannerAds() {
        if (isActivated && isChannelAdsEnable) {
            IFBannerAds.getInstance().remove();
        }
    }

    /**
     * Passes the layout value unchanged to the banner helper, and only while active.
     */
    public void setLayout(int layout) {
        if (isActivated && isChannelAdsEnable) {

            IFBannerAds.getInstance().setLayout(layout);

        }
    }

    public void setBannerAdsVisibility(boolean visible) {
        if (isActivated && isChannelAdsEnable) {

            IFBannerAds.getInstance().setVisible(visible);

        }
    }

    /**
     * The banner is hidden before the flag changes, using the old value. Turning ads off from
     * active hides the banner; turning them on from inactive skips the hide, because
     * setBannerAdsVisibility sees isActivated false.
     */
    public void setAdsActive(boolean activate) {
        setBannerAdsVisibility(false);

        isActivated = activate;

    }

    /**
     * Updates the banner, interstitial, splash and rewarded helpers; the native and
     * interstitial-reward helpers are not given the flag. While inactive, the call is ignored and
     * isDebugMode keeps its old value.
     */
    public void setDebugMode(boolean debug) {
        if (isActivated && isChannelAdsEnable) {
            isDebugMode = debug;

            IFBannerAds.getInstance().setDebugMode(debug);
            IFInterstitialAds.getInstance().setDebugMode(debug);
            IFSplashAds.getInstance().setDebugMode(debug);
            IFRewardedAds.getInstance().setDebugMode(debug);


        }
    }

    /**
     * Gated readiness check for the rewarded helper, also used by isAdsLoaded for REWARDED.
     */
    public boolean isRewardAdsAvailable() {
        if (isActivated && isChannelAdsEnable) {
            return IFRewardedAds.getInstance().isPreloaded();
        }

        return false;

    }

    public boolean isInterstitialShowing() {
        if (isActivated && isChannelAdsEnable) {
            return false;
        }

        return false;

    }

    /**
     * Banner callbacks drop the channel argument and report AdsType.BANNER's integer code to the
     * general listener.
     */
    @Override
    public void onBannerLoaded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsLoaded(AdsType.BANNER.getValue());
    }

    /**
     * Failures pass the error code as its toString text, not as the AdsErrorCode value.
     */
    @Override
    public void onBannerFailed(AdsChannel channel, AdsErrorCode error) {
        if (listener != null)
            listener.onAdsFailed(AdsType.BANNER.getValue(), error.toString());
    }

    @Override
    public void onBannerClicked(AdsChannel channel) {
        if (listener != null)
            listener.onAdsClicked(AdsType.BANNER.getValue());
    }

    @Override
    public void onBannerCollapsed(AdsChannel channel) {
        if (listener != null)
            listener.onAdsCollapsed(AdsType.BANNER.getValue());
    }

    @Override
    public void onBannerExpanded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsExpanded(AdsType.BANNER.getValue());
    }

    /**
     * Interstitial callbacks follow the same translation as the banner ones, using
     * AdsType.INTERSTITIAL's code.
     */
    @Override
    public void onInterstitialLoaded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsLoaded(AdsType.INTERSTITIAL.getValue());
    }

    @Override
    public void onInterstitialFailed(AdsChannel channel, AdsErrorCode error) {
        if (listener != null)
            listener.onAdsFailed(AdsType.INTERSTITIAL.getValue(), error.toString());
    }

    @Override
    public void onInterstitialExpanded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsExpanded(AdsType.INTERSTITIAL.getValue());
    }

    @Override
    public void onInterstitialCollapsed(AdsChannel channel) {
        if (listener != null)
            listener.onAdsCollapsed(AdsType.INTERSTITIAL.getValue());
    }

    @Override
    public void onInterstitialClicked(AdsChannel channel) {
        if (listener != null)
            listener.onAdsClicked(AdsType.INTERSTITIAL.getValue());
    }

    /**
     * Rewarded callbacks are reported with AdsType.REWARDED's code.
     */
    @Override
    public void onRewardedLoaded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsLoaded(AdsType.REWARDED.getValue());
    }

    @Override
    public void onRewardedFailed(AdsChannel channel, AdsErrorCode error) {
        if (listener != null)
            listener.onAdsFailed(AdsType.REWARDED.getValue(), error.toString());
    }

    @Override
    public void onRewardedExpanded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsExpanded(AdsType.REWARDED.getValue());
    }

    @Override
    public void onRewardedCollapsed(AdsChannel channel) {
        if (listener != null)
            listener.onAdsCollapsed(AdsType.REWARDED.getValue());
    }

    /**
     * Reward results go through onAdsRewarded with label, amount and success unchanged and no type
     * code.
     */
    @Override
    public void onRewarded(AdsChannel channel, String label, int amount, boolean success) {
        if (listener != null)
            listener.onAdsRewarded(label, amount, success);
    }

    @Override
    public void onRewardedClicked(AdsChannel channel) {
        if (listener != null)
            listener.onAdsClicked(AdsType.REWARDED.getValue());
    }

    /**
     * Native callbacks are reported with AdsType.NATIVE's code.
     */
    @Override
    public void onNativeLoaded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsLoaded(AdsType.NATIVE.getValue());
    }

    @Override
    public void onNativeFailed(AdsChannel channel, AdsErrorCode error) {
        if (listener != null)
            listener.onAdsFailed(AdsType.NATIVE.getValue(), error.toString());

    }

    @Override
    public void onNativeClicked(AdsChannel channel) {
        if (listener != null)
            listener.onAdsClicked(AdsType.NATIVE.getValue());
    }

    @Override
    public void onNativeCollapsed(AdsChannel channel) {
        if (listener != null)
            listener.onAdsCollapsed(AdsType.NATIVE.getValue());
    }

    @Override
    public void onNativeExpanded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsExpanded(AdsType.NATIVE.getValue());
    }

    /**
     * Splash events go first to the general listener, as AdsType.SPLASH's code, then to the splash
     * listener with the original channel; either listener may be null independently.
     */
    @Override
    public void onSplashLoaded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsLoaded(AdsType.SPLASH.getValue());
        if (splashAdsListener != null)
            splashAdsListener.onSplashLoaded(channel);

    }

    /**
     * Failures reported by the splash helper reach both listeners, unlike the switch-off case in
     * initIFSplashAds, which reaches only the splash listener.
     */
    @Override
    public void onSplashFailed(AdsChannel channel, AdsErrorCode error) {
        if (listener != null)
            listener.onAdsFailed(AdsType.SPLASH.getValue(), error.toString());
        if (splashAdsListener != null)
            splashAdsListener.onSplashFailed(channel, error);
    }

    @Override
    public void onSplashClicked(AdsChannel channel) {
        if (listener != null)
            listener.onAdsClicked(AdsType.SPLASH.getValue());
        if (splashAdsListener != null)
            splashAdsListener.onSplashClicked(channel);
    }

    @Override
    public void onSplashCollapsed(AdsChannel channel) {
        if (listener != null)
            listener.onAdsCollapsed(AdsType.SPLASH.getValue());
        if (splashAdsListener != null)
            splashAdsListener.onSplashCollapsed(channel);
    }

    @Override
    public void onSplashExpanded(AdsChannel channel) {
        if (listener != null)
            listener.onAdsExpanded(AdsType.SPLASH.getValue());
        if (splashAdsListener != null)
            splashAdsListener.onSplashExpanded(channel);
    }


}
