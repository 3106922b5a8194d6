/*
 * Creates a cleaner whose daemon thread runs CleanupRunnable over a reference queue and a
 * synchronized set of references. The create factory registers a CleanupReference to the cleaner
 * in that set before starting the thread. As a daemon, the thread does not keep the process alive.
 */
package o;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ModelCleaner {
  private final ReferenceQueue referenceQueue = new ReferenceQueue();
  
  /**
   * Synchronized because the cleanup thread and callers share this set.
   */
  private final Set references = Collections.synchronizedSet(new HashSet());
  
  private ModelCleaner() {}
  
  public static ModelCleaner create() {
    ModelCleaner modelCleaner = new ModelCleaner();
    CleanupPolicy cleanupPolicy = CleanupPolicy.DEFAULT;
    CleanupReference cleanupReference = new CleanupReference(modelCleaner, modelCleaner.referenceQueue, modelCleaner.references, cleanupPolicy);
    modelCleaner.references.add(cleanupReference);
    CleanupRunnable cleanupRunnable = new CleanupRunnable(modelCleaner.referenceQueue, modelCleaner.references);
    Thread thread = new Thread(cleanupRunnable, "MlKitCleaner");
    thread.setDaemon(true);
    thread.start();
    return modelCleaner;
  }
  
  public static interface Releaser {
    void release();
  }
}
