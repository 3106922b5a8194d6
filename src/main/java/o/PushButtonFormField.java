/*
 * Form field node that reports its type as a push button and inherits everything else from
 * FormFieldNode.
 */
package o;

import com.pspdfkit.forms.FormType;

/* Push button form field. */
public class PushButtonFormField extends FormFieldNode {

  PushButtonFormField(PushButtonField formField,
      DocumentListener documentListener) {
    super(formField, documentListener);
  }

  @Override
  public final FormType getType() {
    return FormType.PUSHBUTTON;
  }
}
