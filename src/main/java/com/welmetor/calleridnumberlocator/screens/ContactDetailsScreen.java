/*
 * Shows one contact that was saved earlier in app preferences: its photo, name and first phone
 * number, whether it is blocked, and a map circle around an estimated location. The location is
 * found off the UI thread by an AsyncTask. It first geocodes a stored postal address, then the
 * country name taken from the number's calling code, then falls back to coordinates from a bundled
 * countries JSON. The map callback and the end of the search can come in either order, so both
 * call animateCamera, which draws only once the map is set and searchingComplete is true. Edit,
 * navigate and block clicks first show an interstitial ad if one is loaded, and the ad's close
 * handler replays the stored click; the share actions send an invitation through a chosen app or a
 * generic chooser.
 */
package com.welmetor.calleridnumberlocator.screens;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.contactgetter.entity.Address;
import com.welmetor.calleridnumberlocator.contactgetter.entity.PhoneNumber;
import com.welmetor.calleridnumberlocator.models.BlackList;
import com.welmetor.calleridnumberlocator.models.BlackListArray;
import com.welmetor.calleridnumberlocator.models.ContactsDataObject;
import com.welmetor.calleridnumberlocator.models.OfflineNumberLocation;
import com.welmetor.calleridnumberlocator.models.UserDataModel;
import com.welmetor.calleridnumberlocator.nativeadvance.InitNativeAdvanceAd;
import com.welmetor.calleridnumberlocator.prefrences.AppPreferences;
import com.welmetor.calleridnumberlocator.utils.ActivityStackManager;
import com.welmetor.calleridnumberlocator.utils.CustomSupportMapFragment;
import com.welmetor.calleridnumberlocator.utils.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that getMapAsync on the map fragment calls back onMapReady once
 * the map can be drawn on.
 */
public class ContactDetailsScreen extends AppCompatActivity implements OnMapReadyCallback {

    TextView nameTv, phoneNumberTv;
    ContactsDataObject contactsDataObject;
    private PhoneNumberUtil util = null;
    private GoogleMap googleMap;
    private LatLng location;
    CoordinatorLayout main_lay;
    CircleImageView dpimageView;
    private StateProgressBar accuracyBar;
    ImageView blockSign;
    private TextView msgTv;
    /**
     * Stays false until the background task ends with a non-null location; animateCamera draws
     * nothing while it is false.
     */
    private boolean searchingComplete=false;
    /**
     * Set to this in onCreate; the share methods and checkIfBlocked use it as their Context.
     */
    private ContactDetailsScreen mContext;
    /**
     * Holds the blacklist as last read by checkIfBlocked; the unblock path removes an entry from
     * blackListsArray and writes blackLists back to preferences.
     */
    BlackListArray blackLists;
    ArrayList<BlackList> blackListsArray;
    /**
     * When null, the navigate action shows the not-trusted popup, otherwise the trusted one.
     */
    UserDataModel trustedContactData;
    /**
     * Starts as "Unknown"; getAddressFromAddressList replaces it with the first usable contact
     * address, and the task geocodes it only when it no longer equals "Unknown".
     */
    String sAddress = "Unknown";
    private Locale loc;
    /**
     * Filled by getCountryNameFromCode from the matching countries JSON entry; its lat/lng are the
     * last fallback and need no network.
     */
    private OfflineNumberLocation offlineNumberLocation;

    String numberWithoutCode;
    /**
     * Accuracy level 0 to 4, as read by setLocationAccuracyProgress; the background task sets 1
     * for country level or 2 for a geocoded address, and animateCamera turns it into zoom and
     * radius.
     */
    private int locationAccuracy = 1;
    /**
     * Both are set by animateCamera; radius is read by drawCircle as the circle radius in metres.
     */
    int zoom = 0;
    int radius = 0;

    /**
     * One label per accuracy bar state, in the order ONE to FOUR.
     */
    private String[] descriptionData;
    InterstitialAd mInterstitialAd;
    /**
     * Set at the start of every onClick so that the ad close listener can run the same action
     * after the ad.
     */
    private View clickedView;

    private NativeContentAdView contentAdViewLay;
    /**
     * Index in blackListsArray of the last entry whose number equals the contact's first number,
     * as found by checkIfBlocked.
     */
    int blockArrayPosition;
    boolean isBlock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details_screen);
        // The map arrives later through onMapReady, and that may happen before or after the
        // background task finishes.
        CustomSupportMapFragment mapFragment = (CustomSupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // The rate-us layout stays hidden unless the preference allows it; rateUsBtn later stores
        // the choice never to show it again.
        if(AppPreferences.isShowRateUs(this)){
            findViewById(R.id.layRateUs).setVisibility(View.VISIBLE);
        }

        // Runs before any click can reach onClick, which calls isLoaded on mInterstitialAd.
        initAd();

        new InitNativeAdvanceAd().loadNativeAd(this);

        descriptionData = new String[]{"Country","City", "Street", "Live"};
        mContext = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        dpimageView = findViewById(R.id.dpimageView);
        nameTv = findViewById(R.id.nameTv);
        msgTv = findViewById(R.id.msgTv);
        blockSign = findViewById(R.id.blockBtn);
        phoneNumberTv = findViewById(R.id.phoneNumberTv);

        main_lay = findViewById(R.id.main_content);

        accuracyBar = findViewById(R.id.accuracyBar);
        accuracyBar.setStateDescriptionData(descriptionData);

        accuracyBar.enableAnimationToCurrentState(false);
        // Everything below uses get(0) on the phone list, so the stored contact is expected to
        // hold at least one number.
        contactsDataObject = AppPreferences.getCurrentContactDetails(this);
        // Spaces are stripped from the first number before Utils.removeCountryCode handles it.
        numberWithoutCode = Utils.removeCountryCode(this, contactsDataObject.getPhoneList().get(0).getMainData().replace(" ",""));

        if (util == null) {
            util = PhoneNumberUtil.createInstance(getApplicationContext());
        }

        // ic_user is shown while the photo loads and stays if loading fails.
        Picasso.get().load(Uri.parse(contactsDataObject.getPhotoUri())).error(R.mipmap.ic_user)
                .placeholder(R.mipmap.ic_user).into(dpimageView);
        nameTv.setText(contactsDataObject.getCompositeName());
        phoneNumberTv.setText(contactsDataObject.getPhoneList().get(0).getMainData());

        // Must come after blockSign is bound, because a match sets the red block icon on it.
        checkIfBlocked(contactsDataObject.getPhoneList().get(0).getMainData());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // An empty title keeps the collapsing toolbar from showing the activity label.
        collapsingToolbar.setTitle("");

        // Started last, because onPreExecute and onPostExecute touch views that are bound above.
        new GettingNumberLocationLocally().execute();

    }



    private void initAd() {
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_ad_unit_id));
        // The close handler first requests a fresh ad so the next click can show one, then replays
        // the click that triggered this ad.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                // Only the edit, navigate and block clicks show the ad, so those are the ids
                // handled there.
                handelAfterAdClosed(clickedView);
            }
        });
        requestNewInterstitial();
    }

    /**
     * Repeats the edit, navigate and block branches of onClick for the case where the ad was shown
     * first; the two copies are kept alike.
     */
    private void handelAfterAdClosed(View view){
        switch (view.getId()) {
            case R.id.blockBtn:
                if (isBlock) {
                    //already blocked, unblock here
                    checkIfBlocked(contactsDataObject.getPhoneList().get(0).getMainData());
                    // remove(int) deletes by position, which is the index found by the
                    // checkIfBlocked call just above.
                    blackListsArray.remove(blockArrayPosition);
                    blackLists.setBlackLists(blackListsArray);
                    AppPreferences.setBlackList(mContext, blackLists);
                    blockSign.setImageDrawable(getResources().getDrawable(R.drawable.ic_block));
                    isBlock = false;
                } else {
                    // Reads a fresh copy from preferences, appends the contact's name, first
                    // number and photo, and stores the whole list again.
                    BlackListArray blackListArray = AppPreferences.getBlackList(this);
                    BlackList blackList = new BlackList();
                    blackList.setContactName(contactsDataObject.getCompositeName());
                    blackList.setContactNo(contactsDataObject.getPhoneList().get(0).getMainData());
                    blackList.setPhotoUrl(contactsDataObject.getPhotoUri());
                    blackListArray.getBlackLists().add(blackList);
                    AppPreferences.setBlackList(this, blackListArray);
                    Utils.showSnackbar(view, "Blocked");
                    blockSign.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_red));
                    isBlock = true;
                }
                break;

            case R.id.editBtn:
                Intent editIntent = new Intent(Intent.ACTION_EDIT);
                // Builds the system contact URI from the contact id, so the edit screen opens that
                // exact contact.
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactsDataObject.getContactId());
                editIntent.setData(contactUri);
                // The contact id's lower 16 bits, the most the support library takes, are the
                // request code.
                startActivityForResult(editIntent, contactsDataObject.getContactId() & 0xffff);
                break;
            case R.id.navigateBtn:

                if (trustedContactData == null) {

                    //show popup with Contact details
                    showPopupNotTrusted();
                } else {
                    showPopupTrusted();
                }
        }



    }

    private void requestNewInterstitial() {
        // Requests made from the two test devices named in resources receive test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.deviceTestIdAbd))
                .addTestDevice(getResources().getString(R.string.deviceTestIdAnwar)).build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Compares numbers by exact string equality. The loop has no break, so if the number appears
     * twice the last index wins; it only ever sets the blocked state, and with no match isBlock
     * and the icon keep their values.
     */
    private void checkIfBlocked(String mainData) {
         blackLists = AppPreferences.getBlackList(mContext);
         blackListsArray = blackLists.getBlackLists();
        for (int i = 0; i < blackListsArray.size(); i++) {
            if (mainData.equals(blackListsArray.get(i).getContactNo())) {
                blockSign.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_red));
                blockArrayPosition = i;
                isBlock = true;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Stored so that animateCamera, called later from onPostExecute, can draw on it.
        this.googleMap=googleMap;

        ((CustomSupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).
                setListener(new CustomSupportMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        // Stops the scrolling CoordinatorLayout from taking over touch events, so
                        // drags inside the map pan the map.
                        main_lay.requestDisallowInterceptTouchEvent(true);
                    }
                });

        // Draws now if the background task has already set searchingComplete; otherwise
        // onPostExecute draws later.
        animateCamera();
    }

    private void showPopupTrusted() {
        // Both buttons share one listener; Add opens the friends tracking screen and Cancel
        // dismisses the dialog.
        showDialogOK("Congratulation you received live location of this contact " +
                        "number because its in your live tracking friend list, " +
                        "lets add more people to True contacts",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;

                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityStackManager.getInstance(ContactDetailsScreen.this).startFriendsTrackingScreen();
                                break;
                        }
                    }
                });
    }

    private void showPopupNotTrusted() {
        showDialogOK("to improve location accuracy and get the live location " +
                        "of this contact number please add this person to live tracking " +
                        "friend list",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;

                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityStackManager.getInstance(ContactDetailsScreen.this).startFriendsTrackingScreen();
                                break;
                        }
                    }
                });
    }

    /**
     * The same listener is passed for Add and Cancel, so callers tell them apart by the which
     * argument, positive or negative.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("Location Accuracy!")
                .setMessage(message)
                .setPositiveButton("Add", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * set information of location accuracy as per the location accuracy flag
     */
    private void setLocationAccuracyProgress() {
        // Case 0 shows the not-available message and hides the loader, while cases 1 to 4 move the
        // bar to the matching state; any other value changes nothing.
        switch (locationAccuracy) {
            case 0:
                msgTv.setText("Location not available for this phone number");
                findViewById(R.id.loader).setVisibility(View.GONE);
                break;
            case 1:
                accuracyBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                break;
            case 2:
                accuracyBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                //accuracy level two
                break;
            case 3:
                accuracyBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);

                //accuracy level three
                break;
            case 4:
                accuracyBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                //accuracy level four
                break;
        }
    }

    /**
     * Async task that resolves the contact's location in the background
     */
    private class GettingNumberLocationLocally extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading overlay stays visible until animateCamera hides it after a successful
            // draw.
            findViewById(R.id.loadingLay).setVisibility(View.VISIBLE);
            searchingComplete = false;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Runs first so that sAddress is final before it is tested below.
            getAddressFromAddressList();

            // Also sets offlineNumberLocation from the calling code's country; this needs no network.
            String countryName = getCountryName();

            if (Utils.isConnected(ContactDetailsScreen.this, findViewById(R.id.recycler_view))) {
                // For example, a contact with a stored street address is geocoded at accuracy 2;
                // if Geocoder finds nothing, the block below retries with the country name at
                // accuracy 1, and if that also fails the offline coordinates are used.
                if (sAddress != null && !sAddress.equals("Unknown")) {
                    location = getLocationFromAddress(sAddress);
                    locationAccuracy = 2;
                } else {
                    locationAccuracy = 1;
                    location = getLocationFromAddress(countryName);
                }

                // Also covers a geocoded address that gave no result, so an address that fails to
                // resolve drops to country level.
                if (location == null) {
                    locationAccuracy = 1;
                    location = getLocationFromAddress(countryName);
                }

                if (location == null && offlineNumberLocation != null) {
                    locationAccuracy = 1;
                    location = new LatLng(offlineNumberLocation.getLat(),
                            offlineNumberLocation.getLng());
                }
            } else {
                // Without a connection only the bundled coordinates are used, always at country
                // accuracy.
                locationAccuracy = 1;
                if (offlineNumberLocation != null) {
                    location = new LatLng(offlineNumberLocation.getLat(),
                            offlineNumberLocation.getLng());
                } else {
                    // views may only be touched on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            msgTv.setText("Location not available for this phone number");
                            findViewById(R.id.loader).setVisibility(View.GONE);
                            accuracyBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                        }
                    });
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A found location is drawn here if the map is ready, else by onMapReady.
            // searchingComplete is set here and nowhere else.
            if (location != null) {
                // Set before animateCamera, which skips drawing while it is false.
                searchingComplete = true;
                setLocationAccuracyProgress();
                animateCamera();
            } else {
                // No circle is drawn; only the spinner is hidden.
                findViewById(R.id.loader).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the raw resource in one go and decodes it as UTF-8. Returns null on
     * IOException.
     */
    public String loadJSONFromRawResource(int jsonId) {
        String json = null;
        try {
            InputStream is = getResources().openRawResource(jsonId);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private void animateCamera() {

        if (locationAccuracy == 1) {
            // Example: level 1 gives zoom 5 and a 261 km circle, level 4 gives zoom 15 and 100 m,
            // and levels 2 and 3 give zoom 12 and 3 km.
            zoom = 5;
            radius = 261000;
        } else if (locationAccuracy == 4) {
            zoom = 15;
            radius = 100;
        } else {
            zoom = 12;
            radius = 3000;
        }
        if (location != null) {
            if(googleMap != null) {
                // Drawing needs both the map and a finished search; whichever of onMapReady and
                // onPostExecute comes second does the drawing.
                if(searchingComplete) {
                    drawCircle(location);
                findViewById(R.id.loadingLay).setVisibility(View.GONE);
                    // Jumps to the point at zoom 5, then animates to the zoom for the accuracy
                    // level over 2000 ms; at level 1 the two zooms are equal, so the camera does
                    // not move further.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 5));
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom), 2000, null);
                }
            }
        }
        else{
            if(searchingComplete && googleMap != null) {
                drawCircle(location);
                findViewById(R.id.loadingLay).setVisibility(View.GONE);
                location = new LatLng(AppPreferences.getLatitude(this), AppPreferences.getLongitude(this));
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 5));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoom), 2000, null);
            }
        }
    }

    /**
     * Reads the radius field, so it has to run after animateCamera has set radius for the current
     * accuracy.
     */
    private void drawCircle(LatLng point) {

        CircleOptions circleOptions = new CircleOptions()
                .center(point).radius(radius).strokeWidth(1)
                .strokeColor(getResources().getColor(R.color.google_bg))
                .fillColor(getResources().getColor(R.color.bg_circle));

        googleMap.addCircle(circleOptions);
    }

    /**
     * Takes the first address that is not null, empty or "Unknown"; with no such address sAddress
     * keeps its value.
     */
    private void getAddressFromAddressList() {
        List<Address> addressList = contactsDataObject.getAddressesList();
        if (addressList.size() != 0) {
            for (int i = 0; i < addressList.size(); i++) {
                if (addressList.get(i).getMainData() != null &&
                        !addressList.get(i).getMainData().equals("") &&
                        !addressList.get(i).getMainData().equals("Unknown")) {
                    sAddress = addressList.get(i).getMainData();
                    break;
                }
            }
        }

    }

    /**
     * get country name
     *
     * @return country name
     */
    private String getCountryName() {
        // Tries the numbers in order and stops at the first result that is not null, empty or
        // "Unknown". If none qualifies, the last attempt's value is returned, or "Unknown" for an
        // empty list. Each attempt can also replace offlineNumberLocation.
        List<PhoneNumber> phoneNumberList = contactsDataObject.getPhoneList();

        String countryName = "Unknown";
        if (phoneNumberList.size() != 0) {
            for (int i = 0; i < phoneNumberList.size(); i++) {
                if (phoneNumberList.get(i).getMainData() != null &&
                        !phoneNumberList.get(i).getMainData().equals("")) {
                    countryName = searchCountryName(contactsDataObject.getPhoneList().get(i).getMainData());
                    if (countryName != null && !countryName.equals("") && !countryName.equals("Unknown")) {
                        break;
                    }
                }
            }
        }

        return countryName;
    }

    /**
     * get country name from phone number
     *
     * @param phone_number : phone number
     * @return country name
     */
    public String searchCountryName(String phone_number) {
        // With a calling code, the name comes from the bundled countries list; without one, from
        // the network country ISO code via the default locale, so "GB" shows as "United Kingdom"
        // in an English locale.
        String Code = Utils.getCountryCode(this, phone_number);
        String countryName;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (Code != null) {
            countryName = getCountryNameFromCode(Code);
        } else {
            String localeCountry = tm.getNetworkCountryIso();

            if (localeCountry != null) {
                loc = new Locale("", localeCountry);
                countryName = loc.getDisplayCountry();
            } else {
                countryName = "Unknown";
            }
        }

        return countryName;
    }

    /**
     * get country name from country code
     *
     * @param Code : country code
     * @return country name
     */
    private String getCountryNameFromCode(String Code) {
        // Returns "Unknown" when no entry matches or when the JSON cannot be parsed.
        String name="Unknown";
        JSONArray countries = null;
        try {
            countries = new JSONArray(loadJSONFromRawResource(R.raw.countries));
            for(int i = 0;i < countries.length();i++) {
                JSONObject country = countries.getJSONObject(i);
                // Matches calling_code with or without a leading plus and ignores case, so Code
                // "1" matches an entry whose calling_code is either "1" or "+1".
                if(country.getString("calling_code").equalsIgnoreCase(Code) || country.getString("calling_code").equalsIgnoreCase("+"+Code)) {
                    name = country.getString("country");
                    // Gson maps the whole matching entry onto OfflineNumberLocation, whose lat and
                    // lng the background task uses as a fallback.
                    offlineNumberLocation = new Gson().fromJson(country.toString(), OfflineNumberLocation.class);
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * get location from address
     *
     * @param strAddress: address
     * @return LatLng
     */
    public LatLng getLocationFromAddress(String strAddress) {

        // Geocoder lookups block, so this is called from doInBackground and not on the UI thread.
        Geocoder coder = new Geocoder(this);
        List<android.location.Address> address;
        LatLng p1 = null;

        try {
            // Asks for up to five matches but uses only the first; no results or an IOException
            // both give null, which sends the caller to its next fallback.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.size()==0) {
                return null;
            }
            android.location.Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            p1 = new LatLng(location.getLatitude(), location.getLongitude() );

        } catch (IOException ex) {

            ex.printStackTrace();
        }

        return p1;
    }

    /**
     * Share App to other
     */
    public void shareApp() {
        // The Play Store link is built from this app's package name.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.invitation_message) + " \n \n" + uri.toString());
            mContext.startActivity(Intent.createChooser(sharingIntent, mContext.getString(R.string.add_members)));
        } catch (ActivityNotFoundException e) {
            // If no chooser can be started, a plain ACTION_SEND with NEW_TASK is sent, carrying
            // the deep link text in place of the Play Store URL.
            Intent shareIntent = new Intent();
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.invitation_message) + "\n" + mContext.getString(R.string.invitation_deep_link) + mContext.getPackageName());
            shareIntent.setType("text/plain");
            mContext.startActivity(shareIntent);
        }
    }

    /**
     * Share App On whatsApp
     */
    public void shareOnWhatsApp() {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        // setPackage limits the intent to that one app; if it is missing, startActivity throws
        // ActivityNotFoundException and the code falls back to shareApp.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.invitation_message) + "\n" + mContext.getString(R.string.invitation_deep_link) + mContext.getPackageName());
        try {
            mContext.startActivity(whatsappIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mContext, "Whatsapp is not been installed.", Toast.LENGTH_SHORT).show();
            shareApp();
        }
    }

    /**
     * Share App On Facebook
     */
    public void shareOnMessenger() {
        Intent messengerIntent = new Intent(Intent.ACTION_SEND);
        messengerIntent.setType("text/plain");
        messengerIntent.setPackage("com.facebook.orca");
        messengerIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.invitation_message) + "\n" + mContext.getString(R.string.invitation_deep_link) + mContext.getPackageName());
        try {
            mContext.startActivity(messengerIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Messenger is not been installed.", Toast.LENGTH_SHORT).show();
            shareApp();
        }
    }

    /**
     * Share App On Email
     */
    public void shareOnEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.setPackage("com.google.android.gm");
        emailIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.invitation_message) + "\n" + mContext.getString(R.string.invitation_deep_link) + mContext.getPackageName());
        try {
            mContext.startActivity(emailIntent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(mContext, "Email app is not been installed.", Toast.LENGTH_SHORT).show();
            shareApp();
        }
    }

    /**
     * Share App On SMS
     */
    public void shareOnSMS() {
        // Any exception, not only a missing SMS app, falls back to the generic share chooser.
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            // Fills in the contact's first number as the recipient of the invitation SMS.
            smsIntent.putExtra("address", contactsDataObject.getPhoneList().get(0).getMainData());
            smsIntent.putExtra("sms_body", mContext.getString(R.string.invitation_message) + "\n" + mContext.getString(R.string.invitation_deep_link) + mContext.getPackageName());
            mContext.startActivity(smsIntent);
        } catch (Exception e) {
            shareApp();
        }
    }

    /**
     * open SMS
     *
     * @param phoneNumber
     */
    public void openSMSwithNumber(String phoneNumber) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", phoneNumber);
        smsIntent.putExtra("sms_body", "");
        // Opens the chooser with an empty message body and the number already filled in.
        startActivity(Intent.createChooser(smsIntent, "SMS:"));
    }

    public void onClick(View view) {
        // Stored before the switch so that an ad closed later can replay this exact click.
        clickedView = view;
        switch (view.getId()) {
            case R.id.callBtn:
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + contactsDataObject.getPhoneList().get(0).getMainData()));
                // ACTION_CALL dials at once and needs CALL_PHONE; without the permission only a
                // snackbar is shown, and the permission is not requested here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Utils.showSnackbar(view, "Call Permission required");
                    return;
                }
                startActivity(intent);

                break;
            case R.id.whatsAppBtn:
                shareOnWhatsApp();
                break;
            case R.id.messengerBtn:
                shareOnMessenger();
                break;
            case R.id.emailBtn:
                shareOnEmail();
                break;
            case R.id.shareBtn:
                shareApp();
                break;
            case R.id.smsBtn:
                shareOnSMS();
                break;
            case R.id.msgBtn:
                openSMSwithNumber(contactsDataObject.getPhoneList().get(0).getMainData());
                break;
            case R.id.editBtn:
                // With an ad loaded, the edit screen opens only after the ad closes, through
                // handelAfterAdClosed; otherwise it opens now.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else {
                    Intent editIntent = new Intent(Intent.ACTION_EDIT);
                    Uri contactUri1 = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactsDataObject.getContactId());
                    editIntent.setData(contactUri1);
                    // Uses the same request code as the after-ad path, the contact id masked to
                    // its low 16 bits.
                    startActivityForResult(editIntent, contactsDataObject.getContactId() & 0xffff);
                }
                break;
            case R.id.navigateBtn:
                // The popup is deferred in the same way; with no ad loaded it is shown now.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else {
                    if (trustedContactData == null) {

                        //show popup with Contact details
                        showPopupNotTrusted();
                    } else {
                        showPopupTrusted();
                    }
                }
                break;
            case R.id.blockBtn:
                // The block toggle is also deferred until the ad closes; the branch below matches
                // the block case in handelAfterAdClosed.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else{
                if (isBlock) {
                    //already blocked, unblock here
                    checkIfBlocked(contactsDataObject.getPhoneList().get(0).getMainData());
                    blackListsArray.remove(blockArrayPosition);
                    blackLists.setBlackLists(blackListsArray);
                    AppPreferences.setBlackList(mContext, blackLists);
                    blockSign.setImageDrawable(getResources().getDrawable(R.drawable.ic_block));
                    isBlock = false;
                } else {
                    BlackListArray blackListArray = AppPreferences.getBlackList(this);
                    BlackList blackList = new BlackList();
                    blackList.setContactName(contactsDataObject.getCompositeName());
                    blackList.setContactNo(contactsDataObject.getPhoneList().get(0).getMainData());
                    blackList.setPhotoUrl(contactsDataObject.getPhotoUri());
                    blackListArray.getBlackLists().add(blackList);
                    AppPreferences.setBlackList(this, blackListArray);
                    Utils.showSnackbar(view, "Blocked");
                    blockSign.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_red));
                    isBlock = true;
                }
            }
            break;
            case R.id.rateUsBtn:
                // The never-show flag is saved before the store opens, so the rate-us layout stays
                // hidden on the next onCreate.
                AppPreferences.saveNeverShowRateUs(this);
                ActivityStackManager.rateUs(this);
                break;

        }
    }
}
