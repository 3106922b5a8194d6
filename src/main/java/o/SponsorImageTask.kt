/*
 * Runnable that, on each run, advances a counter and shows the sponsor image at that position,
 * wrapping around the configured list, in the owner's sponsors view. It sizes the image from the
 * shorter screen side, 60% on tablets and 80% on phones, as a 16:10 box whose bottom edge meets
 * the end of the longer side. A missing drawable or an empty image list makes the run return
 * without changing the view. The view update is posted to the main looper, so run can be called
 * from a background thread.
 */
package o

import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.CouchTyper
import common.AppConfig
import org.apache.commons.lang3.NotImplementedException
import shared.ErrorLogger

/**
 * Task to switch out sponsor images on background
 */
class SponsorImageTask(private val owner: SplashScreenView,
                       private val node: JsonNode) : Runnable {
    /**
     * Keyed by position in the images list, using the same index % size as run.
     */
    private val drawables = HashMap<Int, BitmapDrawable>()
    /**
     * Starts at -1 so the first run shows position 0; with 3 images, runs show 0, 1, 2, 0 and so
     * on.
     */
    private var index = -1

    /**
     * Shows the next sponsor image
     */
    override fun run() {
        val provider = AppConfig.getInstance()
        index += 1
        // Needs the owner's fragment to be attached; a null activity throws here.
        val display = owner.fragment().activity!!.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        var width = size.x
        var height = size.y
        val margin = node.path("sponsors").path("margin_top").asText()
        if (!margin.isNullOrEmpty()) {
            CouchTyper.parseSize(margin)
        }
        // Swaps so width is the shorter side and height the longer, making the size independent of
        // orientation; 1920x1080 becomes width 1080, height 1920.
        if (width > height) {
            width = height.also { height = width }
        }
        val heightImage = (if (provider.isTablet()) {
            Math.round(width * 0.6)
        } else {
            Math.round(width * 0.8)
        }).toInt()
        // Example on a phone with width 1080 and height 1920: heightImage = 864, widthImage =
        // round(864 * 10 / 16) = 540, sponsorTop = 1920 - 540 = 1380.
        val widthImage = Math.round(heightImage * 10f / 16f)
        val sponsorTop = Math.round((height - widthImage).toFloat())
        val sponsors = node.path("sponsors").path("images")
        // path() returns a missing node rather than null, and its size is 0, so an absent images
        // entry also ends the run here.
        if (sponsors == null || sponsors.size() == 0) {
            return
        }
        sponsors.path(index % sponsors.size())
        val drawable: BitmapDrawable?
        try {
            sponsors[index % sponsors.size()] ?: throw NotImplementedException("We need to understand and fix this logic.")
            drawable = drawables[index % sponsors.size()]
        } catch (e: Exception) {
            ErrorLogger.log(e)
            return
        }
        // setDither returns Unit, so the elvis returns only when the drawable is null; otherwise
        // dithering is switched on.
        drawable?.setDither(true) ?: return
        // Layout changes are posted to the main looper because views must be changed on the UI
        // thread; the lambda captures the sizes computed above.
        Handler(Looper.getMainLooper()).post {
            val lp = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.width = heightImage
            lp.height = widthImage
            lp.setMargins(0, sponsorTop, 0, 0)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            owner.holder.sponsors.layoutParams = lp
            owner.holder.sponsors.setImageDrawable(drawable)
            owner.holder.sponsors.visibility = View.VISIBLE
        }
    }

}
