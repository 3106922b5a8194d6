package com.prirero.android.modules.qrscanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prirero.android.databinding.FragmentScannerCameraBinding
import common.ScannerViewModel

/**
 * The camera's place under the scanner's tabs: the fragment_scanner_camera layout's preview. This
 * build has no camera library (CameraX is not served), so it is a plain stand-in: the preview
 * (stubs/android/androidx/camera) shows no frames and reads no code; the scanner's tabs, sheet and
 * own-QR screen run as usual around it.
 */
class ScannerCameraFragment : Fragment() {

    private var viewModel: ScannerViewModel? = null

    /** The scanner whose results this camera reports. */
    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentScannerCameraBinding.inflate(inflater, container, false).root

    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
    }
}
