/*
 * Builds the preference screen from the settings resource and wires its clear_favorites entry to
 * empty the stored favourites and confirm with a toast.
 */
package com.valvatra;

import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.preference.PreferenceFragment;
import android.widget.Toast;

import com.valvatra.helper.DataHandler;

/**
 * The preference screen from res/xml/settings.xml; its one entry clears the favourites.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        // findPreference gives null for an unknown key, so settings.xml must define
        // clear_favorites.
        findPreference("clear_favorites").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                DataHandler dh = new DataHandler(getActivity());
                dh.clearFavorites();
                dh.close();
                Toast.makeText(getActivity(), R.string.favorites_cleared, Toast.LENGTH_SHORT).show();
                // True marks the click as handled, so no default preference action runs.
                return true;
            }
        });
    }
}
