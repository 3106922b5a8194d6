package o

import android.hardware.fingerprint.FingerprintManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fingerprint dialog of the event lock and its presenter (o.FingerprintPresenter), which makes
 * the key that the fingerprint opens and hands its CryptoObject to the dialog.
 */
interface FingerprintContract {
    interface AuthView {
        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)

        fun show(fragmentManager: FragmentManager)
    }

    interface AuthPresenter

    /** The app lock's fingerprint dialog, seen from its presenter. */
    interface View {
        fun setCryptoObject(cryptoObject: FingerprintManager.CryptoObject)

        fun getParentView(): Fragment?

        fun hide()
    }

    interface Presenter {
        fun onAuthenticated()
    }
}
