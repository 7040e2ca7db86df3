package com.garlavel.vivosdk.ads;

public class SplashActivity extends LandscapeSplashActivity {}
