/*
 * Holds a label and a value copied from a native form option when it is built. Equality and
 * hashing both use both fields.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormOption;

public final class FormOption {
    public final String label;
    private final String value;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FormOption)) {
            return false;
        }
        FormOption formOption = (FormOption) obj;
        return this.value.equals(formOption.value) && this.label.equals(formOption.label);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashing combines both fields, label plus 31 times value, so it stays consistent with
        // equals.
        return this.label.hashCode() + (this.value.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "FormOption{value='" + this.value + "', label='" + this.label + "'}";
    }

    /**
     * The constructor is package-private, so only code in package o can create options.
     */
    FormOption(NativeFormOption nativeFormOption) {
        this.value = nativeFormOption.getValue();
        this.label = nativeFormOption.getLabel();
    }
}
