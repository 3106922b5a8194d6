/*
 * Click handler for a feed image. It finds the activity that hosts the view. If the given URL is
 * non-empty, it opens that URL through the feed media helper. If the URL is null or empty, it
 * navigates to the fullscreen image screen and passes the painter's request data as a string.
 */
package o

import android.view.View
import androidx.navigation.Navigation
import coil.compose.AsyncImagePainter
import com.samsara.beyond23.R
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.android.helpers.FeedHelper

internal class FullscreenImageClick(
    private val view: View,
    private val url: String?,
    private val title: String?,
    private val painter: AsyncImagePainter,
) : () -> Unit {
    override fun invoke() {
        // When no activity is found for the view, the click does nothing.
        val activity = ActivityLookup.find(view) ?: return
        val imageUrl = url
        val fileName = title
        when {
            !imageUrl.isNullOrEmpty() -> {
                FeedHelper.openMedia(activity, fileName, MediaLink.fromUrl(imageUrl))
            }
            else -> {
                val mediaUrl = painter.request.data.toString()
                Navigation.findNavController(view).navigate(R.id.to_fragment_fullscreen_image, FullscreenImageFragment.fullscreenArgs(mediaUrl), null, null)
            }
        }
    }
}
