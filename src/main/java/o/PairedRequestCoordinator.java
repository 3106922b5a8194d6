/*
 * Coordinates a thumbnail request and a full request under one lock and tracks a RequestState for
 * each. begin moves them to RUNNING, the two result callbacks move them to SUCCESS or FAILED,
 * pause moves them to PAUSED, and clear returns both to CLEARED. Only the full request's state
 * drives isRunning, isComplete and isCleared. When a parent is present, it must also agree in each
 * query, and it is told of the full request's outcome. fullRequest and thumbRequest must be
 * assigned before begin, clear, pause or write() run.
 */
package o;

import com.bumptech.glide.request.RequestCoordinator;

public final class PairedRequestCoordinator implements RequestCoordinator, ImageRequest {
    /**
     * isEquivalentTo reads both children without the lock, and volatile makes the latest
     * assignment visible there.
     */
    public volatile ImageRequest fullRequest;
    public volatile ImageRequest thumbRequest;
    /**
     * Is true only while begin is running, and finally resets it.
     */
    private boolean isRequesting;
    /**
     * Every method except isEquivalentTo reads and changes state while holding this object.
     */
    private final Object lock;
    /**
     * When this is null, each query rests on this coordinator's own rule alone.
     */
    private final RequestCoordinator parent;
    private RequestCoordinator.RequestState thumbState = RequestCoordinator.RequestState.CLEARED;
    private RequestCoordinator.RequestState fullState = RequestCoordinator.RequestState.CLEARED;

    public PairedRequestCoordinator(Object obj, RequestCoordinator requestCoordinator) {
        this.lock = obj;
        this.parent = requestCoordinator;
    }

    @Override
    public final boolean IconCompatParcelizer(ImageRequest request) {
        boolean z;
        synchronized (this.lock) {
            z = false;
            // Returns true when the parent agrees and either the asker is the full request or the
            // full request has not succeeded. For example, once fullState is SUCCESS, a thumbnail
            // asking gets false.
            if ((this.parent == null || this.parent.IconCompatParcelizer(this)) && (request.equals(this.fullRequest) || this.fullState != RequestCoordinator.RequestState.SUCCESS)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean RemoteActionCompatParcelizer(ImageRequest request) {
        boolean z;
        synchronized (this.lock) {
            z = false;
            // Only the full request can get true here, and only while neither child's write()
            // reports true.
            if ((this.parent == null || this.parent.RemoteActionCompatParcelizer(this)) && request.equals(this.fullRequest) && !write()) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean write(ImageRequest request) {
        boolean z;
        synchronized (this.lock) {
            z = false;
            // Only the full request can get true here, and only while it is not paused.
            if ((this.parent == null || this.parent.write(this)) && request.equals(this.fullRequest) && this.fullState != RequestCoordinator.RequestState.PAUSED) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean write() {
        boolean z;
        synchronized (this.lock) {
            // If the thumbnail already returns true, fullRequest.write() is not called.
            z = this.thumbRequest.write() || this.fullRequest.write();
        }
        return z;
    }

    @Override
    public final void AudioAttributesImplBaseParcelizer(ImageRequest request) {
        synchronized (this.lock) {
            // Any request other than the thumbnail is treated as the full one here.
            if (!request.equals(this.thumbRequest)) {
                this.fullState = RequestCoordinator.RequestState.SUCCESS;
                if (this.parent != null) {
                    this.parent.AudioAttributesImplBaseParcelizer(this);
                }
                // the thumbnail is no longer needed once the full request has succeeded
                if (!this.thumbState.MediaBrowserCompat$ItemReceiver) {
                    this.thumbRequest.clear();
                }
                return;
            }
            // A thumbnail success updates only its own state, and the parent is not told.
            this.thumbState = RequestCoordinator.RequestState.SUCCESS;
        }
    }

    @Override
    public final void AudioAttributesCompatParcelizer(ImageRequest request) {
        synchronized (this.lock) {
            if (request.equals(this.fullRequest)) {
                this.fullState = RequestCoordinator.RequestState.FAILED;
                if (this.parent != null) {
                    this.parent.AudioAttributesCompatParcelizer(this);
                }
                return;
            }
            // Anything other than the full request counts as a thumbnail failure, and the parent
            // is not told.
            this.thumbState = RequestCoordinator.RequestState.FAILED;
        }
    }

    @Override
    public final RequestCoordinator IconCompatParcelizer() {
        RequestCoordinator requestCoordinator;
        synchronized (this.lock) {
            // Walks up to the top coordinator, which is this one when there is no parent.
            requestCoordinator = this.parent != null ? this.parent.IconCompatParcelizer() : this;
        }
        return requestCoordinator;
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            this.isRequesting = true;
            try {
                // For example, from CLEARED both children start. With fullState at SUCCESS the
                // thumbnail is skipped, but the full request is begun again, because only RUNNING
                // stops it.
                if (!(this.fullState == RequestCoordinator.RequestState.SUCCESS || this.thumbState == RequestCoordinator.RequestState.RUNNING)) {
                    this.thumbState = RequestCoordinator.RequestState.RUNNING;
                    this.thumbRequest.begin();
                }
                // The flag can turn false here only if the thumbnail's begin called clear
                // reentrantly on this thread, and then the full request does not start.
                if (this.isRequesting && this.fullState != RequestCoordinator.RequestState.RUNNING) {
                    this.fullState = RequestCoordinator.RequestState.RUNNING;
                    this.fullRequest.begin();
                }
            } finally {
                this.isRequesting = false;
            }
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            // Both children are cleared even when they are already cleared.
            this.isRequesting = false;
            this.fullState = RequestCoordinator.RequestState.CLEARED;
            this.thumbState = RequestCoordinator.RequestState.CLEARED;
            this.thumbRequest.clear();
            this.fullRequest.clear();
        }
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Each child is paused only when its state's MediaBrowserCompat$ItemReceiver flag is
            // false.
            if (!this.thumbState.MediaBrowserCompat$ItemReceiver) {
                this.thumbState = RequestCoordinator.RequestState.PAUSED;
                this.thumbRequest.pause();
            }
            if (!this.fullState.MediaBrowserCompat$ItemReceiver) {
                this.fullState = RequestCoordinator.RequestState.PAUSED;
                this.fullRequest.pause();
            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            // The thumbnail is ignored here, so a running thumbnail alone reports false.
            z = this.fullState == RequestCoordinator.RequestState.RUNNING;
        }
        return z;
    }

    @Override
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.fullState == RequestCoordinator.RequestState.SUCCESS;
        }
        return z;
    }

    @Override
    public final boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            z = this.fullState == RequestCoordinator.RequestState.CLEARED;
        }
        return z;
    }

    @Override
    public final boolean isEquivalentTo(ImageRequest request) {
        // Equivalence needs the same class and matching children one by one, where a null child
        // matches only a null child.
        if (!(request instanceof PairedRequestCoordinator)) {
            return false;
        }
        PairedRequestCoordinator pairedRequestCoordinator = (PairedRequestCoordinator) request;
        if ((this.fullRequest == null ? pairedRequestCoordinator.fullRequest == null : this.fullRequest.isEquivalentTo(pairedRequestCoordinator.fullRequest)) && (this.thumbRequest == null ? pairedRequestCoordinator.thumbRequest == null : this.thumbRequest.isEquivalentTo(pairedRequestCoordinator.thumbRequest))) {
            return true;
        }
        return false;
    }
}
