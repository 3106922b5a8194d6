/*
 * Loads a row's data off the main thread, then turns it into image pages of a flipper. bind stores
 * the flipper and launches a coroutine that loads the first emission of the doc's source. bindRows
 * renders the image template and has bindImages fill the ordered rows map from three lists that
 * are matched by index. It then adds one ImageView per mapped entry and sets tap listeners that
 * look their entry up by key. WindowMetrics is a separate value holder whose equality rests only
 * on its bounds.
 */
package app

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Binds a row whose view is a [ViewFlipper] filled with images.
 *
 * The data source of the current doc is loaded, its "images" are rendered through the doc's "images" mustache
 * template and every image with a url is added to the flipper. Images with an "on_tap" entry broadcast the
 * doc's nav events as prirero functions when tapped.
 */
@Deprecated("")
class ImageFlipperRowBinder : RowBinder<RowBinder.Holder, BaseRowInfo>() {

    /**
     * Set on every bind and read later inside the coroutine, so it refers to the holder that was
     * bound most recently.
     */
    private var flipper: ViewFlipper? = null
    /**
     * Insertion order is kept, so views are added in image-list order; a repeated key keeps its
     * first position but takes the later binding.
     */
    private val rows: MutableMap<String, RowBinding> = LinkedHashMap()

    override fun bind(holder: RowBinder.Holder, rowInfo: BaseRowInfo) {
        super.bind(holder, rowInfo)

        flipper = holder.itemView as ViewFlipper

        AppCoroutineScopes.scope.launch {
            val rowDoc = currentDoc()!!
            val dataLoader = rowDoc.sourceLoader ?: return@launch

            dataLoader.consumed.set(false) // Allow the source to be consumed again

            dataLoader.espressoIdlingResource

            // Load errors are swallowed and only the first emission is used; an empty flow or a
            // null loader result ends the bind with nothing shown.
            val data = dataLoader.load<List<Any?>>()
                ?.catch { }
                ?.firstOrNull()
                ?: return@launch

            bindRows(holder, rowInfo, data)
        }
    }

    private fun bindRows(holder: RowBinder.Holder, rowInfo: BaseRowInfo, data: List<Any?>) {

        // First item of the loaded data
        val returnedDatum = (data.firstOrNull() ?: return) as Map<String, Any?>

        // Drop images from any earlier bind of this row
        rows.clear()
        flipper!!.removeAllViews()

        val rowDoc = currentDoc()!!

        rowDoc.mustacheTemplates
            .let { mustacheTemplates ->

                val images = returnedDatum["images"] as? List<Any?>
                // Puts the raw image list into the render values so the "images" template can
                // iterate it, replacing any value from an earlier bind.
                rowInfo.renderValues["images"] = images

                val renderedString = TemplateRenderer.render(mustacheTemplates["images"] as String?, rowInfo.renderValues)

                // The rendered template must parse as a JSON array; its elements are read by index
                // as image urls in bindImages.
                val jsonDoc = ObjectMapperFactory.getMapper().readValue<List<Any?>>(renderedString, object : TypeReference<List<Any?>>() {})
                bindImages(images, jsonDoc, returnedDatum)
            }

        // A converted height of zero or less, e.g. an unset row height, falls back to
        // MATCH_PARENT.
        val computedRowHeight = DimensionConverter.toPixels((currentDoc()!! as RowNavDoc).rowHeight).toInt().takeIf { it > 0 } ?: ViewGroup.LayoutParams.MATCH_PARENT
        val flipperParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computedRowHeight)
        for (aRow in rows.keys) {

            val binding = rows[aRow]!!

            if (binding.imageUrl != null) {
                val imageView = ImageView(holder.itemView.context).apply {
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                loadImage(binding.imageUrl, imageView, rowInfo, "")
                flipper!!.addView(imageView, flipperParams)

                // Bind the touch event
                if (binding.onTap != null) {
                    // Only the key is stored, so a tap reads the map as it is at tap time; after a
                    // rebind clears it, the lookup yields null and the tap does nothing.
                    imageView.tag = aRow
                    imageView.setOnClickListener { view ->

                        val row = (view.tag as String).run {
                            rows[this]
                        }

                        if (row?.onTap != null) {

                            val renderValues = RenderValues(row.onTap)

                            // One broadcast is sent per nav event spec, each target rendered with
                            // the tapped image's on_tap values.
                            currentDoc()!!.navEventSpecs.forEach { eventSpec ->

                                val eventTarget = TemplateRenderer.render(eventSpec.target, renderValues)

                                // Broadcast the rendered target as a prirero function
                                val broadcastEvent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").apply {
                                    putExtra("target", eventTarget)
                                }

                                LocalBroadcaster.getInstance(AppContextProvider.context() as Context).sendBroadcast(broadcastEvent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps each image key to its rendered image url and, when present, its "on_tap" entry.
     */
    private fun bindImages(imageList: List<Any?>?, jsonDoc: List<Any?>?, rawData: Map<String, Any?>) {
        if (imageList != null && jsonDoc != null) {
            // The lists are aligned by position: imageList[i] is the key, jsonDoc[i] the url and
            // onTap[i] the tap entry.
            val onTap = rawData["on_tap"] as List<Map<String, Any?>>?
            for (i in 0 until imageList.size) {
                val binding = RowBinding()

                // With 3 images but 2 rendered urls, the third binding gets no url and is dropped
                // below.
                if (i < jsonDoc.size) {
                    binding.imageUrl = jsonDoc[i] as String?
                }

                if (onTap != null && i < onTap.size) {
                    binding.onTap = onTap[i]
                }

                // Entries without a url are never stored, so bindRows only sees images it can
                // load.
                if (binding.imageUrl != null) {
                    (rows as MutableMap<Any?, RowBinding>)[imageList[i]] = binding
                }
            }
        }
    }

    class RowBinding {
        @JvmField
        var imageUrl: String? =  null
        @JvmField
        var onTap: Map<String, Any?>? = null
    }

    /**
     * Value holder for window bounds; equals and hashCode compare only bounds, and toString prints
     * them as a Rect.
     */
    class WindowMetrics private constructor(@JvmField var bounds: WindowGeometry.Bounds) {

        constructor(bounds: Rect) : this(WindowGeometry.Bounds(bounds))

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other != null && javaClass == other.javaClass) {
                other as WindowMetrics
                return bounds == other.bounds
            }
            return false
        }

        override fun hashCode(): Int = bounds.hashCode()

        override fun toString(): String {
            val windowBounds = bounds
            return "WindowMetrics { bounds: ${Rect(windowBounds.left, windowBounds.top, windowBounds.right, windowBounds.bottom)} }"
        }
    }
}
