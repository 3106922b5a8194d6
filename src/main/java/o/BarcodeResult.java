/*
 * Message type holding a barcode's value, display value, raw value and format number. The three
 * strings start empty and the format starts at 0. A single default instance is built when the
 * class loads and is registered with the base class through zzS. zzg answers numbered requests
 * from the base class, and the default instance is used both as the reply to one request and in
 * building the reply to another.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeResult extends zzec implements zzfm {
    /**
     * Set once in the static block, before any call to getDefaultInstance can see it.
     */
    static final BarcodeResult DEFAULT_INSTANCE;
    private int bitField;
    public String barcodeValue = "";
    public String displayValue = "";
    public int scanFormat;
    public String rawValue = "";

    private BarcodeResult() {
    }

    public static BarcodeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Message dispatch: the method number is offset by one before it is compared.
    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // For example, zzg(4, …) gives method 3 and returns a new empty instance, zzg(6, …)
        // returns DEFAULT_INSTANCE, and an unlisted number returns null.
        int method = i - 1;
        if (method != 0) {
            if (method == 2) {
                Object[] objects = new Object[]{"", "", BarcodeFormatVerifier.INSTANCE, "", "", ""};
                return zzR(DEFAULT_INSTANCE, "", objects);
            } else if (method == 3) {
                return new BarcodeResult();
            } else {
                if (method == 4) {
                    return new BarcodeResultBuilder((byte) 0);
                }
                if (method != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        } else {
            // Reached when i is 1.
            return (byte) 1;
        }
    }

    static {
        BarcodeResult barcodeResult = new BarcodeResult();
        DEFAULT_INSTANCE = barcodeResult;
        zzec.zzS(BarcodeResult.class, barcodeResult);
    }
}
