/*
 * Tests the screen that lists the call log for blacklisting. A test content provider, registered
 * under the call log authority, answers every query with rows the test builds. AsyncTask work runs
 * inline, so the list is complete after one main-looper idle. The tests check row text, that
 * checked rows are appended to the stored blacklist, and the empty and nothing-checked cases.
 */
package com.welmetor.calleridnumberlocator.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.models.BlackList;
import com.welmetor.calleridnumberlocator.models.BlackListArray;
import com.welmetor.calleridnumberlocator.prefrences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlackListCallHistoryActivityTest {
    /**
     * A fixed call time in milliseconds shared by all rows, so the expected date text can be
     * computed from it.
     */
    private static final long DATE = 1700000000000L;

    /** The phone's call log: the rows a test puts in, or none. */
    public static class CallLogProvider extends ContentProvider {
        /**
         * Static, so each test can set the rows before the screen queries. Null makes the query
         * return null, which is the unreadable-log case.
         */
        static MatrixCursor calls;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores projection, selection and sort order, so rows come back in the order they
            // were added.
            return calls;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // AsyncTask bodies run at once on the calling thread instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Queries to CallLog.Calls.CONTENT_URI, as CallLogHelper makes them, now reach this
        // provider.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        CallLogProvider.calls = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION});
        // The first row has spaces in its number and no cached name; the tests expect "+15550100"
        // and "Unknown" on screen.
        CallLogProvider.calls.addRow(new Object[]{"+1 555 0100", null, DATE, CallLog.Calls.INCOMING_TYPE, 42});
        CallLogProvider.calls.addRow(new Object[]{"+15550101", "Ann", DATE, CallLog.Calls.OUTGOING_TYPE, 7});
        CallLogProvider.calls.addRow(new Object[]{"+15550102", "Bob", DATE, CallLog.Calls.MISSED_TYPE, 0});
    }

    private BlackListCallHistoryActivity open() {
        BlackListCallHistoryActivity activity = Robolectric.buildActivity(BlackListCallHistoryActivity.class).setup().get();
        // Runs the main-thread work posted while the screen loaded, such as filling the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void checkedCallsAreAppendedToTheStoredBlacklist() {
        BlackList kept = new BlackList();
        kept.setContactNo("+15550999");
        BlackListArray stored = new BlackListArray();
        // A blacklist entry is stored before the screen opens, to show that adding appends rather
        // than replaces.
        stored.blackLists.add(kept);
        AppPreferences.setBlackList(RuntimeEnvironment.getApplication(), stored);
        BlackListCallHistoryActivity activity = open();
        ListView list = activity.findViewById(R.id.callhistory_lv);

        // getView with no recycled row inflates a new row each time. The checks still persist,
        // because the adapter keeps them rather than the row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.add).performClick();

        assertTrue(activity.isFinishing());
        List<String> numbers = new ArrayList<>();
        for (BlackList blackList : AppPreferences.getBlackList(activity).getBlackLists()) {
            numbers.add(blackList.getContactNo());
        }
        // The kept entry comes first, then the checked rows in the order checked, with the spaces
        // gone from the first number.
        assertEquals(List.of("+15550999", "+15550100", "+15550102"), numbers);
    }

    @Test
    public void rowsShowNameNumberTypeDateAndDuration() {
        ListView list = open().findViewById(R.id.callhistory_lv);
        // Formatted in the default time zone, the same way the screen is expected to format it.
        String date = new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date(DATE));
        String[] types = {"Incoming", "Outgoing", "Missed"};

        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Unknown", text(first, R.id.nameTv));
        assertEquals("+15550100", text(first, R.id.numberTv));
        assertEquals(date, text(first, R.id.dateTimeTv));
        assertEquals("42 sec", text(first, R.id.durationTv));
        for (int i = 0; i < 3; i++) {
            // CallLog type codes for incoming, outgoing and missed calls map to these labels, in
            // row order.
            assertEquals(types[i], text(list.getAdapter().getView(i, null, list), R.id.callTypeTv));
        }
    }

    @Test
    public void nothingCheckedKeepsTheScreenAndCancelCloses() {
        BlackListCallHistoryActivity activity = open();

        activity.findViewById(R.id.add).performClick();
        assertEquals("No item selected", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // With nothing checked, add stores nothing and only shows the toast.
        assertTrue(AppPreferences.getBlackList(activity).getBlackLists().isEmpty());

        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyCallLogShowsTheNoRecordView() {
        // The provider now returns null, as CallLogHelper's own comment says happens when the log
        // cannot be read.
        CallLogProvider.calls = null;

        BlackListCallHistoryActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRecord).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.callhistory_lv).getVisibility());
    }
}
