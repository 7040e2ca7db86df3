/*
 * Game entry activity. It loads the native engine library once per process. In onCreate it starts
 * the system-function, website, payment and config singletons, then two ad managers, each set up
 * in the same order: SDK init, splash listener, splash ads, then the other ad formats. The
 * activity is the listener for every ad callback, and each callback only logs. Touch events are
 * also fed to one ad manager, and teardown releases the system functions.
 */
package com.garlavel.magicfashionshow;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.common.android.systemfunction.PPSystemFunction;
import com.common.android.systemfunction.officalwebsite.OfficalWebsiteJni;
import com.garlavel.ads.listener.IFAdsListener;
import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.config.IFConfigManager;
import com.garlavel.pay.IFPayManager;
import com.garlavel.toutiao.ads.IFTTAdsManager;
import com.garlavel.vivosdk.ads.IFVivoAdsManager;

/**
 * The game's start: loads the engine and sets the system functions, the config and both ad channels going.
 */
public class AppActivity extends Activity implements IFAdsListener, IFSplashAdsListener {
    private static final String TAG = "AppActivity";

    static {
        // Runs when the class is first loaded, so the native code is present before onCreate or
        // any native call made by the singletons set up there.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument changes behaviour. The tests show that setup with 33 makes
        // go2MarketDetail open a web store page, while this value gives a market: URI.
        PPSystemFunction.setup(this, 32);
        OfficalWebsiteJni.setup(this);
        IFPayManager.getInstance().init(this);
        IFConfigManager.getInstance().init(this);

        // For each manager the splash listener is registered before initIFSplashAds runs. Keep
        // that order if these calls are rearranged.
        IFTTAdsManager.getInstance().initAdsSDK(this);
        IFTTAdsManager.getInstance().setSplashAdsListener(this);
        IFTTAdsManager.getInstance().initIFSplashAds(this);
        IFTTAdsManager.getInstance().initIFAds(this, this);

        // Unlike the other manager, this SDK init receives the Application rather than the
        // Activity.
        IFVivoAdsManager.getInstance().initAdsSDK(getApplication());
        IFVivoAdsManager.getInstance().setSplashAdsListener(this);
        IFVivoAdsManager.getInstance().initIFSplashAds(this);
        IFVivoAdsManager.getInstance().initIFAds(this, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the ad manager before normal dispatch. Its result is not used, so
        // only super decides whether the event is consumed.
        IFVivoAdsManager.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the activity is still valid.
        PPSystemFunction.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onAdsClicked(int platform) {
        Log.i(TAG, "onAdsClicked " + platform);
    }

    @Override
    public void onAdsFailed(int platform, String errorMsg) {
        Log.i(TAG, "onAdsFailed " + platform + " " + errorMsg);
    }

    @Override
    public void onAdsLoaded(int platform) {
        Log.i(TAG, "onAdsLoaded " + platform);
    }

    @Override
    public void onAdsRewarded(String rewardName, int amount, boolean success) {
        Log.i(TAG, "onAdsRewarded " + rewardName + " " + amount + " " + success);
    }

    @Override
    public void onAdsExpanded(int platform) {
        Log.i(TAG, "onAdsExpanded " + platform);
    }

    @Override
    public void onAdsCollapsed(int platform) {
        Log.i(TAG, "onAdsCollapsed " + platform);
    }

    @Override
    public void onSplashClicked(AdsChannel channel) {
        Log.i(TAG, "onSplashClicked " + channel);
    }

    @Override
    public void onSplashFailed(AdsChannel channel, AdsErrorCode errorCode) {
        Log.i(TAG, "onSplashFailed " + channel + " " + errorCode);
    }

    @Override
    public void onSplashLoaded(AdsChannel channel) {
        Log.i(TAG, "onSplashLoaded " + channel);
    }

    @Override
    public void onSplashExpanded(AdsChannel channel) {
        Log.i(TAG, "onSplashExpanded " + channel);
    }

    @Override
    public void onSplashCollapsed(AdsChannel channel) {
        Log.i(TAG, "onSplashCollapsed " + channel);
    }
}
