/*
 * Shows, full screen, the splash ad that IFSplashAds has already loaded. onCreate inflates the
 * layout, hides the system bars, adds the SDK's splash view to the container and registers this
 * activity as the ad's interaction listener. Show, click, skip and time-over callbacks are passed
 * on to IFSplashAds.listener, and skip or time-over closes the activity through toNextActivity
 * after a collapse event is reported. The canJump flag, updated in onResume, closes the activity
 * when the user comes back to it after leaving.
 */
package com.garlavel.toutiao.ads;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garlavel.ads.listener.IFSplashAdsListener;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.toutiao.R;

public class SplashActivity extends Activity implements TTSplashAd.AdInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //获取父容器
        mSplashContainer = findViewById(R.id.splash_container);
        // System bars are hidden before the ad view is attached.
        hideNavigation();
        //展示开屏广告
        showSplashAds();
    }

    public void hideNavigation() {
        // API levels 12 to 18 only hide the navigation bar; 19 and above use sticky immersive
        // full-screen flags, and API 11 or lower changes nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 是否允许跳转：当点击开屏幕时，禁止跳转到主页面
     */
    public boolean canJump = false;
    private static final String TAG = "SplashActivity";
    protected TTSplashAd ttSplashAd;
    private FrameLayout mSplashContainer;
    protected IFSplashAdsListener listener;

    // 显示广告
    private void showSplashAds() {
        // Takes the ad object straight from the IFSplashAds field; the field is not cleared, so a
        // later show reuses the same object.
        this.ttSplashAd = IFSplashAds.getInstance().ttSplashAd;

        // With no loaded ad, the activity closes at once but still reports a collapse.
        if (this.ttSplashAd == null) {
            toNextActivity();
            return;
        }

        //获取SplashView
        View view = this.ttSplashAd.getSplashView();
        // The container is emptied first so exactly one splash view is attached.
        mSplashContainer.removeAllViews();
        //把SplashView 添加到ViewGroup中
        mSplashContainer.addView(view);
        //设置开屏广告交互监听
        this.ttSplashAd.setSplashInteractionListener(this);
    }

    /**
     * 统一跳转到主界面
     */
    private void next() {
        // The first call only sets the flag; a second call closes the activity.
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        // The collapse event is sent before finish; only this activity is finished and no other
        // activity is started.
        IFSplashAds.getInstance().listener.onSplashCollapsed(AdsChannel.TOUTIAO);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump is false, so it is just set to true. On a later resume, for
        // example after a click took the user elsewhere, next sees true and closes the splash.
        if (canJump) {
            next();
        }
        canJump = true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //开屏页一定要禁止用户对返回按钮的控制，否则将可能导致用户手动退出了App而广告无法正常曝光和计费
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAdClicked(View view, int type) {
        // Clicks are reported only; the activity stays open until it is resumed again, skipped or
        // the timer runs out.
        IFSplashAds.getInstance().listener.onSplashClicked(AdsChannel.TOUTIAO);
    }

    @Override
    public void onAdShow(View view, int type) {
        IFSplashAds.getInstance().listener.onSplashExpanded(AdsChannel.TOUTIAO);
    }

    /**
     * Skip and time-over both end the splash the same way.
     */
    @Override
    public void onAdSkip() {
        toNextActivity();
    }

    @Override
    public void onAdTimeOver() {
        toNextActivity();
    }
}
