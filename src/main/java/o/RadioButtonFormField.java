/*
 * Form field node that reports its type as a radio button and inherits everything else from
 * FormFieldNode.
 */
package o;

import com.pspdfkit.forms.FormType;

/* Radio button form field. */
public class RadioButtonFormField extends FormFieldNode {

  RadioButtonFormField(RadioButtonField formField,
      DocumentListener documentListener) {
    super(formField, documentListener);
  }

  @Override
  public final FormType getType() {
    return FormType.RADIOBUTTON;
  }
}
