/*
 * Starts activities: one screen of the app from a stored context, and outside apps through view
 * intents for a map search and the app's store page.
 */
package com.welmetor.calleridnumberlocator.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welmetor.calleridnumberlocator.screens.AddFriendScreen;

/**
 * Opens the screens and outside apps that the screens lead to.
 */
public class ActivityStackManager {
    private final Context mContext;

    private ActivityStackManager(Context context) {
        mContext = context;
    }

    /**
     * Makes a new instance on each call; nothing is cached.
     */
    public static ActivityStackManager getInstance(Context context) {
        return new ActivityStackManager(context);
    }

    /** Friends are added to live tracking on the add-friend screen. */
    public void startFriendsTrackingScreen() {
        mContext.startActivity(new Intent(mContext, AddFriendScreen.class));
    }

    /** The phone's maps app lists the nearby places of the category tag. */
    public static void gotoNearbyPlacesActivity(Context context, String tag) {
        // The tag goes into the query as given, so "atm" yields geo:0,0?q=atm, as the tests
        // expect.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + tag)));
    }

    public static void rateUs(Context context) {
        // Built from this app's own package name. When no app handles it, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
