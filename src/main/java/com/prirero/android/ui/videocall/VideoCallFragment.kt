package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.samsara.beyond23.R
import common.CallSessionHolder
import common.TaskFinisher
import common.VideoCallViewModel
import kotlinx.coroutines.launch
import o.ServiceLocator
import o.SessionManager

/**
 * The video call's screen, where the onboarding's Join leads: the microphone, the participant list
 * and hanging up (each list and question a destination above it), and what the session's signals
 * ask of it (VideoCallStateCollector).
 */
class VideoCallFragment(
    private val coordinator: SessionManager = ServiceLocator.videoCallCoordinator(),
    private val viewModel: VideoCallViewModel = ServiceLocator.videoCallViewModel(),
) : Fragment(R.layout.fragment_video_call) {

    private var mute: FloatingActionButton? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val translations = ServiceLocator.translations()
        mute = view.findViewById(R.id.fab_mute)
        if (savedInstanceState == null) {
            setMuted(!requireArguments().getBoolean("VideoCallFragment.START_WITH_AUDIO"))
        }
        mute!!.isSelected = !coordinator.isMuted
        mute!!.setOnClickListener { setMuted(!coordinator.isMuted) }
        view.requireViewById<Button>(R.id.participants).apply {
            text = translations.translate("video_calls.labels.participants")
            setOnClickListener { findNavController().navigate(R.id.dialog_video_call_pax_list) }
        }
        view.requireViewById<Button>(R.id.hang_up).apply {
            text = translations.translate("video_calls.dismiss.confirm_action")
            setOnClickListener { findNavController().navigate(R.id.dialog_video_call_hang_up) }
        }

        // The unmute question hands its answer back once; a handled answer is kept as handled
        val state = findNavController().currentBackStackEntry!!.savedStateHandle
        state.getLiveData<DialogResult>("UNMUTE_ACTION").observe(viewLifecycleOwner) { result ->
            if (!result.handled) {
                setMuted(false)
                state.set("UNMUTE_ACTION", DialogResult.markHandled(result))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(VideoCallStateCollector(this@VideoCallFragment))
        }
    }

    private fun setMuted(muted: Boolean) {
        coordinator.isMuted = muted
        coordinator.onAudioToggled(muted)
        mute?.isSelected = !muted
    }

    fun showUnmuteDialog() {
        findNavController().navigate(R.id.dialog_video_call_unmute)
    }

    /** Taken out of the call by its host: the user leaves it as with a hang-up, unasked. */
    fun showKickedOut() {
        val taskFinisher = activity as? TaskFinisher ?: return
        CallSessionHolder.current().active = false
        viewModel.hangUp()
        taskFinisher.finishAndRemoveTask()
    }

    fun showMuted() {
        setMuted(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mute = null
    }
}
