/*
 * Runs native verification of a digital signature's document and pairs the result with a boolean
 * flag in a DigitalSignatureValidationResult. The flag is raised when the end of the signature's
 * byte range differs from the value l9.a returns for the signature's document source.
 */
package o;

import com.pspdfkit.internal.jni.NativeDocumentSignatureValidator;
import com.pspdfkit.internal.jni.NativeSignatureValidationResult;
import com.pspdfkit.internal.l9;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.uf;
import com.pspdfkit.signatures.DigitalSignatureInfo;
import com.pspdfkit.signatures.DigitalSignatureValidationResult;

import java.util.List;
import java.util.concurrent.Callable;

public final class SignatureValidationCallable implements Callable {
    private DigitalSignatureInfo signatureInfo;

    public SignatureValidationCallable(DigitalSignatureInfo digitalSignatureInfo) {
        this.signatureInfo = digitalSignatureInfo;
    }

    @Override
    public final Object call() {
        DigitalSignatureInfo digitalSignatureInfo = this.signatureInfo;
        NativeSignatureValidationResult verifyDocument = NativeDocumentSignatureValidator.create(digitalSignatureInfo.MediaBrowserCompat$CustomActionResultReceiver).verifyDocument(uf.s().e());
        boolean z = false;
        List<Long> list = digitalSignatureInfo.RemoteActionCompatParcelizer;
        // The range needs at least four entries, and its end is entry 2 plus entry 3. Example: [0,
        // 100, 200, 50] ends at 250, so a source value of 300 sets the flag. A shorter or null
        // list leaves it false.
        if (list != null && list.size() >= 4) {
            ld document = digitalSignatureInfo.AudioAttributesCompatParcelizer;
            int sourceIndex = digitalSignatureInfo.read;
            // A source index beyond the document's sources also leaves the flag false.
            if (sourceIndex < document.getDocumentSources().size()) {
                // Compares the end of the signature's byte range with the value read from the document source
                long a = l9.a(document.getDocumentSources().get(sourceIndex));
                long longValue = list.get(2).longValue();
                if (list.get(3).longValue() + longValue != a) {
                    z = true;
                }
            }
        }
        return new DigitalSignatureValidationResult(verifyDocument, z);
    }
}
