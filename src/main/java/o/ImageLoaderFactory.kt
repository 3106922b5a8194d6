/*
 * Configures a Coil ImageLoader that takes its disk cache from ImageCacheDirFactory, sends network
 * calls through ServiceLocator's OkHttp call factory, and picks an animated-image decoder by
 * Android version.
 */
package o

import android.os.Build
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

internal object ImageLoaderFactory : () -> ImageLoader {
    override fun invoke(): ImageLoader {
        return ImageLoader.Builder(AppContextProvider.get())
            .diskCache(ImageCacheDirFactory)
            .components {
                // The platform ImageDecoder exists only from API 28, so older devices use
                // GifDecoder.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .callFactory(ServiceLocator.okHttpCallFactory())
            .build()
    }
}
