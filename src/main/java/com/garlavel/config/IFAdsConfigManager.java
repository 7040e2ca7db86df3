/*
 * Answers per-channel ad questions from two JSON objects handed to init: one maps ad keys to
 * per-channel values, the other maps ad type names to channel weights. getAdsInfo wraps the string
 * stored under a key in an IFAdsInfo, which the id, switch and enable queries then read for a
 * given channel. The switch and enable checks first defer to IFConfigManager's global switch, then
 * force ads on for app versions below the control version, and only then consult the per-channel
 * entry. setContext must run before these checks because the app version code is read from it;
 * IFConfigManager.init does this.
 */
package com.garlavel.config;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.garlavel.ads.util.AdsChannel;
import com.garlavel.ads.util.AdsType;
import com.garlavel.ads.util.IFUtil;
import com.garlavel.config.model.IFAdsInfo;
import com.garlavel.config.model.WeightInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/****************************************
 * 管理各个渠道的广告配置。
 *
 ***************************************/
public class IFAdsConfigManager
{
    protected static IFAdsConfigManager instance;
    /**
     * Null until init; values are strings that IFAdsInfo parses into per-channel settings.
     */
    protected JSONObject adsIdConfig = null;
    /**
     * Each ad type name maps to an object of channel key to integer weight.
     */
    protected JSONObject adsWeightConfig = null;
    /**
     * Used only to read the app version code in the switch and enable checks.
     */
    protected Context context = null;

    public static IFAdsConfigManager getInstance()
    {
        if (instance == null)
        {
            instance = new IFAdsConfigManager();
        }
        return instance;
    }

    public void init(JSONObject adsid,JSONObject adsweight)
    {
        adsIdConfig = adsid;
        adsWeightConfig = adsweight;
    }


    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * Returns null both before init and when the key has no string value, so callers treat both
     * cases the same way.
     */
    private IFAdsInfo getAdsInfo(String adsKey)
    {
        if (adsIdConfig == null)
        {
            return null;
        }
        else
        {
            if (adsIdConfig.getString(adsKey) != null)
            {
                return new IFAdsInfo(adsIdConfig.getString(adsKey));
            }
            else
            {
                return null;
            }
        }
    }

    public String getAdsId(String adsKey, AdsChannel channel)
    {
        IFAdsInfo info = getAdsInfo(adsKey);
        if (info == null)
        {
            // Missing config yields an empty id rather than null.
            return "";
        }
        else
        {
            return info.getChanelValue(channel,String.class);
        }
    }

    public boolean isAdSwitchOpen(AdsChannel channel)
    {
        if (!IFConfigManager.getInstance().isAdSwitchOpen())
        {
            return false;
        }
        int nVersion = IFUtil.getVersionCode(context);
        int currentControlOpenVersion = IFConfigManager.getInstance().getCurrentControlVersionNumber();
        // The app's version code is below the control version, so ads stay on whatever the
        // per-channel entry says; e.g. with no control version configured the default 10000 is
        // used, and a version code of 120 returns true here.
        if (currentControlOpenVersion > nVersion)
        {
            return true;
        }

        IFAdsInfo info = getAdsInfo(IFConfigKey.ADS_SWITCH);
        if (info == null)
        {
            // No switch entry counts as open.
            return true;
        }
        else
        {
            return info.getChanelValue(channel,Boolean.class);
        }

    }

    /**
     * Same order of checks as isAdSwitchOpen, but the last step asks IFAdsInfo whether the given
     * channel is enabled under this ad key.
     */
    public boolean isAdsEnable(AdsChannel channel, String adskey)
    {
        if (!IFConfigManager.getInstance().isAdSwitchOpen())
        {
            return false;
        }
        int nVersion = IFUtil.getVersionCode(context);
        int currentControlOpenVersion = IFConfigManager.getInstance().getCurrentControlVersionNumber();
        if (currentControlOpenVersion > nVersion)
        {
            return true;
        }
        IFAdsInfo info = getAdsInfo(adskey);
        if (info == null)
        {
            return true;
        }
        else
        {
            return info.isAdsEnable(channel);
        }
    }

    /**
     * Returns an empty list when weights were never set or the type has no entry. For example
     * {"a":30,"b":70} under the type name gives two WeightInfo items, one per channel key.
     */
    public ArrayList<WeightInfo> getAdsWeightList(AdsType type)
    {
        ArrayList<WeightInfo> result = new ArrayList<WeightInfo>();
        if (adsWeightConfig == null)
        {
            return result;
        }
        String config = type.getName();
        JSONObject object = adsWeightConfig.getJSONObject(config);
        if (object != null)
        {
            Set<String> keys = object.keySet();
            for (String key : keys)
            {
                WeightInfo info = new WeightInfo();
                info.setChannel(AdsChannel.getChannelByKey(key));
                info.setChannelWeight(object.getInteger(key));
                result.add(info);
            }
        }
        // Collections.sort orders by WeightInfo's own compareTo, so callers receive the list in
        // that order.
        Collections.sort(result);
        return result;
    }
}
