/*
 * Sets up and drives a scan screen from the nav doc's data source. `bindScan` either shows the
 * activation text or, for other fragments, applies the crosshair setting, builds an optional web
 * view from a templated URL and headers, sizes and positions its container, and starts the QR
 * task. The show and hide methods hand the nav doc's JavaScript snippets to that web view and
 * switch JavaScript on or off. `CameraOpenTask` swaps in a fresh camera preview across the UI
 * thread, a background step and a delayed reveal. `views.webView` and `views.camera` are the
 * mutable state these methods share, and most of them do nothing while either one is null.
 */
package o

import common.AppConfig
import common.BaseNavView
import common.Dimens
import shared.ErrorLogger

import android.content.Context
import android.graphics.Color
import android.hardware.Camera
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.samsara.beyond23.R
import com.prirero.android.fragments.ActivateScanFragment
import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.fragments.ScanNavFragment
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ScanNavHandler(fragment: ScanNavFragment, doc: WebViewNavDoc?, view: View) :
    BaseNavView<WebViewNavDoc, ScanNavFragment>(fragment, doc, view) {

    companion object {
        /**
         * Held in the companion object, so every handler instance uses the same loader returned by
         * `getInstance`.
         */
        private val webViewLoader = WebViewLoader.getInstance()
    }

    /**
     * Set from the camera config's "hide_crosshair" value, and false when that value cannot be
     * read as a boolean. It keeps its earlier value when the data source or its camera map is
     * missing.
     */
    @JvmField
    var hideCrosshair = false
    protected var views = Views(view)
    /**
     * Captured once at construction, so it is null if the fragment had no activity then. The toast
     * and the new `CameraPreview` both use it.
     */
    protected var context: Context? = this.fragment.activity

    fun bindScan() {
        // An `ActivateScanFragment` only gets the translated scan text; crosshair, web view and QR
        // setup are all skipped.
        if (fragment is ActivateScanFragment) {
            views.scanText.setText(ServiceLocator.translations().translate("instantiation.scan.text"))
            return
        }

        val dataSource = navDoc.getDataSource()
        if (dataSource != null && dataSource.getCamera() != null) {
            val hideCrosshairs = CouchTyper.asBoolean(dataSource.getCamera().get("hide_crosshair"))
            hideCrosshair = hideCrosshairs ?: false
            if (hideCrosshair) {
                views.crosshairs.visibility = View.GONE
            }
        }

        // Render webview
        if (fragment !is ActivateScanFragment) {
            val webViewDataSource = navDoc.getDataSource()
            if (webViewDataSource != null && webViewDataSource.hasWebview()) {
                run renderWebView@{
                    val webViewSource = webViewDataSource.getWebviewSource()

                    // Values for the template placeholders
                    val renderValues = RenderValues()
                    // The URL and each header key and value pass through the same `RenderValues`,
                    // so one set of placeholder values fills them all.
                    val renderedUrl = TemplateRenderer.render(webViewSource, renderValues)

                    val inputHeaders = webViewDataSource.getWebviewHeaders()

                    // Headers stay null when none are configured. Values are stringified with
                    // "$value", and a rendered key that repeats an earlier one overwrites it.
                    var headers: MutableMap<String, String>? = null
                    if (inputHeaders != null) {
                        headers = HashMap<String, String>(inputHeaders.size)
                        for ((key, value) in inputHeaders) {
                            val renderedKey = TemplateRenderer.render(key, renderValues)
                            val renderedValue = TemplateRenderer.render("$value", renderValues)
                            headers[renderedKey] = renderedValue
                        }
                    }

                    // create the webview
                    try {
                        // A `RuntimeException` from the loader leaves only the `renderWebView`
                        // block. `views.webView` keeps its previous value and the QR setup below
                        // still runs.
                        views.webView = webViewLoader.load(fragment.activity, renderedUrl, headers, navDoc.isNoCache, R.id.scan_webview_container)
                    } catch (e: RuntimeException) {
                        return@renderWebView
                    }

                    // The phone-specific height wins; the generic height is the fallback.
                    var height = webViewDataSource.getWebviewHeightPhone()
                    if (height == null) {
                        height = webViewDataSource.getWebviewHeight()
                    }

                    if (height != null) {
                        // Strips whitespace and control characters (anything at or below a space),
                        // so " 120pt " still matches the suffix checks.
                        height = height.trim { it <= ' ' }
                        // "120pt" parses to 120, which `Dimens.toPx` converts to a pixel height.
                        // Unparseable numbers and other suffixes leave the container's layout
                        // height unchanged.
                        if (height.endsWith("pt")) {
                            val size = CouchTyper.parseFloat(height.substring(0, height.length - 2))
                            if (size != null) {
                                val pixels = Dimens.toPx(size.toFloat()).toInt()
                                val params = views.webviewContainer.layoutParams
                                params.height = pixels
                                views.webviewContainer.layoutParams = params
                            }
                        } else if (height.endsWith("%")) {
                            // A percentage is taken of the root container's width, not its height.
                            // For example, "50%" with a width of 1080 gives 540 px, applied once
                            // `onWidth` reports the width.
                            val per = CouchTyper.parseFloat(height.substring(0, height.length - 1))
                            if (per != null) {
                                LayoutUtils.onWidth(views.rootContainer) { maxWidth ->
                                    val pixels = (maxWidth * (per / 100f)).toInt()
                                    val params = views.webviewContainer.layoutParams
                                    params.height = pixels
                                    views.webviewContainer.layoutParams = params
                                }
                            }
                        }
                    }

                    val position = webViewDataSource.getWebviewPosition()
                    // Only "bottom", in any letter case, moves the container. Removing and
                    // re-adding it makes it the last child, so it draws above its siblings.
                    if (position != null && position.equals("bottom", ignoreCase = true)) {
                        // Push layout to the top
                        (views.root as ViewGroup).removeView(views.webviewContainer)
                        (views.root as ViewGroup).addView(views.webviewContainer)

                        // Fix layout rules to display at the bottom
                        val rules = views.webviewContainer.layoutParams as RelativeLayout.LayoutParams
                        // ALIGN_PARENT_TOP is removed first so it no longer conflicts with the
                        // bottom alignment.
                        rules.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                        rules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        views.webviewContainer.layoutParams = rules
                    }

                    // If we don't explicitly want to allow scrolling, then disable it.
                    val scrollEnabled = navDoc.getDataSource().getWebview().get("scroll_enabled")
                    // Scrolling stays on only when "scroll_enabled" is present and reads as true.
                    // Otherwise the listener returns true just for ACTION_MOVE, consuming drags,
                    // while taps still reach the page.
                    if (scrollEnabled == null || !CouchTyper.asBoolean(scrollEnabled)) {
                        views.webView!!.setVerticalScrollBarEnabled(false)
                        views.webView!!.setHorizontalScrollBarEnabled(false)
                        // Consume move events so the page cannot be scrolled
                        views.webView!!.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
                    }

                    // Reached only after a successful load, so the container is shown only when it
                    // actually holds a web view.
                    views.webviewContainer.addView(views.webView)
                    views.webviewContainer.visibility = View.VISIBLE
                }
            } else {
                // Without a configured web view, the container takes no space in the layout.
                views.webviewContainer.visibility = View.GONE
            }
        }

        val qrDataSource = navDoc.getDataSource()
        if (qrDataSource != null && qrDataSource.hasQRCode()) {
            // On tablets only, tapping the QR image toggles the camera and tapping the screen QR
            // image calls `showQrCode`.
            if (AppConfig.getInstance().isTablet()) {
                views.qrCode.setOnClickListener { toggleCamera() }
                views.qrCodeScreen.setOnClickListener { showQrCode() }
            }
            ScanWebViewTask(this, qrDataSource).execute()
        } else {
            // Without a QR code in the data source, the QR container is removed from the layout
            // and no task runs.
            views.qrContainer.visibility = View.GONE
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        // Runs the base theming first, then logs an error on every call, since this screen expects
        // no theming.
        ErrorLogger.write(TAG, "Trying to use theming, but expected no theming for : ${this.javaClass.simpleName}", null)
    }

    override fun setupViews() {
        super.setupViews()
    }

    /**
     * JavaScript is enabled before the snippets are handed over. `notifyAppeared` runs only if the
     * web view is already attached.
     */
    fun onWebViewShown() {
        if (views.webView == null) {
            return
        }

        // Enable javascript
        views.webView!!.settings.javaScriptEnabled = true

        // Read the configured javascript snippets
        val onLoadJs = navDoc.getOnLoadJs()
        val willDisplayJs = navDoc.getWillAppearJs()
        val didDisplayJs = navDoc.getDidAppearJs()
        views.webView!!.setOnLoadJs(onLoadJs)
        views.webView!!.setWillAppearJs(willDisplayJs)
        views.webView!!.setDidAppearJs(didDisplayJs)

        if (views.webView!!.isAttached) {
            views.webView!!.notifyAppeared()
        }
    }

    /**
     * The counterpart of `onWebViewShown`: it evaluates the will-disappear script before the
     * did-disappear one, then turns JavaScript off.
     */
    fun onWebViewHidden() {
        if (views.webView == null) {
            return
        }

        // Read the configured javascript snippets
        val willDisappearJs = navDoc.getWillDisappearJs()
        val didDisappearJs = navDoc.getDidDisappearJs()

        // Run the scripts if defined
        if (willDisappearJs != null) {
            views.webView!!.evaluate(willDisappearJs)
        }
        if (didDisappearJs != null) {
            views.webView!!.evaluate(didDisappearJs)
        }

        // Disable javascript, once the scripts have run
        views.webView!!.settings.javaScriptEnabled = false
    }

    /** Shows the placeholder in the camera's place until the new preview is revealed. */
    fun prepareViews() {
        views.placeholderView?.visibility = View.VISIBLE
    }

    fun hideCrosshairs() {
        this.views.crosshairs.visibility = View.GONE
    }

    fun showCrosshairs() {
        this.views.crosshairs.visibility = View.VISIBLE
    }

    /**
     * An unparseable color falls back to green, and a missing duration to 5 seconds. For example,
     * duration "3" posts message 0 to the reset handler after 3000 ms. Messages queued by earlier
     * calls are not removed here.
     */
    fun applyCrosshair(color: String?, duration: Any?) {
        val colorInt = themeHelper.parseColor(color, Color.GREEN)
        val durationLong = CouchTyper.asLong(duration, 5L)
        views.crosshairs.crosshairIcon.color = colorInt
        views.crosshairs.invalidate()
        views.crosshairs.colorResetHandler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(durationLong))
    }

    fun showNoCameraDialog() {
        val localizer = ServiceLocator.translations()
        val title = localizer.translate("camera.required")
        val body = localizer.translate("camera.scan_requires_camera")
        val confirm = localizer.translate("general.ok")

        val alert = AlertDialogFragment()
        alert.setTitle(title)
        alert.setMessage(body)
        alert.setSingleButton(confirm)

        // Shown under the tag "nocamera" in the parent fragment manager.
        alert.show(getParentManager(), "nocamera")
    }

    /**
     * Releases the camera but keeps `views.camera` and leaves the view in the layout;
     * `CameraOpenTask` removes and replaces it afterwards.
     */
    fun releaseCamera() {
        if (views.camera == null) {
            return
        }

        views.camera!!.release()
    }

    fun getWebView(): WebViewSession? {
        return views.webView
    }

    /**
     * One-shot: the callback receives only the next preview frame and must be set again for later
     * frames.
     */
    fun setPreviewCallback(cb: Camera.PreviewCallback?) {
        if (views.camera == null) return

        views.camera!!.setOneShotPreviewCallback(cb)
    }

    fun setCameraVisible(visible: Boolean) {
        views.cameraContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setUrlRequestedListener(urlRequestedListener: WebViewSession.UrlListener?) {
        if (views.webView == null) return
        views.webView!!.setOnUrlRequestedListener(urlRequestedListener)
    }

    fun resumeWebView() {
        if (views.webView == null) return
        views.webView!!.setActive(true)
    }

    fun pauseWebView() {
        if (views.webView == null) return
        views.webView!!.setActive(false)
    }

    /**
     * `onPreExecute` must run before `doInBackground`, because it creates the `views.camera` that
     * the background step opens.
     */
    inner class CameraOpenTask : BackgroundTask() {
        private var previewSize: Camera.Size? = null

        /**
         * An existing preview first starts a 600 ms circular hide from radius max(width, height)
         * down to 0. It is released right after the animation starts, without waiting for it to
         * finish.
         */
        override fun onPreExecute() {
            if (views.camera != null) {
                views.camera?.run {
                    val listener = ShowRevealListener(this)
                    val cx =
                        (this.right + this.left) / 2
                    val cy =
                        (this.bottom + this.top) / 2
                    val radius = this.width.coerceAtLeast(this.height).toFloat()

                    try {
                        val anim = ViewAnimationUtils.createCircularReveal(this,
                            cx,
                            cy,
                            radius,
                            0f)
                        anim.duration = 600L
                        anim.interpolator = AccelerateDecelerateInterpolator()
                        anim.addListener(listener)
                        anim.start()
                    } catch (e: IllegalStateException) {
                        ErrorLogger.logException(FragmentViewBase.TAG, "Unable to start animation", e)
                    }
                }
                releaseCamera()
            }

            // The placeholder is shown here and hidden only by the delayed reveal in `onSuccess`.
            prepareViews()

            if (views.cameraContainer != null) {
                // Remove the old camera preview
                views.cameraContainer.removeView(views.camera)

                // Create a new camera preview
                views.camera = CameraPreview(context, null)
                // The new preview fills its parent until `onSuccess` gives it the computed preview
                // size.
                views.camera!!.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }

        override fun doInBackground() {
            // Opening the camera and computing the preview size happen off the UI thread, using
            // the container's last measured size.
            views.camera!!.open(views.camera!!.previewCallback)
            previewSize = views.camera!!.computePreviewSize(
                views.cameraContainer.measuredWidth,
                views.cameraContainer.measuredHeight)

            val handler = fragment.getReschedulePreviewHandler()
            // Message 1 goes to the fragment's reschedule handler whether or not a preview size
            // was found.
            handler.sendEmptyMessage(1)
        }

        override fun onSuccess() {
            // If the fragment has lost its activity by now, the new preview is never added to the
            // layout.
            if (fragment.activity == null) {
                return
            }

            // A null preview size means the camera could not be used. The user sees a toast, and
            // the placeholder stays visible.
            if (previewSize == null) {
                val toast = Toast.makeText(
                    context,
                    "Impossible to open the camera, please try again!",
                    Toast.LENGTH_SHORT)
                toast.show()
                return
            }

            val params = RelativeLayout.LayoutParams(previewSize!!.width, previewSize!!.height)
            views.camera!!.layoutParams = params
            // Kept invisible so the reveal animation below is what first shows it.
            views.camera!!.setVisibility(View.INVISIBLE)

            // Detached from any current parent before being added at index 0, so it draws beneath
            // the container's other children.
            if (views.camera!!.parent != null) {
                (views.camera!!.parent as ViewGroup).removeView(views.camera)
            }
            views.cameraContainer.addView(views.camera, 0)
            // After 100 ms the placeholder is hidden and the preview is revealed from radius 0 to
            // max(width, height) over 400 ms. If it is not attached to a window yet, it is simply
            // made visible.
            views.camera!!.postDelayed({
                if (views.placeholderView != null) views.placeholderView!!.visibility = View.GONE
                views.camera?.run {
                    try {
                        val cx =
                            (this.right + this.left) / 2
                        val cy =
                            (this.bottom + this.top) / 2
                        val radius = this.width.coerceAtLeast(this.height).toFloat()
                        val listener = HideRevealListener(this)
                        if (this.isAttachedToWindow) {
                            val anim =
                                ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, radius)
                            anim.duration = 400L
                            anim.interpolator = AccelerateDecelerateInterpolator()
                            anim.addListener(listener)
                            anim.start()
                        } else {
                            this.visibility = View.VISIBLE
                        }
                    } catch (e: IllegalStateException) {
                        ErrorLogger.logException(FragmentViewBase.TAG, "Unable to start animation", e)
                    }
                }
            }, 100)

        }
    }

    /**
     * Holds the views of the scan layout.
     */
    class Views constructor(root: View) : BaseNavView.ViewHolder(root) {
        var webView: WebViewSession? = null
        var camera: CameraPreview? = null
        /**
         * The `!!` lookups throw at construction if the layout lacks any of these ids.
         */
        val rootContainer: ViewGroup = root.findViewById<ViewGroup>(R.id.container)!!
        val cameraContainer: ViewGroup = root.findViewById<ViewGroup>(R.id.camera_container)!!
        val crosshairs: CameraCrosshairsView = root.findViewById<CameraCrosshairsView>(R.id.camera_crosshairs)!!
        val root: View = root
        val qrCode: ImageView = root.findViewById<ImageView>(R.id.image_qr_code)!!
        val qrCodeScreen: ImageView = root.findViewById<ImageView>(R.id.image_qr_code_screen)!!
        val qrContainer: ViewGroup = root.findViewById<ViewGroup>(R.id.qr_container)!!
        val qrContainerScreen: ViewGroup = root.findViewById<ViewGroup>(R.id.qr_container_screen)!!
        val webviewContainer: ViewGroup = root.findViewById<ViewGroup>(R.id.scan_webview_container)!!
        val scanText: TextView = root.findViewById<TextView>(R.id.scan_text)!!
        /** Shown while the camera opens (prepareViews), hidden once its picture is revealed. */
        val placeholderView: View? = root.findViewById(R.id.loading_progressBar)
    }

    /**
     * Any state other than GONE counts as shown, so INVISIBLE is switched to GONE. The screen QR
     * container is made visible on every call.
     */
    internal fun toggleCamera() {
        val needToShow = this.views.cameraContainer.visibility == View.GONE
        this.views.cameraContainer.visibility = if (needToShow) View.VISIBLE else View.GONE
        this.views.qrContainerScreen.visibility = View.VISIBLE
    }

    /**
     * Hands the base class this handler's `Views`, so both work with the same looked-up views.
     */
    override fun getViewHolder(): BaseNavView.ViewHolder {
        return this.views
    }

    /**
     * Shows the camera container and hides the screen QR container.
     */
    internal fun showQrCode() {
        this.views.cameraContainer.visibility = View.VISIBLE
        this.views.qrContainerScreen.visibility = View.GONE
    }
}
