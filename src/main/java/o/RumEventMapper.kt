/*
 * Declares a mapping from a draw context and item config to a long, a fingerprint prompt contract
 * and an empty Marker type.
 */
package o

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.FragmentManager

interface RumEventMapper {

    fun map(context: DrawContext, config: ListSettings.ItemConfig): Long

    interface Prompt {

        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)

        fun show(fragmentManager: FragmentManager)
    }

    interface Marker
}
