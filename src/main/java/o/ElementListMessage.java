/*
 * A message type built on zzec: one instance made in the static block is DEFAULT_INSTANCE, is
 * registered through zzec.zzS, and is the base that parseFrom hands to zzec.zzJ with the bytes.
 * zzg answers requests by number, returning the memo byte, zzR's result, a new message, a new
 * ElementListBuilder or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ElementListMessage extends zzec<ElementListMessage, ElementListBuilder> implements zzfm {
    static final ElementListMessage DEFAULT_INSTANCE;
    private int bitField0;
    public zzek<ElementMessage> elements = zzO();
    private byte memoizedIsInitialized = 2;
    private String label = "";
    private int version;
    private zzdb payload = zzdb.zzb;

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // Dispatch on i minus one: 0, 2, 3, 4 and 5 have their own returns; any other value, 1
        // included, stores 1 in the memo byte when obj is non-null and 0 when it is null, and
        // returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(memoizedIsInitialized);
        }
        if (i2 == 2) {
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", ElementMessage.class, "", VersionKind.VERIFIER, "", ""});
        }
        if (i2 == 3) {
            return new ElementListMessage();
        }
        if (i2 == 4) {
            return new ElementListBuilder((byte) 0);
        }
        if (i2 != 5) {
            this.memoizedIsInitialized = (byte) (obj == null ? 0 : 1);
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public static ElementListMessage parseFrom(byte[] bytes, zzdn extensionRegistry) throws zzen {
        return (ElementListMessage) zzec.zzJ(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    private ElementListMessage() {
    }

    static {
        ElementListMessage instance = new ElementListMessage();
        DEFAULT_INSTANCE = instance;
        zzec.zzS(ElementListMessage.class, instance);
    }
}
