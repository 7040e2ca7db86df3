/*
 * Launches splash ads through one shared instance: getInstance creates it on first call, init
 * stores the host Activity, and showSplashAds starts a splash activity chosen by the orientation
 * IFVivoAdsManager reports. The base-class overrides report the ad as always preloaded and never
 * loading, and preload does nothing. The listener and debug mode are only stored here.
 */
package com.garlavel.vivosdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsOrientation;
import com.garlavel.ads.view.IFAdsBase;
import com.vivo.mobilead.splash.VivoSplashAd;

public class IFSplashAds extends IFAdsBase {
    private static final String TAG = "SplashAds";
    protected static IFSplashAds mInstance;
    protected boolean autoShow;
    protected Activity context;
    protected boolean isDebug;
    private boolean isLoaded;
    public IFSplashAdsListener listener;
    protected VivoSplashAd splashAd;
    protected boolean isDebugMode;
    private boolean canJump = false;

    @Override
    public boolean isPreloaded() {
        return true;
    }

    @Override
    public boolean isAdsLoading() {
        return false;
    }

    @Override
    public void preload() {

    }

    /**
     * Calling init again replaces the stored Activity and resets isLoaded and autoShow to false.
     */
    public void init(Activity activity) {
        this.context = activity;
        this.isDebug = true;
        this.autoShow = false;
        this.isLoaded = false;
    }

    /**
     * The lazy creation has no locking, so it relies on being called from one thread.
     */
    public static IFSplashAds getInstance() {
        if (mInstance == null) {
            mInstance = new IFSplashAds();
        }
        return mInstance;
    }

    public void showSplashAds() {
        // This check only logs and carries on, so init must run first or startActivity has no
        // context.
        if (this.context == null) {
            Log.i(TAG, "garlaVelLog: SplashAds ads did not initialized, please call 'SplashAds.init(context)' ");
        }
        Intent intent = null;
        // Only LANDSCAPE selects LandscapeSplashActivity; every other orientation value uses
        // SplashActivity.
        if (IFVivoAdsManager.getInstance().getAdsOrientation() == AdsOrientation.LANDSCAPE) {
            intent = new Intent(context, LandscapeSplashActivity.class);
        } else {
            intent = new Intent(context, SplashActivity.class);
        }
        context.startActivity(intent);

    }

    public void setAdsListener(IFSplashAdsListener listener) {
        this.listener = listener;
    }

    public void setDebugMode(boolean debugMode) {
        this.isDebugMode = debugMode;
    }

}
