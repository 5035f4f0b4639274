/*
 * Adds a friend by tracking ID and offers several ways to send an app invitation. Tapping add with
 * non-empty text either shows a loaded interstitial, recording "Tracking" in InterstitialTag, or
 * calls addFrnd at once. After the ad closes, handelAfterAd reads the tag and resumes. addFrnd
 * turns the typed ID into a member key, reads Members/<key> once from the Firebase Realtime
 * Database, and on a hit stores the friend through AppPreferences and closes the screen. The share
 * methods each build a text intent holding the invitation message and this package's name.
 */
package com.welmetor.calleridnumberlocator.screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.models.FriendDataModel;
import com.welmetor.calleridnumberlocator.nativeadvance.InitNativeAdvanceAd;
import com.welmetor.calleridnumberlocator.prefrences.AppPreferences;
import com.welmetor.calleridnumberlocator.utils.ActivityStackManager;
import com.welmetor.calleridnumberlocator.utils.Dialogs;
import com.welmetor.calleridnumberlocator.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFriendScreen extends AppCompatActivity {
    /**
     * This activity kept as a Context for dialogs, toasts, share intents and the Firebase
     * callbacks.
     */
    private Context mCurrentActivity;
    private DatabaseReference mDatabaseRef;
    private FirebaseDatabase database;
    private ActivityStackManager mStackManager;
    private EditText trackingIDEt;
    /**
     * Names the action waiting for the interstitial to close. onClick only sets "Tracking", and
     * handelAfterAd only acts on that value.
     */
    private String InterstitialTag;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_screen);
        mCurrentActivity = this;
        mStackManager = ActivityStackManager.getInstance(mCurrentActivity);

        trackingIDEt = findViewById(R.id.trackingId);

        Utils.hideKeyboard(this);

        initAd();
        new InitNativeAdvanceAd().loadNativeAd(this);
    }



    /**
     * The close listener first requests the next ad and then resumes the pending action, so every
     * ad shown leads back into handelAfterAd.
     */
    private void initAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                handelAfterAd();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getResources().getString(R.string.deviceTestIdAbd))
                .addTestDevice(getResources().getString(R.string.deviceTestIdAnwar))
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Dispatches on the tag recorded before the ad was shown. Any value other than "Tracking"
     * falls through and does nothing.
     */
    private void handelAfterAd() {
        switch (InterstitialTag) {
            case "Tracking":
                addFrnd();
                break;
        }
    }

    private void addFrnd() {
        // The loader stays up until one of the listener callbacks below dismisses it, on a hit, a
        // miss or a cancelled read.
        Dialogs.INSTANCE.showLoader(mCurrentActivity);
        database = FirebaseDatabase.getInstance();
        mDatabaseRef = database.getReference();
        String username = trackingIDEt.getText().toString();
        // The member key is the part before '@' with all non-alphanumeric characters removed
        if (username.contains("@")) {
            username = username.substring(0, username.indexOf('@'));
        }
        Pattern pt = Pattern.compile("[^a-zA-Z0-9]");

        Matcher match = pt.matcher(username);
        while (match.find()) {
            String s = match.group();
            username = username.replaceAll("\\" + s, "");
        }

        // Read once: a later change to this member's node does not add the friend again.
        mDatabaseRef.child("Members").child(username.toLowerCase()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Dialogs.INSTANCE.dismissDialog();
                    // The member node is mapped onto FriendDataModel and handed to
                    // AppPreferences.setFriendsList; finish then returns to the previous screen.
                    FriendDataModel post = dataSnapshot.getValue(FriendDataModel.class);
                    if (post.getLocation() == null) {
                    }
                    AppPreferences.setFriendsList(mCurrentActivity, post);
                    finish();
                } else {
                    // No node under that key means the ID is unknown, so the error is shown on the
                    // input field and the user stays on this screen.
                    Dialogs.INSTANCE.dismissDialog();
                    trackingIDEt.setError("Invalid Tracking ID");
                    trackingIDEt.requestFocus();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Dialogs.INSTANCE.dismissDialog();
                Utils.appToast(mCurrentActivity, "Could not look up this Tracking ID");
            }
        });
    }

    /**
     * Only completely empty input is rejected here; any other text goes through addFrnd's
     * normalization before the lookup. The remaining ids each start one share path.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addBtn:
                if (trackingIDEt.getText().length() != 0) {
                    if (mInterstitialAd.isLoaded()) {
                        InterstitialTag = "Tracking";
                        mInterstitialAd.show();
                    } else {
                        addFrnd();
                    }
                } else {
                    trackingIDEt.setError("Invalid Tracking ID");
                    trackingIDEt.requestFocus();
                }
                break;
            case R.id.emailBtn:
                shareOnEmail();
                break;
            case R.id.messengerBtn:
                shareOnMessenger();
                break;
            case R.id.shareBtn:
                shareApp();
                break;
            case R.id.smsBtn:
                shareOnSMS();
                break;
            case R.id.whatsAppBtn:
                shareOnWhatsApp();
                break;
        }
    }

    /**
     * Sends the invitation text plus a store link built from this package name through a chooser.
     * If no activity can take it, the code falls back to a plain send intent in a new task that
     * uses the deep-link string instead.
     */
    public void shareApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mCurrentActivity.getPackageName());
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mCurrentActivity.getString(R.string.invitation_message) + " \n \n" + uri.toString());
            mCurrentActivity.startActivity(Intent.createChooser(sharingIntent, mCurrentActivity.getString(R.string.add_members)));
        } catch (ActivityNotFoundException ex) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, mCurrentActivity.getString(R.string.invitation_message) + "\n" + mCurrentActivity.getString(R.string.invitation_deep_link) + mCurrentActivity.getPackageName());
            shareIntent.setType("text/plain");
            mCurrentActivity.startActivity(shareIntent);
        }
    }

    /**
     * setPackage limits the send intent to one messaging app. If that app is absent, startActivity
     * throws ActivityNotFoundException, which becomes a short toast. The next two methods use the
     * same pattern with other packages.
     */
    public void shareOnWhatsApp() {
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.setType("text/plain");
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, mCurrentActivity.getString(R.string.invitation_message) + "\n" + mCurrentActivity.getString(R.string.invitation_deep_link) + mCurrentActivity.getPackageName());
        try {
            mCurrentActivity.startActivity(whatsappIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mCurrentActivity, "Whatsapp is not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareOnMessenger() {
        Intent messengerIntent = new Intent(Intent.ACTION_SEND);
        messengerIntent.setType("text/plain");
        messengerIntent.setPackage("com.facebook.orca");
        messengerIntent.putExtra(Intent.EXTRA_TEXT, mCurrentActivity.getString(R.string.invitation_message) + "\n" + mCurrentActivity.getString(R.string.invitation_deep_link) + mCurrentActivity.getPackageName());
        try {
            mCurrentActivity.startActivity(messengerIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Messenger is not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareOnEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.setPackage("com.google.android.gm");
        emailIntent.putExtra(Intent.EXTRA_TEXT, mCurrentActivity.getString(R.string.invitation_message) + "\n" + mCurrentActivity.getString(R.string.invitation_deep_link) + mCurrentActivity.getPackageName());
        try {
            mCurrentActivity.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mCurrentActivity, "Email app is not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the SMS composer through ACTION_VIEW with the SMS MIME type, putting the invitation in
     * the "sms_body" extra. Any exception while starting it becomes a toast.
     */
    public void shareOnSMS() {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("sms_body", mCurrentActivity.getString(R.string.invitation_message) + "\n" + mCurrentActivity.getString(R.string.invitation_deep_link) + mCurrentActivity.getPackageName());
            mCurrentActivity.startActivity(smsIntent);
        } catch (Exception ex) {
            Utils.appToast(mCurrentActivity, "Can't find messenger");
        }
    }
}
