/*
 * Builder for ProtoMessage, seeded with its default instance; the byte constructor only delegates
 * to the private one.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class MessageBuilder extends zzdw implements zzfm {
    private MessageBuilder() {
        super(ProtoMessage.defaultInstance);
    }

    MessageBuilder(byte b) {
        this();
    }
}
