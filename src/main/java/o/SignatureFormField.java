package o;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.s1;
import com.pspdfkit.internal.uf;
import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.ArrayList;

/* Signature form field. */
public class SignatureFormField extends FormField {

  /**
   * Only callers in package o can create this wrapper, since the constructor is package-private.
   */
  SignatureFormField(SignatureField formField, DocumentListener documentListener) {
    super(formField, documentListener);
  }

  @Override
  public final FormType getType() {
    return FormType.SIGNATURE;
  }

  /**
   * Gets the signature annotation for this {@link SignatureFormField}.
   *
   * @return the first annotation overlapping this field as an ink or stamp signature, or
   * <code>null</code> if no signature annotation could be found.
   */
  public final PdfAnnotation getSignatureAnnotation() {
    // Without an internal document no annotation can be looked up, so the method returns null.
    ld document = annotation.internal.getInternalDocument();
    if (document == null) {
      return null;
    }

    ArrayList<Integer> signatureIds =
        ((SignatureField) super.getField())
            .internalField
            .getNativeFormField()
            .getOverlappingInkAndStampSignatureIds(
                annotation.properties.a(0, Integer.MIN_VALUE));
    // Null, not an exception, means no ink or stamp signature overlaps this field.
    if (signatureIds.isEmpty()) {
      return null;
    }

    // Only the first overlapping id is resolved; any further overlapping signatures are ignored.
    return ((s1) document
        .c())
        .getAnnotation(
            annotation.properties.a(1, Integer.MIN_VALUE),
            signatureIds.get(0));
  }

  /**
   * @return the formField associated with this object.
   */
  public final SignatureField getFormField() {
    return (SignatureField) super.getField();
  }

  /**
   * Gets the {@link DigitalSignatureInfo} of this signature form field.
   *
   * @return the {@link DigitalSignatureInfo} object.
   */
  public final DigitalSignatureInfo getDigitalSignatureInfo() {
    SignatureField formField = (SignatureField) super.getField();
    // The license check runs before the info is read, so an unlicensed caller gets an exception,
    // never the value.
    if (!uf.j().f()) {
      throw new InvalidPSPDFKitLicenseException(
          "Retrieving digital signature information of a form field requires the "
              + "digital signature feature in your license.");
    }

    return formField.digitalSignatureInfo;
  }

  /**
   * Gets the information whether this signature form field is signed.
   *
   * @return <code>true</code> if this form field has signature contents, <code>false</code>
   * otherwise.
   */
  public final boolean hasSignatureContents() {
    SignatureField formField = (SignatureField) super.getField();
    // Same license rule as getDigitalSignatureInfo: even asking whether the field is signed
    // requires the feature.
    if (!uf.j().f()) {
      throw new InvalidPSPDFKitLicenseException(
          "Retrieving digital signature information of a form field requires the "
              + "digital signature feature in your license.");
    }
    byte[] signatureContents = formField.digitalSignatureInfo.IconCompatParcelizer;
    // A null or zero-length contents array both count as not signed.
    return signatureContents != null && signatureContents.length > 0;
  }
}
