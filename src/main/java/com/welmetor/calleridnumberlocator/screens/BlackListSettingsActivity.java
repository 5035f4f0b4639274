/*
 * Settings screen holding one switch that mirrors the push-notification preference in
 * AppPreferences and writes every change back straight away. It also loads a native ad.
 */
package com.welmetor.calleridnumberlocator.screens;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.welmetor.calleridnumberlocator.R;
import com.welmetor.calleridnumberlocator.nativeadvance.InitNativeAdvanceAd;
import com.welmetor.calleridnumberlocator.prefrences.AppPreferences;

public class BlackListSettingsActivity extends AppCompatActivity {

    SwitchCompat enablePushSW ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_blacklist);
        inititUI();
    }

    private void inititUI() {
        new InitNativeAdvanceAd().loadNativeAd(this);
        enablePushSW = findViewById(R.id.enablePushSW);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write the preference back.
        enablePushSW.setChecked(AppPreferences.isPushNotification(this));
        enablePushSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.enablePushNotification(BlackListSettingsActivity.this,isChecked);
            }
        });
    }
}
