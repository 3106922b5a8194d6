package o;

/**
 * Returns the given {@link DocumentLoaderBase}, or a new one when none was given.
 */
public final class RequestManagerFactoryImpl implements com.bumptech.glide.Glide.RemoteActionCompatParcelizer {
  private DocumentLoaderBase documentLoader;

  public RequestManagerFactoryImpl(DocumentLoaderBase documentLoader) {
    this.documentLoader = documentLoader;
  }

  @Override
  public DocumentLoaderBase write() {
    // A given loader is reused on every call. Without one, each call creates a fresh instance.
    return documentLoader != null ? documentLoader : new DocumentLoaderBase();
  }
}
