/*
 * Singleton zzeg check that accepts a number only when EnumMapping.fromNumber maps it to a nonzero
 * result.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class EnumValueVerifier implements zzeg
{
    static final zzeg INSTANCE;
    
    static {
        INSTANCE = new EnumValueVerifier();
    }
    
    private EnumValueVerifier() {
    }
    
    @Override
    public final boolean zza(final int number) {
        return EnumMapping.fromNumber(number) != 0;
    }
}
