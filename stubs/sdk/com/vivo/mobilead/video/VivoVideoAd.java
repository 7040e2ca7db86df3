// Stand-in for the vivo ad SDK class VivoVideoAd, written for this project.
package com.vivo.mobilead.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;

public class VivoVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (params.positionId == null || params.positionId.isEmpty()) {
            handler.post(() -> listener.onAdFailed("empty position id"));
            return;
        }
        handler.post(() -> listener.onAdLoad(new VideoAdResponse(listener)));
    }
}
