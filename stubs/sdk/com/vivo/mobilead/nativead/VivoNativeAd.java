// Stand-in for the vivo ad SDK class VivoNativeAd, written for this project.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

/**
 * loadAd fetches nothing here. It posts one response with localhost image URLs built from the
 * position id.
 */
public class VivoNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String posId = params.positionId;
        if (posId == null || posId.isEmpty()) {
            handler.post(() -> listener.onNoAD(new AdError("empty position id")));
            return;
        }
        String base = "http://localhost/vivo/native/" + Uri.encode(posId);
        final NativeResponse response = new NativeResponse(base + "/icon.png", base + "/img.png");
        handler.post(() -> listener.onADLoaded(Collections.singletonList(response)));
    }
}
