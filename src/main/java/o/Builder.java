/*
 * Builder for ProtoMessage through zzdw; both constructors start from
 * ProtoMessage.DEFAULT_INSTANCE, the byte one differing only in package-level access.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class Builder extends zzdw<ProtoMessage, Builder> implements zzfm {
    Builder(byte b) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    private Builder() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
