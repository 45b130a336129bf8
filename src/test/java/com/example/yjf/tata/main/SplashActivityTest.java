/*
 * Robolectric tests for the splash screen, each launched the way the home screen launches it,
 * against a local test server started once for the class. After the main looper is idled for two
 * seconds, the tests check three cases: with permissions granted the splash starts MainActivity
 * and finishes, and with permissions refused it stays open and shows a toast. Torn down before
 * that delay, it starts nothing. Two more tests check that a "need_login" pref of "1" clears the
 * stored login, and that without the pref the login is kept.
 */
package com.example.yjf.tata.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.utils.AppUtils;
import com.example.yjf.tata.utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import tata.server.TataServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Seven permissions that are granted to the shadow application before launch in the tests that
     * expect the countdown to reach MainActivity.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class, so every launch below talks to the same server.
        TataServer.startForApp();
    }

    static ActivityController<SplashActivity> launch() {
        // An ACTION_MAIN plus CATEGORY_LAUNCHER intent aimed at SplashActivity, matching a tap on
        // the launcher icon. setup() then drives the activity through its lifecycle to a visible,
        // resumed state.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void countdownOpensMainWithPermissionsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = launch().get();
        assertNotNull(splash.findViewById(R.id.image_splash));
        // Idling advances the paused main looper's clock by two seconds, which runs anything
        // posted with a delay up to that long, such as the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionsStayOnSplash() {
        // No permissions are granted here, so the activity has to request them. The idle lets that
        // request, and the countdown, happen.
        SplashActivity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission is marked denied and fed back with the request's own code, as
        // the system would answer a refusal.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        // Drains the queue of started activities. Any intent found must have no explicit
        // component, so neither MainActivity nor any other screen of the app was opened.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertFalse(splash.isFinishing());
        assertEquals(splash.getString(R.string.location_exit), TestUtil.lastToast());
    }

    @Test
    public void needLoginOneClearsTheLoginState() {
        TestUtil.loginAs("1");
        // Stored before launch so the activity can read the pref while it is being created.
        PrefUtils.putString(App.context, "need_login", "1");
        launch();
        assertFalse(AppUtils.IsLogin());
        assertEquals("", PrefUtils.getParameter("user_id"));
    }

    @Test
    public void needLoginZeroKeepsTheLoginState() {
        TestUtil.loginAs("1");
        // The login from loginAs("1") is stored but the "need_login" pref is never set, so
        // launching must leave user_id at "1".
        launch();
        assertTrue(AppUtils.IsLogin());
        assertEquals("1", PrefUtils.getParameter("user_id"));
    }

    @Test
    public void leavingBeforeTheCountdownEndsOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Built without the launcher intent and never made visible, then paused, stopped and
        // destroyed before the looper is idled. Any delayed step still queued must therefore start
        // nothing.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
