/*
 * Asks the user to unmute during a video call, with its texts taken from translation keys. Tapping
 * unmute stores a new DialogResult under "UNMUTE_ACTION" in the saved state of the previous back
 * stack entry, then dismisses the dialog. If there is no previous entry, nothing is stored. Cancel
 * only dismisses.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallUnmuteBinding
import o.ServiceLocator

class UnmuteDialogFragment : DialogFragment(R.layout.dialog_video_call_unmute) {
  private var _binding: DialogVideoCallUnmuteBinding? = null
  private val binding get() = _binding!!

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    _binding = DialogVideoCallUnmuteBinding.bind(view)
    val resource = ServiceLocator.translations()

    binding.title.text = resource.translate("video_calls.unmute_modal.title")
    binding.subtitle.text = resource.translate("video_calls.unmute_modal.hint")
    binding.unmute.text = resource.translate("video_calls.unmute")
    binding.cancel.text = resource.translate("video_calls.dismiss.cancel_action")

    // Each tap builds a new DialogResult, so the stored value never compares equal to one stored
    // earlier.
    binding.unmute.setOnClickListener {
      NavHostFragment.findNavController(this)
        .previousBackStackEntry
        ?.savedStateHandle
        ?.set("UNMUTE_ACTION", DialogResult())
      dismiss()
    }

    binding.cancel.setOnClickListener {
      dismiss()
    }
  }

  override fun onStart() {
    super.onStart()
    dialog?.apply {
      // Use 75% of the current screen width
      val resources = requireContext().resources
      // The width is truncated toward zero; for example, 1081 × 0.75 = 810.75 becomes 810.
      val screenWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()

      window?.setLayout(screenWidth, LayoutParams.WRAP_CONTENT)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding.unmute.setOnClickListener(null)
    binding.cancel.setOnClickListener(null)
    _binding = null
  }
}
