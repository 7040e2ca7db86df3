/*
 * Keeps a pool of interstitial express ads from the bytedance open ad SDK behind one shared
 * instance, and reports events to an optional IFInterstitialAdsListener. fetchAds requests up to
 * three ads, and onNativeExpressAdLoad wraps each in an InterstitialData and appends it to
 * interstitialAdsList. preload fetches only once every pooled ad has been displayed. show picks
 * the first undisplayed entry as currentProcessingData and renders it; onRenderSuccess then
 * displays it. onAdShow marks that entry displayed, frees earlier displayed entries and preloads
 * again, while onRenderFail destroys and drops the entry.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.garlavel.ads.listener.IFInterstitialAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFFullScreenAds;
import com.garlavel.config.IFAdsConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IFInterstitialAds extends IFFullScreenAds implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener,TTAppDownloadListener {
    private static final String TAG = "IFInterstitialAds";
    private static final String INTERSTITIAL_KEY = "toutiao_interstitial_id";
    /**
     * Shared instance; init creates it only once and onDestroy resets it to null.
     */
    protected static IFInterstitialAds instance;
    protected boolean isDebug = false;
    /**
     * Bound to the looper of the thread that builds the object; used only to clear isAdsShowing
     * one second after show.
     */
    Handler interstitialSwitchHandler = new Handler();
    /**
     * Pooled ads in load order; entries stay until onAdShow frees displayed ones, onRenderFail
     * removes a failed one, or onDestroy clears them all.
     */
    protected ArrayList<InterstitialData> interstitialAdsList;
    protected Activity activity;
    protected IFInterstitialAdsListener listener;
    protected boolean isAutoShow = false;
    /**
     * The entry picked by show that is being rendered or displayed; non-null means a show is under
     * way, and onAdShow or onRenderFail clears it.
     */
    private InterstitialData currentProcessingData = null;


    public static void init(Activity activity) {
        if (instance == null) {
            instance = new IFInterstitialAds(activity);
        }
    }

    public static IFInterstitialAds getInstance() {
        if(instance == null) {
            Log.i(TAG, "garlaVelLog toutiao: reward ads did not initialized, please call 'IFInterstitialAds.init(context)' ");
        }
        return instance;
    }
    /**
     * Pairs a loaded ad with whether it has been displayed; isDisplayed turns true only in
     * onAdShow.
     */
    class InterstitialData {
        public TTNativeExpressAd adItem;
        public boolean isDisplayed = false;

        InterstitialData(TTNativeExpressAd adItem) {
            this.adItem = adItem;
        }
    }

    public IFInterstitialAds(Activity activity) {
        super(activity);
        this.isDebug = false;
        this.activity = activity;
        interstitialAdsList = new ArrayList<>();
    }

    protected void fetchAds() {
        if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.TOUTIAO, "interstitial_id")){
            return;
        }
        // One request at a time; onError and onNativeExpressAdLoad clear the flag.
        if (isAdsLoading) {
            return;
        }
        isAdsLoading = true;

        // The configured id comes first; when it is empty, the value IFUtil.getMetaData reads
        // under INTERSTITIAL_KEY is used.
        String codeId = IFAdsConfigManager.getInstance().getAdsId("interstitial_id", AdsChannel.TOUTIAO);
        if (codeId.isEmpty()) {
            codeId = IFUtil.getMetaData(activity, INTERSTITIAL_KEY);
        }

        int MAX_COUNT = 3;

        // The width is the shorter screen side minus 100 px, converted to dp, and the height is
        // 1.5 times that. For example, 1080x1920 at density 3 gives (1080-100)/3 ≈ 326.7 dp wide
        // and about 490 dp high. The image size uses the same values truncated to int.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        float expressWidth = (width - 100) / dm.density;
        float expressHeight = expressWidth / 2 * 3;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(MAX_COUNT)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize((int) expressWidth, (int) expressHeight)
                .build();

        // Loaded ads arrive in onNativeExpressAdLoad, and a failure arrives in onError.
        IFTTAdsManager.getInstance().getAdsLoader().loadInteractionExpressAd(adSlot, this);
    }

    public void setAdsListener(IFInterstitialAdsListener listener) {
        this.listener = listener;
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void preload() {

        // Returns without fetching while any pooled ad is still undisplayed, so new ads are
        // requested only when the pool is empty or fully used.
        for (InterstitialData data : interstitialAdsList) {
            if (!data.isDisplayed) {
                return;
            }
        }

        if(isDebug) {
            Log.i(getClass().getName(), "garlaVelLog toutiao preload Interstitial ads.");
        }

        // runOnUiThread runs the fetch at once when already on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                fetchAds();
            }
        });
    }

    @Override
    public boolean isPreloaded() {
        // True when at least one pooled ad is still undisplayed.
        for (InterstitialData data : interstitialAdsList) {
            if (!data.isDisplayed) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isAdsLoading(){
        return isAdsLoading;
    }

    public boolean show() {

        if(isDebug) {
            Log.i(getClass().getName(), "garlaVelLog toutiao show Interstitial ads.");
        }

        // A render already under way counts as success, so repeated calls do not start a second
        // ad.
        if (currentProcessingData != null) {
            return true;
        }

        // isAdsShowing is set here and cleared by the handler after 1000 ms, so a second call
        // within that second, with no entry in progress, returns false.
        if(isAdsShowing) {
            return false;
        }

        isAdsShowing = true;
        interstitialSwitchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAdsShowing = false;
            }
        }, 1000);

        // Takes the first undisplayed entry in load order.
        for (InterstitialData data: interstitialAdsList) {
            if (data.isDisplayed == false) {
                currentProcessingData = data;
                break;
            }
        }

        if (currentProcessingData != null) {
            activity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // Rendering is asynchronous; the ad is displayed in onRenderSuccess, or
                    // dropped in onRenderFail.
                    currentProcessingData.adItem.render();
                }
            });

            return true;
        }

        // With no undisplayed entry, preload's guard passes and new ads are fetched, but this call
        // still returns false.
        this.preload();
        return false;
    }

    @Override
    public void setAutoShow(boolean isAutoShow) {
        this.isAutoShow = isAutoShow;
    }

    @Override
    public boolean isAutoShow() {
        return this.isAutoShow;
    }

    @Override
    public void onError(int code, String message) {
        isAdsLoading = false;

        if(isDebug) {
            Log.i(getClass().getName(), "garlaVelLog toutiao onInterstitialFailed errorCode = " + code + "errorMessage: " + message);
        }

        if(listener != null){
            listener.onInterstitialFailed(AdsChannel.TOUTIAO, AdsErrorCode.UNSPECIFIED);
        }
    }

    // ----------------------------- Interstitial Listener -----------------------------
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Cleared before the empty check so an empty result still allows the next fetch; in that
        // case the listener hears nothing.
        isAdsLoading = false;

        if(list == null || list.size() == 0) {
            return;
        }

        // Null entries are skipped, and each kept ad gets this object as its interaction listener
        // before joining the pool.
        for (TTNativeExpressAd ttNativeExpressAd : list) {
            if (ttNativeExpressAd == null) {
                continue;
            }
            ttNativeExpressAd.setExpressInteractionListener(this);
            // interaction type 4: app download ad
            if (ttNativeExpressAd.getInteractionType() == 4) {
                ttNativeExpressAd.setDownloadListener(this);
            }
            InterstitialData data = new InterstitialData(ttNativeExpressAd);
            interstitialAdsList.add(data);
        }

        if(isDebug) {
            Log.i(getClass().getName(), "garlaVelLog toutiao onInterstitialLoaded.");
        }

        if(listener != null) {
            listener.onInterstitialLoaded(AdsChannel.TOUTIAO);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {

        if(isDebug) {
            Log.i(getClass().getName(), "garlaVelLog toutiao onInterstitialClicked.");
        }

        if(listener != null) {
            listener.onInterstitialClicked(AdsChannel.TOUTIAO);
        }
    }

    @Override
    public void onAdShow(View view, int type) {

        if(isDebug) {
            Log.i(getClass().getName(), "garlaVelLog toutiao onInterstitialShown.");
        }

        // Only an ad started by show is tracked; otherwise the callback just logs.
        if(currentProcessingData == null) {
            return;
        }

        // release ads that were already displayed
        Iterator<InterstitialData> iterator = interstitialAdsList.iterator();
        // This pass runs before the current entry is marked, so the ad now on screen survives it
        // and is freed at the next onAdShow or at onDestroy.
        while (iterator.hasNext()) {
            InterstitialData data = iterator.next();
            if (data.isDisplayed) {
                data.adItem.destroy();
                iterator.remove();
            }
        }

        currentProcessingData.isDisplayed = true;
        currentProcessingData = null;

        // preload fetches more only if no undisplayed entries remain in the pool.
        preload();

        if(listener != null) {
            listener.onInterstitialExpanded(AdsChannel.TOUTIAO);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Log.e(TAG, "ExpressinterstitialAd render fail:");
        // The failed entry is destroyed and removed rather than marked, so the next show moves on
        // to the following undisplayed entry.
        if (currentProcessingData != null) {
            currentProcessingData.adItem.destroy();
            interstitialAdsList.remove(currentProcessingData);
        }
        currentProcessingData = null;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Log.e(TAG, "ExpressinterstitialAd render success:");
        // Shows the entry that show stored in currentProcessingData before it called render.
        activity.runOnUiThread(new Runnable(){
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

    /**
     * Destroys every pooled ad, including one already shown, then drops the shared instance so
     * init can build a new one.
     */
    public void onDestroy() {
        for (InterstitialData data : interstitialAdsList) {
            data.adItem.destroy();
        }
        interstitialAdsList.clear();
        instance = null;
    }
}
