package com.prirero.android.fragments

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.prirero.android.lock.event.edit.EditLockCodePreference
import com.samsara.beyond23.R
import o.ServiceLocator

/**
 * The settings screen that prirero://openappsettings opens: the event lock's change-code preference.
 */
class SettingsFragment : PreferenceFragmentCompat() {
    /** The change-code preference is offered only where the open event has a lock, whose code its dialog changes. */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        findPreference<Preference>("event_lock_code")!!.isVisible = ServiceLocator.eventHolder().event?.isEventLocked() == true
    }

    /** The change-code preference shows its own dialog, which reports to this screen. */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference !is EditLockCodePreference) return super.onDisplayPreferenceDialog(preference)
        @Suppress("DEPRECATION")
        preference.dialog.setTargetFragment(this, 0)
        preference.dialog.show(parentFragmentManager, "edit_lock_code")
    }
}
