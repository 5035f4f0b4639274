/*
 * Shows a grid of nearby-place categories and opens the nearby-places screen for the one tapped,
 * sometimes after an interstitial ad. A click is mapped to a place-type string. If an ad is
 * loaded, that string is parked in InstaTag and the ad is shown, and the ad's close callback does
 * the navigation. Otherwise navigation happens at once. The ad is requested in onCreate and again
 * after every close, so later clicks can show a fresh one.
 */
package com.welmetor.calleridnumberlocator.screens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.nativeadvance.InitNativeAdvanceAd;
import com.welmetor.calleridnumberlocator.utils.ActivityStackManager;

public class Activity_selectNearby extends AppCompatActivity implements View.OnClickListener{
    /**
     * Created once in initAd; performClickAction reads it, so initAd must run before any click is
     * handled.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Carries the chosen place type from performClickAction to onAdClosed across the ad display;
     * it starts as "atm" and is overwritten just before each show.
     */
    private String InstaTag = "atm";

    private static final String LOG_TAG = "logtag";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_nearby);

        initAd();
        new InitNativeAdvanceAd().loadNativeAd(this);

    }
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown again, so a new one is requested before
                // leaving; loading is asynchronous and isLoaded stays false until it completes.
                requestNewInterstitial();
                    ActivityStackManager.gotoNearbyPlacesActivity(Activity_selectNearby.this, InstaTag);
            }
        });
        requestNewInterstitial();
    }
    /**
     * Builds a request that marks the devices named by the two string resources as test devices,
     * then starts loading into the single shared interstitial.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.deviceTestIdAnwar))
                .addTestDevice(getResources().getString(R.string.deviceTestIdAnwar))
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public void onClick(View v) {
        // Maps each category view id to the place-type string sent onward, for example R.id.salon
        // to "beauty_salon" and R.id.gasstation to "gas_station"; ids not listed here are ignored.
        switch (v.getId()){
            case R.id.airport:
                performClickAction("airport");
                break;
            case R.id.atm:
                performClickAction("atm");
                break;
            case R.id.bank:
                performClickAction("bank");
                break;
            case R.id.bookstore:
                performClickAction("book_store");
                break;
            case R.id.busStation:
                performClickAction("bus_station");
                break;
            case R.id.church:
                performClickAction("church");
                break;
            case R.id.gasstation:
                performClickAction("gas_station");
                break;
            case R.id.gym:
                performClickAction("gym");
                break;
            case R.id.hinduTemple:
                performClickAction("hindu_temple");
                break;
            case R.id.hospital:
                performClickAction("hospital");
                break;
            case R.id.mosque:
                performClickAction("mosque");
                break;
            case R.id.movieTheater:
                performClickAction("movie_theater");
                break;
            case R.id.park:
                performClickAction("park");
                break;
            case R.id.parking:
                performClickAction("parking");
                break;
            case R.id.pharmacy:
                performClickAction("pharmacy");
                break;
            case R.id.restaurant:
                performClickAction("restaurant");
                break;
            case R.id.salon:
                performClickAction("beauty_salon");
                break;
            case R.id.school:
                performClickAction("school");
                break;
            case R.id.shoppingmall:
                performClickAction("shopping_mall");
                break;
            case R.id.university:
                performClickAction("university");
                break;
        }
    }

    /**
     * With an ad ready, navigation is deferred to onAdClosed using InstaTag; with none ready, the
     * tag goes straight to gotoNearbyPlacesActivity, so a click never waits for an ad to load.
     */
    private void performClickAction(String tag) {
        if (mInterstitialAd.isLoaded()) {
            InstaTag = tag;
            mInterstitialAd.show();
        } else {
            ActivityStackManager.gotoNearbyPlacesActivity(Activity_selectNearby.this, tag);
        }
    }

}
