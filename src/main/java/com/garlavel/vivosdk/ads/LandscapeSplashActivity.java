/*
 * Shows a vivo splash ad in a full-screen activity and finishes once the ad is done. onCreate
 * hides the system bars, then doInit reads the splash id from IFAdsConfigManager and fetchSplashAD
 * starts loading. The activity listens for the ad's callbacks and reports them to the splash
 * listeners. The canJump flag, shared by next, onPause and onResume, makes sure the activity
 * finishes only when it is in the foreground.
 */
package com.garlavel.vivosdk.ads;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsErrorCode;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.config.IFAdsConfigManager;
import com.garlavel.vivosdk.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VADLog;

public class LandscapeSplashActivity extends Activity implements SplashAdListener {


    protected VivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;
    private static final String TAG = "LandscapeSplashActivity";
    private static final String SPLASH_ID_KEY = "vivo_splash_id";


    /**
     * Set true by onResume and by a first call to next; cleared by onPause.
     */
    public boolean canJump = false;
    /**
     * Keeps doInit to one run per instance.
     */
    public boolean isInitialized = false;
    protected IFSplashAdsListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideNavigation();
        doInit();
    }

    public void hideNavigation(){
        // API 12 to 18 only hide the navigation bar; API 19 and up use sticky immersive mode,
        // which also hides the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    protected void doInit() {
        // The flag is set before the enabled check, so a disabled channel is not checked again.
        if (isInitialized) return;
        isInitialized = true;

        // When the vivo splash slot is disabled, the method returns without loading an ad.
        if (!IFAdsConfigManager.getInstance().isAdsEnable(AdsChannel.VIVO, "splash_id")) {
            return;
        }
        String splashId = IFAdsConfigManager.getInstance().getAdsId("splash_id", AdsChannel.VIVO);

        // An empty configured id falls back to the manifest meta-data entry under SPLASH_ID_KEY.
        this.fetchSplashAD(this, splashId.isEmpty() ? IFUtil.getMetaData(this, SPLASH_ID_KEY) : splashId, this);

    }

    protected void fetchSplashAD(final Activity activity, String posId, SplashAdListener adListener) {
        try {
            builder = new SplashAdParams.Builder(posId);

            // 如果想要可以通过横屏或竖屏显示，可以不进行设置，只显示一种方向的，设置之后将会强制透出
            builder.setSplashOrientation(IFVivoAdsManager.getInstance().getAdsOrientation().getValue());
            // Fetch timeout in milliseconds.
            builder.setFetchTimeout(3000);

            builder.setAppTitle(activity.getString(R.string.app_name));
            builder.setAppDesc(activity.getString(R.string.app_description));

            //锁定deeplink的Url
            builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));
            VADLog.e(TAG, "原始的BackURL:" + "vivobrowser://browser.vivo.com?i=12");
            VADLog.e(TAG, "原始的BtnName:" + "test");

            vivoSplashAd = new VivoSplashAd(activity, adListener, builder.build());
            vivoSplashAd.loadAd();

        } catch (Exception e) {
            Log.e("----------", "error", e);
            e.printStackTrace();
            IFSplashAds.getInstance().listener.onSplashFailed(AdsChannel.VIVO, AdsErrorCode.NETWORK_TIMEOUT);
            toNextActivity();
        }
    }


    @Override
    public void onADDismissed() {
        VADLog.d(TAG, "onADDismissed");
        // Collapse is reported to IFVivoAdsManager's listener, while the other callbacks report to
        // IFSplashAds' listener.
        IFVivoAdsManager.getInstance().splashAdsListener.onSplashCollapsed(AdsChannel.VIVO);
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        VADLog.d(TAG, "onNoAD:" + error.getErrorMsg());
        IFSplashAds.getInstance().listener.onSplashFailed(AdsChannel.VIVO, AdsErrorCode.NO_FILL);
        toNextActivity();
    }

    @Override
    public void onADPresent() {
        VADLog.d(TAG, "onADPresent");
        IFSplashAds.getInstance().listener.onSplashExpanded(AdsChannel.VIVO);
    }

    @Override
    public void onADClicked() {
        VADLog.d(TAG, "onADClicked");
        IFSplashAds.getInstance().listener.onSplashClicked(AdsChannel.VIVO);
    }

    /**
     * If the ad is dismissed in the foreground, canJump is already true and the activity finishes.
     * If it is dismissed while paused, for example after a click opened another app, the first
     * call only sets the flag and onResume completes the jump.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        if (vivoSplashAd != null) {
            vivoSplashAd.close();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here stops a dismissal in the background from finishing the activity
        // right away.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // It is true here only if next ran while the activity was paused. In that case collapse is
        // reported again and next finishes the activity, because canJump is still true.
        if (canJump) {
            IFVivoAdsManager.getInstance().splashAdsListener.onSplashCollapsed(AdsChannel.VIVO);
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back and Home, so they cannot leave the splash early.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
