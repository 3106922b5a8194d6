package o

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Plain dialogs that a presenter opens over its page. */
object Dialogs {

    /** A dialog with [title] and [message] over [view]'s page; a null button label leaves that button out. */
    fun showDialog(
        view: PasswordResetContract.View,
        title: String,
        message: String,
        positiveButtonLabel: String?,
        negativeButtonLabel: String?
    ) {
        val fragment = view as? Fragment ?: return
        val builder = AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
        positiveButtonLabel?.let { builder.setPositiveButton(it, null) }
        negativeButtonLabel?.let { builder.setNegativeButton(it, null) }
        builder.show()
    }
}
