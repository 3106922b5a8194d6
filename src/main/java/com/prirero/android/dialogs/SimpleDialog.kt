/*
 * Builds an alert dialog with a title and message read from the fragment arguments. showSelf
 * writes those arguments before showing the dialog. Subclasses change the buttons by overriding
 * onBuilderConstructed, and change the fragment tag prefix by overriding dialogPrefixName.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import common.DialogBuilder
import common.logWarn
import o.ServiceLocator
import o.TrHelper

open class SimpleDialog : DialogFragment() {

  protected var trHelper: TrHelper = ServiceLocator.translations()

  open val emptyListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val alertDialog = DialogBuilder(requireActivity())
      .setTitle(getTitle())
      .setMessage(getMessage())

    // Subclasses add their buttons here. The default adds one OK button with a listener that does
    // nothing.
    onBuilderConstructed(alertDialog)

    return alertDialog.create()
  }

  protected open fun onBuilderConstructed(alertBuilder: DialogBuilder) {
    alertBuilder
      .setPositiveButton(trHelper.translate("general.ok"), emptyListener)
  }

  fun showSelf(fragmentManager: FragmentManager,
               title: String? = "",
               message: String? = "") {
    val args = Bundle()
    args.putString("title", title)
    args.putString("message", message)
    arguments = args
    // The tag joins the prefix and the hash code, for example "simple_dialog_1234". Subclasses
    // that override the prefix get their own tag family.
    show(fragmentManager, "${dialogPrefixName}_${hashCode()}")
  }

  open val dialogPrefixName: String
    get() = "simple_dialog"

  fun getMessage(): String? {
    return try {
      // requireArguments throws IllegalStateException when the dialog was shown without showSelf.
      // That case logs a warning and yields "". A missing key yields null.
      requireArguments().getString("message")
    } catch (e: IllegalStateException) {
      logWarn("No arguments provided for the message field in the SimpleDialog " + this)
      ""
    }
  }

  fun getTitle(): String? {
    return try {
      requireArguments().getString("title")
    } catch (e: IllegalStateException) {
      logWarn("No arguments provided for the title field in the SimpleDialog " + this)
      ""
    }
  }

  override fun onDestroyView() {
    // With retainInstance set, the dismiss message is cleared so that destroying the view does not
    // also dismiss the retained dialog.
    if (dialog != null
      && retainInstance
    ) {
      dialog!!.setDismissMessage(null)
    }

    super.onDestroyView()
  }
}
