/*
 * Tests that the upload button of ShiPinFragment goes through the login filter. A logged-out tap
 * must start LoginFirstStepActivity, and a logged-in tap must start ShiPinFaBuActivity. A
 * LoginAssistant initialised with a null second argument must make the tap throw NoInitException.
 * Each test hosts a new fragment and reads started activities from the application shadow.
 */
package com.example.yjf.tata.loginsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.example.yjf.tata.R;
import com.example.yjf.tata.TestUtil;
import com.example.yjf.tata.base.App;
import com.example.yjf.tata.faxian.activity.ShiPinFaBuActivity;
import com.example.yjf.tata.main.LoginFirstStepActivity;
import com.example.yjf.tata.zuji.fragment.ShiPinFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tata.server.TataServer;

/** ShiPinFragment.faBuShiPin (its upload button) is a @LoginFilter method. */
@RunWith(RobolectricTestRunner.class)
public class LoginFilterAspectTest {

    @BeforeClass
    public static void server() throws Exception {
        TataServer.startForApp();
    }

    /**
     * commitNow attaches the fragment right away, so its view exists when the button is looked up.
     * can_upload is static, so setting it here affects every fragment instance in the process.
     */
    private static View uploadButton() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShiPinFragment fragment = new ShiPinFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShiPinFragment.can_upload = true;
        return fragment.getView().findViewById(R.id.iv_zijia_roadbook);
    }

    /**
     * Reading from the application shadow captures starts made from any context, not just from the
     * host activity.
     */
    private static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutOpensTheLoginScreenLoggedInThePublishScreen() {
        View upload = uploadButton();
        upload.performClick();
        assertEquals(LoginFirstStepActivity.class.getName(), started());

        // The second tap reuses the same view, so only the login state differs between the two
        // clicks.
        TestUtil.loginAs("1");
        TestUtil.settle();
        upload.performClick();
        assertEquals(ShiPinFaBuActivity.class.getName(), started());
    }

    @Test
    public void withoutARegisteredLoginTheFilterFails() {
        View upload = uploadButton();
        // Re-initialising the LoginAssistant singleton changes process-wide state, so the click
        // that follows reaches the filter with that null argument in place.
        LoginAssistant.getInstance().init(App.context, null);
        assertThrows(NoInitException.class, upload::performClick);
    }
}
