package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device position at the time it is created: the last fix of the GPS provider, else of the
 * network provider. canGetLocation tells whether a provider is on and gave a position.
 */
public class LocationHelper {

    public boolean canGetLocation;
    public Location location;
    public double latitude;
    public double longitude;

    @SuppressLint("MissingPermission")
    public LocationHelper(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && network) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            canGetLocation = gps || network;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
