/*
 * Shows a dialog asking the user to confirm leaving a video call, with every text looked up by
 * translation key. Confirming first marks the current call session inactive, then hangs up through
 * the view model, then finishes and removes the host task. This happens only when the hosting
 * activity is a TaskFinisher; otherwise the tap does nothing. Staying just dismisses the dialog.
 * The dialog is sized in onStart to 75% of the screen width.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallHangUpBinding
import common.CallSessionHolder
import o.ServiceLocator
import common.TaskFinisher

class HangUpDialogFragment : DialogFragment(R.layout.dialog_video_call_hang_up) {
  private var _binding: DialogVideoCallHangUpBinding? = null
  /**
   * This is valid only between onViewCreated and onDestroyView; reading it outside that window
   * throws.
   */
  private val binding get() = _binding!!

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    _binding = DialogVideoCallHangUpBinding.bind(view)
    val resource = ServiceLocator.translations()

    binding.title.text = resource.translate("video_calls.dismiss.title")
    binding.subtitle.text = resource.translate("video_calls.dismiss.message")
    binding.hangUp.text = resource.translate("video_calls.dismiss.confirm_action")
    binding.stay.text = resource.translate("video_calls.dismiss.cancel_action")

    binding.hangUp.setOnClickListener {
      val taskFinisher = activity as? TaskFinisher
      taskFinisher?.let {
        CallSessionHolder.current().active = false
        ServiceLocator.videoCallViewModel().hangUp()
        taskFinisher.finishAndRemoveTask()
        return@setOnClickListener
      }
    }

    binding.stay.setOnClickListener {
      dismiss()
    }
  }

  override fun onStart() {
    super.onStart()
    dialog?.apply {
      // Use 75% of the current screen width
      val resources = requireContext().resources
      // For example, a screen 1080 pixels wide gives a dialog width of 810.
      val screenWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()

      window?.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding.hangUp.setOnClickListener(null)
    binding.stay.setOnClickListener(null)
    _binding = null
  }
}
