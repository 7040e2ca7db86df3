package com.common.android.systemfunction.privacy;

import android.app.Activity;

/**
 * The website page's JavaScript bridge, exposed to the page as "JSCallJavaInterface".
 */
public class JSCallJavaInterface {

    private Activity mActivity;

    public JSCallJavaInterface(Activity activity) {
        this.mActivity = activity;
    }
}
