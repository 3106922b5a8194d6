/*
 * Wraps a bitmap that is already in memory as a drawable fetch result, so the image pipeline shows
 * it without decoding; the Factory builds one fetcher per bitmap.
 */
package o

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.decode.DataSource

class BitmapImageFetcher(
    private val bitmap: Bitmap,
    private val options: FetchOptions
) : ImageDataFetcher {

    /**
     * Marked as coming from memory and not sampled, because the bitmap is used as given, with the
     * context's resources setting its density.
     */
    override suspend fun fetch(): ImageFetchResult =
        ImageDrawableResult(
            drawable = BitmapDrawable(options.context.resources, bitmap),
            isSampled = false,
            dataSource = DataSource.MEMORY
        )

    class Factory : ImageDataFetcher.Factory<Bitmap> {

        override fun create(data: Bitmap, options: FetchOptions): ImageDataFetcher {
            return BitmapImageFetcher(data, options)
        }
    }
}
