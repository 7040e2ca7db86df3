// Stand-in for the vivo ad SDK class VideoAdResponse, written for this project.
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays no video here: start, completion and close are posted at once.
 */
public class VideoAdResponse {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoAdListener listener;

    public VideoAdResponse(VideoAdListener listener) {
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        handler.post(() -> listener.onVideoStart());
        handler.post(() -> listener.onVideoCompletion());
        handler.post(() -> listener.onVideoCloseAfterComplete());
    }
}
