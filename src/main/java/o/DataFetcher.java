package o;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Loads data that can then be decoded into a resource.
 *
 * @param <T> The type of data that will be loaded.
 */
public interface DataFetcher<T> {
  /**
   * Fetches the data and reports the result to the callback.
   *
   * @param priority The priority with which the request should be completed.
   * @param callback The callback that is used to notify when loading is complete
   */
  void loadData(Priority priority, DataCallback<? super T> callback);

  /**
   * Cancels the load.
   */
  void cancel();

  /**
   * Releases any resources used by this data fetcher.
   */
  void cleanup();

  /**
   * Returns the class of the data this fetcher will attempt to obtain.
   */
  Class<T> getDataClass();

  /**
   * Returns the {@link DataSource} the fetcher will return data from.
   */
  DataSource getDataSource();

  /**
   * A callback used by a {@link DataFetcher} to return data.
   *
   * @param <T> The type of data that was obtained.
   */
  interface DataCallback<T> {
    /**
     * Called with the loaded data.
     *
     * @param data The loaded data.
     */
    void onDataReady(T data);

    /**
     * Called when the load fails.
     *
     * @param e the {@link Exception} indicating why the load failed.
     */
    void onLoadFailed(Exception e);
  }
}
