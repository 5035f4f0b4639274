/*
 * Checks that the push-notification switch starts on and that each toggle is stored.
 */
package com.welmetor.calleridnumberlocator.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;

import com.welmetor.calleridnumberlocator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlackListSettingsActivityTest {

    /**
     * Builds a new screen on every call, so each check reads the switch as freshly loaded from
     * preferences. Its default of true comes from AppPreferences.isPushNotification.
     */
    private SwitchCompat openSwitch() {
        return Robolectric.buildActivity(BlackListSettingsActivity.class).setup().get().findViewById(R.id.enablePushSW);
    }

    @Test
    public void eachToggleIsStoredAndShownOnReopen() {
        assertTrue(openSwitch().isChecked());
        openSwitch().toggle();
        assertFalse(openSwitch().isChecked());
        openSwitch().toggle();
        assertTrue(openSwitch().isChecked());
    }
}
