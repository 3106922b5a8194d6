/*
 * Holds image loading settings as public, mutable fields. There are fluent setters only for the
 * two executors, and every other field is assigned directly. Object fields without an initializer
 * stay null until something assigns them. The request manager factory starts as a
 * DefaultRequestManagerFactory, and the log level starts at Log.INFO.
 */
package o;

import android.util.Log;

import java.util.List;
import java.util.Map;

public final class GlideBuilder {
  /**
   * Maps a class to its transcode factory. The map is final, so entries are added rather than the
   * map being replaced.
   */
  public final Map<Class<?>, TranscodeFactory<?, ?>> transcoders =
      new ArrayMap<Class<?>, TranscodeFactory<?, ?>>();
  public final Registry.Builder registry = new Registry.Builder();
  public GlideExecutor sourceExecutor;
  public GlideExecutor diskCacheExecutor;
  public Engine engine;
  public BitmapPool bitmapPool;
  public MemoryCacheProvider.Factory memoryCacheFactory;
  public DiskCache.Factory diskCacheFactory;
  /**
   * A caller can replace this default to supply a different DocumentLoaderBase.
   */
  public com.bumptech.glide.Glide.RemoteActionCompatParcelizer requestManagerFactory =
      new DefaultRequestManagerFactory();
  public GlideExecutor animationExecutor;
  public MemorySizeCalculator memorySizeCalculator;
  public MemoryCache memoryCache;
  public BufferPool bufferPool;
  public ConnectivityMonitorFactory connectivityMonitorFactory;
  public int logLevel = Log.INFO;
  public List<ImageLoadListener<Object>> requestListeners;

  public GlideBuilder setDiskCacheExecutor(GlideExecutor diskCacheExecutor) {
    this.diskCacheExecutor = diskCacheExecutor;
    return this;
  }

  public GlideBuilder setSourceExecutor(GlideExecutor sourceExecutor) {
    this.sourceExecutor = sourceExecutor;
    return this;
  }

  /**
   * Has no members, and its private constructor blocks instances from outside.
   */
  public static final class UtilityHolder {
    private UtilityHolder() {}
  }

  public static final class DefaultsHolder {
    DefaultsHolder() {}
  }

  public static final class EmptyHolder {}
}
