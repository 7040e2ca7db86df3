// Stand-in for the Toutiao (Pangle/穿山甲) ad SDK class TTNativeExpressAd, written for this project.
// Shown either in a dialog (interstitial) or by attaching its express view to a window (banner, draw feed).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows a local blue block instead of a creative. render() posts onRenderSuccess without loading
 * anything, and onRenderFail is never called, unlike the real SDK, which renders fetched content
 * and can fail. onAdShow comes when the view is attached to a window or shown in its dialog.
 */
public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout expressView;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private boolean shownInDialog;

    TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        expressView = new FrameLayout(context);
        // the creative's place, as a plain blue block of the accepted size (in dp)
        float density = context.getResources().getDisplayMetrics().density;
        expressView.setBackgroundColor(0xFF90CAF9);
        expressView.setMinimumWidth((int) (width * density));
        expressView.setMinimumHeight((int) (height * density));
        expressView.setOnClickListener(view -> handler.post(() -> {
            if (listener != null) {
                listener.onAdClicked(view, INTERACTION_TYPE);
            }
        }));
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (!shownInDialog) {
                    postShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        // the stand-in never serves app-download ads
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void render() {
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressView, width, height);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        shownInDialog = true;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(expressView);
        dialog.show();
        postShow();
    }

    public void destroy() {
        listener = null;
    }

    private void postShow() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow(expressView, INTERACTION_TYPE);
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
