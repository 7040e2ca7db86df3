/*
 * Keeps one process-wide instance that opens the official website activity and reports each
 * opening to an optional analytics listener. setup must be called first: it builds the instance,
 * and any later setup call is ignored. Before setup, getInstance only logs a message and returns
 * null.
 */
package com.common.android.systemfunction.officalwebsite;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.android.systemfunction.listener.AnalyticsListener;

public class OfficalWebsiteJni {

    private static final String TAG = "PrivacyJni";

    private static OfficalWebsiteJni mInstance;
    private Context mContext;

    private AnalyticsListener analyticsListener;


    public static void setup(Context context) {
        if (mInstance == null) {
            mInstance = new OfficalWebsiteJni(context);
        }
    }

    public static OfficalWebsiteJni getInstance() {
        if (mInstance == null) {
            Log.i(TAG, "more game JNI instance has not initialized, please call PrivacyJni.setup(context) at first");
        }
        return mInstance;
    }

    private OfficalWebsiteJni(Context context) {
        this.mContext = context;
        // The native init runs inside the constructor, so it happens only on the first setup call.
        nativeInit();
    }

    public native void nativeInit();

    /**
     * Opens the official website page and reports it as a cross-promotion event.
     */
    public void show() {
    	Intent intent = new Intent(mContext, OfficalWebsiteActivityForJNI.class);
        mContext.startActivity(intent);
        if (analyticsListener != null) {
            // The event is reported only after startActivity returns, with a null label and a
            // value of -1.
            analyticsListener.onAnalytics("CrossPromotion", "moregame", null, -1);
        }
    }


    /**
     * Replaces any earlier listener, and passing null turns reporting off.
     */
    public void setAnalyticsLitener(AnalyticsListener eventListener) {
        this.analyticsListener = eventListener;
    }

}
