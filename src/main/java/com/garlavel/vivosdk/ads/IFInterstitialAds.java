/*
 * Wraps a vivo interstitial ad in one shared instance that init creates; the constructor creates
 * the VivoInterstitialAd and adds a full-screen RelativeLayout to the activity's content frame.
 * preload loads an ad on the UI thread when the config enables it. show displays the ad once
 * onAdReady has set isLoaded, and otherwise starts a new preload. onAdShow and onAdClosed track
 * the inherited isAdsShowing flag, closing an ad preloads the next one, and events go to the
 * optional IFInterstitialAdsListener.
 */
package com.garlavel.vivosdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garlavel.ads.listener.IFInterstitialAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.ads.view.IFFullScreenAds;
import com.garlavel.config.IFAdsConfigManager;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class IFInterstitialAds extends IFFullScreenAds implements IAdListener {

	/**
	 * Set by init and cleared by onDestroy; getInstance returns null before init has run.
	 */
	protected static IFInterstitialAds instance;
	private static final String TAG = "IFInterstitialAds";
	/**
	 * True from onAdReady until the ad is shown, closed or fails; show displays an ad only while
	 * this is set.
	 */
	private boolean isLoaded = false;
	protected boolean isDebug = false;
	protected Activity activity;
	protected VivoInterstitialAd interstitialAd = null;
	protected boolean isAutoShow = false;
	protected RelativeLayout layout;
	protected IFInterstitialAdsListener listener;
	private static final String INTERSTITIAL_KEY = "vivo_interstitial_id";

	public IFInterstitialAds(Activity activity) {
		super(activity);
		isLoaded = false;
		isDebug = false;
		this.activity = activity;

		createAds();

	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public static void init(Activity activity) {
		if (instance == null)
			instance = new IFInterstitialAds(activity);
	}

	/**
	 * 单例
	 * 
	 * @return IFInterstitialAds Instance
	 */
	public static IFInterstitialAds getInstance() {
		if (instance == null) {
			Log.i("IFInterstitialAds",
					"garlaVelLog Qixun: reward ads did not initialized, please call 'PPRewardAds.init(context)' ");
		}
		return instance;
	}

	protected void createAds() {
		// Runs only while no ad object exists; later calls keep the existing ad and layout.
		if (interstitialAd == null) {
			String interstitialKey = IFAdsConfigManager.getInstance()
					.getAdsId("interstitial_id",
							AdsChannel.VIVO);
			// An empty configured id falls back to the vivo_interstitial_id meta-data value.
			if (interstitialKey.isEmpty()) {
				interstitialKey = IFUtil.getMetaData(activity, INTERSTITIAL_KEY);
			}
			InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(
					interstitialKey);
			interstitialAd = new VivoInterstitialAd(activity, builder.build(),
					this);
			// A full-screen layout that is added to the content frame each time a new ad object is
			// created.
			layout = new RelativeLayout(activity);
			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
			layout.setLayoutParams(layoutParam);
			ViewGroup activityRootView = activity
					.findViewById(android.R.id.content);
			activityRootView.addView(layout);
		}

	}

	/**
	 * 预加载
	 */
	@Override
	public void preload() {
		// Set before the posted config check, so isAdsLoading reports true at once; it is cleared
		// again if the config disables the channel.
		isAdsLoading = true;
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog Qixun preload Interstitial ads.");
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// create interstitialAd
				if (!IFAdsConfigManager.getInstance().isAdsEnable(
						AdsChannel.VIVO, "interstitial_id")) {
					isAdsLoading = false;
					return;
				}
				// Creates the ad only if none exists, then requests a load; the result arrives in
				// onAdReady or onAdFailed.
				createAds();
				interstitialAd.load();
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
	@Override
	public boolean show() {
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog Qixun show Interstitial ads.");
		// While an ad is on screen, and for 300 ms after it closes, this returns true without
		// showing another ad.
		if (isAdsShowing)
			return true;
		if (interstitialAd != null && isLoaded) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					interstitialAd.showAd();
				}
			});
			return true;
		} else {
			// When no ad is ready, a load is started and false is returned, so the caller knows
			// nothing was shown.
			preload();
		}
		return false;
	}

	/**
	 * 是否自动展现广告
	 */
	@Override
	public void setAutoShow(boolean auto) {
		isAutoShow = auto;
	}

	@Override
	public boolean isAutoShow() {
		return isAutoShow;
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
	 * 设置广告事件侦听器
	 * 
	 * @param listener
	 */
	public void setAdsListener(IFInterstitialAdsListener listener) {
		this.listener = listener;
	}

	/**
	 * Only clears the singleton so that a later init creates a new instance; the ad and the layout
	 * stay as they are.
	 */
	@Override
	public void onDestroy() {
		instance = null;
	}

	@Override
	public void onAdReady() {
		isAdsLoading = false;

		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog Qixun onInterstitialLoaded.");
		isLoaded = true;
		if (listener != null) {
			listener.onInterstitialLoaded(AdsChannel.VIVO);
		}
	}

	@Override
	public void onAdShow() {
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog Qixun onInterstitialShown.");

		isAdsShowing = true;
		// The shown ad is used up, so show waits for the next onAdReady.
		isLoaded = false;

		if (listener != null) {
			listener.onInterstitialExpanded(AdsChannel.VIVO);
		}
	}

	/**
	 * Every vivo error reaches the listener as UNSPECIFIED; the SDK's message is only logged.
	 */
	@Override
	public void onAdFailed(VivoAdError error) {
		isAdsLoading = false;
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog oppo onInterstitialFailed errorCode = "
							+ error.getErrorMsg());
		isLoaded = false;
		if (listener != null) {
			listener.onInterstitialFailed(AdsChannel.VIVO,
					AdsErrorCode.UNSPECIFIED);
		}

	}

	@Override
	public void onAdClick() {
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog Qixun onInterstitialClicked.");
		if (listener != null) {
			listener.onInterstitialClicked(AdsChannel.VIVO);
		}
	}

	/**
	 * Clears isAdsShowing 300 ms later through a Handler bound to the calling thread's looper, and
	 * preloads the next ad straight away.
	 */
	@Override
	public void onAdClosed() {
		if (isDebug)
			Log.i(this.getClass().getName(),
					"garlaVelLog Qixun onInterstitialClosed.");
		isLoaded = false;

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				isAdsShowing = false;
			}
		}, 300);
		 preload();
		if (listener != null) {
			listener.onInterstitialCollapsed(AdsChannel.VIVO);
		}
	}
}
