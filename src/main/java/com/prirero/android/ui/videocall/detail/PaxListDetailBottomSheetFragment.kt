/*
 * A bottom sheet that lists call participants: it feeds the ParticipantsViewModel's participants
 * LiveData into a PaxListAdapter on a divided list and titles the sheet with a translated label.
 * When the view model's refresher emits, the sheet dismisses itself and asks the hosting activity
 * to enter picture-in-picture. The binding exists only between onCreateView and onDestroyView,
 * while the adapter is kept on the fragment and survives view recreation.
 */
package com.prirero.android.ui.videocall.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.samsara.beyond23.R
import com.prirero.android.databinding.DialogVideoCallPaxListBinding
import androidx.core.content.ContextCompat
import app.ParticipantsViewModel
import o.CallSession
import o.ServiceLocator
import o.PaxListAdapter
import common.CallSessionHolder
import common.PictureInPictureHost

class PaxListDetailBottomSheetFragment(
    private val coordinator: CallSession = CallSessionHolder.current(),
) : BottomSheetDialogFragment() {

    private val viewModel by viewModels<ParticipantsViewModel>()
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * then.
     */
    private val binding get() = _binding!!
    private var _binding: DialogVideoCallPaxListBinding? = null
    private lateinit var adapter: PaxListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogVideoCallPaxListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter lives on the fragment rather than the view, so a recreated view reuses the
        // existing one instead of building a new adapter.
        if (!::adapter.isInitialized) {
            adapter = PaxListAdapter(viewModel)
        }
        binding.list.adapter = adapter

        // Adds a divider only when the list has no decoration yet, so one list never gets two.
        if (binding.list.itemDecorationCount == 0) {
            val dividerDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_line_pax_list)
                ?.let { dividerDecoration.setDrawable(it) }
            binding.list.addItemDecoration(dividerDecoration)
        }

        binding.title.setText(ServiceLocator.translations().translate("video_calls.labels.participants"))
        binding.close.setOnClickListener { findNavController().navigateUp() }

        // Both observers are tied to viewLifecycleOwner, so they stop before onDestroyView clears
        // the binding.
        viewModel.participants.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })

        viewModel.refresher.observe(viewLifecycleOwner, Observer {
            // Any emission closes the sheet, whatever its value, and then requests
            // picture-in-picture.
            dismiss()
            enterPictureInPicture()
        })
    }

    /**
     * Does nothing when the fragment has no activity or the activity does not implement
     * PictureInPictureHost.
     */
    private fun enterPictureInPicture() {
        ((activity as? PictureInPictureHost)?.enterPictureInPicture())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.close.setOnClickListener(null)
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on.
        _binding = null
    }
}
