/*
 * Builds a plain AlertDialog. Its title and OK button are translated through ServiceLocator, and
 * its list comes from a string array resource.
 */
package com.prirero.android.attributions

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.samsara.beyond23.R
import o.ServiceLocator

/** Lists the open-source libraries that the app is built with. */
class OpenSourceDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val translations = ServiceLocator.translations()
        // Items get a null listener, so tapping one only closes the dialog. The OK button likewise
        // only dismisses it.
        return AlertDialog.Builder(requireContext())
            .setTitle(translations.translate("activation.footer.open_source"))
            .setItems(resources.getStringArray(R.array.screens_open_source_libraries), null)
            .setPositiveButton(translations.translate("general.ok"), null)
            .create()
    }
}
