/*
 * Holds a message with two int fields, two float lists and a presence bitmask, built on the zzec
 * base. The static helpers change a message in place: setZzh and setZzi store a value and flag it
 * in zze, while addZzf and addZzg append floats. A single default instance, created when the class
 * loads, backs both newBuilder and the zzg dispatcher.
 */
package common;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeSettingsProto extends zzec implements zzfm {
    static final BarcodeSettingsProto DEFAULT_INSTANCE;
    int zze;
    int zzh;
    int zzi;
    private int zzj = 0;
    private int zzk = 0;
    zzeh zzf;
    zzeh zzg;

    private BarcodeSettingsProto() {
        this.zzf = zzL();
        this.zzg = zzL();
    }

    static {
        BarcodeSettingsProto instance = new BarcodeSettingsProto();
        DEFAULT_INSTANCE = instance;
        // Passes the class and its default instance to zzS while the class loads, so the instance
        // exists before newBuilder can run.
        zzS(BarcodeSettingsProto.class, instance);
    }

    public static BarcodeSettingsProtoBuilder newBuilder() {
        return (BarcodeSettingsProtoBuilder) DEFAULT_INSTANCE.zzF();
    }

    static void addZzg(BarcodeSettingsProto message, float value) {
        zzeh list = message.zzg;
        // Swap in a changeable copy before appending when the list can't be changed.
        if (!list.zzc()) {
            message.zzg = zzec.zzM(list);
        }
        message.zzg.zzg(value);
    }

    static void addZzf(BarcodeSettingsProto message, float value) {
        zzeh list = message.zzf;
        // Swap in a changeable copy before appending when the list can't be changed.
        if (!list.zzc()) {
            message.zzf = zzec.zzM(list);
        }
        message.zzf.zzg(value);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int method, Object arg0, Object arg1) {
        // zzg dispatches on method minus one. Index 0 returns the byte 1, 2 returns zzR's result,
        // 3 a new empty message, 4 a new builder, 5 the default instance, and anything else null.
        // For example, method 5 gives index 4 and a fresh builder.
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new BarcodeSettingsProtoBuilder((byte) 0);
                }
                return new BarcodeSettingsProto();
            }
            Object[] objects = {"", "", "", "", "", "", ""};
            return zzR(DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }

    static void setZzh(BarcodeSettingsProto message, int value) {
        // zze keeps the presence bits of the set fields.
        message.zze |= 1;
        message.zzh = value;
    }

    static void setZzi(BarcodeSettingsProto message, int value) {
        // Bit 2 marks zzi, apart from zzh's bit 1, so setting both fields leaves zze at 3.
        message.zze |= 2;
        message.zzi = value;
    }
}
