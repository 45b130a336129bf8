/*
 * Tests how UPSaftyKeyboard delivers show, hide and editor-state changes to its listeners, and
 * what its showing and editorState fields hold afterwards. Each test idles the main looper before
 * asserting, because the calls reach the listeners and fields only after it runs.
 */
package com.unionpay.tsmservice.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UPSaftyKeyboardTest {
    /**
     * Records listener calls in order. JUnit makes a new instance for each test, so every test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showAndHideReachTheirListenersThenHandleHidden() {
        UPSaftyKeyboard keyboard = new UPSaftyKeyboard();
        keyboard.setOnShowListener(() -> calls.add("show"));
        // The hide listener records showing at the moment it runs. The expected "hide:true" means
        // the listener is called before showing is cleared.
        keyboard.setOnHideListener(() -> calls.add("hide:" + keyboard.showing));

        keyboard.show();
        idle();
        assertEquals("[show]", calls.toString());
        assertTrue(keyboard.showing);

        keyboard.hide();
        idle();
        assertEquals("[show, hide:true]", calls.toString());
        assertFalse(keyboard.showing);
    }

    @Test
    public void hideWithoutListenerStillHandlesHidden() {
        UPSaftyKeyboard keyboard = new UPSaftyKeyboard();
        keyboard.show();
        keyboard.hide();
        idle();
        // With no listener set, hide still clears showing.
        assertFalse(keyboard.showing);
    }

    @Test
    public void editorStateIsKeptOnlyWhileAListenerIsSet() {
        UPSaftyKeyboard keyboard = new UPSaftyKeyboard();
        keyboard.editorChanged(3);
        idle();
        // With no listener set, the state 3 is not kept and editorState stays 0.
        assertEquals(0, keyboard.editorState);

        keyboard.setOnEditorChangedListener(state -> calls.add("state:" + state));
        keyboard.editorChanged(5);
        idle();
        assertEquals(5, keyboard.editorState);
        // Once a listener is set, the state is both stored and passed to the listener.
        assertEquals("[state:5]", calls.toString());
    }
}
