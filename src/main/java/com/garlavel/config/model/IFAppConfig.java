/*
 * Parses the app config JSON and, in the constructor, passes its ads, ads-weight and iap sections
 * to the init methods of the singleton ads and iap managers; later reads go straight to the parsed
 * object.
 */
package com.garlavel.config.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlavel.config.IFAdsConfigManager;
import com.garlavel.config.IFConfigKey;
import com.garlavel.config.IFIapConfigManager;

/***********************************
 * The app config: hands the ads and iap parts to their managers.
 *
 **********************************/
public class IFAppConfig
{
    private JSONObject config;

    public IFAppConfig(String json)
    {
        config = JSON.parseObject(json);
        // fastjson's getJSONObject gives null for an absent key, so a config without one of these
        // sections hands null to the manager.
        IFAdsConfigManager.getInstance().init(config.getJSONObject(IFConfigKey.ADS_CONFIG), config.getJSONObject(IFConfigKey.ADS_WEIGHT_CONFIG));
        IFIapConfigManager.getInstance().init(config.getString(IFConfigKey.IAP_CONFIG));
    }

    public <T> T getConfitValueByKey(String configKey, Class<T> cls)
    {
        return config.getObject(configKey, cls);
    }
}
