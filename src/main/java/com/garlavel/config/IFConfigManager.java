/*
 * Loads the app configuration and tells registered listeners when it is ready or has failed. init
 * first reads the bundled asset localAdsConfig.json; if that throws, a remote JSON file named
 * after the package is fetched with Volley. A successful remote response has its APP_CONFIG string
 * cached in IFUserDefault and then parsed; a network or parse failure falls back to that cache,
 * and an empty cache triggers up to three more remote fetches. mIsConfigPrepared and configModel
 * together hold the loaded state; until a model exists, the getters return null, false or the
 * 10000 default. Because the asset path notifies synchronously inside init, listeners must be
 * added before init to hear about it.
 */
package com.garlavel.config;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.config.model.IFAppConfig;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IFConfigManager
{
    protected static IFConfigManager instance;
    protected Context context = null;
    protected IFAppConfig configModel = null;
    /**
     * Listeners receive onResponse on each successful load and onError on failures; null entries
     * are skipped.
     */
    private ArrayList<IFRemoteConfigListener> mConfigListeners = new ArrayList<IFRemoteConfigListener>();
    private boolean mIsConfigPrepared = false;
    private RequestQueue requestQueue = null;
    /**
     * Meta-data key; when its value is "true", a timestamp is appended to the remote URL so each
     * request has a distinct address.
     */
    protected static String IFConfigDebug = "is_ifconfig_debug";

    public static IFConfigManager getInstance()
    {
        if (instance == null)
        {
            instance = new IFConfigManager();
        }
        return instance;
    }

    /**
     * Counts remote fetches started from fetchLocalAppConfig when the cache is empty; caps them at
     * three.
     */
    private int fetchRetryCount = 0;
    public void init(Context context)
    {
        this.context = context;
        // Shares the context with IFAdsConfigManager so its version-code checks can run.
        IFAdsConfigManager.getInstance().setContext(this.context);

        try
        {
            InputStreamReader inputReader = new InputStreamReader(this.context.getResources().getAssets().open("localAdsConfig.json"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            // Each line is rejoined with a newline, rebuilding the asset text before parsing.
            while ((line = bufReader.readLine()) != null)
                result += line + "\n";
            inputReader.close();
            configModel = new IFAppConfig(result);
            if (configModel != null)
            {
                mIsConfigPrepared = true;
                for (IFRemoteConfigListener listener : mConfigListeners)
                {
                    if (listener != null)
                    {
                        listener.onResponse();
                    }
                }
            }
            else
            {
                for (IFRemoteConfigListener listener : mConfigListeners)
                {
                    if (listener != null)
                    {
                        listener.onError("获取本地配置失败");
                    }
                }
            }
        }
        catch(FileNotFoundException ex)
        {
            // No bundled asset, so the config comes from the network instead.
            fetchAppConfig();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any other read or parse failure also falls back to the remote fetch.
            fetchAppConfig();
        }
    }

    public IFAppConfig getConfigModel()
    {
        return configModel;
    }

    public void addListener(IFRemoteConfigListener listener)
    {
        mConfigListeners.add(listener);
    }

    public void removeListener(IFRemoteConfigListener listener)
    {
        mConfigListeners.remove(listener);
    }

    public boolean isConfigPrepared()
    {
        return mIsConfigPrepared;
    }

    public void fetchAppConfig()
    {
        if (requestQueue == null)
        {
            // Created lazily from the application context; init must have set context first.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        String url = "https://cdn.api.adsconfig.example/app/appid/" + context.getPackageName() + ".json";
        String isIFConfigDebug = IFUtil.getMetaData(context, IFConfigDebug);
        if (isIFConfigDebug != null && isIFConfigDebug.equals("true"))
        {
            url = url+"?v=1"+ System.currentTimeMillis();
        }
        JsonObjectRequest objectRequest = new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // getString throws JSONException when APP_CONFIG is absent, which lands in the
                    // catch below and falls back to the cache.
                    String config = response.getString(IFConfigKey.APP_CONFIG);
                    // Cached before parsing so fetchLocalAppConfig can reuse it when a later fetch
                    // fails.
                    IFUserDefault.getInstance(IFConfigManager.this.context).setStringForKey(IFConfigKey.APP_CONFIG, config);
                    IFConfigManager.this.configModel = new IFAppConfig(config);

                    if (IFConfigManager.this.configModel != null)
                    {
                        mIsConfigPrepared = true;
                        for (IFRemoteConfigListener listener : mConfigListeners)
                        {
                            if (listener != null)
                            {
                                listener.onResponse();
                            }
                        }
                    }
                    else
                    {
                        fetchLocalAppConfig();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Log.e("IFConfigManager解析数据失败", e.getMessage());
                    fetchLocalAppConfig();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Any network or HTTP failure falls back to the cached config.
                Log.e("IFConfigManager", error.getMessage(), error);
                fetchLocalAppConfig();
            }
        });
        requestQueue.add(objectRequest);

    }

    public void fetchLocalAppConfig()
    {
        String localConfig = IFUserDefault.getInstance(context).getStringForKey(IFConfigKey.APP_CONFIG, "");
        // An empty default means nothing was ever cached by a successful remote fetch.
        if (localConfig.isEmpty())
        {
            // Listeners are told of the failure only on the first empty-cache fallback, not on
            // each retry.
            if (fetchRetryCount == 0 && mConfigListeners.size() > 0)
            {
                for (IFRemoteConfigListener listener : mConfigListeners)
                {
                    if (listener != null)
                    {
                        listener.onError("获取本地配置失败");
                    }
                }
            }
            // Trace: first fallback with count 0 reports onError, queues a fetch and sets count 1;
            // later failures queue fetches at counts 1 and 2; at count 3 no further fetch is
            // queued. The increment follows the call because the request only runs asynchronously.
            if (fetchRetryCount < 3)
            {
                fetchAppConfig();
                fetchRetryCount++;
            }
        }
        else
        {
            this.configModel = new IFAppConfig(localConfig);

            if (configModel != null)
            {
                mIsConfigPrepared = true;
                for (IFRemoteConfigListener listener : mConfigListeners)
                {
                    if (listener != null)
                    {
                        listener.onResponse();
                    }
                }
            }
        }
    }

    /**
     * Returns null until some config has been loaded, otherwise delegates typed lookup to the
     * model.
     */
    public <T> T getConfitValueByKey(String configkey, Class<T> cls)
    {
        if (configModel == null)
        {
            return null;
        }
        else
        {
            return configModel.getConfitValueByKey(configkey, cls);
        }
    }

    /**
     * Missing key, missing model or a non-Boolean value read as null all count as off.
     */
    public boolean getSwitchState(String configKey)
    {
        Boolean state = getConfitValueByKey(configKey, Boolean.class);
        if (state == null)
        {
            return false;
        }
        else
        {
            return state.booleanValue();
        }
    }

    /**
     * Version codes below the control version always report ads on; e.g. version 50 with control
     * 100 returns true without reading ADS_SWITCH.
     */
    public boolean isAdSwitchOpen()
    {
        int nVersion = IFUtil.getVersionCode(context);
        int currentControlOpenVersion = getCurrentControlVersionNumber();
        if (nVersion < currentControlOpenVersion)
        {
            return true;
        }
        else
        {
            return getSwitchState(IFConfigKey.ADS_SWITCH);
        }
    }

    /**
     * Falls back to 10000 when the key is missing or no config is loaded, so any version code
     * below 10000 is treated as ads-on.
     */
    public int getCurrentControlVersionNumber()
    {
        Integer value = getConfitValueByKey(IFConfigKey.CONTROL_VERSION_KEY, Integer.class);
        if (value == null)
        {
            return 10000;
        }
        else
        {
            return value.intValue();
        }
    }
}
