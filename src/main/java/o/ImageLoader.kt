/*
 * Loads images with Glide into an ImageView or, through a Context, into a callback only, after
 * turning the given path into a loadable address. Every public entry point ends in loadInternal or
 * in the Context overload of load, and both first pass the path through resolveUrl. For local
 * paths, resolveUrl asks a class looked up at runtime to build the address from the current event.
 * A path containing "icon." is resolved in one form first; if Glide fails, it is resolved in the
 * second form and loaded once more. Results reach the caller through ImageLoadCallback, whose
 * handle methods keep exceptions thrown by overrides away from the loader.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Process
import app.DeviceUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import shared.ErrorLogger
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch

/**
 * Only a holder for the companion's static entry points; the private constructor keeps it from
 * being instantiated.
 */
class ImageLoader private constructor() {

    /**
     * Callers override either hook; both default to doing nothing, so a subclass may handle just
     * one outcome.
     */
    abstract class ImageLoadCallback {

        open fun onLoadingFailed(exception: Exception?) {

        }

        open fun onLoadingComplete(resource: Drawable?) {

        }

        /**
         * The loader calls this instead of onLoadingFailed: an exception thrown by the override is
         * logged and swallowed, so it never reaches Glide's listener or the caller of load. The
         * exception passed in may be null.
         */
        fun handleLoadingFailed(exception: Exception?) {
            try {
                onLoadingFailed(exception)
            } catch (e: Exception) {
                ErrorLogger.log(e, "Error at processing fail of loading image")
            }
        }

        /**
         * Counterpart of handleLoadingFailed for success; the resource is passed on as Glide gave
         * it, null included.
         */
        fun handleLoadingComplete(resource: Drawable?) {
            try {
                onLoadingComplete(resource)
            } catch (e: Exception) {
                ErrorLogger.log(e, "Error at processing of source items")
            }
        }
    }

    companion object {

        @JvmStatic
        fun load(path: String?, view: ImageView, callback: ImageLoadCallback?) {
            load(path, view, callback, null)
        }

        /**
         * Forwards every option to loadInternal, leaving isLoadMenuIcon at false so icon paths
         * still get their retry. The defaults mean cross-fade on, no circle crop, no preload and
         * no border.
         */
        @JvmStatic
        fun load(path: String?, view: ImageView, callback: ImageLoadCallback? = null,
                 placeholder: Int? = null,
                 altPath: String? = null, resolve: Boolean = false,
                 transition: Boolean = true,
                 preload: Boolean = false, transform: ImageSizeTransformation? = null,
                 transformBorder: Int? = null) {
            loadInternal(
                path,
                view,
                callback,
                placeholder,
                altPath,
                resolve,
                transition,
                preload,
                transform,
                transformBorder
            )
        }

        /**
         * Always preloads, so the image goes through the custom circular target in loadInternal,
         * with transform supplying the ring's color and width; resolve stays false.
         */
        @JvmStatic
        fun loadWithTransform(path: String?, view: ImageView, altPath: String? = null,
                              transition: Boolean = true,
                              callback: ImageLoadCallback? = null,
                              transform: ImageSizeTransformation? = null) {
            load(
                path, view, callback, null, altPath, false,
                transition, true, transform
            )
        }

        /**
         * Everything stays at its defaults: cross-fade, no placeholder, no thumbnail and Glide's
         * dontTransform, so the view's own scale type decides the fit.
         */
        @JvmStatic
        fun loadWithDefaults(path: String?, view: ImageView) {
            load(
                path,
                view
            )
        }

        /**
         * Loads circle-cropped, and color becomes transformBorder. The border is therefore added
         * only when color is above zero; otherwise the image is circle-cropped without one.
         */
        @JvmStatic
        fun loadWithColor(path: String?, view: ImageView, altPath: String?,
                          resolve: Boolean, color: Int) {
            load(
                path,
                view,
                altPath = altPath,
                resolve = true,
                transformBorder = color
            )
        }

        /**
         * Runs loadWithTransform with its defaults, so the view's current Glide request is
         * replaced by a preloaded load of path with no ring, since transform is null.
         */
        @JvmStatic
        fun clear(path: String?, view: ImageView) {
            loadWithTransform(path, view)
        }

        // Remote, API and content URLs are returned as they are; other paths are rebuilt from their last two segments.
        @JvmStatic
        fun resolveUrl(path: String?, resolver: EventHolder = ServiceLocator.eventHolder(), url: Boolean = false): String {
            // Null or empty paths resolve to an empty string without consulting the event.
            if (path.isNullOrEmpty()) return ""
            // Without an initialized event nothing counts as an event URL, so any http or https
            // path is returned unchanged just below.
            val isEventUrl = if (resolver.isEventInitialized) path.contains(resolver.event.nodeUrl) else false
            val isApiUrl = path.contains("/api/")
            val isRemote = path.startsWith("http://") || path.startsWith("https://")
            val isContent = path.startsWith("content://")
            // && binds before ||. A remote path is kept if it is outside the event's node or goes
            // through /api/, and content paths are always kept. A remote path on the event's node
            // without /api/ falls through and is rebuilt.
            if (!isEventUrl && isRemote || isApiUrl && isRemote || isContent) return path
            val segments = path.split("/").filter { it.isNotEmpty() }
            // The size check alone decides. For "a/b/c/icon.png" the segments give folder "c" and
            // fileName "icon.png". A single-segment path such as "photo.png" skips this block and
            // is returned as it is at the end.
            if (segments.isNotEmpty() && segments.size >= 2) {
                val folder = segments[segments.size - 2]
                val fileName = segments.last()
                var resolved = ""
                // With no initialized event, resolved stays empty, so an empty string is returned
                // even for a path with two or more segments.
                if (resolver.isEventInitialized) {
                    val event = resolver.event
                    // the URL builder class is looked up at runtime and called by method name; while
                    // the lookup finds no class (its table is empty in this build), the address is empty
                    resolved = if (url) {
                        // url is true for icon paths on their first attempt; this builder gets the
                        // node address, event id and folder, but not the file name.
                        try {
                            val builderClass = ClassResolver.resolve(
                                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                                ExpandableListView.getPackedPositionType(0L),
                                32 - View.MeasureSpec.getSize(0)
                            ) as Class<*>?
                            builderClass?.getMethod("read", String::class.java, String::class.java, String::class.java)
                                ?.invoke(null, event.nodeUrl, event.eid, folder) as String? ?: ""
                        } catch (e: Throwable) {
                            // Exceptions from the invoked method arrive wrapped by reflection, so
                            // the underlying cause is thrown instead; any other failure is thrown
                            // as it is. loadInternal reports such an exception as a failed load,
                            // while the Context overload of load lets it reach its caller.
                            throw e.cause ?: e
                        }
                    } else {
                        // This second form serves non-icon paths and the retry of an icon path,
                        // and it also passes the file name.
                        try {
                            val builderClass = ClassResolver.resolve(
                                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                                Process.myPid() shr 22,
                                View.getDefaultSize(0, 0) + 32
                            ) as Class<*>?
                            builderClass?.getMethod(
                                "IconCompatParcelizer", String::class.java, String::class.java,
                                String::class.java, String::class.java
                            )?.invoke(null, event.nodeUrl, event.eid, folder, fileName) as String? ?: ""
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // An empty result from either builder is returned as is; nothing falls back to the
                // original path.
                return resolved
            }
            return path
        }

        /**
         * Loads without a view: submit starts the request, and the returned future is not kept, so
         * only callback learns the outcome. The icon retry works as in loadInternal, but callbacks
         * are launched on the application coroutine scope. Exceptions from resolveUrl are not
         * caught here.
         */
        @JvmStatic
        fun load(path: String?, context: Context, widthInDps: Int = Int.MIN_VALUE, heightInDps: Int = Int.MIN_VALUE, callback: ImageLoadCallback? = null, isLoadMenuIcon: Boolean = false) {
            // isLoadMenuIcon marks the second attempt. It makes isIcon false, so the retry
            // resolves with url false and cannot retry again.
            val isIcon = !isLoadMenuIcon && path.orEmpty().contains("icon.")
            val url = resolveUrl(path, ServiceLocator.eventHolder(), isIcon)
            val scope = ServiceLocator.applicationScope
            val request = Glide.with(context)
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    // For an icon path the whole load is repeated once with isLoadMenuIcon true,
                    // and the callback hears only the retry's result. Other failures go to
                    // handleLoadingFailed on the application scope.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        if (isIcon) {
                            load(path, context, widthInDps, heightInDps, callback, true)
                        } else {
                            scope.launch {
                                callback?.handleLoadingFailed(e)
                            }
                        }
                        // Returning false leaves Glide to finish its own failure handling for this
                        // target too.
                        return false
                    }

                    // The false return likewise lets Glide still deliver the resource to its
                    // target.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        scope.launch {
                            callback?.handleLoadingComplete(resource)
                        }
                        return false
                    }
                })
            // Int.MIN_VALUE is Target.SIZE_ORIGINAL: the image's own size where none is given.
            request.submit(widthInDps, heightInDps)
        }

        /**
         * Shared body of the view loads. It builds the request in steps (placeholder, transition,
         * optional thumbnail, listener, crop) and then picks a target: the custom circular one for
         * preload, a crop-plus-border transformation when transformBorder is positive, or the
         * plain view. Exceptions while building are logged and reported as a failure.
         * isLoadMenuIcon is true only on the retry the listener starts.
         */
        @JvmStatic
        private fun loadInternal(path: String?, view: ImageView?,
                         callback: ImageLoadCallback?,
                         placeholder: Int?, altPath: String?,
                         resolve: Boolean, transition: Boolean, preload: Boolean,
                         transform: ImageSizeTransformation?, transformBorder: Int?,
                         isLoadMenuIcon: Boolean = false) {
            // Same icon rule as the Context overload: "icon." in the path selects the first URL
            // form unless this is the retry.
            val isIcon = !isLoadMenuIcon && (path ?: "").contains("icon.")
            // Without a view there is nothing to load into, and the callback is not called.
            if (view == null) return
            try {
                val url = resolveUrl(path, ServiceLocator.eventHolder(), isIcon)

                var request = Glide.with(view.context).load(url)

                if (placeholder != null) {
                    request = request.placeholder(placeholder)
                }

                // With transition off, both dontAnimate and dontTransition are applied, so the
                // drawable appears with no cross-fade at all.
                request =
                        if (transition)
                            request.transition(DrawableTransitionOptions.withCrossFade())
                        else
                            request.dontAnimate().transition(DrawableTransitionOptions().dontTransition())

                // altPath is resolved with the same icon flag and shown as a thumbnail while the
                // main image loads.
                if (altPath != null)
                    request = request.thumbnail(Glide.with(view.context)
                        .load(resolveUrl(altPath, ServiceLocator.eventHolder(),isIcon)))

                val readView = view
                // The listener copies every argument into its own fields so a failure can rebuild
                // the identical request for the retry.
                request = request.listener(object : RequestListener<Drawable> {
                    val altFlag = isIcon
                    val pathValue = path
                    val viewRef = readView
                    val callbackValue = callback
                    val placeholderValue = placeholder
                    val altPathValue = altPath
                    val resolveFlag = resolve
                    val transitionFlag = transition
                    val preloadFlag = preload
                    val transformValue = transform
                    val borderValue = transformBorder

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        // The retry is posted to the view, so it runs after this Glide callback
                        // has returned; the callback is not told of this first failure.
                        if (altFlag) {
                            viewRef?.post {
                                // The failed request is still the view's; cleared, the retry runs
                                // as a request of its own instead of restarting this one.
                                Glide.with(readView.context).clear(readView)
                                loadInternal(pathValue, viewRef, callbackValue, placeholderValue, altPathValue, resolveFlag, transitionFlag, preloadFlag, transformValue, borderValue, true)
                            }
                            return false
                        }
                        // Non-icon loads and failed retries report at once, on whatever thread
                        // Glide calls the listener, unlike the Context overload.
                        callbackValue?.handleLoadingFailed(e)
                        return false
                    }

                    // The callback sees the resource before the target shows it; returning false
                    // lets Glide hand it to the target afterwards.
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        callbackValue?.handleLoadingComplete(resource)
                        return false
                    }
                })

                // resolve loads are cut to a circle; the others are left to the view's scale type
                if (resolve)
                    request.circleCrop()
                else
                    request.dontTransform()

                // Preload replaces Glide's plain view target with one that draws its own circular
                // image; the crop chosen above still shapes the drawable it receives.
                if (preload) {
                    request.into(object : ImageViewTarget<Drawable>(readView) {
                        // Glide calls this with the loaded drawable, and with null when the
                        // request is cleared. Null, or a drawable without positive intrinsic size
                        // such as a plain color reporting -1, returns at once without touching the
                        // view here.
                        override fun setResource(resource: Drawable?) {
                            // The bitmap is placed in a square canvas one border width larger than
                            // its shorter side. For example, 100x80 with a 1 px border gives
                            // radius 40, diameter 81 and a draw offset of (-9.5, 0.5), so the
                            // wider side is cropped equally on both edges.
                            val bitmap = resource?.takeIf { it.intrinsicWidth > 0 && it.intrinsicHeight > 0 }?.toBitmap() ?: return
                            // Without a transform, or when its color or width is null, no ring is
                            // drawn and the image is only made circular.
                            val color = transform?.color
                            val width = transform?.width
                            val w = bitmap.width
                            val h = bitmap.height
                            // borderW is truncated to whole pixels, so a conversion below one
                            // pixel adds no extra width and the canvas equals the shorter side.
                            val borderW = DeviceUtils.dpToPx(0.5f).toInt()
                            val radius = Math.min(w, h) / 2
                            val diameter = Math.min(w, h) + borderW
                            val output =
                                Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(output)
                            canvas.drawBitmap(
                                bitmap, (diameter - w) / 2f,
                                (diameter - h) / 2f, null
                            )

                            // The ring is stroked around the canvas centre on a radius of half the
                            // diameter. Paint strokes straddle their path, so only the inner half
                            // of the stroke width lands on the bitmap.
                            if (color != null && width != null) {
                                val paint = Paint()
                                paint.style = Paint.Style.STROKE
                                paint.strokeWidth = width.toFloat()
                                paint.color = color
                                paint.isAntiAlias = true
                                val cx = canvas.width shr 1
                                canvas.drawCircle(
                                    cx.toFloat(),
                                    cx.toFloat(),
                                    (diameter shr 1).toFloat(),
                                    paint
                                )
                            }

                            // RoundedBitmapDrawable masks the square output; isCircular makes that
                            // mask a circle fitted to the bitmap's shorter side.
                            val circular = RoundedBitmapDrawableFactory.create(
                                MainApplication.appContext().resources,
                                output
                            ).apply {
                                cornerRadius = radius.toFloat()
                                isCircular = true
                            }
                            readView.setImageDrawable(circular)
                        }
                    })
                } else if (transformBorder != null && transformBorder > 0) {
                    // resolve crops to a circle, otherwise to the centre; the border is added
                    // either way.
                    val transformations =
                        if (resolve) MultiTransformation(
                            CircleCrop(),
                            ImageBorderTransformation(transformBorder)
                        )
                        else MultiTransformation(
                            CenterCrop(),
                            ImageBorderTransformation(transformBorder)
                        )
                    request.transform(transformations)
                    request.into(readView)
                } else
                    request.into(readView)
            } catch (e: Exception) {
                // Failures while resolving or building, including an exception rethrown by
                // resolveUrl, are logged and then passed to the callback on the calling thread.
                ErrorLogger.logError(e)
                callback?.handleLoadingFailed(e)
            }
        }
    }
}
