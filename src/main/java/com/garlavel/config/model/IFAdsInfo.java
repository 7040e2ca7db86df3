/*
 * Parses a JSON object once at construction, then reads its fields by each AdsChannel's
 * channelKey().
 */
package com.garlavel.config.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlavel.ads.util.AdsChannel;

/***********************************
 * One ads_config entry: a value per channel key.
 *
 **********************************/
public class IFAdsInfo
{
    private JSONObject info;

    public IFAdsInfo(String json)
    {
        info = JSON.parseObject(json);
    }

    public <T> T getChanelValue(AdsChannel channel, Class<T> cls)
    {
        return info.getObject(channel.channelKey(), cls);
    }

    public boolean isAdsEnable(AdsChannel channel)
    {
        String value = info.getString(channel.channelKey());
        // Enabled only when the field exists and is non-empty text: a missing key or "" gives
        // false, while "0" or a number 0 gives true.
        return value != null && !value.isEmpty();
    }
}
