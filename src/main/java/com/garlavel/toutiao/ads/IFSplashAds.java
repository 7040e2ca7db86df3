/*
 * Loads a Toutiao splash ad through the shared TTAdNative loader held by IFTTAdsManager and, as
 * soon as it arrives, opens SplashActivity to display it. Callers call init with an Activity, set
 * a listener and then call preload. The SDK answers on this same object through onSplashAdLoad,
 * onError or onTimeout, each of which updates isLoaded and isAdsLoading and notifies the listener.
 * The loaded TTSplashAd is kept in a public field that SplashActivity reads, and the object is a
 * single shared instance reached through getInstance.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFAdsBase;
import com.garlavel.config.IFAdsConfigManager;

/**
 * This class is a Toutiao implementation for the Splash Ad relative to IAds.
 *
 */
public class IFSplashAds extends IFAdsBase implements TTAdNative.SplashAdListener {

    /**
     * Created on the first getInstance call and reused afterwards, so init, listener and loaded ad
     * are shared by every caller.
     */
    protected static IFSplashAds mInstance;
    protected boolean autoShow;
    protected boolean isDebug;
    protected boolean isDebugMode;
    protected Activity context;
    /**
     * True only from onSplashAdLoad until the next error or timeout; isPreloaded returns it as is.
     */
    public boolean isLoaded;
    /**
     * Must be set before preload, because the three SDK callbacks here and SplashActivity's
     * interaction callbacks invoke it directly.
     */
    public IFSplashAdsListener listener;
    /**
     * Public so SplashActivity can read it; it stays null until the first successful load and is
     * not cleared by init or by failures.
     */
    public TTSplashAd ttSplashAd = null;
    /**
     * Timeout in milliseconds passed as the third argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 2000;
    private final static String SPLASH_ID_KEY = "toutiao_splash_id";
    private static final String TAG = "SplashAds";

    /**
     * Must call this method to init IFSplashAds.
     *
     * @param context Activity context
     */
    public void init(Activity context) {
        // Resets the load flags but keeps any previously loaded ttSplashAd.
        this.context = context;
        isDebug = true;
        autoShow = false;
        isLoaded = false;
    }

    public static IFSplashAds getInstance() {
        if (mInstance == null) {
            mInstance = new IFSplashAds();
        }
        return mInstance;
    }

    /**
     * fetch splash ad
     */
    protected void fetchSplashAD() {
        // When the config disables this slot, the method returns before isAdsLoading is set and no
        // request is made, so no callback and no listener event follow.
        if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.TOUTIAO, "splash_id")) {
            return;
        }

        // Cleared again by whichever of onSplashAdLoad, onError or onTimeout the SDK calls.
        isAdsLoading = true;

        // The config id wins; only when it is an empty string is the value IFUtil.getMetaData
        // returns for toutiao_splash_id used instead.
        String id = IFAdsConfigManager.getInstance().getAdsId("splash_id", AdsChannel.TOUTIAO);
        if (id.isEmpty()) {
            id = IFUtil.getMetaData(context, SPLASH_ID_KEY);
        }

        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //加载开屏广告,参数3是超时时间
        IFTTAdsManager.getInstance().getAdsLoader().loadSplashAd(adSlot, this, AD_TIME_OUT);
    }

    @Override
    public void preload() {
        // Only logs; fetchSplashAD still runs with the null context.
        if (context == null) {
            Log.i(TAG, "garlaVelLog: SplashAds ads did not initialized, please call 'SplashAds.init(context)' ");
        }
        fetchSplashAD();
    }

    @Override
    public boolean isPreloaded() {
        return isLoaded;
    }

    @Override
    public boolean isAdsLoading() {
        return isAdsLoading;
    }


    /**
     * Show splash ads
     */
    public void showSplashAds() {
        // Only logs; the Intent is still built from the current context.
        if (context == null) {
            Log.i(TAG, "garlaVelLog: SplashAds ads did not initialized, please call 'SplashAds.init(context)' ");
        }
        //创建意图
        Intent i = new Intent(context, SplashActivity.class);
        //跳转到SplashActivity
        context.startActivity(i);
    }


    /**
     * Sets the ads listener to track the status.
     *
     * @param listener A IFSplashAdsListener to catch the different events.
     */
    public void setAdsListener(IFSplashAdsListener listener) {
        this.listener = listener;
    }

    /**
     * Active the debug mode.
     *
     * @param isDebug debug mode status.
     */
    public void setDebugMode(boolean isDebug) {
        this.isDebugMode = isDebug;
    }


    @Override
    public void onError(int code, String message) {
        isAdsLoading = false;
        isLoaded = false;
        // Every SDK error is reported as NO_FILL; the SDK code and message are not passed on.
        listener.onSplashFailed(AdsChannel.TOUTIAO, AdsErrorCode.NO_FILL);
    }

    @Override
    public void onTimeout() {
        isLoaded = false;
        isAdsLoading = false;
        listener.onSplashFailed(AdsChannel.TOUTIAO, AdsErrorCode.NETWORK_TIMEOUT);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        isAdsLoading = false;
        isLoaded = true;
        this.ttSplashAd = ttSplashAd;
        listener.onSplashLoaded(AdsChannel.TOUTIAO);
        // Showing starts right after the load, so a preload alone ends in SplashActivity opening;
        // the autoShow field is not consulted.
        showSplashAds();
    }
}
