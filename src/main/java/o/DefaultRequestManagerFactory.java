/*
 * Supplies a fresh DocumentLoaderBase on each call to write.
 */
package o;

final class DefaultRequestManagerFactory implements com.bumptech.glide.Glide.RemoteActionCompatParcelizer {
  @Override
  public DocumentLoaderBase write() {
    return new DocumentLoaderBase();
  }
}
