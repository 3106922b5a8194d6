/*
 * Lets a form block collect one photo or video from the gallery or the camera, show a preview, and
 * hand the result to the block as a map. A pick or capture sets mediaUri or starts video
 * preparation. Background work then compresses or copies the file and switches the view from
 * picker mode to preview mode. The view holder keeps the preview state (image tag, URIs,
 * thumbnail, video flag), which getInputValue turns into an upload map and getBundleToRestore
 * saves. The remove button clears that state and returns to picker mode; block visibility events
 * start and stop the video player.
 */
package com.prirero.android.models.block.common

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.android.gms.common.util.IOUtils
import com.samsara.beyond23.R
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogCallbacks
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

import java.io.ByteArrayInputStream

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import common.DialogBuilder
import o.ImageLoader
import o.MainApplication
import o.PhotoCaptureHelper
import o.ServiceLocator
import o.TemplateRenderer
import o.UriPathResolver
import o.VideoFileHelper
import o.VideoPlayer
import o.VideoPlayerView
import o.activity
import o.setClickListener
import shared.ErrorLogger
import support.FragmentFinder

/**
 * Works in two modes: picker mode shows the gallery and camera buttons, and preview mode shows the
 * chosen media with a remove button. The mode is switched by setting the visibility of the two
 * layouts.
 */
class AttachmentBlockCreator : NewBlockCreator<AttachmentContent, AttachmentBlockCreator.AttachmentViewHolder>() {

    /**
     * URI of the most recent pick or capture. getUrl falls back to it when blockContent.url is
     * null, and placePreviewImage copies it into the view holder. A gallery pick of a type that is
     * neither image nor video still sets it.
     */
    internal var mediaUri: Uri? = null
    private var compressingVideoDialog: CompressingVideoDialog? = null

    /**
     * Set only by placePreviewVideo and cleared by the video remove button. While it is non-null,
     * visibility changes restart or stop playback.
     */
    private var controller: VideoPlayer? = null

    /**
     * Holds the views of one attachment block and the preview state that getInputValue reads.
     */
    class AttachmentViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val mPickerLayout: RelativeLayout = blockView.findViewById<RelativeLayout>(R.id.rlPicker)!!
        val mPreviewLayout: LinearLayout = blockView.findViewById<LinearLayout>(R.id.llPreview)!!
        val rlGallery: RelativeLayout = blockView.findViewById<RelativeLayout>(R.id.rlGallery)!!
        val rlCamera: RelativeLayout = blockView.findViewById<RelativeLayout>(R.id.rlCamera)!!
        val mGalleryIcon: ImageView = blockView.findViewById<ImageView>(R.id.ivGallery)!!
        val mCameraIcon: ImageView = blockView.findViewById<ImageView>(R.id.ivCamera)!!
        val mImage: ImageView = blockView.findViewById<ImageView>(R.id.ivImage)!!
        val mRemoveBtn: Button = blockView.findViewById<Button>(R.id.btnRemove)!!

        val playerView: VideoPlayerView = blockView.findViewById<VideoPlayerView>(R.id.pvVideo)!!

        var imageUri: Uri? = null
        var videoUri: Uri? = null
        /**
         * Chooses which input map getInputValue builds. Only placePreviewVideo sets it to true,
         * and clearPreviewStatus resets it.
         */
        var isVideoPost = false
        var videoThumbnail: Bitmap? = null

        override fun getInputValue(): Any {
            return if (isVideoPost) getVideoInput() else getImageInput()
        }

        @Suppress("MagicNumber")
        private fun getVideoInput(): Any {

            // With no thumbnail (nothing prepared, or state cleared), the block reports an empty
            // map instead of a video entry.
            val thumbnail = videoThumbnail ?: return hashMapOf<String, Any>()

            // The longer side is scaled to 1200 px, keeping the aspect ratio
            val ratio = thumbnail.width.toDouble() / thumbnail.height
            val height: Int
            val width: Int
            // A square frame takes the else branch. For example, 720x1280 gives ratio 0.5625, so
            // the height becomes 1200 and the width 675. A 1600x800 frame gives ratio 2.0, so the
            // width becomes 1200 and the height 600. A 1000x1000 frame becomes 1200x1200.
            if (thumbnail.height > thumbnail.width) {
                height = 1200
                width = (1200 * ratio).toInt()
            } else {
                width = 1200
                height = (width / ratio).toInt()
            }

            // The thumbnail is written as a JPEG to the cache. If encoding or saving throws, the
            // error is logged and an empty path is used, so the map is still built.
            val thumnnailFilePath = try {
                val stream = PhotoCaptureHelper.toJpegStream(thumbnail)
                PhotoCaptureHelper.saveToCache(ByteArrayInputStream(stream.toByteArray()), "video_thumbnail.jpg")
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ""
            }

            val mediaMap = hashMapOf<String, Any>()
            // The thumbnail's size entry holds the scaled dimensions, not the bitmap's real pixel
            // size. The same numbers are reused for the video entry below.
            mediaMap["thumbnail"] = hashMapOf<String, Any>(
                    "data" to thumnnailFilePath,
                    "contentType" to "image/jpeg",
                    "size" to hashMapOf<String, Any>("height" to height, "width" to width)
            )

            try {
                // The video path is stored as the string form of videoUri, which placePreviewVideo
                // parsed from the prepared file path.
                mediaMap.put("data",videoUri.toString())
                mediaMap.put("contentType","video/mp4")
                mediaMap.put("size", hashMapOf<String, Any>("height" to height, "width" to width))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
            return mediaMap
        }

        private fun getImageInput(): Any {
            // The tag holds the compressed file path that placePreviewImage stores. Without a
            // drawable or a non-empty tag, the block reports an empty map.
            if (mImage.drawable == null || mImage.tag == null || mImage.tag.toString().isEmpty()) {
                return HashMap<String, Any>()
            }

            // Assumes the preview drawable is a BitmapDrawable, which is what setImageBitmap in
            // placePreviewImage produces.
            val bitmap = (mImage.drawable as BitmapDrawable).bitmap
            return generateImageInputParams(bitmap, mImage.tag.toString())
        }

        /**
         * The size keys here are image_height and image_width, unlike the height and width keys in
         * the video map. The dimensions are those of the decoded bitmap, with no scaling.
         */
        fun generateImageInputParams(bitmap: Bitmap, savedImagePath: String): java.util.HashMap<String, Any> {
            val uploadMap = HashMap<String, Any>()
            uploadMap["contentType"] = "image/jpeg"
            uploadMap["data"] = savedImagePath

            val sizeMap = HashMap<String, Any>()
            sizeMap["image_height"] = bitmap.height
            sizeMap["image_width"] = bitmap.width

            uploadMap["size"] = sizeMap
            return uploadMap
        }

        override fun getBlockTitleId(): Int {
            return 0
        }
    }

    companion object {
        private const val THEME_LABEL_COLOR = "color_label"
        private const val THEME_BUTTON_GRAVITY = "button_gravity"
    }

    /**
     * Decodes the picked image on the calling thread. It then re-encodes it as JPEG into the cache
     * on the IO dispatcher and places the preview once the path is ready. It is used for gallery
     * picks, camera captures and restored state.
     */
    internal fun showPreviewImage(imageUri: Uri?) {
        val bitmap = PhotoCaptureHelper.loadBitmap(MainApplication.current().contentResolver, imageUri!!, true)
        // Any failure inside the coroutine is logged, and a dialog offers to open the gallery
        // again or to dismiss.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            ErrorLogger.log(throwable)
            val translations = ServiceLocator.translations()
            DialogBuilder(viewHolder.blockView.context)
                    .setMessage(translations.translate("camera_nav.image_format_not_supported"))
                    .setPositiveButton(translations.translate("general.try_again")) { _, _ -> requestMediaFromGallery() }
                    .setNegativeButton(translations.translate("general.dismiss")) { dialog, _ -> dialog.dismiss() }
                    .show()
        }

        ServiceLocator.applicationScope.launch(coroutineExceptionHandler) {
            val compressedImagePath = withContext(Dispatchers.IO) {
                val systemPath = UriPathResolver.getPathFromUri(MainApplication.current(), imageUri!!)
                val stream = PhotoCaptureHelper.toJpegStream(bitmap)
                val data = stream.toByteArray()
                IOUtils.closeQuietly(stream)
                // The cache file takes its name from the last path segment of the resolved system
                // path, so the original file name is kept.
                PhotoCaptureHelper.saveToCache(ByteArrayInputStream(data), Uri.parse(systemPath).lastPathSegment)
            }
            // Runs after withContext returns, back in the application scope's context, where the
            // view is updated.
            placePreviewImage(compressedImagePath)
        }
    }

    @Suppress("MagicNumber")
    internal fun placePreviewImage(compressedImagePath: String) {
        // The preview shows the compressed copy read back from disk, not the bitmap that was
        // decoded from the URI.
        val bitmap = BitmapFactory.decodeFile(compressedImagePath)

        setImagePreviewMode()

        viewHolder.mImage.setImageBitmap(bitmap)
        // This tag is what getImageInput later reads as the upload path. mediaUri must already be
        // set by the caller for imageUri to be correct.
        viewHolder.mImage.tag = compressedImagePath
        viewHolder.imageUri = mediaUri
    }

    private fun showPreviewVideo(mediaUri: Uri) {
        // True when the video is longer than the allowed length.
        val isTooLong = mediaUri.let { VideoFileHelper.isLongerThan(it, videoMaxLengthInMillis) }

        if (isTooLong) {
            val application = MainApplication.current()
            // A video that is too long is rejected with a toast, and the block stays in its
            // current mode.
            Toast.makeText(application, "Video cannot last more than " + blockContent.videoMaxLength + " sec", Toast.LENGTH_SHORT).show()
        } else {
            // The dialog is shown before the coroutine starts and is dismissed on both the success
            // path and the failure path.
            showCompressingVideoDialog()
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
                ErrorLogger.log(throwable)
                dismissCompressingVideoDialog()
                Toast.makeText(MainApplication.current(),"Video file is corrupted or empty",Toast.LENGTH_SHORT).show()
            }
            ServiceLocator.applicationScope.launch(coroutineExceptionHandler) {
                // Thumbnail extraction and file copying run on the IO dispatcher. prepareVideo
                // also writes the thumbnail into the view holder from this background thread.
                val compressedVideoPath = withContext(Dispatchers.IO) {
                    prepareVideo(mediaUri)
                }
                dismissCompressingVideoDialog()
                placePreviewVideo(compressedVideoPath)
            }
        }
    }

    @Suppress("MagicNumber")
    private val videoMaxLengthInMillis: Long
        get() = blockContent.videoMaxLength * 1000L

    private fun showCompressingVideoDialog() {
        val activity = viewHolder.itemView.activity
        // Nothing is shown if the item view has no activity, and dismissCompressingVideoDialog
        // then does nothing.
        activity?.run {
            compressingVideoDialog = CompressingVideoDialog.newInstance()
            compressingVideoDialog?.show(this.supportFragmentManager, "FeedCompressVideoDialog")
        }
    }

    internal fun dismissCompressingVideoDialog(){
        compressingVideoDialog?.dismiss()
    }

    /**
     * Returns the path of the copy in the videos folder. The thumbnail is taken from the source
     * URI, not from the copy.
     */
    internal fun prepareVideo(mediaUri: Uri): String? {
        viewHolder.videoThumbnail = VideoFileHelper.thumbnail(mediaUri)
        return VideoFileHelper.copyToVideosFolder(mediaUri)
    }

    /**
     * The path must be non-null here, or the non-null assertion throws. A null path from
     * prepareVideo ends up in the coroutine's exception handler.
     */
    internal fun placePreviewVideo(compressedVideoPath: String?) {
        viewHolder.isVideoPost = true

        viewHolder.videoUri = Uri.parse(compressedVideoPath)

        // Each call creates a fresh player. Storing the source lets resumeVideoEventually replay
        // the same file later.
        controller = VideoPlayer()
        controller!!.source = compressedVideoPath!!

        controller!!.play(compressedVideoPath)
        viewHolder.playerView.setController(controller)

        setVideoPreviewMode()
    }

    private fun releaseExoVideoPlayer() {
        controller?.stop()
        controller = null
    }

    override fun setupBlockView(): AttachmentBlockCreator {
        super.setupBlockView()

        // Picker mode is used when both blockContent.url and mediaUri are null or empty. Otherwise
        // an existing URL is shown as an image preview.
        if (TextUtils.isEmpty(getUrl())) {
            setPickerMode()
        } else {
            setImagePreviewMode()
        }
        return this
    }

    private fun getUrl(): String? {
        return blockContent.url ?: mediaUri?.toString()
    }

    @Suppress("DEPRECATION")
    @SuppressLint("ClickableViewAccessibility")
    private fun setPickerMode() {
        // Each switch to picker mode loads the icons and attaches the listeners again.
        viewHolder.mPickerLayout.visibility = View.VISIBLE
        viewHolder.mPreviewLayout.visibility = View.GONE

        // Gallery button
        var picUrl = optionalRender(blockContent.galleryIconUrl)
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader.load(picUrl, viewHolder.mGalleryIcon)
        }

        // Camera button
        picUrl = optionalRender(blockContent.cameraIconUrl)
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoader.load(picUrl, viewHolder.mCameraIcon)
        }

        // Ripple touch effect for all buttons
        val outValue = TypedValue()
        // Resolves the theme's borderless selectable background to a resource id, so both buttons
        // show the theme's touch feedback.
        viewHolder.blockView.context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        viewHolder.rlGallery.setBackgroundResource(outValue.resourceId)
        viewHolder.rlCamera.setBackgroundResource(outValue.resourceId)

        // On devices with no camera, the camera button is hidden and only the gallery remains.
        if (Camera.getNumberOfCameras() > 0) {
            viewHolder.rlCamera.visibility = View.VISIBLE

            viewHolder.rlCamera.setClickListener(2000) {
                // Assumes the fragment that holds this view is a BlocksNavFragment. A failed cast
                // or any exception raised while the listener runs is only logged.
                try {
                    (FragmentFinder.findFragment(viewHolder.itemView) as BlocksNavFragment)
                            .requestCameraPermission {
                                val cameraDialogFragmentBundle = Bundle()
                                val location = IntArray(2)
                                viewHolder.rlCamera.getLocationOnScreen(location)
                                // Moves the point from the view's top-left corner to its centre.
                                // For example, a view at (100, 500) with size 80x60 gives (140,
                                // 530), which is passed as the event coordinates.
                                location[0] += viewHolder.rlCamera.measuredWidth / 2
                                location[1] += viewHolder.rlCamera.measuredHeight / 2
                                cameraDialogFragmentBundle.putInt("FeedCameraDialogFragment#EVENT_X", location[0])
                                cameraDialogFragmentBundle.putInt("FeedCameraDialogFragment#EVENT_Y", location[1])
                                cameraDialogFragmentBundle.putInt("FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH", blockContent.videoMaxLength)
                                cameraDialogFragmentBundle.putStringArrayList("FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG", blockContent.getSupportedTypes())

                                val activity = viewHolder.itemView.activity
                                // A capture of the activity's root view is passed to the dialog as
                                // its clipping background.
                                cameraDialogFragmentBundle.putParcelable("CameraDialogFragment#ClippingBackground", PhotoCaptureHelper.captureView(activity!!.window.decorView.rootView))

                                val cameraDialogFragment = CameraDialogFragment()
                                cameraDialogFragment.arguments = cameraDialogFragmentBundle
                                cameraDialogFragment.setCameraDialogCallbacks(object : CameraDialogCallbacks {
                                    override fun onImageAvailable(uri: Uri?) {
                                        // mediaUri is set before showPreviewImage, because
                                        // placePreviewImage copies it into the view holder.
                                        mediaUri = uri
                                        showPreviewImage(uri)
                                    }

                                    override fun onVideoAvailable(uri: Uri, thumbnail: Bitmap?) {
                                        // The thumbnail supplied by the camera is ignored, and
                                        // prepareVideo extracts its own.
                                        showPreviewVideo(uri)
                                    }
                                })
                                cameraDialogFragment.show(activity.supportFragmentManager, "FeedCameraDialog")
                            }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        } else {
            viewHolder.rlCamera.visibility = View.GONE
        }

        viewHolder.rlGallery.setOnClickListener { requestMediaFromGallery() }
    }

    /**
     * Also used by the try-again button in the image error dialog. The picked URI is routed by
     * MIME type; a type that is neither image nor video shows no preview.
     */
    internal fun requestMediaFromGallery() {
        try {
            (FragmentFinder.findFragment(viewHolder.itemView) as BlocksNavFragment).requestMediaFromGallery { uri ->
                mediaUri = uri
                mediaUri?.run {
                    val mimeType = UriPathResolver.getMimeType(this)
                    if (FragmentFinder.isImageMimeType(mimeType)) {
                        showPreviewImage(this)
                    } else if (FragmentFinder.isVideoMimeType(mimeType)) {
                        showPreviewVideo(this)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Saves only the URIs and the thumbnail. The video flag, the player and the image tag are
     * rebuilt when the state is restored.
     */
    override fun getBundleToRestore(): Bundle  = Bundle().apply {
        putParcelable("imageUri",viewHolder.imageUri)
        putParcelable("videoUri",viewHolder.videoUri)
        putParcelable("videoThumbnail",viewHolder.videoThumbnail)
    }

    override fun restoreFromBundle(bundle: Bundle) {
        // Reads the state from a nested bundle keyed blocks_nav_ followed by blockInputKey, so the
        // bundle from getBundleToRestore is found only if it was stored under that key.
        val savedInstanceState = bundle.getBundle("blocks_nav_$blockInputKey")
        savedInstanceState?.run{
            val imageUri = getParcelable<Uri>("imageUri")
            if(imageUri != null) {
                mediaUri = imageUri
                // A restored image goes through the full decode-and-compress path again and gets a
                // new cache file.
                showPreviewImage(mediaUri)
            }

            val videoUri = getParcelable<Uri>("videoUri")
            if(videoUri != null){
                viewHolder.videoThumbnail = getParcelable("videoThumbnail")
                // A restored video skips prepareVideo and plays straight from the stored path,
                // using the saved thumbnail.
                placePreviewVideo(videoUri.encodedPath)
            }
        }
    }

    private fun setImagePreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE

        // Loads the image by URL when there is one. placePreviewImage then sets its own bitmap
        // after this call.
        val url = getUrl()
        if (url != null) {
            val imageUrl = optionalRender(url)
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.load(imageUrl, viewHolder.mImage)
            }
        }

        // Uses the photo-specific remove label, or the generic one when that label is empty.
        viewHolder.mRemoveBtn.text = optionalRender(getRemoveImageLabel(blockContent))
        viewHolder.mRemoveBtn.setOnClickListener {
            clearPreviewStatus()
            setPickerMode()
        }
    }

    private fun setVideoPreviewMode() {
        viewHolder.mPickerLayout.visibility = View.GONE
        viewHolder.mPreviewLayout.visibility = View.VISIBLE
        viewHolder.mRemoveBtn.text = optionalRender(getRemoveVideoLabel(blockContent))
        viewHolder.mRemoveBtn.setOnClickListener {
            // The player is stopped and dropped first, so later visibility events do not restart a
            // removed video.
            releaseExoVideoPlayer()
            clearPreviewStatus()
            setPickerMode()
        }
    }

    private fun clearPreviewStatus(){
        viewHolder.mImage.setImageDrawable(null)
        // Clearing blockContent.url together with mediaUri makes getUrl return null, so a later
        // setupBlockView opens in picker mode.
        blockContent.url = null
        mediaUri = null
        viewHolder.isVideoPost = false
        viewHolder.videoThumbnail = null
        viewHolder.imageUri = null
        viewHolder.videoUri = null
    }

    /**
     * An empty removePhotoLabel falls back to removeLabel. The video variant below works the same
     * way with removeVideoLabel.
     */
    fun getRemoveImageLabel(attachmentContent: AttachmentContent): String{
        return if (attachmentContent.removePhotoLabel.isEmpty()) {
            attachmentContent.removeLabel
        } else {
            attachmentContent.removePhotoLabel
        }
    }

    fun getRemoveVideoLabel(attachmentContent: AttachmentContent): String{
        return if (attachmentContent.removeVideoLabel.isEmpty()) {
            attachmentContent.removeLabel
        } else {
            attachmentContent.removeVideoLabel
        }
    }


    override fun themeBlockView(): AttachmentBlockCreator {
        val directives = blockDirectives

        // Label color
        if (directives.has(THEME_LABEL_COLOR)) {
            ThemeHelper.getInstance()
                    .parseColorOrNull(TemplateRenderer.render(directives.path(THEME_LABEL_COLOR).asText(), renderValues))
                    ?.let { viewHolder.mRemoveBtn.setTextColor(it) }
        }

        // Button gravity
        if (directives.has(THEME_BUTTON_GRAVITY)) {
            val gravity = directives.path(THEME_BUTTON_GRAVITY).asText()
            val params = viewHolder.mRemoveBtn.layoutParams as LinearLayout.LayoutParams
            @Suppress("CascadeIf")
            if (gravity == "center") {
                params.gravity = Gravity.CENTER_HORIZONTAL
            } else if (gravity == "right") {
                params.gravity = Gravity.RIGHT
            } else {
                params.gravity = Gravity.LEFT
            }
            viewHolder.mRemoveBtn.layoutParams = params
        }

        return this
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
        resumeVideoEventually()
    }


    private fun resumeVideoEventually() {
        // Replays the stored source from the start through play. It does nothing when no video has
        // been placed or the video was removed.
        controller?.let { it.play(it.source) }
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
        pauseVideoEventually()
    }

    private fun pauseVideoEventually() {
        // Stops the player but keeps it, so the next onBlockVisible can play the same source
        // again.
        controller?.stop()
    }

}
