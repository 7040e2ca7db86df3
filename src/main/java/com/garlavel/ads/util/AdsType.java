/*
 * Enumerates ad formats, each with an integer code and a short lowercase name, and maps codes back
 * to constants.
 */
package com.garlavel.ads.util;

public enum AdsType
{
	BANNER(3568,"banner"),
	INTERSTITIAL(3569,"interstitial"),
	SPLASH(3570,"splash"),
	REWARDED(3571,"reward"),
	NATIVE(3572,"native"),
	DRAWFEED(3573,"drawfeed");

	private int value;
	private String name;

	AdsType(int value,String name)
	{
		this.value = value;
		this.name = name;
	}

	public final int getValue()
	{
		return this.value;
	}

	/**
	 * Returns the stored short name, which can differ from the built-in name(): REWARDED gives
	 * "reward".
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Reverse lookup from code; any value outside 3568 to 3573 returns null.
	 */
	public static final AdsType getTypeByValue(int value)
	{
		switch (value)
		{
			case 3568:
				return BANNER;
			case 3569:
				return INTERSTITIAL;
			case 3570:
				return SPLASH;
			case 3571:
				return REWARDED;
			case 3572:
				return NATIVE;
			case 3573:
				return DRAWFEED;
		}
		return null;
	}
}
