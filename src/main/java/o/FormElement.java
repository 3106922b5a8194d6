package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.ik;

public abstract class FormElement {

    public final FormField formField;

    public final FormWidget widgetRef;

    FormElement(final FormField formField, final FormWidget widget) {
        this.formField = formField;
        this.widgetRef = widget;
    }

    /**
     * @return The associated {@link FormField}.
     */
    public FormField getFormField() {
        return formField;
    }

    /**
     * Form element type.
     */
    public abstract FormType getType();

    /**
     * Returns the fully qualified name that can be used to reference to this form elements.
     *
     * @return Empty string if this element is not one of its form field's elements.
     */
    public final String getFullyQualifiedName() {
        // Returns an empty string for an element not in its field's element list; otherwise the
        // name is looked up natively by this element's widget id.
        FormField field = formField;
        ik.a(this, "formElement");
        return field.getElements().contains(this)
                ? field.fieldAccessor.getNativeFormField()
                .getFQNForAnnotationWidgetId(widgetRef.properties.a(0, Integer.MIN_VALUE).intValue()) : "";
    }

    /**
     * Names can be duplicates so we need this to disambiguate them.
     *
     * @return Empty string if this element is not one of its form field's elements.
     */
    public final String getName() {
        // Same membership check and widget-id lookup as getFullyQualifiedName, returning the short
        // name instead.
        FormField field = formField;
        ik.a(this, "formElement");
        return field.getElements().contains(this)
                ? field.fieldAccessor.getNativeFormField()
                .getNameForAnnotationWidgetId(widgetRef.properties.a(0, Integer.MIN_VALUE).intValue()) : "";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FormElement)) {
            return false;
        }
        final FormElement that = (FormElement) o;

        // Equal only when both the widget and the owning field match; hashCode combines the same
        // two values.
        return widgetRef.equals(that.widgetRef) && formField.equals(that.formField);
    }

    @Override
    public int hashCode() {
        int result = widgetRef.hashCode();
        result = 31 * result + formField.hashCode();
        return result;
    }

    public FormElement previousElement;

    public FormElement nextElement;
}
