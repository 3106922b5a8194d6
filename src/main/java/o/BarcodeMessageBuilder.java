/*
 * A zzdw builder whose state starts from BarcodeMessage's default instance; the byte constructor
 * only delegates to the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeMessageBuilder extends zzdw implements zzfm {
    private BarcodeMessageBuilder() {
        super(BarcodeMessage.DEFAULT_INSTANCE);
    }

    BarcodeMessageBuilder(byte b) {
        this();
    }
}
