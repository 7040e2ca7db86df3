// Stand-in for the vivo ad SDK class VivoBannerAd, written for this project.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.util.function.Consumer;

/**
 * Builds a local green block and posts onAdReady right away with no server request, where the real
 * SDK fetches a banner first. onAdShow is posted on each attach to a window, and destroy only
 * stops later callbacks.
 */
public class VivoBannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private IAdListener listener;
    private FrameLayout adView;
    private TextView closeView;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (params.positionId == null || params.positionId.isEmpty()) {
            report(l -> l.onAdFailed(new VivoAdError("empty position id")));
            return;
        }
        adView = new FrameLayout(activity);
        // the creative's place, as a plain green block of a banner's height
        adView.setBackgroundColor(0xFFA5D6A7);
        adView.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        adView.setOnClickListener(v -> report(IAdListener::onAdClick));
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                report(IAdListener::onAdShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        report(IAdListener::onAdReady);
    }

    public void setShowClose(boolean showClose) {
        if (adView == null) {
            return;
        }
        if (showClose && closeView == null) {
            closeView = new TextView(activity);
            closeView.setText("关闭");
            closeView.setContentDescription("close");
            closeView.setOnClickListener(v -> report(IAdListener::onAdClosed));
            adView.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        } else if (!showClose && closeView != null) {
            adView.removeView(closeView);
            closeView = null;
        }
    }

    public View getAdView() {
        return adView;
    }

    public void destroy() {
        listener = null;
    }

    /** Answers on the main thread, unless the ad was destroyed meanwhile. */
    private void report(Consumer<IAdListener> callback) {
        handler.post(() -> {
            if (listener != null) {
                callback.accept(listener);
            }
        });
    }
}
