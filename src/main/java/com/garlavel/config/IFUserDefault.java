/*
 * Wraps one private SharedPreferences file, named by IFUserDefaultKey, as a process-wide key-value
 * store for strings, numbers and booleans. getInstance must be called with a Context before any
 * read or write, because the preferences object is fetched lazily from that context on first use
 * and then cached together with a single shared Editor. Setters write through that editor and
 * apply in the background, so a read right after a write already sees the new value in memory
 * while the disk write finishes later.
 */
package com.garlavel.config;

import android.content.Context;
import android.content.SharedPreferences;

public class IFUserDefault
{
    protected static String IFUserDefaultKey = "IFUserDefaultKey";
    protected static IFUserDefault instance;
    protected Context context = null;
    private SharedPreferences appConfigSP = null;
    private SharedPreferences.Editor configEditor = null;

    public static IFUserDefault getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IFUserDefault();
        }
        // The context is replaced on every call, but the cached preferences keep coming from
        // whichever context was current at first access.
        instance.context = context;
        return instance;
    }

    /**
     * Created once from the preferences and reused by every setter, remove and clearUserDefault.
     */
    private SharedPreferences.Editor getConfigEditor()
    {
        if (configEditor == null)
        {
            configEditor = getAppConfigSP().edit();
        }
        return configEditor;
    }

    /**
     * Needs a non-null context on its first call; once cached, later context changes have no
     * effect on which file is used.
     */
    private SharedPreferences getAppConfigSP()
    {
        if (appConfigSP == null)
        {
            appConfigSP = context.getSharedPreferences(IFUserDefaultKey, Context.MODE_PRIVATE);
        }

        return appConfigSP;
    }


    public void setStringForKey(String key, String value)
    {
        SharedPreferences.Editor ed = this.getConfigEditor();
        ed.putString(key, value);
        // apply returns at once and persists asynchronously, so a process killed immediately
        // afterward may lose the value.
        ed.apply();
    }

    public void setIntForKey(String key, int value)
    {
        SharedPreferences.Editor ed = this.getConfigEditor();
        ed.putInt(key, value);
        ed.apply();
    }

    public void setLongForKey(String key, long value)
    {
        SharedPreferences.Editor ed = this.getConfigEditor();
        ed.putLong(key, value);
        ed.apply();
    }

    public void setFloatForKey(String key, float value)
    {
        SharedPreferences.Editor ed = this.getConfigEditor();
        ed.putFloat(key, value);
        ed.apply();
    }

    public void setBooleanForKey(String key, boolean value)
    {
        SharedPreferences.Editor ed = this.getConfigEditor();
        ed.putBoolean(key, value);
        ed.apply();
    }

    public void remove(String key)
    {
        SharedPreferences.Editor ed = this.getConfigEditor();
        ed.remove(key);
        ed.apply();
    }

    public void clearUserDefault()
    {
        // Erases every key in this file, including values saved by any other caller of the
        // singleton.
        SharedPreferences.Editor ed = this.getConfigEditor();
        ed.clear();
        ed.apply();
    }

    /**
     * The default is returned only when the key is absent; a key stored under another type, such
     * as an int with the same name, makes getString throw ClassCastException.
     */
    public String getStringForKey(String key, String defaultValue)
    {

        return getAppConfigSP().getString(key, defaultValue);
    }


    public int getIntForKey(String key, int defaultValue)
    {
        return getAppConfigSP().getInt(key, defaultValue);
    }


    public long getLongForKey(String key, long defaultValue)
    {
        return getAppConfigSP().getLong(key, defaultValue);
    }


    public float getFloatForKey(String key, float defaultValue)
    {
        return getAppConfigSP().getFloat(key, defaultValue);
    }

    public boolean getBooleanForKey(String key, boolean defaultValue)
    {
        return getAppConfigSP().getBoolean(key, defaultValue);
    }

    /**
     * Reports presence regardless of stored type, which lets callers tell a missing key from one
     * whose stored value equals the default.
     */
    public boolean contains(String key)
    {
        return getAppConfigSP().contains(key);
    }
}
