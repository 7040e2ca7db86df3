/*
 * Enumerates ad channels, each paired with an integer code and a lowercase string key, and
 * converts either form back to a constant. The two lookups treat unmatched input differently:
 * numeric lookup gives null, key lookup gives UNkNOW.
 */
package com.garlavel.ads.util;

public enum AdsChannel
{
    VIVO(3568, "vivo"),
    TOUTIAO(3569, "toutiao"),
    GOOGLE(3570, "google"),
    XIAOMI(3571, "xiaomi"),
    UNkNOW(3578, "unknow");

    private int value;
    private String channelKey;

    AdsChannel(int value, String channelKey)
    {
        this.value = value;
        this.channelKey = channelKey;
    }

    public final int getValue()
    {
        return value;
    }

    public final String channelKey()
    {
        return channelKey;
    }

    /**
     * Maps a numeric code back to its constant; any number other than the five listed codes
     * returns null, so callers must check the result.
     */
    public static final AdsChannel getChannelByValue(int value)
    {
        switch (value)
        {
            case 3568:
                return VIVO;
            case 3569:
                return TOUTIAO;
            case 3570:
                return GOOGLE;
            case 3571:
                return XIAOMI;
            case 3578:
                return UNkNOW;
        }
        return null;
    }

    /**
     * Matching is exact and case-sensitive, so "VIVO" or an unlisted key falls back to UNkNOW, as
     * does "unknow" itself; a null key throws NullPointerException from the string switch.
     */
    public static final AdsChannel getChannelByKey(String channelKey)
    {
        switch (channelKey)
        {
            case "vivo":
                return VIVO;
            case "toutiao":
                return TOUTIAO;
            case "google":
                return GOOGLE;
            case "xiaomi":
                return XIAOMI;
        }
        return UNkNOW;
    }
}
