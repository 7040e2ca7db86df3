/*
 * Loads one vivo native ad when the shared instance is created and draws it into a layout inflated
 * over the Activity's content view. onADLoaded keeps the first response from the list. showAd then
 * inflates the layout on first use, loads the icon and background images with Glide, reports the
 * exposure, and forwards clicks with the touch coordinates held by IFVivoAdsManager. preload and
 * isPreloaded do not drive loading; the constructor makes the only request. The listener is
 * stored, but no callback in this class calls it.
 */
package com.garlavel.vivosdk.ads;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.garlavel.ads.listener.IFNativeAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFAdsBase;
import com.garlavel.config.IFAdsConfigManager;
import com.garlavel.vivosdk.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

public class IFNativeAds extends IFAdsBase implements NativeAdListener{
    private static final String NATIVE_ID_KEY = "vivo_native_id";
    private static final String TAG = "NativeAds";
    /**
     * Shared instance; init creates it once and onDestroy clears it.
     */
    protected static IFNativeAds mInstance;
    /**
     * First ad from the latest non-empty load result; showAd does nothing while this is null.
     */
    private NativeResponse adItem;
    protected ViewGroup androidRootView;
    protected boolean autoShow;
    protected Activity context;
    protected boolean isDebug;
    private boolean isLoaded;
    protected AQuery mAQuery;
    /**
     * The app_layout view from the inflated layout, created by the first showAd call that has an
     * ad.
     */
    private View mAppDownloadAdView;
    private View mWebSiteAdView;
    protected VivoNativeAd nativeAd;

    protected IFNativeAdsListener listener;


    public IFNativeAds(Activity activity) {
        this.androidRootView = null;
        this.context = activity;
        // Debug logging starts switched on; call setDebugMode(false) to turn it off.
        this.isDebug = true;
        this.autoShow = false;
        this.isLoaded = false;
        // Creating the object sends the ad request itself, and the result arrives later through
        // onADLoaded or onNoAD.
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

    /**
     * Each call adds another copy of the layout to the content view. showAd calls it only while
     * mAppDownloadAdView is null, which keeps it to one copy.
     */
    public void inflateNativeViews() {
        if (this.androidRootView == null) {
            this.androidRootView = this.context.findViewById(android.R.id.content);
        }
        View nativeAdView = LayoutInflater.from(this.context).inflate(R.layout.activity_native_ad, null);
        this.androidRootView.addView(nativeAdView);
        this.mAppDownloadAdView = nativeAdView.findViewById(R.id.app_layout);
    }

    /**
     * The ID comes from the remote config and falls back to the manifest meta-data entry when the
     * config returns an empty string.
     */
    protected void loadNativeAds() {
        String id = IFAdsConfigManager.getInstance().getAdsId("native_id", AdsChannel.VIVO);
        if (id.isEmpty()) {
            id = IFUtil.getMetaData(this.context, NATIVE_ID_KEY);
        }
        NativeAdParams.Builder builder = new NativeAdParams.Builder(id);
        this.nativeAd = new VivoNativeAd(this.context, builder.build(), this);
        this.nativeAd.loadAd();
    }

    /**
     * Reports ready in every case, whether or not onADLoaded has delivered an ad.
     */
    @Override
    public boolean isPreloaded() {
        return true;
    }

    /**
     * Only resets isLoaded; no new ad request is sent.
     */
    @Override
    public void preload() {
        this.isLoaded = false;
    }

    @Override
    public boolean isAdsLoading() {
        return this.isAdsLoading;
    }

    public void showAd() {
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog show Native Ads.");
        }
        if (adItem != null) {
            if (mAppDownloadAdView == null) {
                inflateNativeViews();
            }
            mAppDownloadAdView.setVisibility(View.VISIBLE);
            ImageView imageView = mAppDownloadAdView.findViewById(R.id.app_icon_view);
            Glide.with(context).load(adItem.getIconUrl()).into(imageView);
            // The icon image is loaded but then hidden, so only the background image shows.
            imageView.setVisibility(View.GONE);
            ImageView imgbg = mAppDownloadAdView.findViewById(R.id.app_bg);
            Glide.with(context).load(adItem.getImgUrl()).into(imgbg);
            View clickView = mAppDownloadAdView.findViewById(R.id.app_layout);
            // Reports the impression to the SDK before the click handler is attached.
            adItem.onExposured(mAppDownloadAdView);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coordinates are the raw touch position recorded by IFVivoAdsManager, not
                    // values taken from the click event.
                    int x = IFVivoAdsManager.getInstance().getmRawX();
                    int y = IFVivoAdsManager.getInstance().getmRawY();
                    adItem.onClicked(v, x, y);
                }

            });
        }
    }

    public void setAdsListener(IFNativeAdsListener listener) {
        this.listener = listener;
    }

    public void setAutoShow(boolean isAutoShow) {
        this.autoShow = isAutoShow;
    }

    public void setDebugMode(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void remove() {
        if (this.isDebug) {
            Log.i(getClass().getName(), "garlaVelLog remove Native Ads.");
        }
    }

    /**
     * Drops the Activity reference and the shared instance; the inflated view stays in the content
     * view, since remove only logs.
     */
    public void onDestroy() {
        remove();
        this.context = null;
        mInstance = null;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Keeps only the first response; a null or empty list leaves any earlier adItem in place.
        if (list != null && list.size() > 0) {
            adItem = list.get(0);
            Log.i(TAG, "原生广告加载成功");
        } else {
            Log.i(TAG, "返回广告列表为空");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(TAG, "onNoAD: 广告加载失败" + adError);
    }
}
