/*
 * A ContextWrapper over the application context that holds shared image-loading parts: buffer
 * pool, Glide Registry, log level, cancel handler, load engine, default listeners and a
 * class-to-transcoder map. requestManager builds a DocumentLoaderBase from the builder on its
 * first call and returns that cached instance afterwards. The Context overrides only call through
 * to ContextWrapper.
 */
package o;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.bumptech.glide.Registry;

import java.util.List;
import java.util.Map;

public final class GlideContext extends ContextWrapper {
  public final BufferPool bufferPool;
  public final Registry registry;
  public final int logLevel;
  public final CancelHandler cancelHandler;
  public final LoadEngine callbacks;
  private final com.bumptech.glide.Glide.RemoteActionCompatParcelizer builder;
  /**
   * One instance for the whole class, created in the static initializer below.
   */
  static final Transcoder<?, ?> DEFAULT_TRANSCODER;

  final List<ImageLoadListener<Object>> listeners;

  final Map<Class<?>, Transcoder<?, ?>> transcoders;
  private DocumentLoaderBase requestManager;

  static {
    DEFAULT_TRANSCODER = new DefaultTranscoder<>();
  }

  public GlideContext(final Context baseContext, final BufferPool arrayPool, final Registry registry,
      final RequestDefaults baseRequestOptions, final com.bumptech.glide.Glide.RemoteActionCompatParcelizer builder,
      final Map<Class<?>, Transcoder<?, ?>> transcodeClassMap, final List<ImageLoadListener<Object>> defaultRequestListeners,
      final LoadEngine engine, final CancelHandler defaultTransitionOptions, final int logLevel) {
    // Wrapping the application context ties this object to the application's lifetime rather than
    // to the caller's context.
    super(baseContext.getApplicationContext());
    bufferPool = arrayPool;
    this.registry = registry;
    this.builder = builder;
    listeners = defaultRequestListeners;
    transcoders = transcodeClassMap;
    callbacks = engine;
    cancelHandler = defaultTransitionOptions;
    this.logLevel = logLevel;
  }

  public final DocumentLoaderBase requestManager() {
    DocumentLoaderBase result;
    // The lock makes concurrent first calls build only one instance; later calls return the cached
    // field.
    synchronized (this) {
      if (requestManager == null) {
        requestManager = builder.write().freeze();
      }
      result = requestManager;
    }
    return result;
  }

  @Override
  public final void attachBaseContext(final Context base) {
    super.attachBaseContext(base);
  }

  @Override
  public final Context getApplicationContext() {
    return super.getApplicationContext();
  }

  @Override
  public final Context getBaseContext() {
    return super.getBaseContext();
  }

  @Override
  public final Resources getResources() {
    return super.getResources();
  }
}
