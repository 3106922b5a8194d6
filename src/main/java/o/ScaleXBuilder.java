/*
 * Builder for ScaleXMessage, seeded with that message's shared default instance; the
 * package-private byte constructor lets ScaleXMessage.zzg create one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ScaleXBuilder extends zzdw<ScaleXMessage, ScaleXBuilder> implements zzfm {
    private ScaleXBuilder() {
        super(ScaleXMessage.DEFAULT_INSTANCE);
    }

    ScaleXBuilder(byte b) {
        this();
    }
}
