/*
 * Shows blacklist candidates in a list whose rows each hold call details and a check box. It
 * records which entries the user has checked, so the caller can read them afterwards.
 */
package com.welmetor.calleridnumberlocator.screens.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.models.BlackList;

import java.util.ArrayList;

/**
 * A row per call with a check box; the checked calls are the ones to blacklist.
 */
public class CallHistoryAdapterCallBlocker extends ArrayAdapter<BlackList> {
    /**
     * Checked state lives here, not in the rows, because rows are recycled. Entries are matched by
     * identity and kept in the order they were checked.
     */
    private final ArrayList<BlackList> checkedNumbers = new ArrayList<>();

    public CallHistoryAdapterCallBlocker(Context context, ArrayList<BlackList> blackLists) {
        super(context, R.layout.item_call_history, blackLists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled row is passed in; otherwise the old row is
            // refilled.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_call_history, parent, false);
        }
        final BlackList blackList = getItem(position);
        ((TextView) convertView.findViewById(R.id.nameTv)).setText(blackList.getContactName());
        ((TextView) convertView.findViewById(R.id.numberTv)).setText(blackList.getContactNo());
        ((TextView) convertView.findViewById(R.id.callTypeTv)).setText(blackList.getCallType());
        ((TextView) convertView.findViewById(R.id.dateTimeTv)).setText(blackList.getDateTime());
        ((TextView) convertView.findViewById(R.id.durationTv)).setText(blackList.getDuration() + " sec");

        CheckBox checkBox = convertView.findViewById(R.id.checkBox);
        // A recycled row's listener is dropped first, so setting its state records nothing.
        checkBox.setOnCheckedChangeListener(null);
        // Restores the box from the checked list, so a row reused for another position shows that
        // entry's own state.
        checkBox.setChecked(checkedNumbers.contains(blackList));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The listener fires only on a change, so an entry is added once per check and
                    // removed by identity on uncheck.
                    checkedNumbers.add(blackList);
                } else {
                    checkedNumbers.remove(blackList);
                }
            }
        });
        return convertView;
    }

    public ArrayList<BlackList> getCheckedNumbers() {
        // Returns the live list, not a copy, so later checks still change what the caller holds.
        return checkedNumbers;
    }
}
