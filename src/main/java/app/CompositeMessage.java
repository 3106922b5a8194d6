/*
 * Models a message holding two optional sub-messages, a fixed size and a recycled pool, each with
 * a presence bit. One default instance is built at class load, passed to zzS, and is the source of
 * builders. Package-level setters store a value and mark its bit, and zzg answers numbered
 * requests from the base class.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class CompositeMessage extends zzec<CompositeMessage, CompositeMessageBuilder> implements zzfm {
    /**
     * Created in the static block; newBuilder and case 5 of zzg both read it.
     */
    static final CompositeMessage DEFAULT_INSTANCE;
    // Presence bits: 1 = fixedSize, 2 = recycledPool
    int bitField0_;
    FixedSize fixedSize;
    RecycledPool recycledPool;

    private CompositeMessage() {
    }

    public static CompositeMessageBuilder newBuilder() {
        return (CompositeMessageBuilder) DEFAULT_INSTANCE.zzF();
    }

    /**
     * ORs in bit 2 and leaves bit 1 alone, so setting both fields gives bitField0_ 3.
     */
    static void setRecycledPool(CompositeMessage message, RecycledPool value) {
        message.recycledPool = value;
        message.bitField0_ |= 2;
    }

    static void setFixedSize(CompositeMessage message, FixedSize value) {
        message.fixedSize = value;
        message.bitField0_ |= 1;
    }

    static {
        CompositeMessage defaultInstance = new CompositeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzec.zzS(CompositeMessage.class, defaultInstance);
    }

    // Protobuf-lite dispatch: the method id selects which operation to perform
    @Override
    public final Object zzg(int num, Object obj, Object obj2) {
        // Makes the id zero-based: id 1 returns byte 1, id 4 a new empty message, id 6 the default
        // instance, and id 2 or an unknown id returns null.
        switch (num - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new CompositeMessage();
            case 4:
                return new CompositeMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
