/*
 * Wraps the Toutiao rewarded-video SDK in one shared instance built on IFFullScreenAds.
 * loadRewardAd checks that the channel is enabled in config, takes the ad unit id from config or
 * manifest meta-data, and asks the shared loader for a video, with this object as the callback.
 * When a video loads it is stored, and this object is attached as its playback and download
 * listener. show plays it on the UI thread and drops the reference, so each loaded ad plays once;
 * closing it reports to the listener and starts the next load. The listener should be set before
 * loading, because the load, error and playback callbacks call it directly.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garlavel.ads.listener.IFRewardedAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFFullScreenAds;
import com.garlavel.config.IFAdsConfigManager;

public class IFRewardedAds extends IFFullScreenAds implements TTAdNative.RewardVideoAdListener,
        TTAppDownloadListener, TTRewardVideoAd.RewardAdInteractionListener {

    private static final String TAG = "IFRewardedAds";
    /**
     * Set on the first onDownloadActive so the in-progress message is logged once per download;
     * onIdle clears it for the next download.
     */
    private boolean mHasShowDownloadActive = false;
    private static final String REWARD_ID_KEY = "toutiao_reward_id";

    protected boolean isDebug = false;

    /**
     * Shared instance: init only creates it while null, so later init calls keep the first
     * activity until onDestroy clears this field.
     */
    protected static IFRewardedAds mInstance = null;
    protected TTRewardVideoAd rewardAds;
    protected IFRewardedAdsListener listener;
    protected Activity context;

    protected IFRewardedAds(Activity activity) {
        super(activity);
    }

    public static void init(Activity context) {
        if (mInstance == null) {
            mInstance = new IFRewardedAds(context);
            mInstance.context = context;
        }
    }

    /**
     * Returns null before init, only logging a hint.
     */
    public static IFRewardedAds getInstance() {
        if (mInstance == null) {
            Log.i("PPRewardAds", "PokiPokyLog: reward ads did not initialized, please call 'PPRewardAds.init(context)' ");

        }
        return mInstance;
    }

    public void loadRewardAd() {
        if (!IFAdsConfigManager.getInstance().isAdsEnable( AdsChannel.TOUTIAO, "reward_id"))
            return;
        // Skips the request while an ad is already held or one is in flight, so there is at most
        // one pending request and one cached ad.
        if(rewardAds != null || this.isAdsLoading) return;
        // Cleared again in onError or onRewardVideoAdLoad, whichever the loader calls back.
        this.isAdsLoading = true;
        String codeId = IFAdsConfigManager.getInstance().getAdsId("reward_id",AdsChannel.TOUTIAO);
        // An empty configured id falls back to the manifest meta-data value.
        if(codeId.isEmpty()) {
           codeId = IFUtil.getMetaData(activity,REWARD_ID_KEY);
        }

        int orientation = IFTTAdsManager.getInstance().getAdsOrientation().getValue();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")//用户id
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        // The loader answers asynchronously through onError or onRewardVideoAdLoad on this object.
        IFTTAdsManager.getInstance().getAdsLoader().loadRewardVideoAd(adSlot, this);
    }

    @Override
    public void preload() {
        loadRewardAd();
    }

    @Override
    public boolean isAdsLoading() {
        return this.isAdsLoading;
    }

    @Override
    public boolean show() {
        if (isDebug) {
            Log.i(this.getClass().getName(), "garlaVelLog show Rewarded ads.");
        }
        if (rewardAds != null) {
            // Playback is posted to the UI thread, so true means the ad was handed off, not that
            // it has started. The inner null check stops a second queued call from replaying an ad
            // that has already been consumed.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //在获取到广告后展示
                    if (rewardAds != null) {
                        rewardAds.showRewardVideoAd(context);
                        rewardAds = null;
                    }
                }
            });
            return true;
        }
        // With no ad ready, a load is started for next time and the user sees a short toast.
        loadRewardAd();
        Toast.makeText(this.context, "本地没有广告", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean isPreloaded() {
        if (rewardAds != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isAutoShow()
    {
        return false;
    }

    @Override
    public void setAutoShow(boolean value){}

    public void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    public void setAdsListener(IFRewardedAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Clears only the static reference; the next init then builds a fresh instance.
        mInstance = null;
    }

    @Override
    public void onError(int code, String message) {
        isAdsLoading = false;
        Log.d("IFRewardedAds", "toutiao IFRewardAds onError: " + message);
        // Every load error is reported with the same error code, whatever the SDK code was.
        listener.onRewardedFailed(AdsChannel.TOUTIAO,  AdsErrorCode.VIDEO_DOWNLOAD_ERROR );
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        rewardAds = ad;
        isAdsLoading = false;
        // Attached here because the ad object only exists after loading; these listeners drive the
        // show, close, reward and download callbacks below.
        rewardAds.setRewardAdInteractionListener(this);
        rewardAds.setDownloadListener(this);
        listener.onRewardedLoaded(  AdsChannel.TOUTIAO);
    }

    //视屏加载完毕
    @Override
    public void onRewardVideoCached() {
        Log.d("IFRewardedAds", "onRewardVideoCached: rewardVideoAd video cached" );
    }

    //页面开始
    @Override
    public void onAdShow() {
        Toast.makeText(activity, "观看完整视频即可获得奖励。", Toast.LENGTH_LONG).show();
        listener.onRewardedExpanded(AdsChannel.TOUTIAO);
    }

    //点击下载bar
    @Override
    public void onAdVideoBarClick() {
        Log.d("IFRewardedAds", "onAdVideoBarClick: rewardVideoAd bar click" );
    }

    //页面关闭
    @Override
    public void onAdClose() {
        listener.onRewardedCollapsed(AdsChannel.TOUTIAO );
        // Clearing first lets preload pass its held-ad guard and fetch the next video.
        rewardAds = null;
        preload();
    }

    //视屏播放完毕
    @Override
    public void onVideoComplete() {
        // A complete view is reported with the last argument false; onSkippedVideo reports the
        // same call with true.
        listener.onRewarded(AdsChannel.TOUTIAO,  "" ,0, false );

    }

    //视屏播放失败
    @Override
    public void onVideoError() {
        // Playback failures are reported with the network-timeout code.
        listener.onRewardedFailed(AdsChannel.TOUTIAO,  AdsErrorCode.NETWORK_TIMEOUT );
    }

    //跳过视频播放
    @Override
    public void onSkippedVideo() {
        listener.onRewarded(AdsChannel.TOUTIAO,  "" ,0, true );
    }

    //验证
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
    }

    //空闲
    @Override
    public void onIdle() {
        mHasShowDownloadActive = false;
    }

    //正在下载
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!mHasShowDownloadActive) {
            mHasShowDownloadActive = true;
            Log.d("IFRewardedAds", "下载中，点击下载区域暂停");
        }
    }

    //下载暂停
    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("IFRewardedAds", "下载暂停，点击下载区域继续 ");
    }

    //下载失败
    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("IFRewardedAds", "下载失败，点击下载区域重新下载");
    }

    //下载完成
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d("IFRewardedAds", "下载完成，点击下载区域重新下载" );
    }

    //安装完成
    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d("IFRewardedAds", "安装完成，点击下载区域打开" );
    }
}
