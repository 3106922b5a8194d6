/*
 * Renders a full-width header image loaded through Coil, whose height follows the image's aspect
 * ratio once it has loaded. The URL becomes an image model that is requested at original size and
 * painted through a shared image loader. A derived state turns the loaded painter's intrinsic size
 * into a bounded height in dp, and until loading succeeds the image stays at the 45 dp minimum.
 */
package com.prirero.android.homefeed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.preference.PreferenceGroup
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import kotlin.math.max
import kotlin.math.min
import o.ImageLoaders
import o.ImageUrls

class ParallaxHeaderImageContent(private val url: String) : @Composable PreferenceGroup.AudioAttributesCompatParcelizer.() -> Unit {

  @Composable
  override fun invoke(scope: PreferenceGroup.AudioAttributesCompatParcelizer) {
    val headerImageModel = ImageUrls.build(
      url,
      ImageLoaders.default(),
      false,
    )

    // The built model serves as both the data and the disk cache key; WRITE_ONLY stores results on
    // disk without reading them back for this request.
    val request = ImageRequest.Builder(LocalContext.current)
      .diskCachePolicy(CachePolicy.WRITE_ONLY)
      .data(headerImageModel)
      .diskCacheKey(headerImageModel)
      .size(Size.ORIGINAL)
      .scale(Scale.FIT)
      .build()

    val image = rememberAsyncImagePainter(request, ImageLoaders.imageLoader())

    val screenWidth = LocalConfiguration.current.screenWidthDp

    // Null until the image has loaded
    val maxHeight by derivedStateOf {
      (image.state as? AsyncImagePainter.State.Success)?.let { success ->
        val size = success.painter.intrinsicSize
        // Example: a 400×200 image on a 360 dp screen gives ratio 0.5, so the height is min(180,
        // 167.4) = 167.4, which becomes 167 dp after truncation.
        val ratio = size.height / size.width
        val scl = screenWidth.toFloat()
        // Keep the height between 45 and the screen width divided by 2.15
        max(45f, min(ratio * scl, scl / 2.15f))
      }
    }

    Image(
      painter = image,
      contentDescription = null,
      modifier = Modifier.fillMaxWidth().heightIn(
        min = 45.dp,
        max = (maxHeight?.toInt() ?: 45).dp,
      ),
      contentScale = ContentScale.Crop,
    )
  }
}
