/*
 * Shows the preferences screen. While the screen is in the foreground, it re-runs the notification
 * check whenever either notification option changes.
 */
package org.mirolin.ddailyapp.options;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import org.mirolin.ddailyapp.DDApplication;
import org.mirolin.ddailyapp.R;

/**
 * The options screen: the preferences the app reads; a notification option change re-registers.
 */
public class DDOptionsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so changes are watched only while this screen is
        // visible.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Each change to either key runs the check once, so toggling both options runs it twice.
        if ("notifyNew".equals(key) || "notifyUpdated".equals(key)) {
            DDApplication.CheckNotifications(this);
        }
    }
}
