/*
 * Receives analytics events, either as a name and id pair or as category, action, label and value.
 */
package com.common.android.systemfunction.listener;

public interface AnalyticsListener {

    public void onAnalytics(String eventName, String eventId);

    public void onAnalytics(String category, String action, String label, long value);
}
