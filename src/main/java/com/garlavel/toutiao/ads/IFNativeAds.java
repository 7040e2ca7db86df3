/*
 * Loads a single native ad as soon as an instance is built and shows it in a card inflated from
 * R.layout.activity_native_ad into the activity's content view. The constructor calls
 * loadNativeAds, and its result arrives in onNativeAdLoad, which keeps the first ad and sets
 * isLoaded. showAd inflates the card on first use, loads the ad's icon and first image with Glide,
 * and registers the card for interaction. The SDK then calls back into this object, which forwards
 * clicks and shows to listener. init creates a shared instance once, and onDestroy clears it.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.garlavel.ads.listener.IFNativeAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFAdsBase;
import com.garlavel.config.IFAdsConfigManager;
import com.garlavel.toutiao.R;

import java.util.List;

public class IFNativeAds extends IFAdsBase implements
        TTAdNative.NativeAdListener, TTNativeAd.AdInteractionListener {

    private static final String TAG = "NativeAds";
    private static final String NATIVE_ID_KEY = "toutiao_native_id";

    /**
     * Shared instance set by init; onDestroy clears it along with context.
     */
    protected static IFNativeAds mInstance = null;
    protected ViewGroup androidRootView = null;
    protected Activity context;

    protected boolean isDebug;
    protected boolean autoShow;
    protected boolean isLoaded;

    protected AQuery mAQuery;
    private Dialog mAdDialog;
    private View mAppDownloadAdView;

    protected IFNativeAdsListener listener;

    /**
     * First ad of the latest successful load; it stays null until then, and showAd does nothing
     * while it is null.
     */
    private TTNativeAd nativeAd;

    public IFNativeAds(Activity context) {
        this.context = context;
        // Debug logging is on by default in this class.
        isDebug = true;
        autoShow = false;
        isLoaded = false;
        // The request starts in the constructor, so init alone begins loading.
        loadNativeAds();
    }

    public static void init(Activity context) {
        if (mInstance == null) {
            mInstance = new IFNativeAds(context);
        }
    }

    public static IFNativeAds getInstance() {
        if (mInstance == null) {
            Log.i(TAG, "garlaVelLog: banner ads did not initialized, please call 'PPBannerAds.init(context)' ");
        }
        return mInstance;
    }

    public void inflateNativeViews() {
        // The content view is looked up once and reused as the card's parent.
        if (androidRootView == null) {
            androidRootView = this.context.findViewById(android.R.id.content);
        }
        LayoutInflater lay = LayoutInflater.from(this.context);
        View cardView = lay.inflate(R.layout.activity_native_ad, null);
        // Each call adds another card to the root view; showAd calls this only while
        // mAppDownloadAdView is still null.
        androidRootView.addView(cardView);
        // Only the app_layout child is kept, and it serves as both container and clickable view.
        mAppDownloadAdView = cardView.findViewById(R.id.app_layout);
    }

    protected void loadNativeAds() {
        // Returns with no request when the placement is disabled, leaving nativeAd null and
        // isLoaded false.
        if (!IFAdsConfigManager.getInstance().isAdsEnable( AdsChannel.TOUTIAO, "native_id"))
            return;
        String codeId =  IFAdsConfigManager.getInstance().getAdsId("native_id", AdsChannel.TOUTIAO);
        // Falls back to the manifest meta-data under NATIVE_ID_KEY when the config holds no id.
        if (codeId.isEmpty()) {
            codeId = IFUtil.getMetaData(context, NATIVE_ID_KEY);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1)
                .build();
        // The result is delivered to onNativeAdLoad or onError on this object.
        IFTTAdsManager.getInstance().getAdsLoader().loadNativeAd(adSlot, this);
    }

    @Override
    public void preload() {
        // Only clears the flag; no new request is made here.
        isLoaded = false;
    }

    @Override
    public boolean isPreloaded() {
        return isLoaded;
    }

    @Override
    public boolean isAdsLoading() {
        return this.isAdsLoading;
    }

    public void showAd() {
        if (isDebug) {
            Log.i(this.getClass().getName(), "garlaVelLog show Native Ads.");
        }
        // The last loaded ad stays in nativeAd, so it can be shown again whatever isLoaded says.
        if (nativeAd != null) {
            if (mAppDownloadAdView == null) {
                inflateNativeViews();
            }
            mAppDownloadAdView.setVisibility(View.VISIBLE);
            Glide.with(context).load(nativeAd.getIcon().getImageUrl()).into((ImageView) mAppDownloadAdView.findViewById(R.id.app_icon_view));
            // Uses the first entry of the image list as the card background.
            Glide.with(context).load(nativeAd.getImageList().get(0).getImageUrl()).into((ImageView) mAppDownloadAdView.findViewById(R.id.app_bg));
            // Taps on the card reach onAdClicked or onAdCreativeClick, and its display reaches
            // onAdShow.
            nativeAd.registerViewForInteraction((ViewGroup) mAppDownloadAdView, mAppDownloadAdView, this);
        }
    }

    public void setAdsListener(IFNativeAdsListener listener) {
        this.listener = listener;
    }

    public void setAutoShow(boolean value) {
        autoShow = value;
    }

    public void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    /**
     * Only logs; the card stays attached to the root view.
     */
    public void remove() {
        if (isDebug) {
            Log.i(this.getClass().getName(), "garlaVelLog remove Native Ads.");
        }
    }

    public void onDestroy() {
        remove();
        context = null;
        mInstance = null;
    }

    @Override
    public void onError(int code, String message) {
        // Load failures are only logged; listener is not told, and isLoaded keeps its value.
        Log.i(TAG, "onNoAD: " + "广告加载失败" + message);

    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        // Only the first ad is used, matching setAdCount(1).
        if (list == null || list.isEmpty() || list.get(0) == null) {
            Log.i(TAG, "返回广告列表为空");
            return;
        }
        nativeAd = list.get(0);
        isLoaded = true;
        Log.i(TAG, "原生广告加载成功");
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // Both click callbacks report the same event to listener.
        listener.onNativeClicked(AdsChannel.TOUTIAO);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        listener.onNativeClicked(AdsChannel.TOUTIAO);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        listener.onNativeExpanded(AdsChannel.TOUTIAO);
    }
}
