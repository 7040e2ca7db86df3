// Stand-in for the vivo ad SDK class VivoAdManager, written for this project.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

public class VivoAdManager {
    private static final String TAG = "VivoAdManager";
    private static VivoAdManager instance;

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Application application, String appId) {
        Log.i(TAG, "init appId=" + appId);
    }
}
