/*
 * Draws the scanner's QR text as a bitmap sized to 70 percent of the container's shorter side, and
 * loads an optional avatar image shown as a white-bordered circle. After withViewModel supplies
 * the view model, a coroutine started at STARTED collects every scanner state and passes its QR
 * text and avatar URL to the two setters. Null values leave the current images unchanged. QR
 * encoding is posted to the view so that its size has been measured, and the avatar callback
 * checks the binding because it may finish after the view is gone.
 */
package com.prirero.android.modules.qrscanner

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.prirero.android.R
import com.prirero.android.databinding.FragmentScannerQrBinding
import o.AppLog
import o.ImageLoader
import o.PhotoCaptureHelper
import common.QrBitmapEncoder
import common.ScannerViewModel
import o.ViewNameProvider

class ScannerQrFragment : Fragment(R.layout.fragment_scanner_qr), ViewNameProvider {

    private var _binding: FragmentScannerQrBinding? = null
    private val binding: FragmentScannerQrBinding get() = _binding!!

    private var viewModel: ScannerViewModel? = null
    fun withViewModel(viewModel: ScannerViewModel) {
        this.viewModel = viewModel
    }

    override val viewName: String get() = "scanner/qr"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentScannerQrBinding.bind(view)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            observeQr()
        }
    }

    /**
     * Returns without collecting when there is no view model or state flow. Otherwise it suspends
     * for as long as the collecting coroutine lives.
     */
    private suspend fun observeQr() {
        val viewModel = viewModel ?: return
        val generationFlow = viewModel.scannerState ?: return
        generationFlow.collect {
            setQrImage(it.qrCode)
            setQrAvatar(it.qrAvatarUrl)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setQrImage(qrCode: String?) {
        if (qrCode == null) return
        val qrImageView = binding.qrContainer
        // Posting defers encoding until after layout, so getQrImageSize reads measured sizes
        // rather than zero. An encoding failure is only logged and leaves the previous image in
        // place.
        qrImageView.post {
            try {
                val qrCodeBitmap = QrBitmapEncoder.encodeAsBitmap(
                    qrCode,
                    BarcodeFormat.QR_CODE,
                    getQrImageSize()
                )

                qrImageView.setImageBitmap(qrCodeBitmap)
                qrImageView.setCornerRadius(50F)
            } catch (e: WriterException) {
                AppLog.error("ScannerQrFragment", "Failed encoding QR", e)
            }
        }
    }

    private fun setQrAvatar(qrAvatarUrl: String?) {
        if (qrAvatarUrl == null) return
        ImageLoader.load(qrAvatarUrl, requireContext(), callback = object : ImageLoader.ImageLoadCallback() {
            override fun onLoadingComplete(resource: Drawable?) {
                if (resource == null) return
                // the view is gone when the user left before the image came
                val avatarView = _binding?.qrAvatar ?: return
                avatarView.visibility = View.VISIBLE
                avatarView.setImageBitmap(PhotoCaptureHelper.drawableToBitmap(resource))
                // For Circular border
                avatarView.borderColor = Color.WHITE
                avatarView.borderWidth = 12f

                // For Circular image mode
                avatarView.setOval(true)
            }

            override fun onLoadingFailed(exception: Exception?) {
                // On failure the avatar is hidden, and nothing happens if the view has already
                // been destroyed.
                _binding?.qrAvatar?.visibility = View.GONE
            }
        })
    }

    private fun getQrImageSize(): Int {
        val container: View = binding.root
        // calculate the QR size based on the current container size
        val dimension = if (container.measuredHeight > container.measuredWidth) {
            container.measuredWidth
        } else {
            container.measuredHeight
        }
        return (dimension * QR_SIZE_PERCENT).toInt()
    }

    companion object {
        private const val QR_SIZE_PERCENT = 0.7f
    }
}
