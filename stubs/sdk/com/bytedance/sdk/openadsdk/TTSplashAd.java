// Stand-in for the Toutiao (Pangle/穿山甲) ad SDK class TTSplashAd, written for this project.
// Shown once the interaction listener is set, then times out after a 3 s countdown unless skipped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a plain orange block with a skip label and no creative. Setting the listener posts
 * onAdShow at once, whether or not the view is displayed, while the real SDK reports a show only
 * once the splash is on screen.
 */
public class TTSplashAd {
    private static final int INTERACTION_TYPE = 2;
    private static final long COUNTDOWN_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout splashView;
    private AdInteractionListener listener;
    private boolean finished;
    private final Runnable timeOver = () -> {
        finished = true;
        listener.onAdTimeOver();
    };

    TTSplashAd(Context context) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(0xFFFFCC80); // the creative's place, as a plain orange block
        splashView.setOnClickListener(view -> handler.post(() -> {
            if (listener != null) {
                listener.onAdClicked(view, INTERACTION_TYPE);
            }
        }));
        TextView skipView = new TextView(context);
        skipView.setText("跳过");
        skipView.setOnClickListener(view -> {
            if (listener == null || finished) {
                return;
            }
            finished = true;
            handler.removeCallbacks(timeOver);
            handler.post(() -> listener.onAdSkip());
        });
        splashView.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.post(() -> listener.onAdShow(splashView, INTERACTION_TYPE));
        handler.postDelayed(timeOver, COUNTDOWN_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
