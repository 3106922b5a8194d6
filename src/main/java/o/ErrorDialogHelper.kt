package o

import androidx.fragment.app.FragmentManager
import com.prirero.android.fragments.AlertDialogFragment

/**
 * Shows the app's error dialog: the translated message of messageKey with the error's code, and
 * one button that closes it.
 */
object ErrorDialogHelper {
    private const val TAG = "ErrorDialog"

    @JvmStatic
    fun show(fragmentManager: FragmentManager, errorCode: Int, messageKey: String, title: String?, details: String?) {
        val translations = ServiceLocator.translations()
        val message = StringBuilder(translations.translate(messageKey))
        if (!details.isNullOrEmpty()) message.append("\n").append(details)
        message.append(" (").append(errorCode).append(")")
        AlertDialogFragment().apply {
            setTitle(title)
            setMessage(message.toString())
            setSingleButton(translations.translate("general.ok"))
        }.show(fragmentManager, TAG)
    }
}
