/*
 * PDF redaction annotation backed by a list of rectangles. Both constructors require uf.j().o() to
 * be true and otherwise throw InvalidPSPDFKitLicenseException, so no instance is returned without
 * it. The type is always REDACT, and the colour falls back to opaque black.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.uf;

import java.util.List;

public final class RedactionAnnotation extends RectListAnnotation
{
    public RedactionAnnotation(final int n, final List<RectF> list) {
        super(n);
        if (uf.j().o()) {
            // Rectangles are stored only after the check passes.
            this.setRects(list);
            return;
        }
        throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
    }
    
    @Override
    public final AnnotationType getType() {
        return AnnotationType.REDACT;
    }
    
    @Override
    public final int getColor() {
        // Reads property 11, passing -16777216 (Android's opaque black as an ARGB int) as the
        // default.
        return properties.a(11, -16777216);
    }
    
    public RedactionAnnotation(final q1 q1, final boolean b) {
        // Here the superclass is built from q1 before the check, so a failing check still throws
        // after that work.
        super(q1, b);
        if (uf.j().o()) {
            return;
        }
        throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
    }
    
    @Override
    public final void adjustBounds(final RectF rectF, final RectF rectF2) {
    }
}
