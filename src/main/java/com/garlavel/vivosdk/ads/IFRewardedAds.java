/*
 * Loads and plays vivo rewarded videos through a shared instance and passes the SDK events to an
 * IFRewardedAdsListener. loadRewardAd stores the returned VideoAdResponse in mRewardAdResponse.
 * show plays that response on the UI thread and then clears it, so each response plays once and a
 * new load is needed afterwards. isAdsLoading blocks overlapping requests and is cleared by the
 * load, failure, frequency, network and request-limit callbacks. The listener is used without null
 * checks, so setAdsListener has to be called before any load finishes.
 */
package com.garlavel.vivosdk.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.garlavel.ads.listener.IFRewardedAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFFullScreenAds;
import com.garlavel.config.IFAdsConfigManager;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class IFRewardedAds extends IFFullScreenAds implements VideoAdListener {
    private static final String REWARD_ID_KEY = "vivo_reward_id";
    protected static IFRewardedAds mInstance;
    protected Activity context;
    protected boolean isDebug = false;
    protected IFRewardedAdsListener listener;
    private VivoVideoAd rewardAds= null;
    protected VideoAdResponse mRewardAdResponse;
    protected IFRewardedAds(Activity activity) {
        super(activity);
    }

    /**
     * context is assigned after the constructor returns, so it is null during construction; only
     * the first init call has any effect.
     */
    public static void init(Activity context) {
        if (mInstance == null) {
            mInstance = new IFRewardedAds(context);
            mInstance.context = context;
        }
    }

    public static IFRewardedAds getInstance() {
        if (mInstance == null) {
            Log.i("PPRewardAds", "PokiPokyLog: reward ads did not initialized, please call 'PPRewardAds.init(context)' ");
        }
        return mInstance;
    }

    /**
     * Requests a new ad only when no response is held and none is loading, and creates a new
     * VivoVideoAd for each request. The ID falls back to the manifest meta-data entry when the
     * remote config returns an empty string.
     */
    public void loadRewardAd() {
        if (this.mRewardAdResponse == null && !this.isAdsLoading) {
            this.isAdsLoading = true;
            String id = IFAdsConfigManager.getInstance().getAdsId("reward_id", AdsChannel.VIVO);
            if (id.isEmpty()) {
                id = IFUtil.getMetaData(this.activity, REWARD_ID_KEY);
            }
            VideoAdParams.Builder builder = new VideoAdParams.Builder(id);
            this.rewardAds = new VivoVideoAd(this.context,builder.build(), this);
            this.rewardAds.loadAd();
        }
    }

    @Override
    public boolean isAdsLoading() {
        return this.isAdsLoading;
    }

    @Override
    public void preload() {
        this.loadRewardAd();
    }

    @Override
    public boolean show() {
        // With the channel disabled, show returns false and starts no load.
        if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.VIVO, "reward_id")) {
            return false;
        }
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog show Rewarded ads.");
        }
        if (this.isAdsShowing) {
            return true;
        }
        // The response is cleared inside the UI runnable after playVideoAD, so isPreloaded stays
        // true until that runnable has run.
        if (this.mRewardAdResponse != null) {
            this.context.runOnUiThread(new Runnable() {
                public void run() {
                    IFRewardedAds.this.mRewardAdResponse.playVideoAD(IFRewardedAds.this.context);
                    mRewardAdResponse = null;
                }
            });
            return true;
        }
        // With nothing loaded, a request starts, a short toast tells the user that no ad is
        // available locally, and the caller gets false.
        this.loadRewardAd();
        Toast.makeText(this.context, "本地没有广告", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean isPreloaded() {
        return this.mRewardAdResponse != null;
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void setAdsListener(IFRewardedAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        mInstance = null;
    }

    @Override
    public void onAdLoad(VideoAdResponse vivoRewardVideoAd) {
        this.mRewardAdResponse = vivoRewardVideoAd;
        this.isAdsLoading = false;
        this.listener.onRewardedLoaded(AdsChannel.VIVO);
    }

    @Override
    public void onAdFailed(String adError) {
        this.isAdsLoading = false;
        this.listener.onRewardedFailed(AdsChannel.VIVO, AdsErrorCode.VIDEO_DOWNLOAD_ERROR);
    }

    @Override
    public void onVideoStart() {
        Toast.makeText(this.activity, "观看完整视频即可获得奖励。", Toast.LENGTH_LONG).show();
        this.listener.onRewardedExpanded(AdsChannel.VIVO);
    }

    /**
     * Closing before the end still calls onRewarded, with true as the last argument;
     * onVideoCloseAfterComplete passes false instead.
     */
    @Override
    public void onVideoClose(int position) {
        this.listener.onRewarded(AdsChannel.VIVO, "", 0, true);
    }

    @Override
    public void onVideoCompletion() {

    }

    @Override
    public void onVideoCloseAfterComplete() {
        this.listener.onRewarded(AdsChannel.VIVO, "", 0, false);
    }

    /**
     * Playback errors report VIDEO_NOT_AVAILABLE and leave isAdsLoading unchanged.
     */
    @Override
    public void onVideoError(String adError) {
        this.listener.onRewardedFailed(AdsChannel.VIVO, AdsErrorCode.VIDEO_NOT_AVAILABLE);
    }

    /**
     * Frequency and request-limit refusals clear the loading flag but do not notify the listener.
     */
    @Override
    public void onFrequency() {
        this.isAdsLoading = false;
        Log.i(getClass().getName(), "Do not request ads frequent");
    }

    @Override
    public void onNetError(String errorMsg) {
        this.isAdsLoading = false;
        this.listener.onRewardedFailed(AdsChannel.VIVO, AdsErrorCode.NETWORK_TIMEOUT);
    }

    @Override
    public void onRequestLimit() {
        this.isAdsLoading = false;
    }

    /**
     * Auto-show is not supported: this always returns false, and setAutoShow ignores its argument.
     */
    @Override
    public boolean isAutoShow() {
        return false;
    }

    @Override
    public void setAutoShow(boolean autoShow) {

    }

}
