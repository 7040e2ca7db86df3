/*
 * Abstract root for ad objects: subclasses inherit two protected state flags, loading and active,
 * and must implement preloading plus the queries that report its progress.
 */
package com.garlavel.ads.view;

public abstract class IFAdsBase
{
    protected boolean isAdsLoading;//广告是否正在加载
    protected boolean isAdActive;//广告激活状态
    /******************************************
     * 广告的预加载：以下方法具有共性。
     *******************************************/
    public abstract void preload();//预加载

    public abstract boolean isPreloaded();//是否已完成预加载

    public abstract boolean isAdsLoading();//广告加载的中间状态

}
