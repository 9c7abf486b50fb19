/*
 * Stand-in for android.support.v4.preference.PreferenceFragment, a library that no registry here
 * serves: a support Fragment with only the members that this app calls. It inflates a res/xml
 * preference screen through the framework's PreferenceManager and shows it in a ListView, which
 * hands clicks on to the preferences. It runs under Robolectric's android-all, whose
 * PreferenceManager members it calls directly.
 */
package android.support.v4.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PreferenceFragment extends Fragment {
    private PreferenceScreen mPreferenceScreen;

    public void addPreferencesFromResource(int preferencesResId) {
        PreferenceManager manager = new PreferenceManager(getActivity(), 100);
        mPreferenceScreen = manager.inflateFromResource(getActivity(), preferencesResId, mPreferenceScreen);
    }

    public Preference findPreference(CharSequence key) {
        return mPreferenceScreen.findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        if (mPreferenceScreen != null) {
            mPreferenceScreen.bind(list);
        }
        return list;
    }
}
