/*
 * Tests that MainActivity, started with location permission and a GPS last-known fix, reports the
 * fix to the backend for the logged-in user. The backend started by LoginFirstStepActivityTest is
 * reused, and the stored user's latitude and longitude are read while holding the store's monitor.
 */
package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.example.yjf.tata.TestUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import tata.server.Store;
import tata.server.User;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLocationTest {
    private static Store store;

    @BeforeClass
    public static void server() throws Exception {
        LoginFirstStepActivityTest.server();
        // The store comes from LoginFirstStepActivityTest, which is set by the call above.
        store = LoginFirstStepActivityTest.store;
    }

    @Test
    public void mainReportsWhereThePhoneIsForTheUser() {
        User user = store.addUser(LoginFirstStepActivityTest.freshPhone());
        TestUtil.loginAs(user.user_id);
        // Granting both location permissions lets the activity read the location without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager gps = shadowOf(manager);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // The fix is set as the GPS provider's last known location, so it is available as soon as
        // the activity asks for it.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Robolectric.buildActivity(MainActivity.class).setup();
        // Synchronises on the store while reading fields the backend writes on its side, and waits
        // until the latitude arrives as the string "31.2304".
        TestUtil.waitUntil(() -> {
            synchronized (store) {
                return "31.2304".equals(user.latitude);
            }
        });
        // The longitude is checked only after the latitude matched, with the same lock held.
        synchronized (store) {
            assertEquals("121.4737", user.longitude);
        }
    }
}
