/*
 * Shows a translated progress label and, while the scanner state reports scanning, shows a loading
 * group over the camera frame with an animated transition. The view model must be given through
 * withViewModel before the view starts. The coroutine that observes it is tied to the view
 * lifecycle, and the binding exists only from onViewCreated to onDestroyView.
 */
package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerAnimationBinding
import android.transition.TransitionManager
import common.ScannerViewModel
import o.ServiceLocator
import o.ViewNameProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ScannerOverlayFragment : Fragment(R.layout.fragment_scanner_animation), ViewNameProvider {

    private var _binding: FragmentScannerAnimationBinding? = null
    private val binding: FragmentScannerAnimationBinding get() = _binding!!

    private var viewModel: ScannerViewModel? = null
    /**
     * If this is not called before the view reaches STARTED, observeScanning returns at once and
     * the loading group is never updated.
     */
    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override val viewName: String get() = "scanner/overlay"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentScannerAnimationBinding.bind(view)
        val binding = binding

        binding.scanningLabel.text = ServiceLocator.translations().translate("scanner_nav.progress")

        // Waits until STARTED and is cancelled with the view, so the flow never touches a
        // destroyed binding.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            observeScanning(binding)
        }
    }

    private fun CoroutineScope.observeScanning(binding: FragmentScannerAnimationBinding) {
        val viewModel = viewModel ?: return
        val scanStateFlow = viewModel.scannerState ?: return
        scanStateFlow.map { state ->
            state.scanning
        }.onEach { isScanning ->
            TransitionManager.beginDelayedTransition(binding.cameraSurfaceFrame)
            // True gives VISIBLE and false gives GONE, so a hidden group takes no layout space.
            this@ScannerOverlayFragment.binding.loadingGroup.visibility = if (isScanning) View.VISIBLE else View.GONE
        }.launchIn(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        viewModel = null
    }
}
