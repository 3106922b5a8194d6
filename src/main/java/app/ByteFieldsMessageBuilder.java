/*
 * Builds ByteFieldsMessage values through two chained setters, one for the primary and one for the
 * secondary zzdb field. Each runs the same copy-before-first-change guard, then passes the value
 * to the message's static setter, so changes land in the builder's own copy.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ByteFieldsMessageBuilder extends zzdw<ByteFieldsMessage, ByteFieldsMessageBuilder> implements zzfm {
    private ByteFieldsMessageBuilder() {
        super(ByteFieldsMessage.DEFAULT_INSTANCE);
    }

    public final ByteFieldsMessageBuilder setSecondaryBytes(zzdb bytes) {
        // Copy the shared message before the first change
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ByteFieldsMessage.setSecondaryBytes((ByteFieldsMessage) this.zza, bytes);
        return this;
    }

    /**
     * Same guard as setSecondaryBytes; without it the write would go into the shared message.
     */
    public final ByteFieldsMessageBuilder setPrimaryBytes(zzdb bytes) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ByteFieldsMessage.setPrimaryBytes((ByteFieldsMessage) this.zza, bytes);
        return this;
    }

    /**
     * Package-private constructor reached with a dummy byte; it starts from the same default
     * instance as the private one.
     */
    ByteFieldsMessageBuilder(byte b) {
        super(ByteFieldsMessage.DEFAULT_INSTANCE);
    }
}
