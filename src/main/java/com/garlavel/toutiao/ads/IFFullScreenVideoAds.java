/*
 * Holds one shared instance that loads, caches and shows a single full-screen video ad through the
 * bytedance open ad SDK, and reports its life cycle to an IFRewardedAdsListener.
 * loadFullScreenVideoAd requests one ad, and onFullScreenVideoAdLoad stores it in
 * fullScreenVideoAd. show then plays it on the UI thread and drops the reference, and onAdClose
 * starts the next load, so at most one ad is held and one request is pending at a time. init must
 * run before getInstance returns an object. setAdsListener is expected before the first load,
 * since the load, show, close and reward callbacks all report to the listener.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.garlavel.ads.listener.IFRewardedAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFFullScreenAds;
import com.garlavel.config.IFAdsConfigManager;

public class IFFullScreenVideoAds extends IFFullScreenAds implements TTAdNative.FullScreenVideoAdListener, TTAppDownloadListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private static final String TAG = "IFFullScreenVideoAds";
    private static final String FULLSCREEN_VIDEO_ID_KEY = "toutiao_fullscreen_video_id";
    /**
     * Shared instance, created once by init and reset to null by onDestroy, after which init
     * builds a new one.
     */
    protected static IFFullScreenVideoAds mInstance;
    protected boolean isDebug = false;
    protected IFRewardedAdsListener listener;
    protected Activity context;

    protected IFFullScreenVideoAds(Activity activity) {
        super(activity);
    }

    public static void init(Activity context) {
        if (mInstance == null) {
            mInstance = new IFFullScreenVideoAds(context);
            // context is set only when the instance is created, so a later init with another
            // Activity changes nothing.
            mInstance.context = context;
        }
    }

    /**
     * Returns null, after logging a hint, when init has not been called yet.
     */
    public static IFFullScreenVideoAds getInstance(){
        if (mInstance == null){
            Log.i(TAG, "garlaVelLog: IFFullScreenVideoAds ads did not initialized, please call 'IFFullScreenVideoAds.init(context)' ");
        }
        return mInstance;
    }

    /**
     * The one loaded ad waiting to be shown; while it is non-null, loadFullScreenVideoAd refuses
     * to load another.
     */
    protected TTFullScreenVideoAd fullScreenVideoAd = null;

    public void loadFullScreenVideoAd() {
        if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.TOUTIAO, "fullscreen_video_id")){
            return;
        }
        // Skipping while an ad is cached or a request is pending keeps at most one request in
        // flight; onError or onFullScreenVideoAdLoad clears isAdsLoading again.
        if(fullScreenVideoAd != null || this.isAdsLoading) {
            return;
        }
        isAdsLoading = true;

        // The id configured for the TOUTIAO channel wins; an empty one falls back to the value
        // IFUtil.getMetaData reads under FULLSCREEN_VIDEO_ID_KEY.
        String codeId = IFAdsConfigManager.getInstance().getAdsId("fullscreen_video_id", AdsChannel.TOUTIAO);
        if (codeId.isEmpty()) {
            codeId = IFUtil.getMetaData(activity, FULLSCREEN_VIDEO_ID_KEY);
        }

        // This slot follows the orientation currently set on IFTTAdsManager.
        int orientation = IFTTAdsManager.getInstance().getAdsOrientation().getValue();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)
                .build();
        // The result arrives asynchronously in onFullScreenVideoAdLoad or onError on this object.
        IFTTAdsManager.getInstance().getAdsLoader().loadFullScreenVideoAd(adSlot, this);
    }

    public void preload() {
        loadFullScreenVideoAd();
    }
    public boolean isAdsLoading(){return isAdsLoading;}

    public boolean show() {
        if(isDebug) {
            Log.i(getClass().getName(), "garlaVelLog show FullScreenVideoAd ads.");
        }

        // The ad is shown and its reference cleared inside a UI-thread runnable, so true is
        // returned before playback starts, and a shown ad is never shown twice.
        if (fullScreenVideoAd != null) {
            context.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    fullScreenVideoAd.showFullScreenVideoAd(context);
                    fullScreenVideoAd = null;
                }
            });

            return true;

        } else {
            // With nothing cached, a load is started and a short toast is shown, and false tells
            // the caller nothing played.
            loadFullScreenVideoAd();
            Toast.makeText(context, "本地没有广告", Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    @Override
    public boolean isPreloaded() {
        return fullScreenVideoAd != null;
    }

    @Override
    public boolean isAutoShow() {
        return false;
    }

    @Override
    public void setAutoShow(boolean autoShow) {

    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
    }
    public void setAdsListener(IFRewardedAdsListener listener) {
        this.listener = listener;
    }
    /**
     * Only drops the shared instance; the cached ad and the listener stay on this object.
     */
    public void onDestroy() {
        mInstance = null;
    }

    @Override
    public void onError(int code, String message) {
        isAdsLoading = false;
        Log.d(TAG, "toutiao FullScreenVideoAd onError: " + message);
        // Every load error is reported as VIDEO_DOWNLOAD_ERROR, whatever code the SDK passed.
        listener.onRewardedFailed(AdsChannel.TOUTIAO, AdsErrorCode.VIDEO_DOWNLOAD_ERROR);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        fullScreenVideoAd = ad;
        isAdsLoading = false;
        // Registering this object routes the show, close, reward and download events of this ad
        // back to the callbacks below.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
        fullScreenVideoAd.setDownloadListener(this);
        listener.onRewardedLoaded(AdsChannel.TOUTIAO);
    }

    @Override
    public void onFullScreenVideoCached() {
        Log.d(TAG, "onFullScreenVideoAdCached: FullScreenVideoAd video cached");
    }

    @Override
    public void onAdShow() {
        Toast.makeText(activity, "观看完整视频即可获得奖励。", Toast.LENGTH_LONG).show();
        listener.onRewardedExpanded(AdsChannel.TOUTIAO);
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d(TAG, "onAdVideoBarClick: FullScreenVideoAd bar click");
    }

    @Override
    public void onAdClose() {
        listener.onRewardedCollapsed(AdsChannel.TOUTIAO);
        // Clearing the reference before preload lets loadFullScreenVideoAd pass its cached-ad
        // guard and fetch the next ad.
        fullScreenVideoAd = null;
        preload();
    }

    @Override
    public void onVideoComplete() {
        // Completion and skip both report onRewarded with an empty name and a zero amount; only
        // the last flag differs: false for a watched video, true in onSkippedVideo.
        listener.onRewarded(AdsChannel.TOUTIAO, "", 0, false);
    }

    @Override
    public void onSkippedVideo() {
        listener.onRewarded(AdsChannel.TOUTIAO, "", 0, true);
    }

    /**
     * Makes onDownloadActive log only once per download; onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;

    @Override
    public void onIdle() {
        mHasShowDownloadActive = false;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            Log.d(TAG, "下载中，点击下载区域暂停");
        }

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG, "下载暂停，点击下载区域继续 ");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG, "下载失败，点击下载区域重新下载");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d(TAG, "下载完成，点击下载区域重新下载");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d(TAG, "安装完成，点击下载区域打开");
    }
}
