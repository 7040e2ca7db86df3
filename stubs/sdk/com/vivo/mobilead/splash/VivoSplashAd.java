// Stand-in for the vivo ad SDK class VivoSplashAd, written for this project.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

/**
 * fetchTimeout sets how long this splash stays up before onADDismissed, not a limit on fetching as
 * in the real SDK. close only cancels that dismissal.
 */
public class VivoSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Runnable dismiss;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
        this.dismiss = listener::onADDismissed;
    }

    public void loadAd() {
        if (params.positionId == null || params.positionId.isEmpty()) {
            handler.post(() -> listener.onNoAD(new AdError("empty position id")));
            return;
        }
        // the splash is forced into the orientation asked for (1 portrait, 2 landscape)
        activity.setRequestedOrientation(params.splashOrientation == 2
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        handler.post(() -> listener.onADPresent());
        handler.postDelayed(dismiss, params.fetchTimeout);
    }

    public void close() {
        handler.removeCallbacks(dismiss);
    }
}
