/*
 * Stand-in for PayU analytics (bundled with PayU SDKs, no registry serves it). Keeps the logged
 * events in memory instead of sending them to PayU.
 */
package com.payu.payuanalytics.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PayUAnalytics {

    public final List<String> events = new ArrayList<String>();

    public void log(String event) {
        events.add(event);
        Log.d("PayUAnalytics", String.valueOf(event));
    }
}
