/*
 * Builder for PayloadMessage. Both constructors start from PayloadMessage.DEFAULT_INSTANCE, the
 * byte argument is ignored, and only that constructor can be called from outside the class.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class PayloadMessageBuilder extends zzdw implements zzfm {
    private PayloadMessageBuilder() {
        super(PayloadMessage.DEFAULT_INSTANCE);
    }

    PayloadMessageBuilder(byte b) {
        super(PayloadMessage.DEFAULT_INSTANCE);
    }
}
