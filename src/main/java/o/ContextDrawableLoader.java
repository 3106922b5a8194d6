/*
 * Builds an image request from an async drawable using the stored Context and cancels a scheduled
 * request by calling AudioAttributesCompatParcelizer on its handle.
 */
package o;

import android.content.Context;

public final class ContextDrawableLoader implements ImagesPlugin.RequestHandler {

    private Context context;

    public ContextDrawableLoader(Context context) {
        this.context = context;
    }

    @Override
    public final setUseDefaultMargins createRequest(ActionEvent$Connectivity$Companion companion) {
        // A fresh builder on every call, so requests share nothing but the Context.
        setUseDefaultMargins.read builder = new setUseDefaultMargins.read(context);
        builder.read = companion.write;
        return builder.write();
    }

    @Override
    public final void cancel(OffsetKt$offset_VpY3zN4$$inlined$debugInspectorInfo$1 disposable) {
        disposable.AudioAttributesCompatParcelizer();
    }
}
