/*
 * Holds in-app purchase product entries parsed from a JSON array and looks them up by name or
 * product id. A single lazily created instance is shared; init must be called before either
 * lookup, because the list stays null until then and the lookup loops would throw
 * NullPointerException.
 */
package com.garlavel.config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlavel.config.model.IFIapInfo;

import java.util.ArrayList;

/******************************************************
 * iap 的配置。该项额配置为array对象，结构跟其他的对象不一样。故单独分配。
 *****************************************************/
public class IFIapConfigManager
{
    protected static IFIapConfigManager instance;
    private ArrayList<IFIapInfo> iapInfos;
    public static IFIapConfigManager getInstance()
    {
        if (instance == null)
        {
            instance = new IFIapConfigManager();
        }
        return instance;
    }

    public void init(String json)
    {
        // Each call replaces the whole list, so a second init discards earlier entries rather than
        // merging with them.
        iapInfos = new ArrayList<IFIapInfo>();

        JSONArray jsonArray = JSONObject.parseArray(json);
        // A null parse result or an empty array leaves the list empty, so later lookups return
        // null instead of failing.
        if (jsonArray != null && jsonArray.size() > 0)
        {
            for (Object object : jsonArray)
            {
                // Elements that are not JSON objects are skipped silently; for input like [{...},
                // 5] only one entry is kept.
                if (object instanceof JSONObject)
                {
                    IFIapInfo info = new IFIapInfo((JSONObject) object);
                    iapInfos.add(info);
                }
            }
        }
    }

    /**
     * Scans the whole list without stopping, so with duplicate names the last match wins; returns
     * null when nothing matches, and each stored product name must be non-null or equals throws.
     */
    public IFIapInfo getIapInfoByName(String name)
    {
        IFIapInfo result = null;
        for (IFIapInfo info : iapInfos)
        {
            if (info.getProductName().equals(name))
            {
                result = info;
            }
        }
        return result;
    }

    /**
     * Same last-match rule as getIapInfoByName, keyed on the product id; a null stored id throws
     * NullPointerException.
     */
    public IFIapInfo getIapInfoByProductId(String productId)
    {
        IFIapInfo result = null;
        for (IFIapInfo info : iapInfos)
        {
            if (info.getProductID().equals(productId))
            {
                result = info;
            }
        }
        return result;
    }
}
