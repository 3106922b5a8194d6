package o

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference

/**
 * ChangeObserver for navdoc sync data.
 */
class SyncStatusObserver internal constructor(
    private val containerRef: WeakReference<ViewGroup>,
    private val syncState: LiveData<Boolean>,
    private val owner: SyncStatusRowBinder,
    private val info: BaseRowInfo
) : ChangeObserver {

    override fun onChanged(value: Any?) {
        // Throws ClassCastException if the value is not a Boolean; true selects the syncing
        // templates, false the synced ones.
        value as Boolean
        // The row is held only weakly, so this observer does not keep the view from being
        // collected.
        val container = containerRef.get()
        if (container != null) {
            val values = info.renderValues
            // Throws if the binder has no navdoc at this point.
            val mustacheTemplates = owner.navDoc()!!.mustacheTemplates
            val title: String
            val imageUrl: String
            val isRotating: String
            // Title, image and rotation flag come from the navdoc's mustache templates for the current state
            if (value) {
                title = MustacheRenderer.render(mustacheTemplates["syncing_title"] as String?, values)
                imageUrl = MustacheRenderer.render(mustacheTemplates["syncing_img"] as String?, values)
                isRotating = MustacheRenderer.render(mustacheTemplates["syncing_img_rotating"] as String?, values)
            } else {
                title = MustacheRenderer.render(mustacheTemplates["synced_title"] as String?, values)
                imageUrl = MustacheRenderer.render(mustacheTemplates["synced_img"] as String?, values)
                isRotating = MustacheRenderer.render(mustacheTemplates["synced_img_rotating"] as String?, values)
            }
            container.findViewById<TextView>(com.datadog.android.R.id.title)?.let {
                it.text = title
                // The flag passed is whether the rendered title is non-empty.
                UserActionTracker.track(it, title.isNotEmpty())
            }

            container.findViewById<ImageView?>(com.samsara.beyond23.R.id.image)?.let {
                // The rotation flag stays a rendered string; the callback applies it once the
                // image has loaded.
                ImageLoader.loadImage(imageUrl, it, RotatingImageCallback(isRotating, it))
            }
        } else {
            // If container is already gone, no need to keep observing
            syncState.read(this)
        }
    }
}
