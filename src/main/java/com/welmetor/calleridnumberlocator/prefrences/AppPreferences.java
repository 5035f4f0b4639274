/*
 * Reads and writes the app's settings in one private SharedPreferences file. Flags are stored as
 * booleans, the position as floats, and the friends list, blacklist and current contact as Gson
 * JSON strings. Setters either replace the whole stored value or read, append and write back, so
 * each write builds on the latest stored list.
 */
package com.welmetor.calleridnumberlocator.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmetor.calleridnumberlocator.models.BlackListArray;
import com.welmetor.calleridnumberlocator.models.ContactsDataObject;
import com.welmetor.calleridnumberlocator.models.FriendDataModel;

import java.util.ArrayList;

/**
 * The app's stored settings and lists, in its SharedPreferences; lists and objects as JSON.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "caller_id_number_locator";
    private static final String PUSH_NOTIFICATION = "push_notification";
    private static final String FRIENDS_LIST = "friends_list";
    private static final String BLACK_LIST = "black_list";
    private static final String CURRENT_CONTACT = "current_contact";
    private static final String SHOW_RATE_US = "show_rate_us";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";

    /**
     * One Gson instance serves every read and write.
     */
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPushNotification(Context context) {
        // True until a value is stored, so push notifications start enabled.
        return prefs(context).getBoolean(PUSH_NOTIFICATION, true);
    }

    public static void enablePushNotification(Context context, boolean enable) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read already sees the new value.
        prefs(context).edit().putBoolean(PUSH_NOTIFICATION, enable).apply();
    }

    public static ArrayList<FriendDataModel> getFriendsList(Context context) {
        // A missing key yields a null string, which Gson turns into null; that case becomes an
        // empty list instead.
        ArrayList<FriendDataModel> friends = gson.fromJson(prefs(context).getString(FRIENDS_LIST, null),
                new TypeToken<ArrayList<FriendDataModel>>() {
                }.getType());
        return friends == null ? new ArrayList<FriendDataModel>() : friends;
    }

    /** Adds the friend to the stored friends list. */
    public static void setFriendsList(Context context, FriendDataModel friend) {
        // Appends without checking for duplicates, so adding the same friend twice stores it
        // twice.
        ArrayList<FriendDataModel> friends = getFriendsList(context);
        friends.add(friend);
        prefs(context).edit().putString(FRIENDS_LIST, gson.toJson(friends)).apply();
    }

    /** The stored blacklist; an empty one when nothing is stored. */
    public static BlackListArray getBlackList(Context context) {
        // As with friends, nothing stored gives a fresh empty BlackListArray, never null.
        BlackListArray blackListArray = gson.fromJson(prefs(context).getString(BLACK_LIST, null), BlackListArray.class);
        return blackListArray == null ? new BlackListArray() : blackListArray;
    }

    public static void setBlackList(Context context, BlackListArray blackListArray) {
        // Replaces the stored blacklist whole; callers read it, change the list and pass it back.
        prefs(context).edit().putString(BLACK_LIST, gson.toJson(blackListArray)).apply();
    }

    /** The contact the details screen shows. */
    public static ContactsDataObject getCurrentContactDetails(Context context) {
        // Unlike the lists, this returns null when no contact is stored.
        return gson.fromJson(prefs(context).getString(CURRENT_CONTACT, null), ContactsDataObject.class);
    }

    public static void setCurrentContactDetails(Context context, ContactsDataObject contact) {
        prefs(context).edit().putString(CURRENT_CONTACT, gson.toJson(contact)).apply();
    }

    public static boolean isShowRateUs(Context context) {
        return prefs(context).getBoolean(SHOW_RATE_US, true);
    }

    /**
     * Nothing here sets the flag back to true, so the rate-us prompt stays hidden once this runs.
     */
    public static void saveNeverShowRateUs(Context context) {
        prefs(context).edit().putBoolean(SHOW_RATE_US, false).apply();
    }

    /** The user's own last known position. */
    public static double getLatitude(Context context) {
        // Stored as a float and widened to double; gives 0 when nothing is stored.
        return prefs(context).getFloat(LATITUDE, 0);
    }

    public static double getLongitude(Context context) {
        return prefs(context).getFloat(LONGITUDE, 0);
    }
}
