/*
 * Wraps a vivo interstitial ad so it can serve as a rewarded ad. A single shared instance loads
 * the ad on the UI thread, shows it once ready, and passes the SDK callbacks on to an
 * IFRewardedAdsListener. Three flags hold the state. isAdsLoading is set by preload and cleared by
 * onAdReady, by onAdFailed, or when the channel is disabled. isLoaded is true only from onAdReady
 * until the ad is shown, closed or fails. isAdsShowing is set by onAdShow and cleared 300 ms after
 * onAdClosed, which also starts the next load. The reward is reported on click, not after a full
 * view.
 */
package com.garlavel.vivosdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garlavel.ads.listener.IFRewardedAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFFullScreenAds;
import com.garlavel.config.IFAdsConfigManager;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class IFInterstitialRewardAds extends IFFullScreenAds implements IAdListener {
    private static final String INTERSTITIAL_REWARD_KEY = "vivo_interstitial_reward_id";
    private static final String TAG = "IFInterstitialRewardAds";
    /**
     * Shared instance that init creates and onDestroy clears; getInstance returns null until init
     * has run.
     */
    protected static IFInterstitialRewardAds instance;
    protected Activity activity;
    protected boolean isAutoShow;
    protected boolean isDebug;
    protected RelativeLayout layout;
    protected IFRewardedAdsListener listener;
    protected VivoInterstitialAd interstitialAd;
    /**
     * True only while a loaded ad is waiting to be shown; show will not display anything while it
     * is false.
     */
    private boolean isLoaded;


    /**
     * Builds the SDK ad object and the overlay layout at once through createAds, so the Activity's
     * content view must already exist.
     */
    public IFInterstitialRewardAds(Activity context) {
        super(context);
        this.interstitialAd = null;
        this.isLoaded = false;
        this.isAutoShow = false;
        this.isDebug = false;
        this.activity = context;
        createAds();
    }

    /**
     * Only the first call creates the instance; later calls are ignored, even with another
     * Activity, until onDestroy clears it.
     */
    public static void init(Activity context) {
        if (instance == null) {
            instance = new IFInterstitialRewardAds(context);
        }
    }

    public static IFInterstitialRewardAds getInstance() {
        if (instance == null) {
            Log.i(TAG, "garlaVelLog Tovan: reward ads did not initialized, please call 'PPRewardAds.init(context)' ");
        }
        return instance;
    }

    /**
     * Runs at most once per instance because of the null check, so repeated preload calls do not
     * add a second layout to the content view. The ad unit ID comes from the remote config and
     * falls back to the manifest meta-data entry when the config returns an empty string.
     */
    protected void createAds() {
        if (this.interstitialAd == null) {
            String id = IFAdsConfigManager.getInstance().getAdsId("interstitial_reward_id", AdsChannel.VIVO);
            if (id.isEmpty()) {
                id = IFUtil.getMetaData(this.activity, INTERSTITIAL_REWARD_KEY);
            }
            InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(id);
            this.interstitialAd = new VivoInterstitialAd(this.activity, builder.build(), this);
            this.layout = new RelativeLayout(this.activity);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            this.layout.setLayoutParams(params);
            ((ViewGroup) this.activity.findViewById(android.R.id.content)).addView(this.layout);
        }
    }

    @Override
    public void preload() {
        this.isAdsLoading = true;
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog Tovan preload Interstitial ads.");
        }
        // The enable check and the SDK load both run on the UI thread. When the channel is
        // disabled, the loading flag is reset so callers do not wait for a callback that will not
        // arrive.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.VIVO, "interstitial_reward_id")) {
                    isAdsLoading = false;
                    return;
                }
                createAds();
                interstitialAd.load();
            }
        });
    }

    @Override
    public boolean isPreloaded() {
        return this.isLoaded;
    }

    @Override
    public boolean isAdsLoading() {
        return this.isAdsLoading;
    }

    @Override
    public boolean show() {
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog Tovan show Interstitial ads.");
        }
        // An ad already on screen counts as success, so repeated calls do not stack ads.
        if (this.isAdsShowing) {
            return true;
        }
        // With nothing loaded, show starts a load and returns false; callers should try again
        // after onRewardedLoaded.
        if (this.interstitialAd == null || !this.isLoaded) {
            preload();
            return false;
        } else {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.showAd();
                }
            });
            return true;
        }
    }

    @Override
    public void setAutoShow(boolean isAutoShow) {
        this.isAutoShow = isAutoShow;
    }

    @Override
    public boolean isAutoShow() {
        return this.isAutoShow;
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setAdsListener(IFRewardedAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        instance = null;
    }

    @Override
    public void onAdShow() {
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog Tovan onInterstitialShown.");
        }
        // Long toast telling the user that clicking the ad earns the reward, which matches
        // onAdClick being the reward trigger.
        Toast.makeText(this.activity, "点击广告即可获得奖励!", Toast.LENGTH_LONG).show();
        this.isAdsShowing = true;
        // A shown ad is used up, so the next show has to wait for a fresh onAdReady.
        this.isLoaded = false;
        if (this.listener != null) {
            this.listener.onRewardedExpanded(AdsChannel.VIVO);
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        this.isAdsLoading = false;
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog oppo onInterstitialFailed errorCode = " + error.getErrorMsg());
        }
        this.isLoaded = false;
        if (this.listener != null) {
            this.listener.onRewardedFailed(AdsChannel.VIVO, AdsErrorCode.UNSPECIFIED);
        }
    }

    @Override
    public void onAdReady() {
        this.isAdsLoading = false;
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog Tovan onInterstitialLoaded.");
        }
        this.isLoaded = true;
        if (this.listener != null) {
            this.listener.onRewardedLoaded(AdsChannel.VIVO);
        }
    }

    @Override
    public void onAdClosed() {
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog Tovan onInterstitialClosed.");
        }
        this.isLoaded = false;
        // Clear the showing flag shortly after the ad has closed
        new Handler().postDelayed(new Runnable() {
            public void run() {
                IFInterstitialRewardAds.this.isAdsShowing = false;
            }
        }, 300);
        // Starts loading the next ad right away so it can be ready for the following show.
        preload();
        if (this.listener != null) {
            this.listener.onRewardedCollapsed(AdsChannel.VIVO);
        }
    }

    @Override
    public void onAdClick() {
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog Tovan onInterstitialClicked.");
        }
        if (this.listener != null) {
            // The reward fires on click, with an empty reward name, an amount of 0 and false as
            // the last argument.
            this.listener.onRewarded(AdsChannel.VIVO, "", 0, false);
        }
    }
}
