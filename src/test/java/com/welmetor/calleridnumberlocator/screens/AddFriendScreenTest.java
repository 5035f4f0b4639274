/*
 * Drives the add-friend screen. A typed tracking id is turned into a member key and looked up
 * under Members in the Firebase database. On success the member's location is appended to the
 * stored friends list and the screen closes. Each test seeds member nodes first, and all of them
 * are cleared afterwards.
 */
package com.welmetor.calleridnumberlocator.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;
import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.prefrences.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AddFriendScreenTest {

    /**
     * Opens a fresh screen, types the id and presses add; callers then check whether the screen
     * finished.
     */
    private AddFriendScreen addFriend(String trackingId) {
        AddFriendScreen activity = Robolectric.buildActivity(AddFriendScreen.class).setup().get();
        ((EditText) activity.findViewById(R.id.trackingId)).setText(trackingId);
        activity.findViewById(R.id.addBtn).performClick();
        return activity;
    }

    private void storeMember(String key, String location) {
        FirebaseDatabase.getInstance().getReference().child("Members").child(key)
                .setValue(Collections.singletonMap("location", location));
    }

    @After
    public void clearMembers() {
        // Setting Members to null deletes every member node, so one test's seeds do not reach the
        // next.
        FirebaseDatabase.getInstance().getReference().child("Members").setValue(null);
    }

    @Test
    public void knownTrackingIdStoresTheFriendAndCloses() {
        storeMember("johndoe", "51.5,-0.12");

        AddFriendScreen activity = addFriend("John.Doe@mail.com");

        assertTrue(activity.isFinishing());
        // The stored friend carries the location read from the member node.
        assertEquals("51.5,-0.12", AppPreferences.getFriendsList(activity).get(0).getLocation());

        // Changing the node afterwards adds no second friend, so the list stays at one entry.
        storeMember("johndoe", "52,0");
        assertEquals(1, AppPreferences.getFriendsList(activity).size());
    }

    @Test
    public void memberKeyDropsDomainAndEveryNonAlphanumericAndIsLowerCase() {
        storeMember("janeroe42", "1,2");

        // The id must match the seeded key once the part after @ is dropped, every character that
        // is not a letter or digit is removed and the rest is lower-cased.
        assertTrue(addFriend("Ja+ne.R_o$e 4(2)@mail.com").isFinishing());
    }

    @Test
    public void unknownOrEmptyTrackingIdIsInvalid() {
        storeMember("johndoe", "51.5,-0.12");

        // Both an id with no member node and an empty id must leave the screen open with the field
        // error set.
        for (String trackingId : new String[]{"nobody@mail.com", ""}) {
            AddFriendScreen activity = addFriend(trackingId);
            assertFalse(activity.isFinishing());
            assertEquals("Invalid Tracking ID", ((EditText) activity.findViewById(R.id.trackingId)).getError());
        }
        assertTrue(AppPreferences.getFriendsList(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void invitationIsSharedAndAMissingAppGivesItsToast() {
        AddFriendScreen activity = Robolectric.buildActivity(AddFriendScreen.class).setup().get();

        activity.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(activity.getString(R.string.invitation_message)));
        assertTrue(text.endsWith("details?id=com.welmetor.calleridnumberlocator"));

        // From here, starting an activity that nothing resolves fails, so the whatsAppBtn press
        // reaches the screen's missing-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.whatsAppBtn).performClick();
        assertEquals("Whatsapp is not been installed.", ShadowToast.getTextOfLatestToast());
    }
}
