package com.garlavel.vivosdk.ads;

/**
 * The portrait twin of LandscapeSplashActivity: the splash takes the orientation set on IFVivoAdsManager.
 */
public class SplashActivity extends LandscapeSplashActivity {}
