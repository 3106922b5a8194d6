/*
 * Static helper that calls target.showDialog with the fourth argument fixed to an empty string and
 * the fifth to null.
 */
package o;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class DefaultAppVersionProvider {
    public static void showDialog(DefaultAndroidInfoProvider$deviceType$2.AudioAttributesCompatParcelizer target, String first, String second, String third, Object marker) {
        // Only a null marker is accepted; any other value throws UnsupportedOperationException
        // instead of forwarding the call.
        if (marker == null) {
            target.showDialog(first, second, third, "", null);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDialog");
    }
}
