/*
 * Message type on the zzec base with two string fields; zzg answers requests chosen by number, and
 * one shared default instance is registered with the base class on load.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ScaleXMessage extends zzec<ScaleXMessage, ScaleXBuilder> implements zzfm {
    /**
     * Field initializers run before the static block, so zzS receives this instance and not null.
     */
    static final ScaleXMessage DEFAULT_INSTANCE = new ScaleXMessage();
    private int zze;
    private byte memoizedState = (byte) 2;
    public String zzf = "";
    public String zzg = "";

    static {
        zzec.zzS(ScaleXMessage.class, DEFAULT_INSTANCE);
    }

    private ScaleXMessage() {
    }

    @Override
    public final Object zzg(int methodId, Object arg, Object extra) {
        switch (methodId - 1) {
            case 0:
                return Byte.valueOf(this.memoizedState);
            // Id 2, and any id outside 1 to 6, stores 1 when arg is non-null and 0 otherwise, then
            // returns null; for example, id 9 gives offset 8 and lands here.
            case 1:
            default:
                this.memoizedState = arg == null ? (byte) 0 : 1;
                return null;
            case 2:
                return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ScaleXMessage();
            case 4:
                return new ScaleXBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ScaleXMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
