/*
 * Shows a full-screen CameraX preview in a dialog where a tap takes a photo and a long press
 * records a video, then passes the result to CameraDialogCallbacks and closes. onCreateView reads
 * the arguments (reveal point, maximum video length, allowed media types), and onViewCreated gets
 * the ProcessCameraProvider and binds preview, video and image capture as one group. A photo goes
 * from takePhoto to enterPreviewMode, and accepting it runs saveImageAndReturnResult. A video goes
 * from captureVideo to the Start event, which starts the countdown, and then to the Finalize
 * event, which delivers the file. The shared state is mode, isRecording, recording, cameraSelector
 * and the cameraCapabilities cache, which has to be filled before a video quality is chosen.
 */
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
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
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
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.coroutineScope
import app.DeviceUtils
import com.prirero.android.R
import com.prirero.android.databinding.FragmentFeedCameraBinding
import com.prirero.android.fragments.dialogs.OrientationAwareDialogFragment
import com.prirero.android.helpers.Themer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.CameraFocusView
import o.OrientationUtils
import o.MainApplication
import o.PhotoScaler
import o.DebouncedClickListener
import shared.ErrorLogger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Relies on the base class for orientationListener, onRotation, display and
 * getRotationCompensation. Set the callbacks before a video finishes, because the video path
 * dereferences them with !!, while the photo path skips the call when they are null.
 */
class CameraDialogFragment : OrientationAwareDialogFragment() {
    /**
     * CAPTURE means the live preview and capture buttons are shown; PREVIEW means a still photo is
     * shown with accept and reject buttons and the camera is unbound. mode stays null until a
     * photo first reaches enterPreviewMode.
     */
    private enum class Mode {
        CAPTURE, PREVIEW,
    }

    private var _binding: FragmentFeedCameraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws, so
     * deferred callbacks check _binding first.
     */
    private val binding get() = _binding!!
    private var camera: androidx.camera.core.Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var previewUseCase: Preview? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    private var imageCapture: ImageCapture? = null
    private var recording: Recording? = null
    /**
     * True from the recorder's Start event until its Finalize event or onPause. recording, by
     * contrast, is non-null as soon as start() returns, before Start arrives.
     */
    private var isRecording = false
    private var mode: Mode? = null
    private var previewBitmap: Bitmap? = null
    private var disableAutoFocus = false
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Filled by cacheSupportedQualities and keyed by the two default selectors. Lookups with
     * cameraSelector match only because switchCameras only ever assigns one of those two
     * constants.
     */
    private val cameraCapabilities: HashMap<CameraSelector, CameraInfo> = HashMap()

    private var cameraDialogCallbacks: CameraDialogCallbacks? = null
    private var focusTarget: CameraFocusView? = null
    /**
     * Handle to the countdown coroutine, so the Finalize error path can cancel it.
     */
    private var countdownJob: Job? = null

    /**
     * In seconds; replaced by MAX_VIDEO_RECORDING_LENGTH_ARG when arguments are present.
     */
    private var maxVideoRecordingLengthSeconds = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    /**
     * Uses the caller's bitmap as the window background when one is passed, otherwise the theme's
     * primary colour. The Back key is always consumed: during a recording it only stops the
     * recording, and the Finalize handler then delivers the video and closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (arguments != null && requireArguments().get(CLIPPING_BACKGROUND) != null) {
            dialog.window!!.setBackgroundDrawable(BitmapDrawable(resources, requireArguments().get(CLIPPING_BACKGROUND) as Bitmap))
            // Removing the bitmap after first use keeps it out of the arguments bundle, so any
            // later onCreateDialog call falls back to the theme colour.
            requireArguments().remove(CLIPPING_BACKGROUND)
        } else {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Themer.primaryColor()!!))
        }
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isRecording) {
                    recording?.stop()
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

    /**
     * The video Finalize handler calls these with !!, so a missing value there throws, while
     * saveImageAndReturnResult skips the call when null.
     */
    fun setCameraDialogCallbacks(cameraDialogCallbacks: CameraDialogCallbacks?) {
        this.cameraDialogCallbacks = cameraDialogCallbacks
    }

    /**
     * An empty list means no restriction: canTakePictures and canTakeVideos both return true for
     * it.
     */
    private var mediaSupportedTypesList: ArrayList<String>? = ArrayList()

    /**
     * Reads the arguments and attaches the listeners here, while binding the camera waits for
     * onViewCreated. canTakeVideos is read inside initListeners, so the supported-types list has
     * to be set before that call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parent = inflater.inflate(R.layout.fragment_feed_camera, container, true) as ViewGroup
        _binding = FragmentFeedCameraBinding.bind(parent)
        binding.progressBar.indeterminateDrawable.setColorFilter(Themer.primaryColor()!!, PorterDuff.Mode.SRC_IN)

        if (arguments != null) {
            performCircularReveal(parent)
            // Falls back to 30 seconds when the key is absent.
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

    /**
     * Reuses a provider it already has. Otherwise it waits for the provider future on the main
     * executor, so bindCameraUseCases, which touches views, runs on the main thread. Failures to
     * obtain the provider are only logged, and no camera is bound.
     */
    fun prepareCameraProvider() {
        if (cameraProvider != null) {
            bindCameraUseCases()
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()
                if (cameraProvider != null) {
                    bindCameraUseCases()
                }
            } catch (e: ExecutionException) {
                ErrorLogger.log(e, "Unhandled exception")
            } catch (e: InterruptedException) {
                ErrorLogger.log(e, "Unhandled exception")
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Rebinds preview, video and image capture as a single group sharing the preview's view port,
     * so all three crop to the same visible area. It is bound to viewLifecycleOwner, so the camera
     * stops with the view.
     */
    private fun bindCameraUseCases() {
        val cameraProvider = cameraProvider ?: return
        // Before the preview view is laid out it has no view port, so binding waits for layout.
        if (binding.previewView.viewPort == null) {
            // The retry is dropped when the view has been destroyed or a photo is on screen in
            // PREVIEW mode.
            binding.previewView.post { if (_binding != null && mode != Mode.PREVIEW) bindCameraUseCases() }
            return
        }
        // Unbinding first lets a camera switch or a return from preview replace the previous group
        // instead of adding to it.
        cameraProvider.unbindAll()
        // Must run before getOptimalVideoQuality, which reads the cache this fills.
        cacheSupportedQualities(cameraProvider)
        val previewView: PreviewView = binding.previewView
        // Uses the display's rotation, or 0 when the view is not attached to a display.
        val preview: Preview = Preview.Builder()
            .setTargetRotation(previewView.display?.rotation ?: 0)
            .build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        previewUseCase = preview
        val quality = getOptimalVideoQuality()
        // Asks for the quality chosen from the preview's size, and the fallback strategy, anchored
        // at SD, lets the recorder pick a nearby quality when that one cannot be used.
        val recorder = Recorder.Builder()
            .setQualitySelector(
                QualitySelector.from(
                    quality, FallbackStrategy.lowerQualityOrHigherThan(Quality.SD)
                )
            )
            .build()
        videoCapture = VideoCapture.withOutput(recorder)
        val imageCaptureBuilder = ImageCapture.Builder()
        // Aims for a photo about the size of the preview view in pixels.
        imageCaptureBuilder.setTargetResolution(Size(binding.previewView.width, binding.previewView.height))
        imageCaptureBuilder.setTargetRotation(previewView.display?.rotation ?: 0)
        imageCapture = imageCaptureBuilder.build()
        val useCaseGroup = UseCaseGroup.Builder()
            .setViewPort(previewView.viewPort!!)
            .addUseCase(previewUseCase!!)
            .addUseCase(videoCapture!!)
            .addUseCase(imageCapture!!)
            .build()
        // When binding throws, the error is only logged and camera keeps its previous value.
        try {
            camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, useCaseGroup)
        } catch (e: IllegalStateException) {
            ErrorLogger.logError(e.message ?: "IllegalStateException")
        } catch (e: IllegalArgumentException) {
            ErrorLogger.logError(e.message ?: "IllegalArgumentException")
        }
    }

    /**
     * Binds each default camera, with no use cases, to the activity just to read its CameraInfo.
     * Absent cameras and ones that throw get no entry, so getOptimalVideoQuality returns HD for
     * them. Because the early return needs a non-empty map, the probe runs again on every bind
     * while no camera has been cached.
     */
    private fun cacheSupportedQualities(provider: ProcessCameraProvider) {
        if (cameraCapabilities.isNotEmpty()) {
            return
        }
        provider.unbindAll()
        for (selector in arrayOf(CameraSelector.DEFAULT_BACK_CAMERA, CameraSelector.DEFAULT_FRONT_CAMERA)) {
            try {
                if (provider.hasCamera(selector)) {
                    val boundCamera = provider.bindToLifecycle(requireActivity(), selector)
                    cameraCapabilities[selector] = boundCamera.cameraInfo
                }
            } catch (exc: Exception) {
                // Ignore cameras that fail to bind.
            }
        }
    }

    /**
     * Captures into memory on the main executor and decodes the first plane into a bitmap. The
     * bitmap is rotated by the reported rotationDegrees before preview, so a 4000x3000 frame
     * reported at 90 becomes 3000x4000. The progress bar shown by the capture button is hidden on
     * both success and error.
     */
    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        imageCapture.takePicture(
            ContextCompat.getMainExecutor(requireContext()), (object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    super.onCaptureSuccess(image)
                    val bitmap = image.image?.toBitmap()
                    if (bitmap != null) {
                        enterPreviewMode(
                            arrayOf<Bitmap?>(
                                bitmap.rotate(image.imageInfo.rotationDegrees.toFloat())
                            )
                        )
                    }
                    // Closing the ImageProxy releases its buffer back to ImageCapture, so it
                    // happens after the bitmap has been built.
                    image.close()
                    binding.progressBar.visibility = View.GONE
                }

                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    binding.progressBar.visibility = View.GONE
                }
            }))
    }

    /**
     * Returns a new bitmap and leaves the receiver untouched; filtering is on, so rotations that
     * are not multiples of 90 are smoothed.
     */
    fun Bitmap.rotate(degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    /**
     * Treats plane 0 as one block of encoded bytes and decodes it with BitmapFactory, which fits a
     * JPEG capture, where a single plane holds the compressed file. Rewinding makes the copy start
     * at byte 0 even if the buffer was read before.
     */
    fun Image.toBitmap(): Bitmap {
        val buffer: ByteBuffer = planes[0].buffer
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer[bytes]
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        binding.previewView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> return@setOnTouchListener true
                MotionEvent.ACTION_UP -> {
                    val autoFocusPoint: MeteringPoint =
                        binding.previewView.meteringPointFactory.createPoint(event.x, event.y)
                    val meteringAction: FocusMeteringAction =
                        FocusMeteringAction.Builder(autoFocusPoint).build()
                    focusTarget = animateFocusTarget(Point(event.x.roundToInt(), event.y.roundToInt()))
                    camera?.cameraControl?.startFocusAndMetering(meteringAction)?.addListener(
                        {
                            focusTarget?.onAutoFocus(true, null)
                        }, ContextCompat.getMainExecutor(requireContext()))
                    return@setOnTouchListener true
                }
                else -> return@setOnTouchListener false
            }
        }

        // Taps closer than 400 ms apart are ignored. A photo is taken only when "image" is allowed
        // and a capture use case exists.
        binding.btnCapture.setOnClickListener(DebouncedClickListener(400L) {
            // The progress bar is shown only when a recording is stopped or a photo is taken.
            if (isRecording) {
                recording?.stop()
                showProgressBar()
            } else if (canTakePictures() && imageCapture != null) {
                takePhoto()
                showProgressBar()
            }
        })

        binding.btnSwitchCameras.setOnClickListener {
            switchCameras()
        }

        // The long-press toggle is wired only when videos are allowed. It stops an existing
        // recording, or else starts one, copies the last reported rotation into rotation and hides
        // the switch button and label while recording.
        if (canTakeVideos()) {
            showCaptureLabel()
            binding.btnCapture.setOnLongClickListener {
                if (recording != null) {
                    recording?.stop()
                } else {
                    captureVideo()
                    rotationListener.rotation = rotationListener.lastRotation
                    disableAutoFocus = true
                    animateViews(View.GONE, binding.btnSwitchCameras, binding.tvCaptureLabel)
                }
                return@setOnLongClickListener true
            }
        }
    }

    /**
     * Puts a black background behind the preview and hides every capture control, including the
     * countdown, while a photo or video is being finished.
     */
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

    /**
     * The button image shows whether a recording is running.
     */
    private fun updateCaptureButtonBackground(isRecording: Boolean) {
        binding.btnCapture.setImageResource(
            if (isRecording) R.drawable.button_recording_camera else R.drawable.button_camera
        )
    }

    /**
     * Runs on the fragment's lifecycle scope. With 30 seconds, each pass subtracts one, waits a
     * second and shows the new value: 00:29 after one second, down to 00:01 after 29 seconds. Then
     * the loop breaks and the recording is stopped, so about 29 seconds are recorded. A maximum of
     * 1 stops at once; values of 0 or less have already thrown in setCountDownTextValue.
     */
    private fun startRecordingCountdown() {
        countdownJob = lifecycle.coroutineScope.launch {
            var countDownTimeSeconds = maxVideoRecordingLengthSeconds
            if (countDownTimeSeconds <= 1) {
                showProgressBar()
                recording?.stop()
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
            recording?.stop()
        }
        animateViews(View.VISIBLE, binding.llRecordingCountdown.root)
    }

    /**
     * Shows the full length before counting starts, e.g. 30 becomes "00:30". Any value of 0 or
     * less throws.
     */
    private fun setCountDownTextValue() {
        if (maxVideoRecordingLengthSeconds <= 0) {
            throw RuntimeException("Video max recording seconds less than one second!")
        }
        binding.llRecordingCountdown.tvCountdown.text =
            DateUtils.formatElapsedTime(maxVideoRecordingLengthSeconds.toLong())
    }

    /**
     * Recording with audio requires the RECORD_AUDIO permission at runtime; the lint check for it
     * is suppressed here. The target rotation maps device rotation onto Surface constants with 90
     * and 270 swapped: a lastRotation of 90 gives ROTATION_270.
     */
    @SuppressLint("MissingPermission")
    private fun captureVideo() {
        val videoCapture = videoCapture ?: return
        videoCapture.targetRotation = (
            when (rotationListener.lastRotation) {
                90 -> Surface.ROTATION_270
                180 -> Surface.ROTATION_180
                270 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }
        )
        // A second call while a recording exists only stops it and clears the field, without
        // starting a new one.
        val curRecording = recording
        if (curRecording != null) {
            curRecording.stop()
            recording = null
            return
        }
        // Nothing starts when no output file can be made, for example when storage is not mounted.
        val videoFile = getOutputMediaVideoFile() ?: return
        val fileOutputOptions: FileOutputOptions = FileOutputOptions.Builder(videoFile).build()
        recording = videoCapture.output
            .prepareRecording(requireContext(), fileOutputOptions)
            .withAudioEnabled()
            .start(
                ContextCompat.getMainExecutor(requireContext()),
                { videoRecordEvent: VideoRecordEvent? ->
                    if (videoRecordEvent is VideoRecordEvent.Start) {
                        // The Start event, not the start() call, switches the UI into recording
                        // state and starts the countdown.
                        isRecording = true
                        updateCaptureButtonBackground(true)
                        setCountDownTextValue()
                        startRecordingCountdown()
                    } else if (videoRecordEvent is VideoRecordEvent.Finalize) {
                        isRecording = false
                        if (!videoRecordEvent.hasError()) {
                            val videoUri: Uri = videoRecordEvent.outputResults.outputUri.buildUpon()
                                .appendPath("file.mp4")
                                .build()
                            // The callback receives the file's absolute path wrapped by Uri.parse
                            // and a thumbnail of the video, and the conceal animation then closes
                            // toward the centre.
                            cameraDialogCallbacks!!.onVideoAvailable(Uri.parse(videoFile.absolutePath), getVideoThumbnail(videoFile))
                            dismissWithAnimation(false)
                        } else {
                            // On a failed finalize the dialog stays open: the recording is
                            // released, the countdown is cancelled and the capture controls come
                            // back. The switch button returns only when at least two cameras
                            // exist.
                            recording?.close()
                            recording = null
                            countdownJob?.cancel()
                            disableAutoFocus = false
                            if (_binding != null) {
                                resetVideoRecordingLayout()
                                binding.progressBar.visibility = View.GONE
                                binding.previewView.setBackgroundColor(Color.TRANSPARENT)
                                animateViews(View.VISIBLE, binding.btnCapture)
                                if (Camera.getNumberOfCameras() >= 2) animateViews(View.VISIBLE, binding.btnSwitchCameras)
                            }
                        }
                    }
                }
            )
    }

    /**
     * Builds a small thumbnail from the video's path; ThumbnailUtils can return null when no frame
     * can be read.
     */
    private fun getVideoThumbnail(videoFile: File?): Bitmap? {
        return ThumbnailUtils.createVideoThumbnail(videoFile!!.absolutePath, MediaStore.Images.Thumbnails.MINI_KIND)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set on the activity's window, not the dialog's, so onPause clears it there.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Stopping an active recording here leads to a later Finalize event. The layout is reset and
     * isRecording cleared right away, without waiting for that event.
     */
    override fun onPause() {
        super.onPause()
        if (isRecording) {
            recording?.stop()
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

    /** The base class's orientation listener, which tracks the device rotation in 90-degree steps. */
    private val rotationListener: OrientationUtils.RotationListener
        get() = orientationListener!!

    /**
     * Turns the controls to offset the device rotation reported by the base class.
     */
    override fun onRotation(normalizedRotation: Int) {
        rotateViews(normalizedRotation)
    }

    /**
     * Toggles between the two default cameras and rebinds. The mode does not change.
     */
    private fun switchCameras() {
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        bindCameraUseCases()
    }

    private fun stopCameraPreview() {
        cameraProvider?.unbindAll()
    }

    /**
     * Returns to the live camera by rebinding, since enterPreviewMode unbinds everything. It does
     * nothing when already in CAPTURE. The capture label appears only when videos are allowed. The
     * switch button is hidden when the legacy Camera API reports fewer than two cameras.
     */
    private fun enterCaptureMode() {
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
        if (Camera.getNumberOfCameras() < 2) {
            binding.btnSwitchCameras.visibility = View.GONE
        } else {
            binding.btnSwitchCameras.setOnClickListener { switchCameras() }
        }
        mode = Mode.CAPTURE
    }

    /**
     * A one-slot array is passed, so the reject handler can clear the caller's reference. A null
     * bitmap goes straight back to capture mode. If already in PREVIEW, only previewBitmap is
     * replaced, while the shown image and button handlers stay as they were.
     */
    private fun enterPreviewMode(bitmap: Array<Bitmap?>) {
        stopCameraPreview()
        if (bitmap[0] == null) {
            enterCaptureMode()
            return
        }
        previewBitmap = bitmap[0]
        if (mode === Mode.PREVIEW) {
            return
        }
        stopCameraPreview()
        animateViews(View.GONE, binding.btnSwitchCameras, binding.btnCapture)
        animateViews(View.VISIBLE, binding.btnRejectPreview, binding.btnAcceptPreview)
        binding.btnAcceptPreview.bringToFront()
        binding.btnRejectPreview.bringToFront()
        // The scaled bitmap is what gets shown and, on accept, saved.
        val preparedPreviewBitmap = PhotoScaler.scaleDown(previewBitmap!!)
        binding.imagePreview.setImageBitmap(preparedPreviewBitmap)
        binding.btnAcceptPreview.setOnClickListener { saveImageAndReturnResult(preparedPreviewBitmap) }
        // Reject frees the captured bitmap, clears the image view and rebinds the camera through
        // enterCaptureMode.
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

    /**
     * Writes the accepted photo as a JPEG at quality 100 and reports its MediaStore Uri. The
     * orientation sums the listener's rotation and the display's: 270 plus 180 from toDegrees
     * gives 450 % 360 = 90.
     */
    private fun saveImageAndReturnResult(image: Bitmap) {
        val saveDirectory =
            if (DeviceUtils.isAtLeastQ()) requireContext().cacheDir else requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val photosDirectory = File(saveDirectory, DEFAULT_SAVE_DIRECTORY + "/" + "Photos")
        photosDirectory.mkdirs()
        val orientation =
            (rotationListener.rotation + OrientationUtils.toDegrees(display.rotation)) % 360
        val outputFileOutputStream: FileOutputStream?
        var outputStream: OutputStream? = null
        try {
            val currentTime: String = SimpleDateFormat(DATE_FORMAT).format(Date())
            val contentResolver: ContentResolver = MainApplication.appContext().contentResolver
            val photoMetadata = ContentValues()
            photoMetadata.put(MediaStore.Images.Media.TITLE, currentTime)
            photoMetadata.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val outputFile = File(photosDirectory, currentTime + PHOTO_FILE_FORMAT)
            var outputURI: Uri? = null
            // From Android Q on, the photo is written only through a MediaStore row under
            // Pictures, and the orientation goes into the ORIENTATION column. When insert returns
            // null, nothing is written and the callback receives null.
            if (DeviceUtils.isAtLeastQ()) {
                photoMetadata.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                photoMetadata.put(MediaStore.Images.Media.ORIENTATION, orientation)
                photoMetadata.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                outputURI = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoMetadata)
                if (outputURI != null) {
                    outputStream = contentResolver.openOutputStream(outputURI)
                    if (outputStream == null) {
                        // Returning here still runs the finally block.
                        return
                    }
                    image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            } else {
                // Before Q, the JPEG goes to a file in the app's Pictures directory registered
                // through the DATA column, and the orientation is stored as an EXIF tag instead.
                photoMetadata.put(MediaStore.Images.Media.DATA, outputFile.absolutePath)
                outputURI = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoMetadata)
                outputFileOutputStream = FileOutputStream(outputFile)
                outputStream = outputFileOutputStream
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputFileOutputStream)
                saveExifAttributes(ExifInterface(outputFile.absolutePath), orientation)
            }
            cameraDialogCallbacks?.onImageAvailable(outputURI)
            dismissWithAnimation(false)
        } catch (fileNotFoundException: FileNotFoundException) {
            ErrorLogger.logException(
                javaClass.name, "Could not open file: ", fileNotFoundException
            )
        } catch (ioException: IOException) {
            ErrorLogger.logException(
                javaClass.name, "Error while I/O on file: ", ioException
            )
        } finally {
            // Runs on success, on either caught exception and on the early return, so an opened
            // stream is flushed and closed in every case.
            if (outputStream != null) {
                try {
                    outputStream.flush()
                    outputStream.close()
                } catch (ioException: IOException) {
                    ErrorLogger.logException(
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
    private fun saveExifAttributes(exifInterface: ExifInterface, degreesRotationFromDefault: Int) {
        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, OrientationUtils.exifOrientation(degreesRotationFromDefault).toString())
        exifInterface.saveAttributes()
    }

    /**
     * True when the list is empty or contains "image": [] gives true, ["video"] gives false.
     */
    private fun canTakePictures(): Boolean {
        return !(mediaSupportedTypesList!!.isNotEmpty() && !mediaSupportedTypesList!!.contains("image"))
    }

    /**
     * True when the list is empty or contains "video": ["image"] gives false, ["image", "video"]
     * gives true.
     */
    private fun canTakeVideos(): Boolean {
        return !(mediaSupportedTypesList!!.isNotEmpty() && !mediaSupportedTypesList!!.contains("video"))
    }

    /**
     * Returns HD when the current selector has no cached CameraInfo. Otherwise it collects the
     * resolution of each supported quality, skipping those with none, and picks a size by the rule
     * below.
     */
    private fun getOptimalVideoQuality(): Quality {
        val selectedCameraInfo = cameraCapabilities[cameraSelector] ?: return Quality.HD
        val qualitiesSupported = QualitySelector.getSupportedQualities(selectedCameraInfo)
        val sizes: MutableList<Size> = ArrayList()
        for (qualitySelected in qualitiesSupported) {
            val size = QualitySelector.getResolution(selectedCameraInfo, qualitySelected)
            if (size != null) {
                sizes.add(size)
            }
        }
        val targetWidth = binding.previewView.width
        val targetHeight = binding.previewView.height
        // Keeps only sizes within 0.1 of the preview's landscape aspect ratio and picks the one
        // whose height is closest to the preview's shorter side. For example, with a 1920x1080
        // target, 1920x1080 wins over 1280x720, and 640x480
        // (ratio 1.33) is skipped. Before layout both sides are 0: 0/0 is NaN, the ratio test then
        // rejects nothing, and the smallest height wins.
        val targetRatio: Double = maxOf(targetWidth, targetHeight) / minOf(targetWidth, targetHeight).toDouble()
        var minHeightDiff = Double.MAX_VALUE
        var size: Size? = null
        for (candidate in sizes) {
            val ratio: Double = candidate.width / candidate.height.toDouble()
            val notInRatio = abs(ratio - targetRatio) > 0.1
            if (notInRatio) {
                continue
            }
            val heightDiff: Double = abs(candidate.height - minOf(targetWidth, targetHeight)).toDouble()
            if (heightDiff < minHeightDiff) {
                minHeightDiff = heightDiff
                size = candidate
            }
        }
        // Maps the chosen size back to the first quality with that resolution, and returns HD when
        // none matches.
        return qualitiesSupported.firstOrNull { quality ->
            QualitySelector.getResolution(selectedCameraInfo, quality) == size
        } ?: Quality.HD
    }

    /**
     * Returns the output media file.
     *
     * @return null if the external storage is not mounted or the directory can't be created, otherwise the
     * generated path.
     */
    private fun getOutputMediaVideoFile(): File? {
        val state = Environment.getExternalStorageState()
        if (!state.equals(Environment.MEDIA_MOUNTED, ignoreCase = true)) {
            return null
        }

        val saveDirectory =
            if (DeviceUtils.isAtLeastQ()) requireContext().cacheDir else requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val mediaStorage = File(saveDirectory, DEFAULT_SAVE_DIRECTORY + "/" + "Videos")

        // If the storage doesn't exist, create it;
        if (!(mediaStorage.exists())) {
            if (!mediaStorage.mkdirs()) {
                ErrorLogger.warn("failed to create directory")
                return null
            }
        }

        // A US locale keeps the digits ASCII, giving names like VID_yyyyMMdd_HHmmss.mp4; two
        // recordings in the same second get the same path.
        val currentTime = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return File(mediaStorage.path + File.separator + "VID_" + currentTime + ".mp4")
    }

    /**
     * The capture listener is removed before the binding is dropped; after this, any binding
     * access throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.btnCapture.setOnClickListener(null)
        _binding = null
    }

    /**
     * Adds a new focus marker view at the touch point on each call. It is rotated by the
     * compensation for the last device rotation minus the display's rotation in degrees.
     */
    private fun animateFocusTarget(target: Point): CameraFocusView {
        val factory = CameraFocusView.FocusConfig(activity as Context, target)
        val focus = CameraFocusView(factory.context, factory, 0.toByte())
        val rotationCompensation = getRotationCompensation(rotationListener.lastRotation)
        focus.rotation = (rotationCompensation - OrientationUtils.toDegrees(display.rotation)).toFloat()
        binding.root.addView(focus)
        return focus
    }

    /**
     * Runs only when both reveal coordinates were passed. It waits for the first layout so the
     * measured size is known, then removes itself so the reveal plays once. The radius is the
     * view's diagonal: 1080x1920 gives sqrt(1080² + 1920²) ≈ 2203.
     */
    private fun performCircularReveal(rootView: ViewGroup) {
        if (requireArguments().get(REVEAL_FROM_X_ARG) != null && requireArguments().get(REVEAL_FROM_Y_ARG) != null) {
            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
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

    /**
     * Without reveal arguments or a view, the dialog closes at once. Otherwise a reverse reveal
     * shrinks from the diagonal to zero and the dialog closes when it ends. It centres on the
     * reveal start point when true (the Back key) or on the view's middle when false (after a
     * result): 1080x1920 gives (540, 960).
     */
    private fun dismissWithAnimation(toStartPoint: Boolean) {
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
                this@CameraDialogFragment.dismiss()
            }
        })
        animator.start()
    }

    /**
     * Views already at the target visibility are skipped, so repeated calls do not replay the
     * animation.
     */
    private fun animateViews(visibility: Int, vararg views: View) {
        for (view in views) {
            if (view.visibility != visibility) {
                view.startAnimation(OrientationUtils.animate(view, visibility))
            }
        }
    }

    /**
     * Animates every control to the same absolute rotation over ROTATION_ANIMATION_DURATION
     * milliseconds; the capture label is not rotated.
     */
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
        DeviceUtils.hideKeyboardFromActivity(activity)
    }

    private val rotateInterpolator: TimeInterpolator = AnticipateOvershootInterpolator()

    companion object {
        // Both durations are in milliseconds.
        const val ROTATION_ANIMATION_DURATION = 400
        const val REVEAL_CONCEAL_ANIMATION_DURATION = 600
        const val THROTTLE_DURATION = 2000
        const val DEFAULT_SAVE_DIRECTORY: String = "PrireRo"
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
        // Argument key for the maximum recording length in seconds, read as an Int with a default
        // of 30.
        const val MAX_VIDEO_RECORDING_LENGTH_ARG: String = "FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH"
        // Argument key for a string list of allowed media types; only the entries "image" and
        // "video" are checked.
        const val MEDIA_SUPPORTED_TYPES_ARG: String = "FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG"
    }
}
