/*
 * Loads and shows a single full-screen draw-feed express video ad from the TOUTIAO channel.
 * loadDrawFeedAd, reached through preload or show, requests one ad sized to the whole screen;
 * onNativeExpressAdLoad keeps it in drawFeedAd and reports it loaded. show hands that ad off and
 * renders it on the UI thread, and onRenderSuccess adds the rendered view over the activity's
 * content. Results go to the optional IFNativeAdsListener.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.garlavel.ads.listener.IFNativeAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFAdsBase;
import com.garlavel.config.IFAdsConfigManager;

import java.util.List;

public class IFDrawFeedVideoAds extends IFAdsBase implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
    private static final String TAG = "IFDrawFeedVideoAds";
    private static final String DRAW_FEED_VIDEO_ID_KEY = "toutiao_draw_feed_video_id";
    protected static IFDrawFeedVideoAds mInstance;
    protected Activity context;
    protected IFNativeAdsListener listener;
    /**
     * Holds a loaded ad that has not been shown yet. Its presence is what isPreloaded reports and
     * what blocks a second load.
     */
    protected TTNativeExpressAd drawFeedAd = null;

    protected IFDrawFeedVideoAds(Activity context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance. getInstance returns null before that.
     */
    public static void init(Activity context) {
        if (mInstance == null) {
            mInstance = new IFDrawFeedVideoAds(context);
        }
    }

    public static IFDrawFeedVideoAds getInstance() {
        if (mInstance == null) {
            Log.i(TAG, "garlaVelLog: IFDrawFeedVideoAds ads did not initialized, please call 'IFDrawFeedVideoAds.init(context)' ");
        }
        return mInstance;
    }

    protected void loadDrawFeedAd() {
        if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.TOUTIAO, "draw_feed_video_id")) {
            return;
        }
        // A held ad or a request in flight stops a new request.
        if (drawFeedAd != null || isAdsLoading) {
            return;
        }
        isAdsLoading = true;

        String codeId = IFAdsConfigManager.getInstance().getAdsId("draw_feed_video_id", AdsChannel.TOUTIAO);
        // An empty configured id falls back to the manifest meta-data value under
        // DRAW_FEED_VIDEO_ID_KEY.
        if (codeId.isEmpty()) {
            codeId = IFUtil.getMetaData(context, DRAW_FEED_VIDEO_ID_KEY);
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Requested at the full screen size in dp. For example, 1080x2340 pixels at density 2.75
        // asks for about 392.7 x 850.9.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(dm.widthPixels / dm.density, dm.heightPixels / dm.density)
                .build();
        IFTTAdsManager.getInstance().getAdsLoader().loadExpressDrawFeedAd(adSlot, this);
    }

    @Override
    public void preload() {
        loadDrawFeedAd();
    }

    @Override
    public boolean isPreloaded() {
        return drawFeedAd != null;
    }

    @Override
    public boolean isAdsLoading() {
        return isAdsLoading;
    }

    public void show() {
        Log.i(TAG, "garlaVelLog show DrawFeedVideo ads.");
        // With no ad held, show only starts loading. A second show after onNativeLoaded displays
        // the ad.
        if (drawFeedAd == null) {
            preload();
            return;
        }
        final TTNativeExpressAd ad = drawFeedAd;
        // Cleared before rendering, so isPreloaded turns false and the next preload can fetch
        // another ad while this one is on screen.
        drawFeedAd = null;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.render();
            }
        });
    }

    public void setAdsListener(IFNativeAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        isAdsLoading = false;
        Log.i(TAG, "garlaVelLog toutiao DrawFeedVideo onError: " + code + " " + message);
        if (listener != null) {
            listener.onNativeFailed(AdsChannel.TOUTIAO, AdsErrorCode.SERVER_ERROR);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Loading ends here on both outcomes, before any render; the banner, by contrast, waits
        // for its render. An empty result reports nothing to the listener.
        isAdsLoading = false;
        if (ads == null || ads.isEmpty()) {
            return;
        }
        drawFeedAd = ads.get(0);
        drawFeedAd.setExpressInteractionListener(this);
        if (listener != null) {
            listener.onNativeLoaded(AdsChannel.TOUTIAO);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The rendered view is added to fill the whole content FrameLayout.
        ViewGroup content = context.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // Only a failure is reported. The ad was already cleared in show, so there is nothing else
        // to reset.
        Log.e(TAG, "DrawFeedVideo render fail: " + message);
        if (listener != null) {
            listener.onNativeFailed(AdsChannel.TOUTIAO, AdsErrorCode.SERVER_ERROR);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener != null) {
            listener.onNativeExpanded(AdsChannel.TOUTIAO);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (listener != null) {
            listener.onNativeClicked(AdsChannel.TOUTIAO);
        }
    }
}
