// Stand-in for the Toutiao (Pangle/穿山甲) ad SDK class TTNativeAd, written for this project.
// Its image URLs point at http://localhost/; nothing is fetched by the stand-in itself.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;

    TTNativeAd(String codeId) {
        this.codeId = codeId;
    }

    public TTImage getIcon() {
        return new TTImage("http://localhost/toutiao/" + codeId + "/icon.png");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("http://localhost/toutiao/" + codeId + "/image.png"));
    }

    /**
     * Show fires at once here; the SDK waits for the view's exposure.
     */
    public void registerViewForInteraction(ViewGroup container, View clickView, final AdInteractionListener listener) {
        handler.post(() -> listener.onAdShow(this));
        clickView.setOnClickListener(view -> handler.post(() -> listener.onAdClicked(view, this)));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
