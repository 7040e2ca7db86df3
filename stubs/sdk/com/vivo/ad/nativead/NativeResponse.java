// Stand-in for the vivo ad SDK class NativeResponse, written for this project.
package com.vivo.ad.nativead;

import android.util.Log;
import android.view.View;

/**
 * Exposure and click only log here, while the real SDK reports them to its ad server.
 */
public class NativeResponse {
    private static final String TAG = "VivoNativeResponse";
    private final String iconUrl;
    private final String imgUrl;

    public NativeResponse(String iconUrl, String imgUrl) {
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void onExposured(View view) {
        Log.i(TAG, "exposured " + imgUrl);
    }

    public void onClicked(View view, int x, int y) {
        Log.i(TAG, "clicked " + imgUrl + " x=" + x + " y=" + y);
    }
}
