/*
 * Resolves an asset URI to a file in the app's assets and wraps its stream as an image source. The
 * MIME type is guessed from the asset path, and the data is reported as coming from disk. The
 * nested factory accepts only asset URIs.
 */
package o

import android.net.Uri
import android.webkit.MimeTypeMap
import coil.decode.DataSource

internal class AssetUriFetcher(
    private val uri: Uri,
    private val options: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        // Open the asset input stream.
        val path = uri.pathSegments.drop(1).joinToString("/")
        val input = options.context.assets.open(path)

        return SourceResult(
            source = OkioImageSource(
                input.source().buffer(),
                RequestDelegateTags.cacheDirectory(options.context),
                AssetPathMetadata(path)
            ),
            mimeType = RequestDelegateTags.getMimeTypeFromUrl(MimeTypeMap.getSingleton(), path),
            dataSource = DataSource.DISK
        )
    }

    class Factory : Fetcher.Factory<Uri> {

        override fun create(data: Uri, options: Options): Fetcher? {
            // Returning null declines any URI that is not an asset URI.
            if (!data.isAssetUri()) return null
            return AssetUriFetcher(data, options)
        }
    }
}
