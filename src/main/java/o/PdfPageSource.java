/*
 * Describes one page of a PDF given by a Uri, together with a matrix, an optional position and a
 * z-order, and turns its source into a NativeDataDescriptor. The constructor shown sets the Uri
 * and leaves position, dataProvider and password null, so the descriptor is built from the Uri
 * branch.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;

import com.pspdfkit.document.processor.PagePosition;
import com.pspdfkit.document.processor.PageZOrder;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.internal.b6;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.jni.NativeDataDescriptor;
import com.pspdfkit.internal.l9;

public final class PdfPageSource {

    private final Context context;

    private final PdfDataSource dataProvider;

    private String password;

    public final Matrix matrix;

    public final PagePosition position;

    public PageZOrder zOrder = PageZOrder.FOREGROUND;

    private final Uri pdfUri;

    public final int pageIndex;

    public final NativeDataDescriptor toNativeDataDescriptor() {
        if (this.pdfUri == null) {
            return b6.createNativeDataDescriptor(this.dataProvider, this.password);
        }
        // When a file path can be resolved, it is used directly. Otherwise the Uri is read through
        // a ContentResolverDataProvider.
        String filePath = l9.a(this.context, this.pdfUri);
        return filePath != null ? new NativeDataDescriptor(filePath, null, this.password, null, null) : b6.createNativeDataDescriptor(new ContentResolverDataProvider(this.pdfUri), this.password);
    }

    public PdfPageSource(Context context, Uri uri, int i, Matrix matrix) {
        ik.a(context, "context");
        ik.a(uri, "pdfFile");
        ik.a(matrix, "matrix");
        this.context = context;
        this.pdfUri = uri;
        this.pageIndex = i;
        this.position = null;
        this.matrix = matrix;
        this.dataProvider = null;
    }
}
