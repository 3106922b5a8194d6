/*
 * Builder for RecordMessage. Both constructors start from RecordMessage.DEFAULT_INSTANCE, the byte
 * argument is ignored, and only that constructor can be called from outside the class.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class RecordMessageBuilder extends zzdw implements zzfm {
    private RecordMessageBuilder() {
        super(RecordMessage.DEFAULT_INSTANCE);
    }

    RecordMessageBuilder(byte b) {
        super(RecordMessage.DEFAULT_INSTANCE);
    }
}
