/*
 * Presents a text form field to the form layer by reading the native text flags and editing
 * contents of the wrapped TextFormFieldModel.
 */
package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

public class FormTextFieldAdapter extends FormFieldAdapter {
    FormTextFieldAdapter(TextFormFieldModel formField, FormWidget widget) {
        super(formField, widget);
    }

    @Override // o.FormFieldAdapter
    public final FormType getType() {
        return FormType.TEXT;
    }

    public final boolean isScrollable() {
        // DO_NOT_SCROLL and DO_NOT_SPELL_CHECK are negative flags, so scrolling and spell checking
        // are on unless the flag is present.
        return !((TextFormFieldModel) super.getFormField()).formField.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SCROLL);
    }

    public final boolean isSpellCheckEnabled() {
        return !((TextFormFieldModel) super.getFormField()).formField.getTextFlags().contains(NativeFormTextFlags.DO_NOT_SPELL_CHECK);
    }

    public final boolean isPassword() {
        return ((TextFormFieldModel) super.getFormField()).formField.getTextFlags().contains(NativeFormTextFlags.PASSWORD);
    }

    public final String getText() {
        // Reads the current editing contents from the native field on each call rather than a
        // stored value.
        return ((TextFormFieldModel) super.getFormField()).formField.getNativeFormField().getEditingContents();
    }

    public final boolean isMultiLine() {
        return ((TextFormFieldModel) super.getFormField()).formField.getTextFlags().contains(NativeFormTextFlags.MULTI_LINE);
    }

    /**
     * Returns the same object as getFormField, cast to TextFormFieldModel.
     */
    public final TextFormFieldModel getWidget() {
        return (TextFormFieldModel) super.getFormField();
    }
}
