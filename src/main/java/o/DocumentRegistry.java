/*
 * Wraps an hd built from itself, a ServerClient and a native layer. find passes each lookup to
 * that object while holding this instance's lock, so concurrent finds run one at a time.
 */
package o;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;
import com.pspdfkit.internal.hd;

public final class DocumentRegistry {
    public final hd registry;

    DocumentRegistry(final ServerClient client, final NativeServerDocumentLayer nativeServerDocumentLayer) {
        this.registry = new hd(this, client, nativeServerDocumentLayer);
    }

    public final AsyncResult<ServerDocument> find(final String s) {
        synchronized (this) {
            return this.registry.a(s);
        }
    }
}
