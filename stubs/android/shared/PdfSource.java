package shared;

import com.pspdfkit.document.providers.ContentResolverDataProvider;

/** Stand-in for the PDF library (not served): where a document fragment reads its document from. */
public final class PdfSource {
    private final ContentResolverDataProvider dataProvider;

    public PdfSource(ContentResolverDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public ContentResolverDataProvider getDataProvider() {
        return dataProvider;
    }
}
