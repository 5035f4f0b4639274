/*
 * Takes a context in its constructor and keeps no state.
 */
package com.welmetor.calleridnumberlocator.utils;

import android.content.Context;

/**
 * Call-log access for a screen. The call history screen makes one and reads the log through
 * CallLogHelper, so it holds nothing.
 */
public class CallLogs {

    public CallLogs(Context context) {
    }
}
