package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter

import androidx.fragment.app.DialogFragment

import com.prirero.android.helpers.CouchTyper
import com.prirero.android.modules.meeting.NewMeetingNavUi

import common.DialogBuilder
import o.ServiceLocator
import o.TrHelper

/**
 * Call setDurationsAdapter and setDurationSelectDialogListener before the dialog is built. Both
 * getters use !! and throw NullPointerException when the value is unset.
 */
class DurationSelectDialog(
  val trHelper: TrHelper = ServiceLocator.translations()
) : DialogFragment() {

  private var _durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>? = null
  private var _durationSelectDialogListener: DurationSelectDialogListener? = null

  /**
   * Returns the adapter associated with this UI to display the list of durations.
   */
  private val durationsAdapter: ArrayAdapter<NewMeetingNavUi.DurationItem>
    get() = _durationsAdapter!!

  private val durationSelectDialogListener get() = _durationSelectDialogListener!!

  interface DurationSelectDialogListener {
    /**
     * Method called by the duration select dialog when a duration has been selected.
     *
     * @param duration The selected duration, or null.
     * @param durationText The string representing the duration.
     */
    fun onDurationSelected(
      duration: Int?,
      durationText: String
    )
  }

  fun setDurationSelectDialogListener(value: DurationSelectDialogListener?) {
    _durationSelectDialogListener = value
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // This throws if the fragment is not attached to an activity.
    val activity = activity!!
    val alertDialog = DialogBuilder(activity)
      .setTitle(trHelper.translate("newmeeting_nav.select_duration"))
      .setCancelable(true)
      .setAdapter(durationsAdapter) { _, pos ->
        // Report the selected duration to the listener
        val duration = durationsAdapter.getItem(pos)!!
        // A missing title is reported as an empty string.
        durationSelectDialogListener.onDurationSelected(
          CouchTyper.toInteger(duration.values["duration"]),
          duration.values["title"]?.toString() ?: ""
        )
        dismiss()
      }
      .create()

    return alertDialog
  }

  fun setDurationsAdapter(value: ArrayAdapter<NewMeetingNavUi.DurationItem>) {
    _durationsAdapter = value
  }

  /**
   * Both references are cleared when the view is destroyed. A recreated dialog needs both setters
   * called again before onCreateDialog runs.
   */
  override fun onDestroyView() {
    _durationsAdapter = null
    _durationSelectDialogListener = null
    super.onDestroyView()
  }
}
