/*
 * Read-only view of an annotation style configuration, exposing its supported properties, a
 * z-index editing flag and a default-forcing flag.
 */
package o;

import com.pspdfkit.annotations.configuration.AnnotationProperty;

import java.util.EnumSet;

public interface AnnotationStyleProperties {
    EnumSet<AnnotationProperty> getSupportedProperties();

    boolean isZIndexEditingEnabled();

    boolean getForceDefaults();

    public interface Builder<T> {
        AnnotationStyleProperties build();
    }
}
