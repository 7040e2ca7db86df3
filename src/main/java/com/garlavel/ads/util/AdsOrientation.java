/*
 * Two screen orientations, each carrying an integer code: 1 for portrait, 2 for landscape.
 */
package com.garlavel.ads.util;

public enum AdsOrientation
{
    PORTRAIT(1),
    LANDSCAPE(2);

    private Integer value;

    AdsOrientation(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
