/*
 * Keeps a small cache of express interstitial ads that serve as a rewarded placement, loaded
 * through IFTTAdsManager's loader with this object as the load, interaction and download listener.
 * fetchAds requests a batch, and onNativeExpressAdLoad appends each ad to interstitialAdsList as
 * undisplayed. show picks the first undisplayed entry into currentProcessingData and renders it. A
 * successful render puts the ad on screen, and onAdShow then marks it displayed, destroys earlier
 * displayed entries and preloads again. A failed render destroys the ad and drops it. The
 * isAdsLoading flag stops overlapping fetches, and currentProcessingData stops overlapping shows.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.garlavel.ads.listener.IFRewardedAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFFullScreenAds;
import com.garlavel.config.IFAdsConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IFInterstitialRewardAds extends IFFullScreenAds implements
        TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener, TTAppDownloadListener {
    private static final String TAG = "IFInterstitialRewardAds";

    protected boolean isDebug = false;

    private static final String INTERSTITIAL_REWARD_KEY = "toutiao_interstitial_reward_id";

    /**
     * Requested ad count per fetch; it does not cap interstitialAdsList, because the entry being
     * shown stays in the list while a new batch is appended.
     */
    private static final int MaxInterstitialAdsCount = 3;

    protected ArrayList<InterstitialData> interstitialAdsList;

    /**
     * Pairs a loaded ad with whether it has been shown; displayed entries stay in the list until
     * the next onAdShow or onDestroy destroys them.
     */
    class InterstitialData {
        public boolean isDisplayed = false;
        public TTNativeExpressAd adItem;

        InterstitialData(TTNativeExpressAd item) {
            adItem = item;
        }
    }

    /**
     * Entry chosen by show that is being rendered or shown; while it is non-null, show does
     * nothing new until onAdShow or onRenderFail resets it.
     */
    private InterstitialData currentProcessingData = null;

    protected Activity activity;

    /**
     * Shared instance created once by init and cleared by onDestroy, after which init builds a new
     * one.
     */
    protected static IFInterstitialRewardAds instance = null;

    protected IFRewardedAdsListener listener;

    protected boolean isAutoShow = false;

    public IFInterstitialRewardAds(Activity context) {
        super(context);
        isDebug = false;
        activity = context;
        interstitialAdsList = new ArrayList<>();
    }

    public static void init(Activity context) {
        if (instance == null) {
            instance = new IFInterstitialRewardAds(context);
        }
    }

    public static IFInterstitialRewardAds getInstance() {
        if (instance == null) {
            Log.i(TAG, "garlaVelLog toutiao: reward ads did not initialized, please call 'IFInterstitialRewardAds.init(context)' ");
        }
        return instance;
    }

    protected void fetchAds() {
        // Returns before isAdsLoading is set, so a disabled placement does not block later
        // fetches.
        if (!IFAdsConfigManager.getInstance().isAdsEnable( AdsChannel.TOUTIAO, "interstitial_reward_id"))
            return;
        // onError and onNativeExpressAdLoad clear this inherited flag, which reopens fetching.
        if (isAdsLoading)
            return;
        isAdsLoading = true;
        String codeId =  IFAdsConfigManager.getInstance().getAdsId( "interstitial_reward_id",AdsChannel.TOUTIAO);
        // A configured id wins; the manifest meta-data under INTERSTITIAL_REWARD_KEY is used only
        // when the config gives none.
        if(codeId.isEmpty())
        {
            codeId = IFUtil.getMetaData(activity,INTERSTITIAL_REWARD_KEY);
        }

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // shorter side of the screen
        int widthPixels = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        // Width is the shorter side minus 100 pixels, in dp, and height is 1.5 times that. For
        // 1080x1920 at density 3 this gives (1080 - 100) / 3 ≈ 326.7 dp by 490 dp, and the image
        // size is truncated to 326 by 490.
        float expressViewWidth = (widthPixels - 100) / dm.density;
        float expressViewHeight = expressViewWidth / 2 * 3;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setAdCount(MaxInterstitialAdsCount)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize((int) expressViewWidth, (int) expressViewHeight).build();
        // Results arrive asynchronously in onNativeExpressAdLoad or onError on this object.
        IFTTAdsManager.getInstance().getAdsLoader().loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void preload() {
        // Fetches only when no undisplayed ad remains; an empty list counts as that case, so the
        // first call goes on to fetchAds.
        for (InterstitialData data : interstitialAdsList) {
            if (!data.isDisplayed) {
                return;
            }
        }
        if (isDebug) {
            Log.i(this.getClass().getName(),"garlaVelLog toutiao preload ExpressinterstitialRewardAd ads.");
        }
        // fetchAds runs on the UI thread, so a call from another thread only queues the request.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fetchAds();
            }
        });
    }

    @Override
    public boolean isPreloaded()
    {
        for (InterstitialData data : interstitialAdsList) {
            if (!data.isDisplayed) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAdsLoading() {
        return this.isAdsLoading;
    }

    @Override
    public boolean show() {
        if (isDebug) {
            Log.i(this.getClass().getName(),"garlaVelLog toutiao show ExpressinterstitialRewardAd ads.");
        }
        // A render already in progress counts as success, so repeated calls do not start a second
        // ad.
        if (currentProcessingData != null) {
            return true;
        }
        for (InterstitialData data : interstitialAdsList) {
            if (!data.isDisplayed) {
                currentProcessingData = data;
                break;
            }
        }
        // render is asynchronous: onRenderSuccess puts the ad on screen and onRenderFail discards
        // it.
        if (currentProcessingData != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentProcessingData.adItem.render();
                }
            });
            return true;
        }
        // With nothing to show, this triggers a fetch for a later call and reports false.
        preload();
        return false;
    }

    @Override
    public void setAutoShow(boolean value)
    {
        this.isAutoShow = value;
    }

    @Override
    public boolean isAutoShow()
    {
        return isAutoShow;
    }

    public void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    public void setAdsListener(IFRewardedAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        isAdsLoading = false;
        if (isDebug) {
            Log.i(this.getClass().getName(),"garlaVelLog toutiao ExpressinterstitialRewardAd errorCode = " + code + "errorMessage: " + message);
        }
        if (listener != null) {
            // Every load error is reported as UNSPECIFIED; the SDK code and message reach only the
            // debug log.
            listener.onRewardedFailed(AdsChannel.TOUTIAO,  AdsErrorCode.UNSPECIFIED );
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        isAdsLoading = false;
        if (ads == null || ads.size() == 0) {
            return;
        }
        // New ads go after existing entries, so show uses older undisplayed ads first.
        for (TTNativeExpressAd ad : ads) {
            if (ad == null) {
                continue;
            }
            ad.setExpressInteractionListener(this);
            // download-type ad
            if (ad.getInteractionType() == 4) {
                ad.setDownloadListener(this);
            }
            InterstitialData data = new InterstitialData(ad);
            interstitialAdsList.add(data);
        }
        if (isDebug) {
            Log.i(this.getClass().getName(),"garlaVelLog toutiao onExpressinterstitialRewardAdLoaded.");
        }
        // Called even when every returned entry was null and nothing was added.
        if (listener != null) {
            listener.onRewardedLoaded(AdsChannel.TOUTIAO );
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (isDebug) {
            Log.i(this.getClass().getName(),"garlaVelLog toutiao onExpressinterstitialRewardAdClicked.");
        }
        if (listener != null) {
            // A click is treated as earning the reward, reported with an empty name, amount 0 and
            // false.
            listener.onRewarded(AdsChannel.TOUTIAO,  "" ,0, false );
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (isDebug) {
            Log.i(this.getClass().getName(),"garlaVelLog toutiao onExpressinterstitialRewardAdShown.");
        }
        // Tells the user that tapping the ad earns the reward, which matches onAdClicked.
        Toast.makeText(activity, "点击广告即可获得奖励!",
                Toast.LENGTH_LONG).show();
        // Earlier displayed ads are destroyed before the current one is marked, so the ad now on
        // screen survives until the next show or onDestroy.
        Iterator<InterstitialData> iterator = interstitialAdsList.iterator();
        while (iterator.hasNext())
        {
            InterstitialData data = iterator.next();
            if (data.isDisplayed) {
                data.adItem.destroy();
                iterator.remove();
            }
        }
        currentProcessingData.isDisplayed = true;
        currentProcessingData = null;
        // Because the current entry now counts as displayed, this fetches a new batch if no other
        // undisplayed ads remain.
        preload();
        if (listener != null) {
            listener.onRewardedExpanded(AdsChannel.TOUTIAO );
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.e(TAG, "ExpressinterstitialRewardAd render fail:");
        // The failed ad is dropped instead of being marked displayed, and clearing
        // currentProcessingData lets the next show pick another entry.
        if (currentProcessingData != null) {
            currentProcessingData.adItem.destroy();
            interstitialAdsList.remove(currentProcessingData);
        }
        currentProcessingData = null;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e(TAG, "ExpressinterstitialRewardAd render success:");
        // Shown against the activity given at construction.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentProcessingData.adItem.showInteractionExpressAd(activity);
            }
        });
    }

    @Override
    public void onIdle() {
        Log.d(TAG, "点击开始下载");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG, "下载中");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG, "下载暂停");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG, "下载失败");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d(TAG, "下载完成");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d(TAG, "安装完成");
    }

    @Override
    public void onDestroy() {
        for (InterstitialData data : interstitialAdsList) {
            data.adItem.destroy();
        }
        interstitialAdsList.clear();
        // Clearing the shared instance lets init create a fresh one.
        instance = null;
    }

}
