// Stand-in for the vivo ad SDK class VivoInterstitialAd, written for this project.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * showAd displays nothing here: onAdShow and onAdClosed are posted back to back, unlike the real
 * SDK's interstitial, which stays up until the user closes it.
 */
public class VivoInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        if (params.positionId == null || params.positionId.isEmpty()) {
            handler.post(() -> listener.onAdFailed(new VivoAdError("empty position id")));
            return;
        }
        handler.post(() -> listener.onAdReady());
    }

    public void showAd() {
        handler.post(() -> listener.onAdShow());
        handler.post(() -> listener.onAdClosed());
    }
}
