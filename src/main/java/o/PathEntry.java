/*
 * A zzec message with two string fields, pathName and pathValue, both starting empty; its one
 * instance made in the static block is registered with zzec.zzS and returned by
 * getDefaultInstance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class PathEntry extends zzec implements zzfm {
    static final PathEntry DEFAULT_INSTANCE;
    private int bitField0;
    private byte memoizedIsInitialized = 2;
    public String pathName = "";
    public String pathValue = "";

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(memoizedIsInitialized);
        }
        if (i2 == 2) {
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (i2 == 3) {
            return new PathEntry();
        }
        if (i2 == 4) {
            return new PathEntryBuilder((byte) 0);
        }
        // Any value besides 0, 2, 3, 4 and 5 after subtracting one lands here, turning the memo
        // byte from its initial 2 into 0 or 1 by whether obj is null.
        if (i2 != 5) {
            memoizedIsInitialized = (byte) (obj == null ? 0 : 1);
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public static PathEntry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private PathEntry() {
    }

    static {
        PathEntry instance = new PathEntry();
        DEFAULT_INSTANCE = instance;
        zzec.zzS(PathEntry.class, instance);
    }
}
