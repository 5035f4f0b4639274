/*
 * Lists the device's call log so the user can tick numbers to add to the call blacklist. The
 * getcalldetails task hides the list, reads the log into BlackList entries off the main thread
 * through setCallLogs, and builds the adapter. When it finishes it shows either the list or a
 * no-record view. The add button appends the adapter's checked entries to the BlackListArray in
 * AppPreferences and closes the screen. Cancel just closes it.
 */
package com.welmetor.calleridnumberlocator.screens;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.contactgetter.utils.CallLogHelper;
import com.welmetor.calleridnumberlocator.models.BlackList;
import com.welmetor.calleridnumberlocator.models.BlackListArray;
import com.welmetor.calleridnumberlocator.prefrences.AppPreferences;
import com.welmetor.calleridnumberlocator.screens.adapters.CallHistoryAdapterCallBlocker;
import com.welmetor.calleridnumberlocator.utils.CallLogs;
import com.welmetor.calleridnumberlocator.utils.InitAdview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BlackListCallHistoryActivity extends AppCompatActivity {

    ListView callhistory_lv;
    CallLogs calllogs;
    /**
     * Rebuilt from scratch in doInBackground and read in onPostExecute; it is null until the task
     * runs.
     */
    ArrayList<BlackList> blacklistLists;
    /**
     * Stays null until the background task finishes, which is why saveDataToSharePreferences
     * checks it before reading the checked numbers.
     */
    CallHistoryAdapterCallBlocker callHistoryAdapter;
    private BlackList blackList;
    private BlackListCallHistoryActivity mCurrentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history_blacklist);
        // Lets AppCompat inflate vector drawables referenced from resources, including on older
        // platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initViews();

        new InitAdview(this);



    }

    private void initViews() {
        callhistory_lv = findViewById(R.id.callhistory_lv);
        calllogs = new CallLogs(this);

        mCurrentActivity = this;

        new getcalldetails().execute();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                saveDataToSharePreferences();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * Read-modify-write of the stored blacklist: load the current array, append every checked
     * entry, save it back. With nothing checked, or before the adapter exists, only a toast is
     * shown and the screen stays open.
     */
    private void saveDataToSharePreferences() {
        if (callHistoryAdapter != null) {
            if (callHistoryAdapter.getCheckedNumbers().size() != 0) {
                BlackListArray blackListArray = AppPreferences.getBlackList(this);
                blackListArray.blackLists.addAll(callHistoryAdapter.getCheckedNumbers());
                AppPreferences.setBlackList(this, blackListArray);
                finish();
            } else
                Toast.makeText(this, "No item selected", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "No item selected", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns each cursor row into a BlackList entry and then closes the cursor. A null cursor
     * leaves the list empty, which onPostExecute shows as the no-record view.
     */
    private void setCallLogs(Cursor curLog) {
        if (curLog != null) {
            if (curLog.getCount() > 0) {
                while (curLog.moveToNext()) {
                    String callNumber = curLog.getString(curLog.getColumnIndex(CallLog.Calls.NUMBER));
                    String callName = curLog.getString(curLog.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    if (callName == null)
                        callName = "Unknown";
                    String callDate = curLog.getString(curLog.getColumnIndex(CallLog.Calls.DATE));
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
                    // CallLog DATE holds epoch milliseconds as text, so it is parsed to a long and
                    // formatted as day, short month name, year and 24-hour time.
                    String dateString = formatter.format(new Date(Long.parseLong(callDate)));
                    String callType = curLog.getString(curLog.getColumnIndex(CallLog.Calls.TYPE));
                    // Every type other than incoming and outgoing, rejected or voicemail
                    // included, is labeled Missed.
                    if (callType.equals(String.valueOf(CallLog.Calls.INCOMING_TYPE))) {
                        callType = "Incoming";
                    } else if (callType.equals(String.valueOf(CallLog.Calls.OUTGOING_TYPE))) {
                        callType = "Outgoing";
                    } else {
                        callType = "Missed";
                    }
                    // The duration is stored as the raw seconds string from the log.
                    String duration = curLog.getString(curLog.getColumnIndex(CallLog.Calls.DURATION));

                    blackList = new BlackList();
                    //Loading bean's values
                    blackList.setContactName(callName);
                    // Spaces are removed from the number, so "555 123 4567" is stored as
                    // "5551234567".
                    blackList.setContactNo(callNumber.replaceAll(" ", ""));
                    blackList.setCallType(callType);
                    blackList.setDateTime(dateString);
                    blackList.setDuration(duration);

                    blacklistLists.add(blackList);
                }
            }
            curLog.close();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * The list stays hidden until the adapter is ready.
     */
    public class getcalldetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            callhistory_lv.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The loading indicator is hidden whether or not any calls were found.
            findViewById(R.id.avloadingIndicatorView).setVisibility(View.GONE);
            if (blacklistLists == null || blacklistLists.size() == 0) {
                findViewById(R.id.noRecord).setVisibility(View.VISIBLE);
            } else {
                callhistory_lv.setVisibility(View.VISIBLE);
                callhistory_lv.setAdapter(callHistoryAdapter);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            blacklistLists = new ArrayList<BlackList>();
            Cursor curLog = CallLogHelper.getAllCallLogs(getContentResolver());
            setCallLogs(curLog);
            callhistory_lv = findViewById(R.id.callhistory_lv);
            // The adapter is built here over the filled list but attached only in onPostExecute,
            // on the UI thread.
            callHistoryAdapter = new CallHistoryAdapterCallBlocker(BlackListCallHistoryActivity.this, blacklistLists);

            return null;
        }
    }

}
