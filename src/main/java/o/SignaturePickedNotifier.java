/*
 * Action that passes a picked signature to a signature picker listener. When the flag is set, it
 * first logs at debug level that the signature was added to storage. The listener, flag and
 * signature are fixed at construction. Each call to run calls onSignaturePicked with that
 * signature.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignaturePickedNotifier implements Action
{
    private SignaturePickerFragment.write listener;
    private boolean shouldLog;
    private Signature signature;
    
    @Override
    public final void run() {
        final SignaturePickerFragment.write listener = this.listener;
        final boolean shouldLog = this.shouldLog;
        final Signature signature = this.signature;
        if (shouldLog) {
            PdfLog.d("PSPDFKit.SignaturePickerFragment", "Successfully added signature to the signature storage: " + signature);
        }
        listener.onSignaturePicked(signature);
    }
    
    public SignaturePickedNotifier(final SignaturePickerFragment.write listener, final boolean shouldLog, final Signature signature) {
        this.listener = listener;
        this.shouldLog = shouldLog;
        this.signature = signature;
    }
}
