/*
 * Holds a Room database together with a set of LiveData objects, and provides a composable that
 * draws one feed image. FeedImage builds a Coil request for the resolved URL and hides the image
 * on any load error. It sizes the image from the loaded picture or from the caller's ratio, opens
 * it fullscreen on click, and can overlay a play icon when a video URL is present.
 */
package o

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.samsara.beyond23.R
import java.util.Collections
import java.util.IdentityHashMap

class LiveDataContainer(
    @JvmField val database: RoomDatabase,
) {
    /**
     * Membership is by reference rather than equals because the backing map is an IdentityHashMap,
     * so two equal but distinct LiveData instances are both kept.
     */
    @JvmField
    val liveDataSet: MutableSet<LiveData<*>> = Collections.newSetFromMap(IdentityHashMap<LiveData<*>, Boolean>())

    companion object {
        @JvmStatic
        @Composable
        fun FeedImage(
            imageUrl: String,
            videoUrl: String?,
            title: String?,
            aspectRatio: Float?,
            showPlayButton: Boolean = false,
        ) {
            // Keyed on imageUrl, so passing a new URL resets visibility to true even after an
            // earlier load failure.
            var showImage by remember(imageUrl) { mutableStateOf(true) }
            val context = LocalContext.current
            // The request loads the original size and fills its bounds; both its error listener
            // and the onState check below set showImage to false.
            val painter = rememberAsyncImagePainter(
                ImageRequest.Builder(context)
                    .data(ImageUrls.resolve(imageUrl, AppSession.current(), false))
                    .scale(Scale.FILL)
                    .size(Size.ORIGINAL)
                    .listener(onError = { _, _ -> showImage = false })
                    .build()
            )
            val view = LocalView.current
            if (showImage) {
                SubcomposeAsyncImage(
                    model = painter.request,
                    contentDescription = null,
                    onState = { state ->
                        if (state is AsyncImagePainter.State.Error) {
                            showImage = false
                        }
                    },
                ) {
                    // Remembered per request and re-evaluated when the painter state it reads
                    // changes; it stays 1 until the image has loaded.
                    val ratio by remember(painter.request) { derivedStateOf(AspectRatioSupplier(painter)) }
                    // The click handler receives videoUrl as its URL, so a video opens as media
                    // while a plain image falls back to the fullscreen image screen.
                    val imageModifier = Modifier
                        .clickable(onClick = FullscreenImageClick(view, videoUrl, title, painter))
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                    // Videos are shown 16:9, images keep their own ratio when wider than tall
                    val finalRatio = when {
                        // Example: a 1200x800 image gives 1.5 and is used as is. A 600x900 image
                        // gives about 0.67, so the caller's aspectRatio is used instead, or 1 when
                        // that is null. Any non-empty videoUrl forces about 1.78.
                        !videoUrl.isNullOrEmpty() -> 16f / 9f
                        ratio > 1.0f -> ratio
                        else -> aspectRatio ?: 1.0f
                    }
                    SubcomposeAsyncImageContent(
                        modifier = imageModifier.aspectRatio(finalRatio),
                        painter = painter,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            // The play icon sits outside the showImage check, so it still appears after an image
            // load error, provided the flag is set and videoUrl is non-empty.
            if (showPlayButton) {
                if (!videoUrl.isNullOrEmpty()) {
                    Icon(
                        painter = painterResource(R.drawable.ic_play),
                        contentDescription = "Play full screen video",
                        modifier = Modifier
                            .size(56.dp)
                            .background(Color(0x61000000), CircleShape),
                        tint = Color.White,
                    )
                }
            }
        }
    }
}
