/*
 * Keeps at most one progress dialog in an enum singleton; showing a new one first dismisses any
 * earlier one.
 */
package com.welmetor.calleridnumberlocator.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's one modal loading dialog.
 */
public enum Dialogs {
    INSTANCE;

    private ProgressDialog loader;

    public void showLoader(Context context) {
        dismissDialog();
        // Indeterminate and not cancelable, so it stays until dismissDialog runs.
        loader = ProgressDialog.show(context, null, "Loading…", true, false);
    }

    public void dismissDialog() {
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        loader = null;
    }
}
