/*
 * Message builder whose state starts from BarcodeMessage's default instance.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeMessageBuilder extends zzdw implements zzfm {
    private BarcodeMessageBuilder() {
        super(BarcodeMessage.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is unused, and the body matches the private constructor.
     */
    BarcodeMessageBuilder(byte b) {
        super(BarcodeMessage.DEFAULT_INSTANCE);
    }
}
