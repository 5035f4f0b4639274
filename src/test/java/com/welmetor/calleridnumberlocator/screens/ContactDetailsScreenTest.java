/*
 * Tests the contact details screen. The screen loads the contact stored through AppPreferences and
 * shows its name, number and photo. It offers block, call, message, edit, live-location, rate-us
 * and share actions, and it locates the number on the map. The geocoder is shadowed with a table
 * of known places and AsyncTask work runs inline. After each main-looper idle, the map therefore
 * already shows the located circle, its zoom and an accuracy state. The location comes at country
 * level from the calling code, more closely from a stored address, or from an offline fallback.
 */
package com.welmetor.calleridnumberlocator.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.gson.Gson;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.squareup.picasso.PicassoProvider;
import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.models.ContactsDataObject;
import com.welmetor.calleridnumberlocator.prefrences.AppPreferences;
import com.welmetor.calleridnumberlocator.utils.CustomSupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContactDetailsScreenTest.PhoneGeocoder.class)
public class ContactDetailsScreenTest {
    /**
     * Left without its closing brace, so each test can close it at once or append more fields
     * first.
     */
    private static final String CONTACT = "{\"contactId\":70000,\"compositeName\":\"Jane Roe\","
            + "\"phoneList\":[{\"mainData\":\"+44 20 7946 0000\"}]";

    /** The phone's geocoder: answers the places a test puts in, and nothing else. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static and filled by each test before opening; it is cleared in setUp, so places never
         * leak between tests.
         */
        static final Map<String, double[]> places = new HashMap<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> answers = new ArrayList<>();
            if (places.containsKey(name)) {
                Address address = new Address(Locale.US);
                address.setLatitude(places.get(name)[0]);
                address.setLongitude(places.get(name)[1]);
                answers.add(address);
            }
            return answers;
        }
    }

    private ContactDetailsScreen activity;
    private GoogleMap map;

    @Before
    public void setUp() {
        PhoneGeocoder.places.clear();
        // Runs background lookups at once on the calling thread, so a screen is located before
        // open returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers Picasso's provider, which Picasso relies on for its context, so the screen's
        // photo loading can start.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private void open(String contactJson) {
        Context app = RuntimeEnvironment.getApplication();
        // The screen reads its contact from preferences, so the contact is stored before the
        // activity is built.
        AppPreferences.setCurrentContactDetails(app, new Gson().fromJson(contactJson, ContactsDataObject.class));
        activity = Robolectric.buildActivity(ContactDetailsScreen.class).setup().get();
        ((CustomSupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        // Keeps the GoogleMap so tests can read its circles and zoom after the
                        // screen has drawn on it.
                        map = googleMap;
                    }
                });
        // Lets main-thread callbacks, including the map-ready callback and lookup results, run
        // before the test continues.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int blockIcon() {
        // Reads the resource id that the block button's drawable was made from, which tells the
        // blocked and unblocked icons apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.blockBtn)).getDrawable()).getCreatedFromResId();
    }

    private int accuracyState() {
        return ((StateProgressBar) activity.findViewById(R.id.accuracyBar)).getCurrentStateNumber();
    }

    @Test
    public void showsTheStoredContact() {
        open(CONTACT + "}");

        assertEquals("Jane Roe", text(R.id.nameTv));
        assertEquals("+44 20 7946 0000", text(R.id.phoneNumberTv));
        assertNotNull(((ImageView) activity.findViewById(R.id.dpimageView)).getDrawable());
        assertEquals(R.drawable.ic_block, blockIcon());
        // Rate-us shows because nothing has stored the never-show flag yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layRateUs).getVisibility());
    }

    @Test
    public void blockStoresTheNumberAndUnblockRemovesIt() {
        open(CONTACT + "}");

        click(R.id.blockBtn);
        // Blocking stores the contact's first number as written, spaces included.
        assertEquals("+44 20 7946 0000", AppPreferences.getBlackList(activity).getBlackLists().get(0).getContactNo());
        assertEquals(R.drawable.ic_block_red, blockIcon());
        assertEquals("Blocked", text(android.support.design.R.id.snackbar_text));

        // Reopening reads the stored blacklist, so the number still shows as blocked before the
        // second click unblocks it.
        open(CONTACT + "}");
        assertEquals(R.drawable.ic_block_red, blockIcon());
        click(R.id.blockBtn);
        assertTrue(AppPreferences.getBlackList(activity).getBlackLists().isEmpty());
        assertEquals(R.drawable.ic_block, blockIcon());
    }

    @Test
    public void callMessageAndEditStartTheirIntents() {
        open(CONTACT + "}");

        click(R.id.callBtn);
        // Without CALL_PHONE, only a snackbar shows and no intent starts.
        assertEquals("Call Permission required", text(android.support.design.R.id.snackbar_text));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.callBtn);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+44 20 7946 0000", call.getDataString());

        click(R.id.msgBtn);
        // The started intent carries the message intent in EXTRA_INTENT, so the test unwraps it to
        // read the address extra.
        Intent sms = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("+44 20 7946 0000", sms.getStringExtra("address"));

        click(R.id.editBtn);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The edit URI ends with the stored contactId.
        assertEquals("content://com.android.contacts/contacts/70000", edit.getDataString());
    }

    @Test
    public void countryOfTheCallingCodeIsCircledOnTheMap() {
        // "+44 20 7946 0000" has calling code 44. The screen is expected to look that country up
        // by this name.
        PhoneGeocoder.places.put("United Kingdom", new double[]{54, -2});

        open(CONTACT + "}");

        CircleOptions circle = map.getCircles().get(0);
        assertEquals(54, circle.getCenter().latitude, 0);
        // Country level means a 261000 m circle, zoom 5 and accuracy state 1.
        assertEquals(261000, circle.getRadius(), 0);
        assertEquals(5, map.getZoom(), 0);
        assertEquals(1, accuracyState());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLay).getVisibility());

        // The same when the map is ready before the lookup ends.
        List<Runnable> lookups = new ArrayList<>();
        // Background lookups are now queued instead of run, so the map is ready while the lookup
        // is still pending.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        open(CONTACT + "}");
        assertTrue(map.getCircles().isEmpty());
        // Running the queued lookup and idling draws the circle on the map that is already ready.
        lookups.get(0).run();
        idle();
        assertEquals(54, map.getCircles().get(0).getCenter().latitude, 0);
    }

    @Test
    public void storedAddressIsLocatedMoreClosely() {
        PhoneGeocoder.places.put("United Kingdom", new double[]{54, -2});
        PhoneGeocoder.places.put("221B Baker Street, London", new double[]{51.52, -0.16});

        // The first stored address finds no place. The located second address then gives the
        // circle instead of the country.
        open(CONTACT + ",\"addressesList\":[{\"mainData\":\"Unknown\"},{\"mainData\":\"221B Baker Street, London\"}]}");

        assertEquals(51.52, map.getCircles().get(0).getCenter().latitude, 0);
        // Address level means a 3000 m circle, zoom 12 and accuracy state 2.
        assertEquals(3000, map.getCircles().get(0).getRadius(), 0);
        assertEquals(12, map.getZoom(), 0);
        assertEquals(2, accuracyState());
    }

    @Test
    public void numberWithoutCallingCodeTakesTheNetworksCountry() {
        PhoneGeocoder.places.put("France", new double[]{46, 2});
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The number has no leading +, so no calling code parses. The screen falls back to the
        // network's country code fr and finds the place stored for France.
        shadowOf(tm).setNetworkCountryIso("fr");

        open("{\"contactId\":7,\"compositeName\":\"Jane Roe\",\"phoneList\":[{\"mainData\":\"01 23 45 67 89\"}]}");

        assertEquals(46, map.getCircles().get(0).getCenter().latitude, 0);
    }

    @Test
    public void withoutGeocodingTheCallingCodesCountryIsPlacedOffline() {
        open(CONTACT + "}");
        // The geocoder knows no places here, yet the circle lands at latitude 51.51, the screen's
        // offline position for calling code 44.
        assertEquals(51.51, map.getCircles().get(0).getCenter().latitude, 0);

        goOffline();
        open(CONTACT + "}");
        assertEquals(51.51, map.getCircles().get(0).getCenter().latitude, 0);
        // Offline placement keeps the country-level accuracy state.
        assertEquals(1, accuracyState());
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, Utils.isConnected reports false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void noAnswerHidesTheLoaderAndOfflineSaysSo() {
        String unknownCountry = "{\"contactId\":7,\"compositeName\":\"Jane Roe\",\"phoneList\":[{\"mainData\":\"01 23 45 67 89\"}]}";
        open(unknownCountry);
        // With neither a calling code nor a known place, no circle is drawn, and the loader is
        // still hidden.
        assertTrue(map.getCircles().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());

        goOffline();
        open(unknownCountry);
        // Offline, the same contact shows this message in msgTv.
        assertEquals("Location not available for this phone number", text(R.id.msgTv));
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void liveLocationPopupOffersTheFriendsTrackingScreen() {
        open(CONTACT + "}");

        click(R.id.navigateBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button starts AddFriendScreen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(AddFriendScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(R.id.navigateBtn);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateUsIsNeverShownAgainAndOpensTheStore() {
        open(CONTACT + "}");

        click(R.id.rateUsBtn);
        // The store intent matches the one ActivityStackManager.rateUs builds from the package
        // name.
        assertEquals("market://details?id=com.welmetor.calleridnumberlocator", shadowOf(activity).getNextStartedActivity().getDataString());

        open(CONTACT + "}");
        // After the click the never-show flag is stored, so a new screen hides the rate-us layout.
        assertEquals(View.GONE, activity.findViewById(R.id.layRateUs).getVisibility());
    }

    @Test
    public void missingAppGivesItsToastThenTheGeneralShare() {
        open(CONTACT + "}");
        // Unresolvable intents now fail to start, and only the chooser is given a resolver. The
        // whatsAppBtn intent therefore fails, and the screen shows its toast before starting the
        // general chooser.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), new android.content.pm.ResolveInfo());

        click(R.id.whatsAppBtn);

        assertEquals("Whatsapp is not been installed.", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
