/*
 * One-method callback, separate from the channel-based splash listener, that receives no
 * arguments.
 */
package com.garlavel.ads.listener;

public interface IFSplashActivityListener
{
    /***
     * 头条闪屏广告关闭时回调。
     */
    void onTTSplashClosed();
}
