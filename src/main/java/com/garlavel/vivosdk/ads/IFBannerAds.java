/*
 * Shows a vivo banner ad in the activity's content frame, with one shared instance that init
 * creates; the constructor creates the VivoBannerAd right away when the config enables the banner.
 * show attaches the ad's view at the bottom centre, setVisible shows or hides it, and remove
 * detaches it and destroys the ad, so a later show or setVisible(true) builds a new one. The vivo
 * SDK reports back through the IAdListener methods, which update isLoaded and the inherited
 * isAdsLoading flag and pass events to the optional IFBannerAdsListener. All view changes are
 * posted to the UI thread with runOnUiThread.
 */
package com.garlavel.vivosdk.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlavel.ads.listener.IFBannerAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFAdsBase;
import com.garlavel.config.IFAdsConfigManager;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class IFBannerAds extends IFAdsBase implements IAdListener {
	
	private static final String TAG = "PPBannerAds";
	
	/**
	 * Position codes that setLayout accepts; each one maps to a Gravity combination for the banner
	 * inside the content frame.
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
     * Sets the banner's gravity from a LAYOUT_TYPE code, creating the shared layout params on
     * first use, and applies them to the current ad view on the UI thread.
     */
    public void setLayout(int layout_type) {
        if (bannerAdViewLayoutParams == null) {
            float density = context.getResources().getDisplayMetrics().density;
            // The width is the screen width minus 100 dp in pixels: 1080 px at density 3 gives
            // 1080 - 300 = 780 px. Gravity starts as bottom until the switch below overrides it.
            bannerAdViewLayoutParams = new FrameLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels - (int) (100 * density), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        }
        // A code outside 160 to 168 matches no case and keeps the previous gravity.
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
        // When show's UI-thread runnable calls this method, runOnUiThread runs this block at once,
        // so the params are set before the view is added.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    adView.setLayoutParams(bannerAdViewLayoutParams);
                }
            }
        });
    }
	
	/**
	 * Created by init and cleared by onDestroy; getInstance returns null before init has run.
	 */
	protected static IFBannerAds mInstance; // singleton
    protected Activity context;
    protected boolean isDebug; // 是否输出调试信息
    protected IFBannerAdsListener listener; // 事件侦听器
    protected boolean autoShow; // 时候自动展现
    protected View adView = null; // 广告图片的View
    protected ViewGroup adViewContainer;
    /**
     * Built lazily by setLayout and reused on later calls.
     */
    protected FrameLayout.LayoutParams bannerAdViewLayoutParams;
    protected VivoBannerAd bannerAd;
    /**
     * Set by onAdReady; cleared by onAdFailed and by preload when it has to create a new ad.
     */
    private boolean isLoaded;
    private static final String BANNER_ID_KEY = "vivo_banner_id";
	
	public IFBannerAds(Activity context) {
		this.context = context;
		isDebug = true;
		autoShow = false;
		isLoaded = false;

		// The activity's content frame; the banner view is added to it and removed from it.
		adViewContainer = context
				.findViewById(android.R.id.content);
		createBannerView();
	}

	/**
	 * 初始化
	 */
	public static void init(Activity activity) {
		if (mInstance == null) {
			mInstance = new IFBannerAds(activity);
		}
	}

	/**
	 * 单例
	 * 
	 * @return IFBannerAds Instance
	 */
	public static IFBannerAds getInstance() {
		if (mInstance == null) {
			Log.i("PPBannerAds",
					"garlaVelLog: banner ads did not initialized, please call 'PPBannerAds.init(context)' ");
		}
		return mInstance;
	}

	protected void createBannerView() {

		// When the config disables the vivo banner, no ad is created, bannerAd keeps its current
		// value, and loading is reported as finished.
		if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.VIVO,
				"banner_id")) {
			isAdsLoading = false;
			return;
		}
		String bannerId = IFAdsConfigManager.getInstance().getAdsId(
				"banner_id", AdsChannel.VIVO);
		// An empty configured id falls back to the vivo_banner_id meta-data value.
		if (bannerId.isEmpty()) {
			bannerId = IFUtil.getMetaData(context,
					BANNER_ID_KEY);
		}
		Log.i(TAG, "garlaVelLog: banner int banner id =  " + bannerId);

		BannerAdParams.Builder builder = new BannerAdParams.Builder(bannerId);
		// Asks the SDK to refresh the banner every 30 seconds.
		builder.setRefreshIntervalSeconds(30);
		isAdsLoading = true;
		// This object receives the SDK callbacks handled below.
		bannerAd = new VivoBannerAd(context, builder.build(), this);
		bannerAd.setShowClose(true);

		if (bannerAd != null) {
			adView = bannerAd.getAdView();
		}

	}

	/**
	 * 预加载
	 */
	@Override
	public void preload() {
		// If an ad already exists there is nothing to do. Creation runs on the UI thread and
		// checks for null again there, so two queued preloads create only one ad.
		if (bannerAd != null) {
			return;
		}
		isLoaded = false;
		isAdsLoading = true;
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (bannerAd == null) {
					createBannerView();
				}
			}
		});
	}

	/**
	 * 广告已经加载
	 */
	@Override
	public boolean isPreloaded() {
		return isLoaded;
	}

	/**
	 * 广告是否正在加载
	 */
	@Override
	public boolean isAdsLoading() {
		return isAdsLoading;
	}

	/**
	 * 显示广告
	 */
	public void show() {
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog show Banner Ads. adview is  " + adView);
		// With no ad yet, one is created on the calling thread, and the recursive call then takes
		// the UI-thread path. If the config disables the banner, nothing is shown.
		if (bannerAd == null) {
			createBannerView();
			if (bannerAd != null) {
				this.show();
			}
			return;
		}
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (bannerAd != null) {
					// Fetches the view again because the ad may have been recreated since adView
					// was last set.
					adView = bannerAd.getAdView();
				}
				if (adView != null) {
					// If the view is already attached, it is only made visible again, so it is
					// never added twice.
					if (adView.getParent() != null) {
						adView.setVisibility(View.VISIBLE);
						return;
					}
					setLayout(LAYOUT_TYPE.kLayoutBottomCenter);
					adViewContainer.addView(adView);
					Log.i(this.getClass().getName(), "garlaVelLog show Banner-->");
				}
			}
		});
	}

	/**
	 * 隐藏、显示广告
	 */
	public void setVisible(final boolean isVisible) {
		// With no ad, a show request creates and shows one, while a hide request has nothing to
		// hide.
		if (bannerAd == null) {
			if (isVisible) {
				createBannerView();
				this.show();

			}
			return;
		}
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog set Banner Ads visible \"visibiliy\" : "
							+ isVisible);

		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView == null) {
					return;
				}
				if (isVisible) {
					adView.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the banner's space in the layout instead of collapsing it.
					adView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * 设置广告事件侦听器
	 * 
	 * @param listener
	 */
	public void setAdsListener(IFBannerAdsListener listener) {
		this.listener = listener;
	}

	/**
	 * 是否自动展现广告
	 */
	public void setAutoShow(boolean autoshow) {
		this.autoShow = autoshow;
	}

	/**
	 * 設定是否開啟除錯模式
	 * 
	 * @param debug
	 */
	public void setDebugMode(boolean debug) {
		isDebug = debug;
	}

	/**
	 * 移除广告
	 */
	public void remove() {
		if (isDebug)
			Log.i(this.getClass().getName(), "garlaVelLog remove Banner Ads.");
		// The view is detached and the ad destroyed only when the view is attached; after that,
		// the next show creates a new ad.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView != null) {
					if (adView.getParent() != null) {
						adViewContainer.removeView(adView);
					} else {
						return;
					}
				} else {
					return;
				}

				if (bannerAd != null) {
					bannerAd.destroy();
					bannerAd = null;
				}

			}
		});
		// The collapsed callback fires right away on the calling thread, before the posted removal
		// has necessarily run, and even when nothing was attached.
		if (listener != null) {
			listener.onBannerCollapsed(AdsChannel.VIVO);
		}
	}

	/**
	 * remove destroys the ad only when its view is attached, so the ad is also destroyed here
	 * directly. Clearing the singleton lets a later init build a new instance.
	 */
	public void onDestroy() {
		remove();

		context = null;
		adViewContainer = null;
		bannerAdViewLayoutParams = null;
		mInstance = null;
		adView = null;
		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd = null;
		}
	}

	/**
	 * When the user closes the banner, the ad is destroyed and dropped, and the next show or
	 * setVisible(true) builds a new one.
	 */
	@Override
	public void onAdClosed() {
		if (bannerAd != null) {
			bannerAd.destroy();
			bannerAd = null;
		}
	}

	@Override
	public void onAdShow() {
		if (listener != null) {
			listener.onBannerExpanded(AdsChannel.VIVO);
		}
	}

	/**
	 * Every vivo error reaches the listener as SERVER_ERROR; the SDK's message is only logged.
	 */
	@Override
	public void onAdFailed(VivoAdError error) {
		isAdsLoading = false;
		isLoaded = false;

		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog fail to load Banner Ads.  errorCode: "
							+ error.getErrorMsg());
		if (listener != null) {
			listener.onBannerFailed(AdsChannel.VIVO, AdsErrorCode.SERVER_ERROR);
		}
	}

	/**
	 * Marks the banner as loaded, so isPreloaded returns true, then notifies the listener.
	 */
	@Override
	public void onAdReady() {
		isAdsLoading = false;
		if (isDebug)
			Log.i(this.getClass().getName(), "garlaVelLog  Banner Ads is ready ");
		isLoaded = true;
		if (listener != null) {
			listener.onBannerLoaded(AdsChannel.VIVO);
		}
	}

	@Override
	public void onAdClick() {
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog  on Banner Ads Clicked ");
		if (listener != null) {
			listener.onBannerClicked(AdsChannel.VIVO);
		}
	}

}
