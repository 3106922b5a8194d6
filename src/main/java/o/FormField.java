/*
 * Wraps one native form field: its type, name, fully qualified name and alternate name are read
 * once in the constructor, while the native control and the three flag sets are fetched on first
 * use and cached. Code outside the class reaches the native side through fieldAccessor, which
 * serves flag copies from the caches and writes changes both to the cache and to the native field.
 * Its element list is filled in by other code in this package. Two fields are equal when they
 * share both index and fully qualified name.
 */
package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.fd;
import com.pspdfkit.internal.jni.NativeFormChoiceFlags;
import com.pspdfkit.internal.jni.NativeFormControl;
import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.jni.NativeFormFlags;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class FormField {

    public final fd fieldAccessor = new fd() {
        @Override
        public NativeFormControl getNativeFormControl() {
            // The control is guarded by the FormField's monitor, while the flag methods below lock
            // the accessor object itself, so the two kinds of cache use different locks.
            synchronized (FormField.this) {
                // Created on the first call only; later calls return the same control instance.
                if (control == null) {
                    control = NativeFormControl.create(nativeField);
                }
                return control;
            }
        }

        @Override
        public NativeFormField getNativeFormField() {
            return nativeField;
        }

        @Override
        public EnumSet<NativeFormFlags> getFlags() {
            synchronized (this) {
                if (cachedFlags == null) {
                    cachedFlags = nativeField.getFlags();
                }

                // Changes made to the returned set take effect only when it is passed back through
                // setFlags.
                return EnumSet.copyOf(cachedFlags);
            }
        }

        @Override
        public EnumSet<NativeFormTextFlags> getTextFlags() {
            synchronized (this) {
                if (textFlags == null) {
                    textFlags = nativeField.getTextFlags();
                }

                return EnumSet.copyOf(textFlags);
            }
        }

        @Override
        public EnumSet<NativeFormChoiceFlags> getChoiceFlags() {
            synchronized (this) {
                if (choiceFlags == null) {
                    choiceFlags = nativeField.getChoiceFlags();
                }

                return EnumSet.copyOf(choiceFlags);
            }
        }

        // Updates the cached set in place; getFlags hands out copies of it. The native write
        // happens only when the flags actually differ.
        @Override
        public void setFlags(final EnumSet<NativeFormFlags> flags) {
            synchronized (this) {
                EnumSet<NativeFormFlags> cachedFlags = FormField.this.cachedFlags;
                if (cachedFlags == null) {
                    // Assigns the field and the local together, so the in-place update below
                    // changes the cache itself.
                    cachedFlags = FormField.this.cachedFlags = nativeField.getFlags();
                }
                // Equal sets skip both the cache update and the native write; for example, passing
                // back an unchanged copy from getFlags costs no native call.
                if (!flags.equals(cachedFlags)) {
                    // The caller's set is copied into the cache rather than stored, so later
                    // changes to it by the caller do not alter the cache.
                    cachedFlags.clear();
                    cachedFlags.addAll(flags);
                    nativeField.setFlags(flags);
                }
            }
        }

        @Override
        public void setTextFlags(final EnumSet<NativeFormTextFlags> flags) {
            synchronized (this) {
                // Loading the cache before the comparison lets an unchanged set skip the native
                // write even on the first call.
                if (textFlags == null) {
                    textFlags = nativeField.getTextFlags();
                }
                EnumSet<NativeFormTextFlags> cachedFlags = textFlags;
                if (!flags.equals(cachedFlags)) {
                    cachedFlags.clear();
                    cachedFlags.addAll(flags);
                    nativeField.setTextFlags(flags);
                }
            }
        }

        @Override
        public void setChoiceFlags(final EnumSet<NativeFormChoiceFlags> flags) {
            synchronized (this) {
                if (choiceFlags == null) {
                    choiceFlags = nativeField.getChoiceFlags();
                }
                EnumSet<NativeFormChoiceFlags> cachedFlags = choiceFlags;
                if (!flags.equals(cachedFlags)) {
                    cachedFlags.clear();
                    cachedFlags.addAll(flags);
                    nativeField.setChoiceFlags(flags);
                }
            }
        }
    };

    /**
     * This field's form type.
     */
    public final FormType type;

    /**
     * This field's name.
     */
    public final String name;

    /**
     * Fully qualified name.
     */
    public final String fqn;

    /**
     * This field's alternate name.
     */
    public final String alternateName;

    private final NativeFormField nativeField;

    /**
     * Supplied by the creator and, together with fqn, decides equality and the hash code.
     */
    private final int index;

    /**
     * Null until the first getNativeFormControl call.
     */
    private NativeFormControl control;

    /**
     * The three flag caches stay null until first read or set through fieldAccessor.
     */
    private EnumSet<NativeFormFlags> cachedFlags;

    private EnumSet<NativeFormTextFlags> textFlags;

    private EnumSet<NativeFormChoiceFlags> choiceFlags;

    /**
     * Stays null until set by code in this package; while null, getElements reports an empty list.
     */
    List<? extends FormElement> elements;

    FormField(final int index, final NativeFormField nativeField) {
        this.nativeField = nativeField;
        this.index = index;

        type = eg.a(nativeField.getType());
        name = nativeField.getName();
        fqn = nativeField.getFQN();
        nativeField.getMappingName();
        alternateName = nativeField.getAlternateFieldName();
    }

    public List<? extends FormElement> getElements() {
        // The empty list from Collections is immutable, so callers cannot add elements through it.
        return elements == null ? Collections.<FormElement>emptyList() : elements;
    }

    /**
     * Returns the element of a form field.
     *
     * @return The element of this form field.
     * @throws IllegalStateException if this form field has no elements.
     */
    public FormElement getFirstElement() {
        // Both a null list and an empty list lead to the exception below.
        if (elements != null && elements.size() > 0) {
            return elements.get(0);
        }
        throw new IllegalStateException("Form field has no elements!");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FormField)) {
            return false;
        }
        final FormField that = (FormField) o;

        // Same fqn with a different index compares unequal, and so does a different fqn with the
        // same index.
        return (index == that.index) && fqn.equals(that.fqn);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal fields always get equal
        // hash codes.
        int result = fqn.hashCode();
        result = 31 * result + index;
        return result;
    }
}
