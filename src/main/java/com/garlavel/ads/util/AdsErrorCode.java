/*
 * Reasons an ad could not be served, from switch-off to video failures.
 */
package com.garlavel.ads.util;

public enum AdsErrorCode
{
    SWITCH_OFF,
    NO_FILL,
    NETWORK_TIMEOUT,
    SERVER_ERROR,
    UNSPECIFIED,
    VIDEO_DOWNLOAD_ERROR,
    VIDEO_NOT_AVAILABLE
}
