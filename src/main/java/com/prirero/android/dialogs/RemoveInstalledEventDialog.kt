/*
 * Builds a delete-confirmation alert whose title, message and button labels come from the
 * translation helper.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.samsara.beyond23.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel

import common.DialogBuilder
import o.ServiceLocator

/**
 * Asks for confirmation. Only the OK button calls viewModel.removeEvent; Cancel just closes the
 * dialog. Made again by the fragment manager (a rotation), it has neither and closes.
 */
class RemoveInstalledEventDialog(
  private val viewModel: EventListViewModel? = null,
  private val event: PrireRoEvent? = null
) : DialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A dialog recreated by the system has neither constructor argument. Dismissing it here means
    // the non-null assertions in the OK handler are never reached.
    if (viewModel == null || event == null) dismiss()
  }

  @Override
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val translationHelper = ServiceLocator.translations()
    // The dialog is cancelable, so Back or an outside touch closes it like Cancel does, without
    // calling the view model.
    val alertDialog = DialogBuilder(requireActivity())
      .setCancelable(true)
      .setPositiveButton(
        translationHelper.translate("general.ok")
      ) { _, _ -> viewModel!!.removeEventClicked(event!!) }
      .setNegativeButton(translationHelper.translate("general.cancel"), null)
      .setTitle(translationHelper.translate("eventslist.alertdeletion.title"))
      .setMessage(translationHelper.translate("eventslist.alertdeletion.message"))
      .setIcon(R.drawable.alert)
      .create()

    return alertDialog
  }
}
