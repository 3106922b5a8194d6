/*
 * Abstract subclass whose constructor passes the q1 document, the flag and the label straight to
 * RequestStateBase unchanged.
 */
package o;

import com.pspdfkit.annotations.MediaWindowType;
import com.pspdfkit.internal.q1;

public abstract class RequestState extends RequestStateBase {

  // Touches MediaWindowType so that its class is initialized.
  static {
    MediaWindowType type = MediaWindowType.USE_ANNOTATION_RECTANGLE;
  }

  RequestState(final q1 internalDocument,
               final boolean hasCustomizableProperties,
               final String documentTypeLabel) {
    super(internalDocument, hasCustomizableProperties, documentTypeLabel);
  }
}
