/*
 * Static helpers that read the running app's own package record through PackageManager. Both
 * methods catch NameNotFoundException and fall back to a default: null for meta-data, 0 for the
 * version code.
 */
package com.garlavel.ads.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class IFUtil
{
    /***
     * The application's meta-data value as text, whatever its type; null when it is absent.
     */
    public static String getMetaData(Context context, String key)
    {
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Checking get(key) for null covers both an absent key and one mapped to null; without
            // it String.valueOf would return the text "null".
            if (metaData == null || metaData.get(key) == null)
            {
                return null;
            }
            // Any type becomes text, e.g. an integer entry 123 gives "123" and a boolean true
            // gives "true".
            return String.valueOf(metaData.get(key));
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }

    public static int getVersionCode(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return 0;
        }
    }
}
