/*
 * Strategy for list box form fields, built on the combo box strategy. It changes only the reported
 * form type and the type of element returned.
 */
package o;

import com.pspdfkit.forms.FormType;

public final class ListBoxFormStrategy extends ComboBoxFormStrategy {
    ListBoxFormStrategy(ListBoxField listBoxField, FormEditingContext context) {
        super(listBoxField, context);
    }

    @Override
    public final FormType getFormType() {
        return FormType.LISTBOX;
    }

    @Override
    public final EditableFormField getFormElement() {
        // The cast holds because the constructor only accepts a ListBoxField.
        return (ListBoxField) super.getElement();
    }
}
