/*
 * Reads the whole device call log in one content-resolver query.
 */
package com.welmetor.calleridnumberlocator.contactgetter.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;

public class CallLogHelper {

    /** The phone's call log, newest first; null when it cannot be read. */
    public static Cursor getAllCallLogs(ContentResolver cr) {
        // A null projection, selection and argument list ask for every column of every row. The
        // returned cursor belongs to the caller, who must close it.
        return cr.query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");
    }
}
