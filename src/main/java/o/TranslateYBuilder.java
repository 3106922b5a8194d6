/*
 * Builder for TranslateYMessage whose two setters change the wrapped zza message through its
 * static accessors and return the builder for chaining.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class TranslateYBuilder extends zzdw<TranslateYMessage, TranslateYBuilder> implements zzfm {
    private TranslateYBuilder() {
        super(TranslateYMessage.DEFAULT_INSTANCE);
    }

    public final TranslateYBuilder setSecondValue(int value) {
        // While zzb is set, zzo() runs first and zzb is cleared, so later setter calls skip that
        // step.
        if (zzb) {
            zzo();
            zzb = false;
        }
        // zza is cast to TranslateYMessage, the type this builder's constructor passes its default
        // instance for.
        TranslateYMessage.access$5300((TranslateYMessage) zza, value);
        return this;
    }

    public final TranslateYBuilder setFirstValue(int value) {
        if (zzb) {
            zzo();
            zzb = false;
        }
        TranslateYMessage.access$5100((TranslateYMessage) zza, value);
        return this;
    }

    TranslateYBuilder(byte b) {
        this();
    }
}
