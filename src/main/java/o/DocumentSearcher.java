/*
 * Bundles a document, its PdfConfiguration and a SearchSettings value; SearchResultHandler reads
 * the document and configuration fields from here.
 */
package o;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.ld;

public final class DocumentSearcher {
    final ld document;
    public final SearchSettings options;
    final PdfConfiguration configuration;

    public DocumentSearcher(DocumentModel pdfDocument, PdfConfiguration pdfConfiguration) {
        ik.a(pdfDocument, "document");
        ik.a(pdfConfiguration, "configuration");
        // The cast requires the DocumentModel to be an ld instance; any other implementation
        // throws ClassCastException.
        this.document = (ld) pdfDocument;
        // Settings built from the builder's defaults
        SearchSettings.Builder builder = new SearchSettings.Builder();
        // The fifth argument is fixed to false and the last to zero instead of being taken from
        // the builder.
        this.options = new SearchSettings(builder.maxResults, builder.maxPreviews, builder.previewRange,
                builder.compareFlags, false, builder.priorityPages, (byte) 0);
        this.configuration = pdfConfiguration;
    }
}
