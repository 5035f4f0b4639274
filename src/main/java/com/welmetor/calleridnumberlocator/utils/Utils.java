/*
 * Small helpers for the screens: the keyboard, toast and snackbar messages, network state, and
 * phone-number parsing through one lazily built libphonenumber instance. Both number helpers parse
 * with no default region. Only numbers written with a leading + and calling code parse, and
 * anything else counts as having no calling code.
 */
package com.welmetor.calleridnumberlocator.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

public class Utils {
    /**
     * Built on first use by phoneNumberUtil and shared after that.
     */
    private static PhoneNumberUtil phoneNumberUtil;

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window token that the input
            // manager needs.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void appToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Calling code of an international number ("+44 20 …" gives "44"), or null when the number
     * has none.
     */
    public static String getCountryCode(Context context, String number) {
        Phonenumber.PhoneNumber phoneNumber = parse(phoneNumberUtil(context), number);
        return phoneNumber == null ? null : String.valueOf(phoneNumber.getCountryCode());
    }

    /** The number without its calling code, or the number as it is when it has none. */
    public static String removeCountryCode(Context context, String number) {
        PhoneNumberUtil util = phoneNumberUtil(context);
        Phonenumber.PhoneNumber phoneNumber = parse(util, number);
        // The national significant number drops the calling code and formatting, so "+44 20 7946
        // 0000" gives "2079460000".
        return phoneNumber == null ? number : util.getNationalSignificantNumber(phoneNumber);
    }

    /** One instance for the app, so the numbering metadata is read from the assets once. */
    private static synchronized PhoneNumberUtil phoneNumberUtil(Context context) {
        if (phoneNumberUtil == null) {
            // The application context is kept, so the shared instance holds no activity. The
            // method is synchronized, which stops two threads from each building one.
            phoneNumberUtil = PhoneNumberUtil.createInstance(context.getApplicationContext());
        }
        return phoneNumberUtil;
    }

    private static Phonenumber.PhoneNumber parse(PhoneNumberUtil util, String number) {
        try {
            // With a null region, a number without a leading +, such as "01 23 45 67 89", throws,
            // and this returns null.
            return util.parse(number, null);
        } catch (NumberParseException e) {
            return null;
        }
    }

    /**
     * Whether a network is up. It may run off the UI thread, so it touches no view.
     */
    public static boolean isConnected(Context context, View view) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null and so false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
