/*
 * Opens the nearby-places screen, taps category buttons and checks the map view intent each one
 * starts. It also checks that a button's tag can differ from its id.
 */
package com.welmetor.calleridnumberlocator.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welmetor.calleridnumberlocator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySelectNearbyTest {

    @Test
    public void categoryTapOpensMapsForItsTag() {
        Activity_selectNearby activity = Robolectric.buildActivity(Activity_selectNearby.class).setup().get();

        activity.findViewById(R.id.atm).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Matches the query ActivityStackManager.gotoNearbyPlacesActivity builds from a tag.
        assertEquals("geo:0,0?q=atm", intent.getDataString());

        activity.findViewById(R.id.salon).performClick();
        // The salon button sends the tag beauty_salon, not its id.
        assertEquals("geo:0,0?q=beauty_salon", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
