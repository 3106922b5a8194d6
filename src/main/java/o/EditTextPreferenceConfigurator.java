/*
 * Single-method callback that is handed an EditTextPreference to configure.
 */
package o;

import androidx.preference.EditTextPreference;

public interface EditTextPreferenceConfigurator {
    void configure(EditTextPreference editTextPreference);
}
