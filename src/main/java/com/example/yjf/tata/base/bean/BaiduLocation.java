/*
 * baiduLocation starts the lookup, and onLocationChanged does all the storing, both for the cached
 * fix and for the later single update. Prefs readers therefore see the newest coordinates first
 * and the geocoded address after them.
 */
package com.example.yjf.tata.base.bean;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.LogUtil;
import com.example.yjf.tata.utils.PrefUtils;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the phone is, with Android's LocationManager and Geocoder, and stores it in the prefs
 * that its readers read: x (longitude), y (latitude), province, city and xiangxi_address (the street
 * address). The last known fix is stored at once; a fresh fix, when it comes, replaces it.
 */
public class BaiduLocation implements LocationListener {

    public void baiduLocation() {
        LocationManager manager = (LocationManager) App.context.getSystemService(android.content.Context.LOCATION_SERVICE);
        try {
            // GPS is tried before network. Only the first enabled provider is used, because the
            // loop returns after it. If neither provider is enabled, nothing is requested and the
            // prefs keep their old values.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(provider);
                // The cached fix is written right away, so readers have a location while the fresh
                // one is pending.
                if (last != null) {
                    onLocationChanged(last);
                }
                // requestSingleUpdate delivers one fix to onLocationChanged on the main looper and
                // then stops by itself.
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                return;
            }
        } catch (SecurityException e) {
            // Without location permission, getLastKnownLocation and requestSingleUpdate throw
            // SecurityException. It is logged and nothing is stored.
            LogUtil.e("BaiduLocation", "no location permission");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are stored as text, so longitude 116.4 becomes "116.4". They are written
        // before geocoding, so they stay stored even if the geocoder fails.
        PrefUtils.putString(App.context, "x", "" + location.getLongitude());
        PrefUtils.putString(App.context, "y", "" + location.getLatitude());
        try {
            List<Address> addresses = new Geocoder(App.context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A null or empty result leaves the previous province, city and address in place, now
            // next to the new coordinates.
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                PrefUtils.putString(App.context, "province", address.getAdminArea());
                PrefUtils.putString(App.context, "city", address.getLocality());
                PrefUtils.putString(App.context, "xiangxi_address", address.getAddressLine(0));
            }
        } catch (Exception e) {
            // Geocoder can throw IOException when its service is unreachable. Any exception is
            // only logged.
            LogUtil.e("BaiduLocation", "" + e);
        }
    }

    /**
     * The three status callbacks are required by LocationListener and do nothing here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
