/*
 * Preference fragment whose onCreatePreferences adds nothing, so the screen stays empty unless a
 * subclass overrides it.
 */
package com.mivorio.dev660523.app697316;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
