/*
 * Defines a protocol-buffer message type on the bundled barcode runtime. A single default instance
 * is created and registered when the class loads. zzg dispatches on an operation code to return
 * the memoized initialization flag, the schema info, a new message, a builder or the shared
 * default. The string fields start empty and the four list fields start from zzO().
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcd;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoMessage extends zzec implements zzfm {
    static final BarcodeProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    public zzcd formatOptions;
    /**
     * Starts at 2 and is replaced by zzg's fallthrough branch: 0 when that call's argument is
     * null, 1 otherwise.
     */
    private byte memoizedIsInitialized = (byte) 2;
    public String modelName = "";
    public String modelPath = "";
    public zzek formats = zzO();
    public zzek extraFormats = zzO();
    public zzek hints = zzO();
    public zzek flags = zzO();
    private String tag = "";

    static {
        // Created once at class load; getDefaultInstance and operation 6 both return this same
        // object.
        BarcodeProtoMessage message = new BarcodeProtoMessage();
        DEFAULT_INSTANCE = message;
        zzS(BarcodeProtoMessage.class, message);
    }

    private BarcodeProtoMessage() {
    }

    public static BarcodeProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zzg(int method, Object arg, Object extraArg) {
        // Subtracting one maps the code onto the steps below: 1 returns the flag, 3 the schema
        // built from DEFAULT_INSTANCE, 4 a fresh message, 5 a builder, 6 the default instance. Any
        // other code, such as 2, stores the flag and returns null.
        int step = method - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new BarcodeProtoMessageBuilder((byte) 0);
                }
                return new BarcodeProtoMessage();
            }
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", zzci.class, "", ProtoEntryType.class, "", "", zzcb.class, ""});
        }
        return Byte.valueOf(this.memoizedIsInitialized);
    }
}
