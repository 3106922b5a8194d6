package o

import coil.decode.Options
import coil.fetch.FetchResult
import java.io.FileNotFoundException

/** Fetches data into a [FetchResult]. */
interface FileFetcher {

  /**
   * Declared so Java callers can catch FileNotFoundException.
   */
  @Throws(FileNotFoundException::class)
  suspend fun fetch(): FetchResult

  /** Create [FileFetcher] instances. */
  interface Factory<T> {

    /**
     * A null result means no fetcher for this data.
     */
    fun create(data: T, options: Options): FileFetcher?
  }
}
