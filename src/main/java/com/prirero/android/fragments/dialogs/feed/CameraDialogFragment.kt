package com.prirero.android.fragments.dialogs.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.media.Image
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.system.OsConstants
import android.text.format.DateUtils
import android.util.Size
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.camera.core.ImageCaptureException
import androidx.camera.video.Recorder
import androidx.camera.view.PreviewView
import com.prirero.android.R
import com.prirero.android.databinding.FragmentFeedCameraBinding
import com.prirero.android.fragments.dialogs.OrientationAwareDialogFragment
import com.prirero.android.helpers.Themer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.AbstractScopeAdapter
import o.Connection
import o.DdSpanToSpanEventMapper
import o.EglBase10Impl1FakeSurfaceHolder
import o.HomeFeedComposeFragmenttoComposableonExecute11
import o.OTC_STATS_KEY_LOCALCANDIDATETYPE_get
import o.PredefinedEnhancementInfoKtPREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE11131
import o.RsaSsaPssKeyFormat
import o.ScannerQrFragmentonViewCreated1
import o.ZonedChronologyZonedDurationField
import o._findNullProvider
import o.appendFractional_impl
import o.createDescriptor
import o.didFailLoadingAsset
import o.filterNotTo
import o.getAggregatedDataTypes
import o.getConstructorsWithMode
import o.getForwardErrorsToLogs
import o.getFreezesText
import o.getIndices_rL5Bavgannotations
import o.getProcessor
import o.moveDocument
import o.moveToLast
import o.nativeI420Copy
import o.onRefresh
import o.putNull_native
import o.replaceTypeArguments
import o.setListParams
import o.setMaxScrollY
import o.setOverriddenInsets
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.regex.Matcher
import java.util.zip.CRC32
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Full-screen dialog that takes a photo or a video and returns it through CameraDialogCallbacks.
 * It switches between CAPTURE mode, with a live camera, and PREVIEW mode, which shows a still
 * photo to accept or reject.
 */
class CameraDialogFragment : OrientationAwareDialogFragment() {
    private enum class Mode {
        CAPTURE, PREVIEW,
    }

    private var _binding: FragmentFeedCameraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any callback touching binding outside
     * that window throws.
     */
    private val binding get() = _binding!!
    private var camera: EglBase10Impl1FakeSurfaceHolder? = null
    private var cameraProvider: getAggregatedDataTypes? = null
    private var previewUseCase: getProcessor? = null
    private var videoCapture: setMaxScrollY<Recorder>? = null
    private var imageCapture: onRefresh? = null
    private var recording: getConstructorsWithMode? = null
    private var isRecording = false
    private var mode: Mode? = null
    private var previewBitmap: Bitmap? = null
    private var disableAutoFocus = false
    private var cameraSelector: DdSpanToSpanEventMapper = DdSpanToSpanEventMapper.findIgnoreUnknownProperties
    private val cameraCapabilities: HashMap<DdSpanToSpanEventMapper, replaceTypeArguments> = HashMap()

    private var cameraDialogCallbacks: CameraDialogCallbacks? = null
    private var focusTarget: HomeFeedComposeFragmenttoComposableonExecute11? = null

    /**
     * Overridden by MAX_VIDEO_RECORDING_LENGTH_ARG. A value of 0 or below throws when recording
     * starts, and 1 stops the recording at once.
     */
    private var maxVideoRecordingLengthSeconds = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The bitmap is removed once it is applied, so a recreated dialog falls back to the theme
        // colour instead of reusing it.
        if (arguments != null && requireArguments().get(CLIPPING_BACKGROUND) != null) {
            dialog.window!!.setBackgroundDrawable(BitmapDrawable(resources, requireArguments().get(CLIPPING_BACKGROUND) as Bitmap))
            requireArguments().remove(CLIPPING_BACKGROUND)
        } else {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Themer.ProtoBufTypeBuilder()))
        }
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // While recording, Back stops the recording instead of closing the dialog. Back is
                // consumed either way.
                if (isRecording) {
                    recording?.effectTypeIsVoIP()
                } else {
                    dismissWithAnimation(true)
                }
                return@OnKeyListener true
            } else {
                return@OnKeyListener false
            }
        })
        return dialog
    }

    fun setCameraDialogCallbacks(cameraDialogCallbacks: CameraDialogCallbacks?) {
        this.cameraDialogCallbacks = cameraDialogCallbacks
    }

    /**
     * An empty list means every media type is allowed. The argument replaces it only when present.
     */
    private var mediaSupportedTypesList: ArrayList<String>? = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parent = inflater.inflate(R.layout.fragment_feed_camera, container, true) as ViewGroup
        _binding = FragmentFeedCameraBinding.bind(parent)
        binding.progressBar.indeterminateDrawable.setColorFilter(Themer.ProtoBufTypeBuilder(), PorterDuff.Mode.SRC_IN)

        if (arguments != null) {
            performCircularReveal(parent)
            maxVideoRecordingLengthSeconds = requireArguments().getInt(MAX_VIDEO_RECORDING_LENGTH_ARG, 30)
            if (requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG) != null) {
                mediaSupportedTypesList = requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG)
            }
        }
        initListeners()
        hideKeyboard()
        return parent
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareCameraProvider()
    }

    fun prepareCameraProvider() {
        // The provider is fetched once. Later calls only rebind the use cases, for example after
        // switching cameras.
        if (cameraProvider != null) {
            bindCameraUseCases()
            return
        }
        val cameraProviderFuture = getAggregatedDataTypes.native_onBookmarkMouseUpEvent(requireContext())
        cameraProviderFuture.effectTypeIsVoIP({
            try {
                cameraProvider = cameraProviderFuture.get()
                if (cameraProvider != null) {
                    bindCameraUseCases()
                }
            } catch (e: ExecutionException) {
                putNull_native.BuiltInFictitiousFunctionClassFactory("Unhandled exception", e)
            } catch (e: InterruptedException) {
                putNull_native.BuiltInFictitiousFunctionClassFactory("Unhandled exception", e)
            }
        }, getForwardErrorsToLogs.ProtoBufTypeBuilder(requireContext()))
    }

    private fun bindCameraUseCases() {
        // Returns quietly if the provider isn't ready. prepareCameraProvider binds again once it
        // is.
        val cameraProvider = cameraProvider ?: return
        cameraProvider.native_onBookmarkMouseUpEvent()
        // Must run before getOptimalVideoQuality, which reads the cached capabilities.
        cacheSupportedQualities(cameraProvider)
        val previewView: PreviewView = binding.previewView
        val preview: getProcessor = getProcessor.findIgnoreUnknownProperties()
            .findIgnoreUnknownProperties(previewView.display?.rotation ?: 0)
            .effectTypeIsVoIP()
        preview.effectTypeIsVoIP(previewView.findIgnoreUnknownProperties())
        previewUseCase = preview
        val quality = getOptimalVideoQuality()
        val recorder = Recorder.effectTypeIsVoIP()
            .ProtoBufTypeBuilder(
                ZonedChronologyZonedDurationField.BuiltInFictitiousFunctionClassFactory(
                    quality, didFailLoadingAsset.findIgnoreUnknownProperties(moveToLast.onScreenBlur)
                )
            )
            .native_onBookmarkMouseUpEvent()
        videoCapture = setMaxScrollY.native_onBookmarkMouseUpEvent(recorder)
        val imageCaptureBuilder = onRefresh.findIgnoreUnknownProperties()
        imageCaptureBuilder.ProtoBufTypeBuilder()
            .effectTypeIsVoIP(appendFractional_impl.j_, Size(binding.previewView.width, binding.previewView.height))
        imageCaptureBuilder.ProtoBufTypeBuilder()
            .effectTypeIsVoIP(appendFractional_impl.k_, previewView.display?.rotation ?: 0)
        imageCapture = imageCaptureBuilder.effectTypeIsVoIP()
        val useCaseGroupBuilder = OTC_STATS_KEY_LOCALCANDIDATETYPE_get.effectTypeIsVoIP()
        useCaseGroupBuilder.findIgnoreUnknownProperties = previewView.effectTypeIsVoIP()!!
        useCaseGroupBuilder.effectTypeIsVoIP.add(previewUseCase!!)
        useCaseGroupBuilder.effectTypeIsVoIP.add(videoCapture!!)
        useCaseGroupBuilder.effectTypeIsVoIP.add(imageCapture!!)
        require(useCaseGroupBuilder.effectTypeIsVoIP.isNotEmpty()) { "UseCase must not be empty." }
        val useCaseGroup = OTC_STATS_KEY_LOCALCANDIDATETYPE_get(
            useCaseGroupBuilder.findIgnoreUnknownProperties, useCaseGroupBuilder.effectTypeIsVoIP
        )
        // If binding fails, the error is logged and camera keeps its previous value.
        try {
            camera = cameraProvider.BuiltInFictitiousFunctionClassFactory(viewLifecycleOwner, cameraSelector, useCaseGroup)
        } catch (e: IllegalStateException) {
            putNull_native.BuiltInFictitiousFunctionClassFactory(e.message ?: "IllegalStateException")
        } catch (e: IllegalArgumentException) {
            putNull_native.BuiltInFictitiousFunctionClassFactory(e.message ?: "IllegalArgumentException")
        }
    }

    private fun cacheSupportedQualities(provider: getAggregatedDataTypes) {
        // Filled only once. A selector whose camera failed to bind stays absent, and
        // getOptimalVideoQuality then returns its fallback.
        if (cameraCapabilities.isNotEmpty()) {
            return
        }
        provider.native_onBookmarkMouseUpEvent()
        for (selector in arrayOf(DdSpanToSpanEventMapper.findIgnoreUnknownProperties, DdSpanToSpanEventMapper.native_onBookmarkMouseUpEvent)) {
            try {
                if (provider.native_onBookmarkMouseUpEvent(selector)) {
                    // Each camera is bound briefly only to read its cameraInfo.
                    val boundCamera = provider.findIgnoreUnknownProperties(requireActivity(), selector)
                    cameraCapabilities[selector] = boundCamera.cameraInfo
                }
            } catch (exc: Exception) {
                // Ignore cameras that fail to bind.
            }
        }
    }

    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        imageCapture.native_onBookmarkMouseUpEvent(
            getForwardErrorsToLogs.ProtoBufTypeBuilder(requireContext()), (object : onRefresh.BuiltInFictitiousFunctionClassFactory() {
                override fun native_onBookmarkMouseUpEvent(image: getFreezesText) {
                    super.native_onBookmarkMouseUpEvent(image)
                    val bitmap = image.qJ_()?.toBitmap()
                    // An undecodable image leaves the mode unchanged, but the progress bar is
                    // still hidden.
                    if (bitmap != null) {
                        enterPreviewMode(
                            arrayOf<Bitmap?>(
                                bitmap.rotate(image.ProtoBufTypeBuilder().native_onBookmarkMouseUpEvent().toFloat())
                            )
                        )
                    }
                    binding.progressBar.visibility = View.GONE
                }

                override fun BuiltInFictitiousFunctionClassFactory(exception: ImageCaptureException) {
                    super.BuiltInFictitiousFunctionClassFactory(exception)
                    binding.progressBar.visibility = View.GONE
                }
            }))
    }

    fun Bitmap.rotate(degrees: Float): Bitmap {
        val w = width
        val h = height
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Returns a new bitmap and leaves the receiver unchanged. The true flag turns on filtering
        // for the rotated pixels.
        return Bitmap.createBitmap(this, 0, 0, w, h, matrix, true)
    }

    fun Image.toBitmap(): Bitmap {
        val buffer: ByteBuffer = planes[0].buffer
        // Reads from position 0 regardless of earlier reads, and copies the whole buffer capacity.
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer[bytes]
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        binding.previewView.setOnTouchListener { view, event ->
            when (event.action) {
                // DOWN must be consumed, or the ACTION_UP that triggers focusing is never
                // delivered.
                MotionEvent.ACTION_DOWN -> return@setOnTouchListener true
                MotionEvent.ACTION_UP -> {
                    val autoFocusPoint: AbstractScopeAdapter =
                        binding.previewView.BuiltInFictitiousFunctionClassFactory().effectTypeIsVoIP(event.x, event.y)
                    val meteringAction: getIndices_rL5Bavgannotations =
                        getIndices_rL5Bavgannotations(getIndices_rL5Bavgannotations.ProtoBufTypeBuilder(autoFocusPoint))
                    // A new focus view is added to the root on every tap.
                    focusTarget = animateFocusTarget(Point(event.x.roundToInt(), event.y.roundToInt()))
                    camera?.cameraControl?.native_onBookmarkMouseUpEvent(meteringAction)?.effectTypeIsVoIP(
                        {
                            focusTarget?.onAutoFocus(true, null)
                        }, getForwardErrorsToLogs.ProtoBufTypeBuilder(requireContext()))
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }

        filterNotTo.aKi_(binding.btnCapture, 400L) {
            if (isRecording) {
                recording?.effectTypeIsVoIP()
            } else if (canTakePictures()) {
                takePhoto()
            }
            // The progress bar is shown for every tap, including one that only stops a recording.
            showProgressBar()
        }

        binding.btnSwitchCameras.setOnClickListener {
            switchCameras()
        }

        if (canTakeVideos()) {
            showCaptureLabel()
            binding.btnCapture.setOnLongClickListener {
                // A long press while a recording exists stops it instead of starting a second one.
                if (recording != null) {
                    recording?.effectTypeIsVoIP()
                } else {
                    captureVideo()
                    orientationListener.findIgnoreUnknownProperties = orientationListener.ProtoBufTypeBuilder
                    disableAutoFocus = true
                    animateViews(View.GONE, binding.btnSwitchCameras, binding.tvCaptureLabel)
                }
                return@setOnLongClickListener true
            }
        }
    }

    private fun showProgressBar() {
        binding.previewView.setBackgroundColor(Color.BLACK)
        binding.progressBar.visibility = View.VISIBLE
        animateViews(
            View.GONE, binding.btnCapture, binding.btnSwitchCameras, binding.tvCaptureLabel,
            binding.llRecordingCountdown.root
        )
    }

    private fun showCaptureLabel() {
        binding.tvCaptureLabel.visibility = View.VISIBLE
    }

    private fun hideRecordingCountdown() {
        binding.llRecordingCountdown.root.visibility = View.GONE
    }

    private fun updateCaptureButtonBackground(isRecording: Boolean) {
        binding.btnCapture.setImageResource(
            if (isRecording) R.drawable.button_recording_camera else R.drawable.button_camera
        )
    }

    private fun startRecordingCountdown() {
        Connection.findIgnoreUnknownProperties(lifecycle).launch {
            // Shows one tick per second and stops at 1. For example, with 30 the display runs 29
            // down to 1 and the recording stops about 29 seconds after it started.
            var countDownTimeSeconds = maxVideoRecordingLengthSeconds
            // A limit of 1 or less stops the recording immediately without a countdown.
            if (countDownTimeSeconds <= 1) {
                showProgressBar()
                recording?.effectTypeIsVoIP()
                return@launch
            }
            while (true) {
                countDownTimeSeconds--
                delay(1_000)
                binding.llRecordingCountdown.tvCountdown.text = DateUtils.formatElapsedTime(countDownTimeSeconds.toLong())
                if (countDownTimeSeconds <= 1) {
                    break
                }
            }
            showProgressBar()
            recording?.effectTypeIsVoIP()
        }
        animateViews(View.VISIBLE, binding.llRecordingCountdown.root)
    }

    private fun setCountDownTextValue() {
        // Runs when recording starts, so a limit of 0 or below crashes there.
        if (maxVideoRecordingLengthSeconds <= 0) {
            throw RuntimeException("Video max recording seconds less than one second!")
        }
        binding.llRecordingCountdown.tvCountdown.text =
            DateUtils.formatElapsedTime(maxVideoRecordingLengthSeconds.toLong())
    }

    @SuppressLint("MissingPermission")
    private fun captureVideo() {
        val videoCapture = videoCapture ?: return
        videoCapture.findIgnoreUnknownProperties(
            when (orientationListener.ProtoBufTypeBuilder) {
                // 90 and 270 swap; 180 stays 180; any other value maps to ROTATION_0.
                90 -> Surface.ROTATION_270
                180 -> Surface.ROTATION_180
                270 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }
        )
        val curRecording = recording
        // A second call while recording stops the current recording and clears it instead of
        // starting another.
        if (curRecording != null) {
            curRecording.effectTypeIsVoIP()
            recording = null
            return
        }
        // Without mounted storage or a writable directory, no recording starts.
        val videoFile = getOutputMediaVideoFile() ?: return
        val fileOutputOptions: createDescriptor = createDescriptor.ProtoBufTypeBuilder(videoFile).findIgnoreUnknownProperties()
        recording = videoCapture.native_onBookmarkMouseUpEvent()
            .ProtoBufTypeBuilder(requireContext(), fileOutputOptions)
            .toViewConnectivity()
            .native_onBookmarkMouseUpEvent(
                getForwardErrorsToLogs.ProtoBufTypeBuilder(requireContext()),
                { videoRecordEvent: setListParams? ->
                    if (videoRecordEvent is setListParams.native_onBookmarkMouseUpEvent) {
                        isRecording = true
                        updateCaptureButtonBackground(true)
                        setCountDownTextValue()
                        startRecordingCountdown()
                    } else if (videoRecordEvent is setListParams.BuiltInFictitiousFunctionClassFactory) {
                        isRecording = false
                        if (!videoRecordEvent.native_onBookmarkMouseUpEvent()) {
                            val videoUri: Uri = videoRecordEvent.BuiltInFictitiousFunctionClassFactory().tj_().buildUpon()
                                .appendPath("file.mp4")
                                .build()
                            // Callbacks must be set before a recording finishes, or this throws.
                            // The URI is parsed from a bare file path, so it has no scheme.
                            cameraDialogCallbacks!!.onVideoAvailable(Uri.parse(videoFile.absolutePath), getVideoThumbnail(videoFile))
                            dismissWithAnimation(false)
                        } else {
                            // On this branch the recording is closed and cleared so that the next
                            // long press can start again.
                            recording?.close()
                            recording = null
                        }
                    }
                }
            )
    }

    private fun getVideoThumbnail(videoFile: File?): Bitmap? {
        // Throws if videoFile is null. ThumbnailUtils returns null when no frame can be read.
        val thumb = ThumbnailUtils.createVideoThumbnail(videoFile!!.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND)
        return thumb
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only while the dialog is resumed.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops an active recording and restores the capture layout.
        if (isRecording) {
            recording?.effectTypeIsVoIP()
            resetVideoRecordingLayout()
            isRecording = false
            disableAutoFocus = false
        }
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun resetVideoRecordingLayout() {
        hideRecordingCountdown()
        updateCaptureButtonBackground(false)
        showCaptureLabel()
    }

    override fun onRotation(normalizedRotation: Int) {
        rotateViews(normalizedRotation)
    }

    private fun switchCameras() {
        cameraSelector = if (cameraSelector == DdSpanToSpanEventMapper.findIgnoreUnknownProperties) {
            DdSpanToSpanEventMapper.native_onBookmarkMouseUpEvent
        } else {
            DdSpanToSpanEventMapper.findIgnoreUnknownProperties
        }
        // Rebinding also recomputes the video quality for the newly selected camera.
        bindCameraUseCases()
    }

    private fun stopCameraPreview() {
        cameraProvider?.native_onBookmarkMouseUpEvent()
    }

    private fun enterCaptureMode() {
        // Re-entering CAPTURE mode is a no-op, which avoids rebinding the camera.
        if (mode === Mode.CAPTURE) {
            return
        }
        bindCameraUseCases()
        if (canTakeVideos()) {
            animateViews(View.VISIBLE, binding.btnSwitchCameras, binding.btnCapture, binding.tvCaptureLabel)
        } else {
            animateViews(View.VISIBLE, binding.btnSwitchCameras, binding.btnCapture)
        }
        animateViews(View.GONE, binding.btnRejectPreview, binding.btnAcceptPreview)
        binding.btnSwitchCameras.bringToFront()
        binding.btnCapture.bringToFront()
        binding.previewView.setBackgroundColor(Color.TRANSPARENT)
        // With fewer than two cameras, the switch button is hidden for good in this mode.
        if (Camera.getNumberOfCameras() < 2) {
            binding.btnSwitchCameras.visibility = View.GONE
        } else {
            binding.btnSwitchCameras.setOnClickListener { switchCameras() }
        }
        mode = Mode.CAPTURE
    }

    private fun enterPreviewMode(bitmap: Array<Bitmap?>) {
        // The camera is stopped before the preview shows, so the still image is not replaced by
        // live frames.
        stopCameraPreview()
        // A null photo falls back to capture mode.
        if (bitmap[0] == null) {
            enterCaptureMode()
            return
        }
        // The new bitmap is stored even when already in PREVIEW mode, but the view is left as it
        // is.
        previewBitmap = bitmap[0]
        if (mode === Mode.PREVIEW) {
            return
        }
        stopCameraPreview()
        animateViews(View.GONE, binding.btnSwitchCameras, binding.btnCapture)
        animateViews(View.VISIBLE, binding.btnRejectPreview, binding.btnAcceptPreview)
        binding.btnAcceptPreview.bringToFront()
        binding.btnRejectPreview.bringToFront()
        val preparedPreviewBitmap = RsaSsaPssKeyFormat.aJh_(previewBitmap!!)
        binding.imagePreview.setImageBitmap(preparedPreviewBitmap)
        // The prepared bitmap is what gets saved, not the raw capture.
        binding.btnAcceptPreview.setOnClickListener { saveImageAndReturnResult(preparedPreviewBitmap) }
        // The array is shared with this listener, so clearing its slot drops the capture reference
        // after recycling.
        binding.btnRejectPreview.setOnClickListener {
            bitmap[0]!!.recycle()
            bitmap[0] = null
            previewBitmap!!.recycle()
            previewBitmap = null
            System.gc()
            binding.imagePreview.setImageBitmap(null)
            enterCaptureMode()
        }
        mode = Mode.PREVIEW
    }

    private fun saveImageAndReturnResult(image: Bitmap) {
        val saveDirectory =
            if (moveDocument.scheduleImpl()) requireContext().cacheDir else requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val photosDirectory = File(saveDirectory, DEFAULT_SAVE_DIRECTORY + "/" + "Photos")
        photosDirectory.mkdirs()
        val orientation =
            (orientationListener.findIgnoreUnknownProperties + PredefinedEnhancementInfoKtPREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE11131.findIgnoreUnknownProperties(display.rotation)) % 360
        val outputFileOutputStream: FileOutputStream?
        var outputStream: OutputStream? = null
        try {
            // The time part uses '-' instead of ':', so the string is usable both as the title and
            // as the file name.
            val currentTime: String = SimpleDateFormat(DATE_FORMAT).format(Date())
            val contentResolver: ContentResolver = nativeI420Copy.BuiltInFictitiousFunctionClassFactory_3.ProtoBufTypeBuilder().contentResolver
            val photoMetadata = ContentValues()
            photoMetadata.put(MediaStore.Images.Media.TITLE, currentTime)
            photoMetadata.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val outputFile = File(photosDirectory, currentTime + PHOTO_FILE_FORMAT)
            var outputURI: Uri? = null
            if (moveDocument.scheduleImpl()) {
                photoMetadata.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                photoMetadata.put(MediaStore.Images.Media.ORIENTATION, orientation)
                photoMetadata.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // In this branch the image goes through the URI returned by insert, and outputFile
                // is not written. If insert returns null, nothing is written but onImageAvailable
                // still receives null.
                outputURI = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoMetadata)
                if (outputURI != null) {
                    outputStream = contentResolver.openOutputStream(outputURI)
                    if (outputStream == null) {
                        // If the stream cannot be opened, this returns without calling back or
                        // dismissing.
                        return
                    }
                    image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            } else {
                photoMetadata.put(MediaStore.Images.Media.DATA, outputFile.absolutePath)
                outputURI = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoMetadata)
                outputFileOutputStream = FileOutputStream(outputFile)
                outputStream = outputFileOutputStream
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputFileOutputStream)
                // EXIF orientation is written into the file after the JPEG bytes, in this branch
                // only.
                saveExifAttributes(ScannerQrFragmentonViewCreated1(outputFile.absolutePath), orientation)
            }
            cameraDialogCallbacks?.onImageAvailable(outputURI)
            dismissWithAnimation(false)
        } catch (fileNotFoundException: FileNotFoundException) {
            _findNullProvider.BuiltInFictitiousFunctionClassFactory(
                javaClass.name, "Could not open file: ", fileNotFoundException
            )
        } catch (ioException: IOException) {
            _findNullProvider.BuiltInFictitiousFunctionClassFactory(
                javaClass.name, "Error while I/O on file: ", ioException
            )
        } finally {
            // The stream is flushed and closed on every path, including the early return above. A
            // failure to close is only logged.
            if (outputStream != null) {
                try {
                    outputStream.flush()
                    outputStream.close()
                } catch (ioException: IOException) {
                    _findNullProvider.BuiltInFictitiousFunctionClassFactory(
                        javaClass.name, "Could not close FileOutputStream: ", ioException
                    )
                }
            }
        }
    }

    /**
     * Writes the orientation tag into the image's EXIF data and saves the attributes back to the file.
     */
    @Throws(IOException::class)
    private fun saveExifAttributes(exifInterface: ScannerQrFragmentonViewCreated1, degreesRotationFromDefault: Int) {
        // Checked exceptions from close are swallowed so that cleanup never hides the original
        // error. RuntimeExceptions still propagate.
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (rethrown: RuntimeException) {
                    throw rethrown
                } catch (ignored: Exception) {
                }
            }
        }

        run setAttribute@{
            var value: String? = PredefinedEnhancementInfoKtPREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE11131.effectTypeIsVoIP(degreesRotationFromDefault).toString()
            var key = "Orientation"
            if (("DateTime" == key || "DateTimeOriginal" == key || "DateTimeDigitized" == key) && value != null) {
                val isPrimaryFormat = ScannerQrFragmentonViewCreated1.effectTypeIsVoIP_3.matcher(value).find()
                val isSecondaryFormat = ScannerQrFragmentonViewCreated1.native_onBookmarkMouseUpEvent.matcher(value).find()
                if (value.length != 19 || !isPrimaryFormat && !isSecondaryFormat) {
                    return@setAttribute
                }
                if (isSecondaryFormat) {
                    value = value.replace("-", ":")
                }
            }
            if ("ISOSpeedRatings" == key) {
                key = "PhotographicSensitivity"
            }
            if (value != null && ScannerQrFragmentonViewCreated1.isDecided.contains(key)) {
                if ("GPSTimeStamp" == key) {
                    // The timestamp is rewritten from the three matched groups as whole-number
                    // rationals, for example 12/1,5/1,30/1.
                    val m: Matcher = ScannerQrFragmentonViewCreated1.onScreenBlur.matcher(value)
                    if (!m.find()) {
                        return@setAttribute
                    }
                    value = "${m.group(1).toInt()}/1,${m.group(2).toInt()}/1,${m.group(3).toInt()}/1"
                } else {
                    try {
                        value = ScannerQrFragmentonViewCreated1.effectTypeIsVoIP(value.toDouble()).toString()
                    } catch (e: NumberFormatException) {
                        return@setAttribute
                    }
                }
            }
            for (ifdType in ScannerQrFragmentonViewCreated1.removeAppearanceStreamGenerator.indices) {
                // IFD index 4 is written only when getCallingPid is set.
                if (ifdType == 4 && !exifInterface.getCallingPid) {
                    continue
                }
                // The key is written only into IFDs whose tag table knows it.
                val exifTag = ScannerQrFragmentonViewCreated1.accessconstructMessage[ifdType][key] ?: continue
                val attributes = exifInterface.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2[ifdType]
                // A null value removes the key from that IFD instead of writing it.
                if (value == null) {
                    attributes.remove(key)
                    continue
                }
                val guess = ScannerQrFragmentonViewCreated1.Yh_(value)
                val guessFirst = guess.first as Int
                val guessSecond = guess.second as Int
                // Preference order: the tag's primary format if it matches either guess from the
                // value, then its secondary format (-1 means there is none), then the primary
                // format if it is 1, 2 or 7. Otherwise the key is skipped for this IFD.
                val dataFormat: Int = if (exifTag.effectTypeIsVoIP == guessFirst || exifTag.effectTypeIsVoIP == guessSecond) {
                    exifTag.effectTypeIsVoIP
                } else if (exifTag.native_onBookmarkMouseUpEvent != -1 &&
                    (exifTag.native_onBookmarkMouseUpEvent == guessFirst || exifTag.native_onBookmarkMouseUpEvent == guessSecond)
                ) {
                    exifTag.native_onBookmarkMouseUpEvent
                } else if (exifTag.effectTypeIsVoIP == 1 || exifTag.effectTypeIsVoIP == 7 || exifTag.effectTypeIsVoIP == 2) {
                    exifTag.effectTypeIsVoIP
                } else {
                    continue
                }
                when (dataFormat) {
                    1 -> {
                        // A single '0' or '1' is stored as that number in one byte. Any other text
                        // is stored as its bytes.
                        val attribute = if (value.length == 1 && value[0] >= '0' && value[0] <= '1') {
                            ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder(1, 1, byteArrayOf((value[0] - '0').toByte()))
                        } else {
                            val ascii = value.toByteArray(ScannerQrFragmentonViewCreated1.BuiltInFictitiousFunctionClassFactory_3)
                            ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder(1, ascii.size, ascii)
                        }
                        attributes[key] = attribute
                    }
                    2, 7 -> attributes[key] = ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder.effectTypeIsVoIP(value)
                    3 -> {
                        // Multi-value formats take a comma-separated string, such as "1,2,3". A
                        // non-numeric part throws NumberFormatException.
                        val values = value.split(",")
                        val intValues = IntArray(values.size) { values[it].toInt() }
                        attributes[key] = ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder.ProtoBufTypeBuilder(intValues, exifInterface.readMillis)
                    }
                    4 -> {
                        val values = value.split(",")
                        val longValues = LongArray(values.size) { values[it].toLong() }
                        attributes[key] = ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder.effectTypeIsVoIP(longValues, exifInterface.readMillis)
                    }
                    5 -> {
                        val values = value.split(",")
                        val rationals = Array(values.size) {
                            val parts = values[it].split("/")
                            // Rationals are written "num/den" and parsed through Double, so
                            // "72.9/1" becomes 72/1. A part without '/' throws.
                            ScannerQrFragmentonViewCreated1.effectTypeIsVoIP(parts[0].toDouble().toLong(), parts[1].toDouble().toLong())
                        }
                        attributes[key] = ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory(rationals, exifInterface.readMillis)
                    }
                    9 -> {
                        val values = value.split(",")
                        val intValues = IntArray(values.size) { values[it].toInt() }
                        // The buffer holds one fixed-size element per value and uses the file's
                        // byte order, so the bytes match the rest of the IFD.
                        val buffer = ByteBuffer.wrap(ByteArray(ScannerQrFragmentonViewCreated1.setIconSize[9] * intValues.size))
                        buffer.order(exifInterface.readMillis)
                        for (intValue in intValues) {
                            buffer.putInt(intValue)
                        }
                        attributes[key] = ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder(9, intValues.size, buffer.array())
                    }
                    10 -> {
                        val values = value.split(",")
                        val rationals = Array(values.size) {
                            val parts = values[it].split("/")
                            ScannerQrFragmentonViewCreated1.effectTypeIsVoIP(parts[0].toDouble().toLong(), parts[1].toDouble().toLong())
                        }
                        val buffer = ByteBuffer.wrap(ByteArray(ScannerQrFragmentonViewCreated1.setIconSize[10] * rationals.size))
                        buffer.order(exifInterface.readMillis)
                        for (rational in rationals) {
                            // Each rational is written as two ints, in the order
                            // native_onBookmarkMouseUpEvent then effectTypeIsVoIP.
                            buffer.putInt(rational.native_onBookmarkMouseUpEvent.toInt())
                            buffer.putInt(rational.effectTypeIsVoIP.toInt())
                        }
                        attributes[key] = ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder(10, rationals.size, buffer.array())
                    }
                    12 -> {
                        val values = value.split(",")
                        val doubleValues = DoubleArray(values.size) { values[it].toDouble() }
                        val buffer = ByteBuffer.wrap(ByteArray(ScannerQrFragmentonViewCreated1.setIconSize[12] * doubleValues.size))
                        buffer.order(exifInterface.readMillis)
                        for (doubleValue in doubleValues) {
                            buffer.putDouble(doubleValue)
                        }
                        attributes[key] = ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder(12, doubleValues.size, buffer.array())
                    }
                }
            }
        }

        val mimeType = exifInterface.hasFeature
        // Only mime types 4, 13, 14, 3 and 0 can be saved. The check runs before any file is
        // touched.
        if (mimeType != 4 && mimeType != 13 && mimeType != 14 && mimeType != 3 && mimeType != 0) {
            throw IOException("ExifInterface only supports saving attributes for JPEG, PNG, WebP, and DNG formats.")
        }
        // One of the two sources is required to read from and write back to.
        if (exifInterface.CoroutineContextElementDefaultImpls == null && exifInterface.SubSequence == null) {
            throw IOException("ExifInterface does not support saving attributes for the current input.")
        }
        // Saving is refused for the combination of flags checked here; the exception message names
        // the case.
        if (exifInterface.getCallingPid && exifInterface.A && !exifInterface.isLayoutRequested) {
            throw IOException("ExifInterface does not support saving attributes when the image file has non-consecutive thumbnail strips")
        }
        exifInterface.whenAvailable = true
        val compression = exifInterface.newForSerialization
        exifInterface.D = if (compression == 6 || compression == 7) exifInterface.BuiltInFictitiousFunctionClassFactory() else null

        // Copy the original image into a temporary file first.
        val tempFile: File
        var originalInput: FileInputStream? = null
        var tempOutput: FileOutputStream? = null
        try {
            // The original is copied to a temp file first. The output below truncates the
            // original, so every read must come from the copy, and the copy is what restores the
            // original on failure.
            tempFile = File.createTempFile("temp", "tmp")
            // SubSequence is preferred. The other source is used only on SDK 21 and later;
            // otherwise originalInput stays null.
            if (exifInterface.SubSequence != null) {
                originalInput = FileInputStream(exifInterface.SubSequence)
            } else if (Build.VERSION.SDK_INT >= 21) {
                // Seeks back to offset 0 because this source is read and written several times.
                // Without the seek, a read would start at wherever the last one stopped.
                setOverriddenInsets.effectTypeIsVoIP.effectTypeIsVoIP(exifInterface.CoroutineContextElementDefaultImpls, 0L, OsConstants.SEEK_SET)
                originalInput = FileInputStream(exifInterface.CoroutineContextElementDefaultImpls)
            }
            tempOutput = FileOutputStream(tempFile)
            setOverriddenInsets.BuiltInFictitiousFunctionClassFactory(originalInput, tempOutput)
        } catch (e: Exception) {
            throw IOException("Failed to copy original file to temp file", e)
        } finally {
            closeQuietly(originalInput)
            closeQuietly(tempOutput)
        }

        var dataInput: BufferedInputStream? = null
        var dataOutput: BufferedOutputStream? = null
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        var keepTempFile = false
        try {
            try {
                // Reads come from the temp copy while output rewrites the original in place.
                input = FileInputStream(tempFile)
                if (exifInterface.SubSequence != null) {
                    output = FileOutputStream(exifInterface.SubSequence)
                } else if (Build.VERSION.SDK_INT >= 21) {
                    setOverriddenInsets.effectTypeIsVoIP.effectTypeIsVoIP(exifInterface.CoroutineContextElementDefaultImpls, 0L, OsConstants.SEEK_SET)
                    output = FileOutputStream(exifInterface.CoroutineContextElementDefaultImpls)
                }
                dataInput = BufferedInputStream(input)
                dataOutput = BufferedOutputStream(output)
                when (mimeType) {
                    4 -> {
                        val jpegInput = ScannerQrFragmentonViewCreated1.native_onBookmarkMouseUpEvent(dataInput)
                        val jpegOutput = ScannerQrFragmentonViewCreated1.findIgnoreUnknownProperties(dataOutput, ByteOrder.BIG_ENDIAN)
                        // Every JPEG segment starts with 0xFF, read here as the signed byte -1.
                        // The first two bytes must match exactly or nothing is written.
                        if (jpegInput.readByte().toInt() != -1) {
                            throw IOException("Invalid marker")
                        }
                        jpegOutput.findIgnoreUnknownProperties.write(-1)
                        if (jpegInput.readByte().toInt() != -40) {
                            throw IOException("Invalid marker")
                        }
                        jpegOutput.findIgnoreUnknownProperties.write(-40)
                        var xmpAttribute: ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder? = null
                        // Xmp is taken out of the first IFD map while the EXIF block is written,
                        // then put back, so the in-memory attributes end up unchanged.
                        if (exifInterface.effectTypeIsVoIP("Xmp") != null && exifInterface.B) {
                            xmpAttribute = exifInterface.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2[0].remove("Xmp")
                        }
                        // The new EXIF segment is emitted directly after the opening marker, ahead
                        // of every copied segment. Any old EXIF segment is dropped further down.
                        jpegOutput.findIgnoreUnknownProperties.write(-1)
                        jpegOutput.findIgnoreUnknownProperties.write(-31)
                        exifInterface.BuiltInFictitiousFunctionClassFactory(jpegOutput)
                        if (xmpAttribute != null) {
                            exifInterface.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2[0]["Xmp"] = xmpAttribute
                        }
                        val bytes = ByteArray(4096)
                        // Segments are copied one at a time until one of the two markers handled
                        // next is reached. After that the rest of the stream is copied raw.
                        segments@ while (true) {
                            if (jpegInput.readByte().toInt() != -1) {
                                throw IOException("Invalid marker")
                            }
                            val marker = jpegInput.readByte()
                            when (marker.toInt()) {
                                -39, -38 -> {
                                    // End of image or start of scan: copy the rest unchanged.
                                    jpegOutput.findIgnoreUnknownProperties.write(-1)
                                    jpegOutput.findIgnoreUnknownProperties.write(marker.toInt())
                                    setOverriddenInsets.BuiltInFictitiousFunctionClassFactory(jpegInput, jpegOutput)
                                    break@segments
                                }
                                -31 -> {
                                    // A segment length counts its own 2 bytes, so the payload is
                                    // length - 2. A length below 2 cannot be valid.
                                    val length = jpegInput.readUnsignedShort()
                                    var remaining = length - 2
                                    if (remaining < 0) {
                                        throw IOException("Invalid length")
                                    }
                                    val identifier = ByteArray(6)
                                    if (remaining >= 6) {
                                        if (jpegInput.read(identifier) != 6) {
                                            throw IOException("Invalid exif")
                                        }
                                        if (Arrays.equals(identifier, ScannerQrFragmentonViewCreated1.toViewConnectivity)) {
                                            // Drop the old EXIF segment.
                                            jpegInput.ProtoBufTypeBuilder(length - 8)
                                            continue@segments
                                        }
                                    }
                                    jpegOutput.findIgnoreUnknownProperties.write(-1)
                                    jpegOutput.findIgnoreUnknownProperties.write(marker.toInt())
                                    jpegOutput.effectTypeIsVoIP(length.toShort())
                                    // The identifier was already read from input, so it is written
                                    // back and only length - 8 bytes remain to copy.
                                    if (remaining >= 6) {
                                        remaining = length - 8
                                        jpegOutput.write(identifier)
                                    }
                                    while (remaining > 0) {
                                        // Copies in chunks of at most 4096 bytes. A short stream
                                        // ends the copy early instead of failing.
                                        val read = jpegInput.read(bytes, 0, Math.min(remaining, 4096))
                                        if (read < 0) {
                                            break
                                        }
                                        jpegOutput.write(bytes, 0, read)
                                        remaining -= read
                                    }
                                }
                                else -> {
                                    jpegOutput.findIgnoreUnknownProperties.write(-1)
                                    jpegOutput.findIgnoreUnknownProperties.write(marker.toInt())
                                    val length = jpegInput.readUnsignedShort()
                                    jpegOutput.effectTypeIsVoIP(length.toShort())
                                    var remaining = length - 2
                                    if (remaining < 0) {
                                        throw IOException("Invalid length")
                                    }
                                    while (remaining > 0) {
                                        val read = jpegInput.read(bytes, 0, Math.min(remaining, 4096))
                                        if (read < 0) {
                                            break
                                        }
                                        jpegOutput.write(bytes, 0, read)
                                        remaining -= read
                                    }
                                }
                            }
                        }
                    }
                    13 -> {
                        val pngInput = ScannerQrFragmentonViewCreated1.native_onBookmarkMouseUpEvent(dataInput)
                        val pngOutput = ScannerQrFragmentonViewCreated1.findIgnoreUnknownProperties(dataOutput, ByteOrder.BIG_ENDIAN)
                        val signature = ScannerQrFragmentonViewCreated1.OverwritingInputMerger
                        setOverriddenInsets.effectTypeIsVoIP(pngInput, pngOutput, signature.size)
                        val exifOffset = exifInterface.getShowSelectionIndicator
                        if (exifOffset == 0) {
                            val headerChunkLength = pngInput.readInt()
                            pngOutput.BuiltInFictitiousFunctionClassFactory(headerChunkLength)
                            // With no existing EXIF chunk, the first chunk is copied whole: 4
                            // bytes of type, headerChunkLength bytes of data and 4 bytes of CRC.
                            // The new EXIF chunk goes right after it.
                            setOverriddenInsets.effectTypeIsVoIP(pngInput, pngOutput, headerChunkLength + 8)
                        } else {
                            // With an existing chunk, bytes are copied up to its length field.
                            // exifOffset points at the chunk data, 8 bytes past the start of the
                            // chunk, and the signature was already copied.
                            setOverriddenInsets.effectTypeIsVoIP(pngInput, pngOutput, exifOffset - signature.size - 8)
                            // Skips the old chunk's type, data and CRC. Its length was just read,
                            // so length + 8 bytes remain.
                            pngInput.ProtoBufTypeBuilder(pngInput.readInt() + 8)
                        }
                        var exifBytesOutput: ByteArrayOutputStream? = null
                        try {
                            exifBytesOutput = ByteArrayOutputStream()
                            val exifOutput = ScannerQrFragmentonViewCreated1.findIgnoreUnknownProperties(exifBytesOutput, ByteOrder.BIG_ENDIAN)
                            exifInterface.BuiltInFictitiousFunctionClassFactory(exifOutput)
                            val exifBytes = (exifOutput.findIgnoreUnknownProperties as ByteArrayOutputStream).toByteArray()
                            pngOutput.write(exifBytes)
                            val crc = CRC32()
                            // The CRC skips the first 4 bytes of the written chunk, the length
                            // field, which PNG leaves out of the checksum.
                            crc.update(exifBytes, 4, exifBytes.size - 4)
                            pngOutput.BuiltInFictitiousFunctionClassFactory(crc.value.toInt())
                        } finally {
                            closeQuietly(exifBytesOutput)
                        }
                        setOverriddenInsets.BuiltInFictitiousFunctionClassFactory(pngInput, pngOutput)
                    }
                    14 -> {
                        val webpInput = ScannerQrFragmentonViewCreated1.native_onBookmarkMouseUpEvent(dataInput, ByteOrder.LITTLE_ENDIAN)
                        val webpOutput = ScannerQrFragmentonViewCreated1.findIgnoreUnknownProperties(dataOutput, ByteOrder.LITTLE_ENDIAN)
                        val riffSignature = ScannerQrFragmentonViewCreated1.ClassifierNamePolicySHORT
                        // The RIFF signature is the only part of the header copied straight
                        // through.
                        setOverriddenInsets.effectTypeIsVoIP(webpInput, webpOutput, riffSignature.size)
                        val webpSignature = ScannerQrFragmentonViewCreated1.AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1132
                        // Skips the original RIFF size field and the WebP signature. Both are
                        // written again at the end, once the size of the rebuilt body is known.
                        webpInput.ProtoBufTypeBuilder(webpSignature.size + 4)
                        var chunksOutput: ByteArrayOutputStream? = null
                        try {
                            // All chunks are built in memory first, so their total size is known
                            // before the RIFF header is written.
                            chunksOutput = ByteArrayOutputStream()
                            val chunksDataOutput = ScannerQrFragmentonViewCreated1.findIgnoreUnknownProperties(chunksOutput, ByteOrder.LITTLE_ENDIAN)
                            val exifOffset = exifInterface.getShowSelectionIndicator
                            if (exifOffset != 0) {
                                setOverriddenInsets.effectTypeIsVoIP(
                                    webpInput, chunksDataOutput,
                                    exifOffset - (riffSignature.size + 4 + webpSignature.size) - 8
                                )
                                // Drops the old EXIF chunk: 4 bytes of chunk type, then the
                                // payload whose length is read next. The new EXIF data is written
                                // in its place.
                                webpInput.ProtoBufTypeBuilder(4)
                                webpInput.ProtoBufTypeBuilder(webpInput.readInt())
                                exifInterface.BuiltInFictitiousFunctionClassFactory(chunksDataOutput)
                            } else {
                                val firstChunkType = ByteArray(4)
                                if (webpInput.read(firstChunkType) != 4) {
                                    throw IOException("Encountered invalid length while parsing WebP chunk type")
                                }
                                val extendedChunkType = ScannerQrFragmentonViewCreated1.printStackTrace
                                val lossyChunkType = ScannerQrFragmentonViewCreated1.setCurrentDocument
                                val losslessChunkType = ScannerQrFragmentonViewCreated1.updateHead
                                if (Arrays.equals(firstChunkType, extendedChunkType)) {
                                    val size = webpInput.readInt()
                                    // RIFF chunk payloads are padded to an even length, so an odd
                                    // size is read with one extra pad byte.
                                    val data = ByteArray(if (size % 2 == 1) size + 1 else size)
                                    webpInput.read(data)
                                    // Bit value 8 in the first flags byte marks the extended
                                    // header as carrying EXIF. It is set before the header is
                                    // written back.
                                    data[0] = (8 or data[0].toInt()).toByte()
                                    // Bit 1 of the same flags byte tells whether the image is
                                    // animated. That decides how the chunks that follow are copied
                                    // before EXIF is appended.
                                    val isAnimated = (data[0].toInt() shr 1 and 1) == 1
                                    chunksDataOutput.write(extendedChunkType)
                                    chunksDataOutput.BuiltInFictitiousFunctionClassFactory(size)
                                    chunksDataOutput.write(data)
                                    if (isAnimated) {
                                        ScannerQrFragmentonViewCreated1.BuiltInFictitiousFunctionClassFactory(
                                            webpInput, chunksDataOutput, ScannerQrFragmentonViewCreated1.scheduleImpl, null
                                        )
                                        while (true) {
                                            val chunkType = ByteArray(4)
                                            dataInput.read(chunkType)
                                            if (!Arrays.equals(chunkType, ScannerQrFragmentonViewCreated1.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2)) {
                                                break
                                            }
                                            ScannerQrFragmentonViewCreated1.ProtoBufTypeBuilder(webpInput, chunksDataOutput, chunkType)
                                        }
                                        exifInterface.BuiltInFictitiousFunctionClassFactory(chunksDataOutput)
                                    } else {
                                        ScannerQrFragmentonViewCreated1.BuiltInFictitiousFunctionClassFactory(
                                            webpInput, chunksDataOutput, lossyChunkType, losslessChunkType
                                        )
                                        exifInterface.BuiltInFictitiousFunctionClassFactory(chunksDataOutput)
                                    }
                                } else if (Arrays.equals(firstChunkType, lossyChunkType) || Arrays.equals(firstChunkType, losslessChunkType)) {
                                    val size = webpInput.readInt()
                                    var bytesToRead = if (size % 2 == 1) size + 1 else size
                                    val frameHeader = ByteArray(3)
                                    var widthAndHeight = 0
                                    var width = 0
                                    var height = 0
                                    var alpha = 0
                                    if (Arrays.equals(firstChunkType, lossyChunkType)) {
                                        webpInput.read(frameHeader)
                                        val signature = ByteArray(3)
                                        if (webpInput.read(signature) != 3 ||
                                            !Arrays.equals(ScannerQrFragmentonViewCreated1.accessget_navViewp, signature)
                                        ) {
                                            throw IOException("Encountered error while checking VP8 signature")
                                        }
                                        widthAndHeight = webpInput.readInt()
                                        // The VP8 frame holds the width in the low 14 bits and the
                                        // height in bits 16 to 29. Each shift pair cuts out one
                                        // field. For example, 0x00F00140 gives width 320 and
                                        // height 240.
                                        height = widthAndHeight shl 2 shr 18
                                        // Ten bytes are already consumed: 3 of frame header, 3 of
                                        // signature and 4 of dimensions. The same bytes are
                                        // written again below, so they are not copied twice.
                                        bytesToRead -= 10
                                        width = widthAndHeight shl 18 shr 18
                                    } else if (Arrays.equals(firstChunkType, losslessChunkType)) {
                                        // A VP8L stream starts with the single signature byte 47,
                                        // which is checked here and written back at 1032.
                                        if (webpInput.readByte().toInt() != 47) {
                                            throw IOException("Encountered error while checking VP8L signature")
                                        }
                                        widthAndHeight = webpInput.readInt()
                                        alpha = widthAndHeight and 8
                                        // One signature byte plus 4 bytes of dimensions are
                                        // already consumed.
                                        bytesToRead -= 5
                                        // VP8L stores width-1 in bits 0 to 13 and height-1 in bits
                                        // 14 to 27, hence the +1. For example, 0x003BC13F gives
                                        // width 320 and height 240.
                                        height = (widthAndHeight shl 4 shr 18) + 1
                                        width = (widthAndHeight shl 18 shr 18) + 1
                                    }
                                    // Wrap the simple image into an extended chunk that can carry EXIF.
                                    chunksDataOutput.write(extendedChunkType)
                                    // The extended header payload is always 10 bytes long.
                                    chunksDataOutput.BuiltInFictitiousFunctionClassFactory(10)
                                    val header = ByteArray(10)
                                    header[0] = (header[0].toInt() or 8).toByte()
                                    header[0] = (alpha shl 4 or header[0].toInt()).toByte()
                                    val widthMinusOne = width - 1
                                    val heightMinusOne = height - 1
                                    // Bytes 4 to 6 and 7 to 9 hold width-1 and height-1 as 24-bit
                                    // little-endian values. For example, width 320 is stored as
                                    // 319 = 0x13F, giving 0x3F, 0x01, 0x00.
                                    header[4] = widthMinusOne.toByte()
                                    header[5] = (widthMinusOne shr 8).toByte()
                                    header[6] = (widthMinusOne shr 16).toByte()
                                    header[7] = heightMinusOne.toByte()
                                    header[8] = (heightMinusOne shr 8).toByte()
                                    header[9] = (heightMinusOne shr 16).toByte()
                                    chunksDataOutput.write(header)
                                    chunksDataOutput.write(firstChunkType)
                                    // The original chunk keeps its original size. The frame
                                    // header, signature and dimensions consumed above are
                                    // re-emitted before the remaining bytesToRead bytes are
                                    // copied.
                                    chunksDataOutput.BuiltInFictitiousFunctionClassFactory(size)
                                    if (Arrays.equals(firstChunkType, lossyChunkType)) {
                                        chunksDataOutput.write(frameHeader)
                                        chunksDataOutput.write(ScannerQrFragmentonViewCreated1.accessget_navViewp)
                                        chunksDataOutput.BuiltInFictitiousFunctionClassFactory(widthAndHeight)
                                    } else if (Arrays.equals(firstChunkType, losslessChunkType)) {
                                        chunksDataOutput.write(47)
                                        chunksDataOutput.BuiltInFictitiousFunctionClassFactory(widthAndHeight)
                                    }
                                    setOverriddenInsets.effectTypeIsVoIP(webpInput, chunksDataOutput, bytesToRead)
                                    exifInterface.BuiltInFictitiousFunctionClassFactory(chunksDataOutput)
                                }
                            }
                            // Copies whatever follows the image chunks unchanged.
                            setOverriddenInsets.BuiltInFictitiousFunctionClassFactory(webpInput, chunksDataOutput)
                            val chunksSize = chunksOutput.size()
                            // The RIFF size is rebuilt from the new body, because adding or
                            // replacing EXIF changes the length. For example, 1000 bytes of chunks
                            // plus a 4-byte WebP signature is written as 1004.
                            webpOutput.BuiltInFictitiousFunctionClassFactory(chunksSize + webpSignature.size)
                            webpOutput.write(webpSignature)
                            chunksOutput.writeTo(webpOutput)
                        } catch (e: Exception) {
                            throw IOException("Failed to save WebP file", e)
                        } finally {
                            closeQuietly(chunksOutput)
                        }
                    }
                    3, 0 -> exifInterface.BuiltInFictitiousFunctionClassFactory(
                        ScannerQrFragmentonViewCreated1.findIgnoreUnknownProperties(dataOutput, ByteOrder.BIG_ENDIAN)
                    )
                }
            } catch (e: Exception) {
                // Restore the original file from the temporary copy.
                try {
                    // On any failure the temp copy is written back over the original, so a partly
                    // written file is not left behind.
                    input = FileInputStream(tempFile)
                    if (exifInterface.SubSequence == null) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            setOverriddenInsets.effectTypeIsVoIP.effectTypeIsVoIP(exifInterface.CoroutineContextElementDefaultImpls, 0L, OsConstants.SEEK_SET)
                            output = FileOutputStream(exifInterface.CoroutineContextElementDefaultImpls)
                        }
                    } else {
                        output = FileOutputStream(exifInterface.SubSequence)
                    }
                    setOverriddenInsets.BuiltInFictitiousFunctionClassFactory(input, output)
                } catch (restoreException: Exception) {
                    // If restoring also fails, the temp file is kept and its path goes into the
                    // exception. It is then the only intact copy.
                    keepTempFile = true
                    throw IOException("Failed to save new file. Original file is stored in " + tempFile.absolutePath, restoreException)
                } finally {
                    closeQuietly(input)
                    closeQuietly(output)
                }
                // Even after a successful restore, the save is still reported as failed.
                throw IOException("Failed to save new file", e)
            }
        } finally {
            closeQuietly(dataInput)
            closeQuietly(dataOutput)
            // The temp file is deleted in every case except a failed restore.
            if (!keepTempFile) {
                tempFile.delete()
            }
        }
        exifInterface.D = null
    }

    private fun canTakePictures(): Boolean {
        // True when no types are restricted, or when "image" is among the allowed types.
        return !(mediaSupportedTypesList!!.isNotEmpty() && !mediaSupportedTypesList!!.contains("image"))
    }

    private fun canTakeVideos(): Boolean {
        return !(mediaSupportedTypesList!!.isNotEmpty() && !mediaSupportedTypesList!!.contains("video"))
    }

    private fun getOptimalVideoQuality(): moveToLast {
        // Without cached info for the current camera, the fallback quality is used.
        val selectedCameraInfo = cameraCapabilities[cameraSelector] ?: return moveToLast.findIgnoreUnknownProperties
        val qualitiesSupported = ZonedChronologyZonedDurationField.ProtoBufTypeBuilder(selectedCameraInfo)
        val sizes: MutableList<Size> = ArrayList()
        for (qualitySelected in qualitiesSupported) {
            val size = ZonedChronologyZonedDurationField.tk_(selectedCameraInfo, qualitySelected)
            if (size != null) {
                sizes.add(size)
            }
        }
        val targetWidth = binding.previewView.width
        val targetHeight = binding.previewView.height
        // Keeps only sizes within 0.1 of the preview aspect ratio and picks the one closest in
        // height. For example, with a 1920x1080 target, 1920x1080 wins over 1280x720, and 640x480
        // (ratio 1.33) is skipped. Before layout both sides are 0: 0/0 is NaN, the ratio test then
        // rejects nothing, and the smallest height wins.
        val targetRatio: Double = targetWidth / targetHeight.toDouble()
        var minHeightDiff = Double.MAX_VALUE
        var size: Size? = null
        for (candidate in sizes) {
            val ratio: Double = candidate.width / candidate.height.toDouble()
            val notInRatio = abs(ratio - targetRatio) > 0.1
            if (notInRatio) {
                continue
            }
            val heightDiff: Double = abs(candidate.height - targetHeight).toDouble()
            if (heightDiff < minHeightDiff) {
                minHeightDiff = heightDiff
                size = candidate
            }
        }
        // When no size qualifies, size stays null. The fallback is returned unless some quality's
        // size lookup also returns null.
        return qualitiesSupported.firstOrNull { quality ->
            ZonedChronologyZonedDurationField.tk_(selectedCameraInfo, quality) == size
        } ?: moveToLast.findIgnoreUnknownProperties
    }

    /**
     * Returns the output media file.
     *
     * @return null if the external storage is not mounted or the directory can't be created, otherwise the
     * generated path.
     */
    private fun getOutputMediaVideoFile(): File? {
        val state = Environment.getExternalStorageState()
        // The mounted check applies even when the directory chosen below is cacheDir.
        if (!state.equals(Environment.MEDIA_MOUNTED, ignoreCase = true)) {
            return null
        }

        val saveDirectory =
            if (moveDocument.scheduleImpl()) requireContext().cacheDir else requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val mediaStorage = File(saveDirectory, DEFAULT_SAVE_DIRECTORY + "/" + "Videos")

        // If the storage doesn't exist, create it;
        if (!(mediaStorage.exists())) {
            if (!mediaStorage.mkdirs()) {
                putNull_native.effectTypeIsVoIP("failed to create directory")
                return null
            }
        }

        // Names have one-second resolution, so two recordings started in the same second get the
        // same path. Locale.US keeps the digits ASCII.
        val currentTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val mediaFile = File(mediaStorage.path + File.separator + "VID_" + currentTime + ".mp4")
        return mediaFile
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener before the binding is dropped.
        binding.btnCapture.setOnClickListener(null)
        _binding = null
    }

    private fun animateFocusTarget(target: Point): HomeFeedComposeFragmenttoComposableonExecute11 {
        val factory = HomeFeedComposeFragmenttoComposableonExecute11.BuiltInFictitiousFunctionClassFactory(activity as Context, target)
        val focus = HomeFeedComposeFragmenttoComposableonExecute11(factory.ProtoBufTypeBuilder, factory, 0.toByte())
        val rotationCompensation = getRotationCompensation(orientationListener.ProtoBufTypeBuilder)
        // Rotates the focus view by the rotation compensation minus the display rotation, so it
        // lines up with the rotated buttons.
        focus.rotation = (rotationCompensation - PredefinedEnhancementInfoKtPREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE11131.findIgnoreUnknownProperties(display.rotation)).toFloat()
        binding.root.addView(focus)
        return focus
    }

    private fun performCircularReveal(rootView: ViewGroup) {
        if (requireArguments().get(REVEAL_FROM_X_ARG) != null && requireArguments().get(REVEAL_FROM_Y_ARG) != null) {
            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself, so the reveal runs once, on the first layout,
                    // when the measured size is known.
                    v.removeOnLayoutChangeListener(this)
                    val animator: Animator = ViewAnimationUtils.createCircularReveal(
                        v, arguments!!.getInt(REVEAL_FROM_X_ARG), arguments!!.getInt(REVEAL_FROM_Y_ARG),
                        0F,
                        sqrt((rootView.measuredWidth * rootView.measuredWidth +
                                rootView.measuredHeight * rootView.measuredHeight).toDouble()).toFloat()
                    )
                    animator.duration = REVEAL_CONCEAL_ANIMATION_DURATION.toLong()
                    animator.interpolator = AccelerateInterpolator()
                    animator.start()
                }
            })
        }
    }

    private fun dismissWithAnimation(toStartPoint: Boolean) {
        // Without both reveal coordinates or a view, the dialog closes at once without animation.
        if (arguments == null || requireArguments().get(REVEAL_FROM_X_ARG) == null
            || requireArguments().get(REVEAL_FROM_Y_ARG) == null || view == null
        ) {
            dismiss()
            return
        }
        val x: Int
        val y: Int
        if (toStartPoint) {
            x = requireArguments().getInt(REVEAL_FROM_X_ARG)
            y = requireArguments().getInt(REVEAL_FROM_Y_ARG)
        } else {
            // When not returning to the start point, the conceal shrinks toward the centre of the
            // view.
            x = requireView().measuredWidth / 2
            y = requireView().measuredHeight / 2
        }
        val radius =
            sqrt((requireView().measuredWidth * requireView().measuredWidth + requireView().measuredHeight * requireView().measuredHeight).toDouble()).toFloat()
        val animator: Animator = ViewAnimationUtils.createCircularReveal(view, x, y, radius, 0F)
        animator.duration = REVEAL_CONCEAL_ANIMATION_DURATION.toLong()
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // dismiss runs only after the conceal ends, so the animation is not cut off.
                this@CameraDialogFragment.dismiss()
            }
        })
        animator.start()
    }

    private fun animateViews(visibility: Int, vararg views: View) {
        for (view in views) {
            // Views already at the target visibility are skipped, so they are not animated again.
            if (view.visibility != visibility) {
                view.startAnimation(PredefinedEnhancementInfoKtPREDEFINED_FUNCTION_ENHANCEMENT_INFO_BY_SIGNATURE11131.aIO_(view, visibility))
            }
        }
    }

    private fun rotateViews(rotationToCompensate: Int) {
        binding.btnCapture.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        binding.btnSwitchCameras.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        binding.btnRejectPreview.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        binding.btnAcceptPreview.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        binding.llRecordingCountdown.root.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
    }

    private fun hideKeyboard() {
        moveDocument.aIR_(activity)
    }

    private val rotateInterpolator: TimeInterpolator = AnticipateOvershootInterpolator()

    companion object {
        const val ROTATION_ANIMATION_DURATION = 400
        const val REVEAL_CONCEAL_ANIMATION_DURATION = 600
        const val THROTTLE_DURATION = 2000
        const val DEFAULT_SAVE_DIRECTORY: String = "PrireRo"
        // The same path saveImageAndReturnResult builds inline.
        const val PHOTOS_FOLDER: String = "$DEFAULT_SAVE_DIRECTORY/Photos"
        const val DATE_FORMAT: String = "yyyy.MM.dd HH-mm-ss"
        const val PHOTO_FILE_FORMAT: String = ".jpg"

        /**
         * A [android.graphics.Bitmap] instance that, as requested from the opening fragment, will be used as the host dialog's background.
         */
        const val CLIPPING_BACKGROUND: String = "CameraDialogFragment#ClippingBackground"

        /**
         * For calculating the reveal start point in 'onLayoutChange' within 'performCircularReveal'.
         */
        const val REVEAL_FROM_X_ARG: String = "FeedCameraDialogFragment#EVENT_X"

        /**
         * For calculating the reveal start point in 'onLayoutChange' within 'performCircularReveal'.
         */
        const val REVEAL_FROM_Y_ARG: String = "FeedCameraDialogFragment#EVENT_Y"
        const val MAX_VIDEO_RECORDING_LENGTH_ARG: String = "FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH"
        const val MEDIA_SUPPORTED_TYPES_ARG: String = "FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG"
    }
}
