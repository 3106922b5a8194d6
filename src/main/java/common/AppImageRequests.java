/*
 * Makes this image request manager work only with the app's own options and request types. Options
 * that arrive as some other type are converted first, and every builder it hands out is an
 * AppImageRequest.
 */
package common;

import android.content.Context;

public final class AppImageRequests extends ImageRequestManager {
    public AppImageRequests(com.bumptech.glide.Glide glide, ImageLifecycle lifecycle, RequestTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override // common.ImageRequestManager
    public final void applyOptions(DocumentLoaderBase documentLoaderBase) {
        // Options of another type are copied into the app's own options first.
        if (documentLoaderBase instanceof AppImageOptions) {
            super.applyOptions(documentLoaderBase);
        } else {
            super.applyOptions(new AppImageOptions().applyFrom(documentLoaderBase));
        }
    }

    @Override // common.ImageRequestManager
    public final ImageRequestBuilder requestAs(Class cls) {
        // Builds a new builder on each call, tied to this manager, its glide and context, and the
        // requested class.
        return new AppImageRequest(this.glide, this, cls, this.context);
    }
}
