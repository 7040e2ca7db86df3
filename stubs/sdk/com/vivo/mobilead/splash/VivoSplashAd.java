// Stand-in for the vivo ad SDK class VivoSplashAd, written for this project.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;

public class VivoSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            listener.onADDismissed();
        }
    };

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        if (params.positionId == null || params.positionId.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError("empty position id"));
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
            }
        });
        handler.postDelayed(dismiss, params.fetchTimeout);
    }

    public void close() {
        handler.removeCallbacks(dismiss);
    }
}
