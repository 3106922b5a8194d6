/*
 * Builds a CompositeMessage, starting from CompositeMessage.DEFAULT_INSTANCE. Each setter builds
 * the given sub-builder with zzj, stores the result into the message held in zza, and returns this
 * builder so calls can be chained.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class CompositeMessageBuilder extends zzdw<CompositeMessage, CompositeMessageBuilder> implements zzfm {
    private CompositeMessageBuilder() {
        super(CompositeMessage.DEFAULT_INSTANCE);
    }

    public final CompositeMessageBuilder setFixedSize(FixedSizeMessageBuilder value) {
        // When zzb is set, zzo runs and zzb is cleared before zza is changed, so later setters
        // skip this step until zzb is set again.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        CompositeMessage.access$5200((CompositeMessage) this.zza, (FixedSizeMessage) value.zzj());
        return this;
    }

    public final CompositeMessageBuilder setRecycledViewPool(RecycledViewPoolMessageBuilder builder) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        CompositeMessage.access$5100((CompositeMessage) this.zza, (RecycledViewPoolMessage) builder.zzj());
        return this;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    CompositeMessageBuilder(byte b) {
        this();
    }
}
