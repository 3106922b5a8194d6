/*
 * Models a file annotation that is always renderable and never persistent, and ignores bounds
 * changes. When given a resource id, it builds a c1 from itself and that id and registers it as
 * the annotation resource on its properties. getRenderConfig later reads from that c1 under this
 * object's lock.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.a9;
import com.pspdfkit.internal.c1;
import com.pspdfkit.internal.q1;

public class FileAnnotationHolder extends AnnotationBase {
    private c1 annotationHolder;

    public FileAnnotationHolder(q1 source, boolean flag, String resourceId) {
        super(source, flag);
        // With a null resource id no c1 is created, so getRenderConfig returns null.
        if (resourceId != null) {
            this.annotationHolder = new c1(this, resourceId);
            annotationProperties.setAnnotationResource(this.annotationHolder);
        }
    }

    @Override
    public final AnnotationType getAnnotationType() {
        return AnnotationType.FILE;
    }

    @Override
    public final boolean isPersistent() {
        return false;
    }

    @Override
    public final boolean isRenderable() {
        return true;
    }

    @Override
    public final void onBoundsChanged(RectF oldBounds, RectF newBounds) {
    }

    public final EmbeddedResource getRenderConfig() {
        a9 result;
        // Locking on this object means the read of annotationHolder and the call on it happen
        // under the same monitor.
        synchronized (this) {
            c1 holder = this.annotationHolder;
            result = holder != null ? holder.i() : null;
        }
        return result;
    }
}
