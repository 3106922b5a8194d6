/*
 * Builds BarcodeOptionsMessage values through chained setters. Each setter first runs the
 * copy-before-first-change guard, then passes the value to the message's static setter, so the
 * presence bit is set together with the value.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeOptionsMessageBuilder extends zzdw<BarcodeOptionsMessage, BarcodeOptionsMessageBuilder> implements zzfm {
    private BarcodeOptionsMessageBuilder() {
        super(BarcodeOptionsMessage.DEFAULT_INSTANCE);
    }

    public final BarcodeOptionsMessageBuilder setMode(zzdb mode) {
        // Copy the shared message before the first change
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        BarcodeOptionsMessage.setMode((BarcodeOptionsMessage) this.zza, mode);
        return this;
    }

    /**
     * Calls zzj on the given builder and stores the result cast to OptionsMessage; a null builder
     * throws NullPointerException at that call, after the copy has already been made.
     */
    public final BarcodeOptionsMessageBuilder setOptions(OptionsMessageBuilder builder) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        BarcodeOptionsMessage.setOptions((BarcodeOptionsMessage) this.zza, (OptionsMessage) builder.zzj());
        return this;
    }

    /**
     * The byte parameter only separates this package-private constructor, used by
     * BarcodeOptionsMessage.zzg, from the private one; both start from the default instance.
     */
    BarcodeOptionsMessageBuilder(byte b) {
        super(BarcodeOptionsMessage.DEFAULT_INSTANCE);
    }
}
