/*
 * Holds a protobuf-lite message with defaulted option fields and one shared default instance,
 * registered at class load. Presence is tracked by bits in bitField0. newBuilder gets a builder by
 * calling zzF on the default instance. Builders change a message only through the package-private
 * static setters, and each setter stores a value and sets that field's bit. zzg maps the runtime's
 * numbered requests, shifted to zero-based, onto fixed answers.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhj;

public final class BarcodeOptionsMessage extends zzec<BarcodeOptionsMessage, BarcodeOptionsMessageBuilder> implements zzfm {
    /**
     * Created and registered once in the static block; newBuilder and zzg both read it, so it must
     * be set before either runs.
     */
    static final BarcodeOptionsMessage DEFAULT_INSTANCE;
    private zzhj metadata;
    private String configName = "";
    zzdb mode = zzdb.zzb;
    private int maxItems = 10;
    private float ratio = 0.5f;
    private float threshold = 0.05f;
    private zzeh mapFieldSchema = zzec.zzL();
    private int state = 1;
    private int width = 320;
    private int depth = 4;
    private int priority = 2;
    /**
     * Presence bits: setMode sets 0x2 and setOptions sets 0x20, so a field that was set can be
     * told apart from one still at its default value.
     */
    int bitField0;
    OptionsMessage options;

    private BarcodeOptionsMessage() {
    }

    static {
        BarcodeOptionsMessage defaultInstance = new BarcodeOptionsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registers the default instance with the runtime, keyed by this class.
        zzec.zzS(BarcodeOptionsMessage.class, defaultInstance);
    }

    public static BarcodeOptionsMessageBuilder newBuilder() {
        return (BarcodeOptionsMessageBuilder) DEFAULT_INSTANCE.zzF();
    }

    static void setOptions(BarcodeOptionsMessage message, OptionsMessage options) {
        message.options = options;
        message.bitField0 |= 0x20;
    }

    static void setMode(BarcodeOptionsMessage message, zzdb mode) {
        message.bitField0 |= 2;
        message.mode = mode;
    }

    // Dispatches the protobuf-lite runtime's requests: initialization state, schema info, new instance, new builder, default instance
    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int method, Object arg, Object extra) {
        // Shifts the request code to zero-based; for example method 4 gives op 3, which returns a
        // fresh empty message.
        int op = method - 1;
        if (op != 0) {
            if (op == 2) {
                return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ""});
            } else if (op == 3) {
                return new BarcodeOptionsMessage();
            } else {
                if (op == 4) {
                    return new BarcodeOptionsMessageBuilder((byte) 0);
                }
                if (op != 5) {
                    // Any code not handled here yields null.
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        } else {
            // op 0 answers with byte 1.
            return (byte) 1;
        }
    }
}
