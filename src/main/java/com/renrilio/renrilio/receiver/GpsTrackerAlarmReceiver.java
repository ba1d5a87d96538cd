package com.renrilio.renrilio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.location.LocationHelper;

/**
 * Woken by the alarm FirstActivity.toggleGpsTracking() sets after login: sends the member's current
 * position to the tracker URL stored at login (prefs "url" = location.aspx, "id", "clint_id").
 */
public class GpsTrackerAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE);
        String url = prefs.getString("url", "");
        String id = prefs.getString("id", "");
        if (url.equals("") || id.equals("")) {
            return;
        }
        LocationHelper locationHelper = new LocationHelper(context);
        if (!locationHelper.canGetLocation) {
            return;
        }
        String request = url + "id=" + id + "&clint_id=" + prefs.getString("clint_id", "")
                + "&latitude=" + locationHelper.getLatitude() + "&longitude=" + locationHelper.getLongitude();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, request, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
