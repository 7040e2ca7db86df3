/*
 * Base for ads shown over an Activity: it keeps the Activity given at construction and declares
 * showing, auto-show control and teardown for subclasses to implement.
 */
package com.garlavel.ads.view;

import android.app.Activity;

public abstract class IFFullScreenAds extends IFAdsBase
{
    protected Activity activity;
    /**
     * Static, so a single flag is shared by every full-screen ad instance across all subclasses; a
     * value set by one is seen by all.
     */
    protected static boolean isAdsShowing;

    protected IFFullScreenAds(Activity activity)
    {
        this.activity = activity;
    }

    /******************************************
     * 广告的展示：以下方法具有共性。
     * *****************************************/
    public abstract void setAutoShow(boolean mode);

    public abstract boolean isAutoShow();

    public abstract boolean show();

    /*****************************************
     * ondestory 方法待子类实现。
     ******************************************/
    public abstract void onDestroy();

}
