package com.renrilio.renrilio.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Google Play services (another app, absent under Robolectric) answers the fused location client: its last location
 * is the device's last known GPS location; location updates are accepted. Used with @Config(shadows = ...).
 */
@Implements(LocationServices.class)
public class ShadowFusedLocation {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client();
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client();
    }

    private static FusedLocationProviderClient client() {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLastLocation")) {
                        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                                .getSystemService(Context.LOCATION_SERVICE);
                        Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        return Tasks.forResult(last);
                    }
                    if (method.getReturnType() == com.google.android.gms.tasks.Task.class) {
                        return Tasks.forResult(null);
                    }
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    return null;
                });
    }
}
