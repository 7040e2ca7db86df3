/*
 * Shows one express banner ad from the TOUTIAO channel over the activity's content view.
 * loadBannerAd checks the ads config and requests a single ad; the SDK answers through
 * onNativeExpressAdLoad, which renders it, and onRenderSuccess keeps the rendered view and marks
 * it loaded. show attaches that view, or starts a load if there is none; setVisible and setLayout
 * adjust it, and remove detaches and destroys it so a later show loads a fresh one. bannerAd and
 * the inherited isAdsLoading flag keep at most one request in flight, and each outcome goes to the
 * optional IFBannerAdsListener.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.garlavel.ads.listener.IFBannerAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFAdsBase;
import com.garlavel.config.IFAdsConfigManager;

import java.util.List;

public class IFBannerAds extends IFAdsBase implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
    private static final String TAG = "IFBannerAds";
    private static final String BANNER_ID_KEY = "toutiao_banner_id";

    /**
     * Position codes accepted by setLayout. Any other value leaves the gravity as it was.
     */
    public static final class LAYOUT_TYPE {
        public static final int kLayoutTopLeft = 160;
        public static final int kLayoutTopCenter = 161;
        public static final int kLayoutTopRight = 162;

        public static final int kLayoutCenterLeft = 163;
        public static final int kLayoutCenter = 164;
        public static final int kLayoutCenterRight = 165;

        public static final int kLayoutBottomLeft = 166;
        public static final int kLayoutBottomCenter = 167;
        public static final int kLayoutBottomRight = 168;
    }

    /**
     * Shared instance created by init. getInstance logs and returns null until init has run.
     */
    protected static IFBannerAds mInstance;
    protected Activity context;
    /**
     * Debug logging is on unless setDebugMode(false) is called.
     */
    protected boolean isDebug = true;
    protected IFBannerAdsListener listener;
    protected View adView = null;
    protected ViewGroup adViewContainer;
    protected FrameLayout.LayoutParams bannerAdViewLayoutParams;
    protected TTNativeExpressAd bannerAd;
    /**
     * Set true only by a successful render and cleared by onError or remove. isPreloaded reports
     * it.
     */
    private boolean isLoaded = false;

    public IFBannerAds(Activity context) {
        this.context = context;
        // The banner view is added to and removed from this content container.
        adViewContainer = context.findViewById(android.R.id.content);
    }

    /**
     * Later calls are ignored, so the first Activity passed stays the one used for views and
     * UI-thread work.
     */
    public static void init(Activity activity) {
        if (mInstance == null) {
            mInstance = new IFBannerAds(activity);
        }
    }

    public static IFBannerAds getInstance() {
        if (mInstance == null) {
            Log.i(TAG, "garlaVelLog: banner ads did not initialized, please call 'IFBannerAds.init(context)' ");
        }
        return mInstance;
    }

    public void setLayout(int layout_type) {
        // Created lazily with bottom gravity. The switch below then overwrites the gravity for any
        // known code.
        if (bannerAdViewLayoutParams == null) {
            bannerAdViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        switch (layout_type) {
            case LAYOUT_TYPE.kLayoutTopLeft:
                bannerAdViewLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case LAYOUT_TYPE.kLayoutTopCenter:
                bannerAdViewLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
                break;
            case LAYOUT_TYPE.kLayoutTopRight:
                bannerAdViewLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;

            case LAYOUT_TYPE.kLayoutCenterLeft:
                bannerAdViewLayoutParams.gravity = Gravity.CENTER | Gravity.LEFT;
                break;
            case LAYOUT_TYPE.kLayoutCenter:
                bannerAdViewLayoutParams.gravity = Gravity.CENTER;
                break;
            case LAYOUT_TYPE.kLayoutCenterRight:
                bannerAdViewLayoutParams.gravity = Gravity.CENTER | Gravity.RIGHT;
                break;

            case LAYOUT_TYPE.kLayoutBottomLeft:
                bannerAdViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case LAYOUT_TYPE.kLayoutBottomCenter:
                bannerAdViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                break;
            case LAYOUT_TYPE.kLayoutBottomRight:
                bannerAdViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        // Applied on the UI thread only when a view exists. Otherwise the stored params are used
        // when show adds the view.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.setLayoutParams(bannerAdViewLayoutParams);
                }
            }
        });
    }

    protected void loadBannerAd() {
        // Nothing is loaded when the config disables banners for this channel.
        if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.TOUTIAO, "banner_id")) {
            return;
        }
        // An ad already held (loaded or still rendering), or a request in flight, blocks a second
        // request.
        if (bannerAd != null || isAdsLoading) {
            return;
        }
        isAdsLoading = true;

        String codeId = IFAdsConfigManager.getInstance().getAdsId("banner_id", AdsChannel.TOUTIAO);
        // An empty configured id falls back to the manifest meta-data value under BANNER_ID_KEY.
        if (codeId.isEmpty()) {
            codeId = IFUtil.getMetaData(context, BANNER_ID_KEY);
        }
        Log.i(TAG, "garlaVelLog: banner id = " + codeId);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width is the shorter screen side in dp, so the banner fits in either orientation, and
        // height keeps a 600:90 ratio. Example: 1080x2340 pixels at density 2.75 gives 1080 / 2.75
        // ≈ 392.7 dp wide and 392.7 * 90 / 600 ≈ 58.9 dp high.
        float expressWidth = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        float expressHeight = expressWidth * 90 / 600;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(600, 90)
                .build();
        // The answer comes back asynchronously to onError or onNativeExpressAdLoad on this object.
        IFTTAdsManager.getInstance().getAdsLoader().loadBannerExpressAd(adSlot, this);
    }

    public void preload() {
        loadBannerAd();
    }

    @Override
    public boolean isPreloaded() {
        // True only once the ad has rendered, not merely after the load callback.
        return isLoaded;
    }

    @Override
    public boolean isAdsLoading() {
        return isAdsLoading;
    }

    public void show() {
        if (isDebug) {
            Log.i(getClass().getName(), "garlaVelLog show Banner Ads. adview is " + adView);
        }
        // With no rendered view, show only starts a load. The caller must call show again after
        // onBannerLoaded to display it.
        if (adView == null) {
            loadBannerAd();
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A view that is already attached is just made visible again, so repeated show
                // calls do not add it twice.
                if (adView.getParent() != null) {
                    adView.setVisibility(View.VISIBLE);
                    return;
                }
                if (bannerAdViewLayoutParams == null) {
                    // setLayout posts through runOnUiThread, which runs at once because this code
                    // is already on the UI thread. The params therefore exist before addView.
                    setLayout(LAYOUT_TYPE.kLayoutBottomCenter);
                }
                adViewContainer.addView(adView, bannerAdViewLayoutParams);
            }
        });
    }

    public void setVisible(final boolean isVisible) {
        // Without a view, hiding does nothing and showing starts a load through show.
        if (adView == null) {
            if (isVisible) {
                show();
            }
            return;
        }
        if (isDebug) {
            Log.i(getClass().getName(), "garlaVelLog set Banner Ads visible: " + isVisible);
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the banner's space in the layout, unlike GONE.
                adView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public void setAdsListener(IFBannerAdsListener listener) {
        this.listener = listener;
    }

    public void setDebugMode(boolean debug) {
        isDebug = debug;
    }

    public void remove() {
        if (isDebug) {
            Log.i(getClass().getName(), "garlaVelLog remove Banner Ads.");
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A banner that was loaded but never attached is left as it is, so remove does
                // nothing for it.
                if (adView == null || adView.getParent() == null) {
                    return;
                }
                adViewContainer.removeView(adView);
                adView = null;
                // Destroying and clearing bannerAd lets the next loadBannerAd pass its guard and
                // request a new ad.
                bannerAd.destroy();
                bannerAd = null;
                isLoaded = false;
                if (listener != null) {
                    listener.onBannerCollapsed(AdsChannel.TOUTIAO);
                }
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        // Both flags are cleared so a later load can retry. The SDK's code and message go only to
        // the log, and the listener always receives SERVER_ERROR.
        isAdsLoading = false;
        isLoaded = false;
        if (isDebug) {
            Log.i(getClass().getName(), "garlaVelLog fail to load Banner Ads. errorCode: " + code + " errorMessage: " + message);
        }
        if (listener != null) {
            listener.onBannerFailed(AdsChannel.TOUTIAO, AdsErrorCode.SERVER_ERROR);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result ends loading without any listener callback.
        if (ads == null || ads.isEmpty()) {
            isAdsLoading = false;
            return;
        }
        // Only the first ad is used, matching setAdCount(1). isAdsLoading stays true until the
        // render outcome arrives.
        bannerAd = ads.get(0);
        bannerAd.setExpressInteractionListener(this);
        bannerAd.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        isAdsLoading = false;
        isLoaded = true;
        adView = view;
        if (isDebug) {
            Log.i(getClass().getName(), "garlaVelLog Banner Ads is ready");
        }
        if (listener != null) {
            listener.onBannerLoaded(AdsChannel.TOUTIAO);
        }
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // The failed ad is dropped first, so after onError's reset nothing blocks the next load.
        bannerAd.destroy();
        bannerAd = null;
        onError(code, message);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (listener != null) {
            listener.onBannerExpanded(AdsChannel.TOUTIAO);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (isDebug) {
            Log.i(getClass().getName(), "garlaVelLog on Banner Ads Clicked");
        }
        if (listener != null) {
            listener.onBannerClicked(AdsChannel.TOUTIAO);
        }
    }
}
