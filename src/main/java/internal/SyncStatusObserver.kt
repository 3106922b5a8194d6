package internal

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.lang.ref.WeakReference
import o.ImageLoader
import o.RotatingImageCallback
import o.TemplateRenderer
import ui.ViewVisibility

/**
 * ChangeObserver for navdoc sync data.
 */
class SyncStatusObserver internal constructor(
    private val containerRef: WeakReference<ViewGroup>,
    private val syncState: LiveData<Boolean>,
    private val owner: SyncRowInflater,
    private val info: BaseRowInfo
) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        // true selects the syncing templates, false the synced ones.
        // The row is held only weakly, so this observer does not keep the view from being
        // collected.
        val container = containerRef.get()
        if (container != null) {
            val values = info.rawData
            // Throws if the binder has no navdoc at this point.
            val mustacheTemplates = owner.getNavDoc()!!.mustacheTemplates
            val title: String
            val imageUrl: String
            val isRotating: String
            // Title, image and rotation flag come from the navdoc's mustache templates for the current state
            if (value) {
                title = TemplateRenderer.render(mustacheTemplates["syncing_title"] as String?, values)
                imageUrl = TemplateRenderer.render(mustacheTemplates["syncing_img"] as String?, values)
                isRotating = TemplateRenderer.render(mustacheTemplates["syncing_img_rotating"] as String?, values)
            } else {
                title = TemplateRenderer.render(mustacheTemplates["synced_title"] as String?, values)
                imageUrl = TemplateRenderer.render(mustacheTemplates["synced_img"] as String?, values)
                isRotating = TemplateRenderer.render(mustacheTemplates["synced_img_rotating"] as String?, values)
            }
            container.findViewById<TextView>(com.samsara.beyond23.R.id.title)?.let {
                it.text = title
                // The flag passed is whether the rendered title is non-empty.
                ViewVisibility.setVisible(it, title.isNotEmpty())
            }

            container.findViewById<ImageView?>(com.samsara.beyond23.R.id.image)?.let {
                // The rotation flag stays a rendered string; the callback applies it once the
                // image has loaded.
                ImageLoader.load(imageUrl, it, RotatingImageCallback(isRotating, it))
            }
        } else {
            // If container is already gone, no need to keep observing
            syncState.removeObserver(this)
        }
    }
}
