package com.garlavel.config;

/**
 * Outcome callbacks for a remote config request: success passes no data, failure passes a message.
 */
public interface IFRemoteConfigListener
{
    //配置请求失败
    void onError(String errorMsg);
    
    //配置请求成功
    void onResponse();
}
