package com.prirero.android.fragments

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.prirero.android.lock.event.edit.EditLockCodePreference
import com.samsara.beyond23.R

/**
 * The settings screen that prirero://openappsettings opens: the event lock's change-code preference.
 */
class SettingsFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
        setPreferencesFromResource(R.xml.settings, rootKey)

    /** The change-code preference shows its own dialog, which reports to this screen. */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference !is EditLockCodePreference) return super.onDisplayPreferenceDialog(preference)
        @Suppress("DEPRECATION")
        preference.dialog.setTargetFragment(this, 0)
        preference.dialog.show(parentFragmentManager, "edit_lock_code")
    }
}
