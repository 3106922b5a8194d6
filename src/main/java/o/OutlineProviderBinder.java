/*
 * je.a callback that sets the stored outline provider on the argument's
 * AudioAttributesImplApi26Parcelizer, then has the stored isKeyReserved's write object apply
 * IconCompatParcelizer::write.
 */
package o;

import com.pspdfkit.internal.je;

public final class OutlineProviderBinder implements je.a {
    private isKeyReserved reserved;
    private isKeyReserved.RemoteActionCompatParcelizer outlineProvider;

    public OutlineProviderBinder(isKeyReserved reserved, isKeyReserved.RemoteActionCompatParcelizer outlineProvider) {
        this.reserved = reserved;
        this.outlineProvider = outlineProvider;
    }

    @Override // com.pspdfkit.internal.je.a
    public final void apply(Object obj) {
        // The cast below throws ClassCastException for any argument that is not an
        // isKeyReserved.IconCompatParcelizer.
        isKeyReserved reserved = this.reserved;
        ((isKeyReserved.IconCompatParcelizer) obj).AudioAttributesImplApi26Parcelizer.setDocumentOutlineProvider(this.outlineProvider);
        // This comes after the provider is set, so the write step runs with the new provider in
        // place.
        reserved.write.a((je.a<isKeyReserved.IconCompatParcelizer>) isKeyReserved.IconCompatParcelizer::write);
    }
}
