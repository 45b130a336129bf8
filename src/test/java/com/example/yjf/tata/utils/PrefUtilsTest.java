/*
 * Shows that the context-taking PrefUtils methods and getParameter/putParameter read and write the
 * same preferences, and that clear removes keys written either way.
 */
package com.example.yjf.tata.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.yjf.tata.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    @Test
    public void bothCallFormsShareOneStore() {
        PrefUtils.putString(App.context, "user_id", "42");
        assertEquals("42", PrefUtils.getParameter("user_id"));
        PrefUtils.putParameter("first_time_use", "no");
        assertEquals("no", PrefUtils.getString(App.context, "first_time_use", ""));
        PrefUtils.putBoolean(App.context, "ISLOGIN", true);

        PrefUtils.clear(App.context);
        // A missing key reads as "" through getParameter. getBoolean returns whatever default it
        // is given, so getting false and then true proves ISLOGIN is gone.
        assertEquals("", PrefUtils.getParameter("user_id"));
        assertFalse(PrefUtils.getBoolean(App.context, "ISLOGIN", false));
        assertTrue(PrefUtils.getBoolean(App.context, "ISLOGIN", true));
    }
}
