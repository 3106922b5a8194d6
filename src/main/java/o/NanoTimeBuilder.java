/*
 * Chainable builder over a NanoTime that starts from NanoTime.DEFAULT_INSTANCE. Each setter writes
 * one value into the instance held in zza through a NanoTime static accessor and returns this. The
 * float and int overloads of setOffset go to different accessors.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class NanoTimeBuilder extends zzdw implements zzfm {
    private NanoTimeBuilder() {
        super(NanoTime.DEFAULT_INSTANCE);
    }

    public final NanoTimeBuilder setOffset(float f) {
        // Every setter checks zzb first; when it is set, zzo() is called and the flag is cleared,
        // so zzo() runs once before the write and not again until zzb is set again.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        NanoTime.access$5200((NanoTime) this.zza, f);
        return this;
    }

    public final NanoTimeBuilder setOffset(int i) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        NanoTime.access$5500((NanoTime) this.zza, i);
        return this;
    }

    public final NanoTimeBuilder setMode(int i) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        NanoTime.access$5400((NanoTime) this.zza, i);
        return this;
    }

    public final NanoTimeBuilder setScale(float f) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        NanoTime.access$5100((NanoTime) this.zza, f);
        return this;
    }

    NanoTimeBuilder(byte b) {
        this();
    }
}
