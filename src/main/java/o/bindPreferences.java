package o;

import androidx.preference.EditTextPreference;

/**
 * Callback that receives an EditTextPreference to configure.
 */
public interface bindPreferences {
    void configure(EditTextPreference editTextPreference);
}
