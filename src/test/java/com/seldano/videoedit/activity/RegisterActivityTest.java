/*
 * Signs up through the register screen five times within one test, with the state shared between
 * calls. A new phone number with matching passwords succeeds and finishes the screen. An empty
 * password, an empty phone, mismatched passwords or an already used number each fail with their
 * own toast and leave the screen open.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.seldano.videoedit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Fills the fields of a new register screen, taps register, checks the toast and returns the screen. */
    private RegisterActivity register(String phone, String password, String confirm, int toast) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        ((EditText) activity.findViewById(R.id.confirm_password)).setText(confirm);
        activity.findViewById(R.id.register).performClick();
        // Idling runs work posted to the main looper, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
        return activity;
    }

    @Test
    public void signsUpPhoneAndRefusesEmptyMismatchAndTaken() {
        // This sign-up must come first: the last case reuses its number to reach the taken-number
        // failure.
        assertTrue(register("13800138000", "pass1234", "pass1234", R.string.register_success).isFinishing());
        assertFalse(register("13800138001", "", "", R.string.empty_password).isFinishing());
        // An empty phone gives the same empty_password toast as an empty password.
        assertFalse(register("", "pass1234", "pass1234", R.string.empty_password).isFinishing());
        assertFalse(register("13800138001", "pass1234", "pass4321", R.string.input_password_wrong).isFinishing());
        assertFalse(register("13800138000", "other123", "other123", R.string.register_fail).isFinishing());
    }
}
