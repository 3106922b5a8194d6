/*
 * Narrows the inherited child list to a typed element list; the constructor passes the index and
 * native form field unchanged to the superclass.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormFieldTraceChildren extends Configuration$Builder$useCustomTracesEndpoint$1 {
    @Override
    public final List<? extends component2> AudioAttributesCompatParcelizer() {
        // The cast does no conversion: it only retypes whatever list the superclass method
        // returns.
        return (List<? extends component2>) super.AudioAttributesCompatParcelizer();
    }

    FormFieldTraceChildren(int i, NativeFormField nativeFormField) {
        super(i, nativeFormField);
    }
}
