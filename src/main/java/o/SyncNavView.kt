package o

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.samsara.beyond23.R
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * The view of the sync screen: the status of the activation, its progress, and the event's
 * sponsors shown one after the other while the event loads.
 */
class SyncNavView(private val fragment: SyncFragment, private val root: View) {

    /** Runs the sponsors' rotation; the screen shuts it down when its view goes. */
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private val statusText: TextView = root.requireViewById<TextView>(R.id.sync_status_text)
    private val progressBar: ProgressBar = root.requireViewById<ProgressBar>(R.id.sync_progress)
    private val sponsorImage: ImageView = root.requireViewById<ImageView>(R.id.sync_sponsor_image)

    init {
        applyTheme()
    }

    fun getRootView(): View = root

    fun setStatusText(text: String) {
        statusText.text = text
    }

    fun showActivationProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /** The screen takes the colours of the current theme. */
    fun applyTheme() {
        Themer.applyView(root, ThemeHelper.getInstance().currentTheme().default, null)
    }

    /** Shows the next of the sponsors (image urls, or objects with an "image") each time it runs. */
    class SponsorsTask(private val view: SyncNavView, private val sponsors: JsonNode) : Runnable {
        private var index = 0

        override fun run() {
            if (sponsors.size() == 0) return
            val sponsor = sponsors.get(index % sponsors.size())
            index++
            val url = if (sponsor.isTextual) sponsor.asText() else sponsor.path("image").asText()
            if (url.isEmpty()) return
            view.sponsorImage.post {
                if (view.fragment.isAdded) {
                    view.sponsorImage.visibility = View.VISIBLE
                    ImageLoader.load(url, view.sponsorImage, null)
                }
            }
        }
    }
}
