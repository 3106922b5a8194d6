/*
 * Closeable that, on close, sets the shared closed flag and then calls the releaser, so anything
 * watching the flag sees it set before release runs.
 */
package o;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CleanupHandle implements Closeable {
  private AtomicBoolean closed;
  
  private ModelCleaner.Releaser releaser;
  
  public CleanupHandle(AtomicBoolean closed, ModelCleaner.Releaser releaser) {
    this.closed = closed;
    this.releaser = releaser;
  }
  
  @Override
  public final void close() {
    this.closed.set(true);
    this.releaser.release();
  }
  
  public static class Placeholder {}
}
