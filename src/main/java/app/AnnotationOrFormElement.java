/*
 * Wraps either an annotation or a form element so both can be handled as one type. Each
 * constructor fills one field and leaves the other null. Equality and hashing cover both fields,
 * so two wrappers are equal only when they hold equal objects of the same kind: an annotation
 * wrapper never equals a form-element wrapper.
 */
package app;

import com.pspdfkit.internal.ik;

import java.util.Objects;

public final class AnnotationOrFormElement {
    public final AnnotationModel annotation;
    public final FormElementModel formElement;

    public AnnotationOrFormElement(AnnotationModel annotation) {
        ik.a(annotation, "annotation");
        this.annotation = annotation;
        this.formElement = null;
    }

    public AnnotationOrFormElement(FormElementModel formElement) {
        ik.a(formElement, "formElement");
        this.formElement = formElement;
        this.annotation = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnnotationOrFormElement)) {
            return false;
        }
        AnnotationOrFormElement other = (AnnotationOrFormElement) obj;
        if (!(Objects.equals(this.annotation, other.annotation) && Objects.equals(this.formElement, other.formElement))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.annotation, this.formElement});
    }
}
