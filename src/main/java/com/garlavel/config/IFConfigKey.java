/*
 * String keys naming configuration entries; as interface fields they are implicitly public static
 * final, so any class can reference them without implementing the interface.
 */
package com.garlavel.config;

/***********************************
 * The user default keys.
 *
 **********************************/
public interface IFConfigKey
{
    //启动广告
    String SPLASH_ID = "splash_id";

    //confitKeys
    String CONTROL_VERSION_KEY = "control_version";//版本开关，低于该版本号则广告打开。
    String APP_CONFIG = "app_config";//配置参数
    String ADS_CONFIG = "ads_config";//广告相关配置，各渠道的ID配置。不同广告场景的配置。
    String ADS_WEIGHT_CONFIG = "ads_weight";//广告权重的配置
    String ADS_SWITCH = "ads_switch";//广告的渠道的开关。
    String IAP_CONFIG = "iap_config";//IAP商城的商品配置
    String IAP_SWITCH = "iap_switch";//IAP商城内购的开关

    //config string value keys
    String NATIVE_ID = "native_id";
    /**
     * Ad unit id keys are plain strings whose constant names sometimes differ in spelling from
     * their values, for example SHWO_RATING stores under "show_rating", so refer to the constant
     * rather than retyping the text.
     */
    String BANNER_ID = "banner_id";
    String FLOAT_BALL_ID = "float_ball_id";
    String FULLSCREEN_VIDEO_ID = "fullscreen_video_id";
    String DRAW_FEED_VIDEO_ID = "draw_feed_video_id";
    String INTERSTITIAL_ID = "interstitial_id";
    String INTERSTITIAL_REWAED_ID = "interstitial_reward_id";
    String REWARD_ID = "reward_id";
    String SHWO_RATING = "show_rating";
}
