// Stand-in for the Toutiao (Pangle/穿山甲) ad SDK class TTAdManager, written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
