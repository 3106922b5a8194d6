/*
 * Lets a Backend be used before the real one exists. The constructor registers a ReadyListener
 * with the deferred backend, and the delegate field holds the backend once it is available. Until
 * then, isReady and hasFile return false and getFileSet returns a file set whose getters all
 * return null. write and discard are passed to deferred.whenAvailable instead, so they run against
 * the provider's backend rather than being answered from the possibly still empty delegate.
 */
package o;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class DeferredObservable implements Backend {
    /**
     * One shared instance is returned for every name while no backend is set.
     */
    private static final FileSet NO_OP_FILES = new NoOpFileSet((byte) 0);
    private final Deferred<Backend> deferred;
    // Holds the backend once the deferred one has become available.
    final AtomicReference<Backend> delegate = new AtomicReference<>(null);

    /**
     * Every getter returns null, so callers must handle missing files.
     */
    static final class NoOpFileSet implements FileSet {
        private NoOpFileSet() {
        }

        NoOpFileSet(byte b) {
            this();
        }

        @Override
        public final File getRumFile() {
            return null;
        }

        @Override
        public final File getLogsFile() {
            return null;
        }

        @Override
        public final File getTracesFile() {
            return null;
        }

        @Override
        public final File getCrashFile() {
            return null;
        }

        @Override
        public final File getMetadataFile() {
            return null;
        }

        @Override
        public final File getRootDir() {
            return null;
        }
    }

    public DeferredObservable(Deferred<Backend> deferred) {
        this.deferred = deferred;
        // Registration happens in the constructor, so the listener is in place before any caller
        // can query this object.
        deferred.whenAvailable(new ReadyListener(this));
    }

    @Override
    public final boolean isReady() {
        Backend deferred = this.delegate.get();
        return deferred != null && deferred.isReady();
    }

    @Override
    public final boolean hasFile(String str) {
        Backend deferred = this.delegate.get();
        return deferred != null && deferred.hasFile(str);
    }

    @Override
    public final void write(String str, String str2, long j, EventMetadata eventMetadata) {
        Guard.read();
        // The arguments are captured by the lambda and forwarded unchanged.
        this.deferred.whenAvailable(provider -> provider.get().write(str, str2, j, eventMetadata));
    }

    @Override
    public final void discard(String str) {
        this.deferred.whenAvailable(provider -> provider.get().discard(str));
    }

    @Override
    public final FileSet getFileSet(String str) {
        Backend deferred = this.delegate.get();
        // Each call reads the delegate again, so results change once the backend arrives.
        return deferred == null ? NO_OP_FILES : deferred.getFileSet(str);
    }
}
