/*
 * Describes a page to be added to a PDF and converts it into a NativeNewPageConfiguration for the
 * native layer. A caller picks one of three static factories (a size, a size plus a pattern, or a
 * page of another document) to get a Builder, and build() copies the builder's state into a
 * NewPage. toNativeConfiguration() then chooses the page kind from that state and attaches at most
 * one item: an image, a data item or a prebuilt item, checked in that order.
 */
package o;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Pair;

import com.pspdfkit.document.processor.PdfProcessorException;
import com.pspdfkit.internal.b6;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.jni.NativeImage;
import com.pspdfkit.internal.jni.NativeImageFactory;
import com.pspdfkit.internal.jni.NativeItemConfiguration;
import com.pspdfkit.internal.jni.NativeItemRelativePosition;
import com.pspdfkit.internal.jni.NativeItemZPosition;
import com.pspdfkit.internal.jni.NativeNewPageConfiguration;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.v;
import com.pspdfkit.utils.EdgeInsets;
import com.pspdfkit.utils.Size;

import java.io.IOException;

public final class NewPage {
    public static final Size A4 = new Size(595.0f, 842.0f);
    public static final Size A5 = new Size(420.0f, 595.0f);
    public static final Size LEGAL = new Size(612.0f, 1008.0f);
    public static final Size LETTER = new Size(612.0f, 792.0f);

    static {
        // Further page sizes that are created but not kept.
        new Size(2384.0f, 3370.0f);
        new Size(709.0f, 1001.0f);
        new Size(499.0f, 709.0f);
    }

    private final DataItem dataItem;
    private final ItemFactory.Item item;
    private final ImageItems.ImageSource imageSource;
    private Size pageSize;
    private int backgroundColor;
    private ld document;
    private EdgeInsets margins;
    private final int pageIndex;
    private final PagePattern pattern;
    private int rotation;

    /**
     * Pairs the size with PagePattern.DEFAULT, so the page kind depends on whether that pattern
     * carries data.
     */
    public static Builder ofSize(Size size) {
        ik.a(size, "pageSize");
        return new Builder(size, PagePattern.DEFAULT);
    }

    /**
     * The page index is not range-checked here; the Builder constructor reads the page size from
     * the source at that index.
     */
    public static Builder ofDocumentPage(DocumentSource documentSource, int pageIndex) {
        ik.a(documentSource, "sourceDocument");
        return new Builder(documentSource, pageIndex);
    }

    public static Builder ofPattern(Size size, PagePattern pagePattern) {
        ik.a(size, "pageSize");
        ik.a(pagePattern, "pattern");
        return new Builder(size, pagePattern);
    }

    /**
     * The page kind is chosen by precedence: a source document wins, then a pattern with non-null
     * data, and otherwise an empty page of pageSize.
     */
    public final NativeNewPageConfiguration toNativeConfiguration() {
        NativeNewPageConfiguration nativeNewPageConfiguration;
        NativeItemRelativePosition nativeItemRelativePosition;
        if (this.document != null) {
            nativeNewPageConfiguration = NativeNewPageConfiguration.createExternalDocumentPage(this.document.i(), this.pageIndex, this.rotation, this.margins);
        } else if (this.pattern == null || this.pattern.data == null) {
            // A background color of 0 means no background color.
            nativeNewPageConfiguration = NativeNewPageConfiguration.createEmptyPage(this.pageSize, this.rotation, this.backgroundColor != 0 ? Integer.valueOf(this.backgroundColor) : null, this.margins);
        } else {
            nativeNewPageConfiguration = NativeNewPageConfiguration.createTiledPatternPage(this.pageSize, this.rotation, this.backgroundColor != 0 ? Integer.valueOf(this.backgroundColor) : null, this.margins, b6.createNativeDataDescriptor(this.pattern.data));
        }
        // The branches are exclusive, so if imageSource, dataItem and item are all set, only the
        // image is attached.
        if (this.imageSource != null) {
            try {
                Matrix matrix = new Matrix();
                // A bitmap is preferred over a URI, and if the source has neither the result is
                // null and the open fails below.
                Pair<NativeImage, Size> image = this.imageSource.bitmap != null ? NativeImageFactory.fromBitmap(this.imageSource.bitmap, 0) : this.imageSource.uri != null ? NativeImageFactory.fromUri(this.imageSource.context, this.imageSource.uri) : null;
                if (image == null) {
                    throw new IOException("Couldn't open passed image.");
                }
                if (this.imageSource.targetRect != null) {
                    RectF sourceRect = new RectF(0.0f, 0.0f, ((Size) image.second).width, ((Size) image.second).height);
                    // Top and bottom are swapped so a target rect whose top is greater than its
                    // bottom becomes a normal RectF. For example, a 100x50 image with target left
                    // 10, bottom 0, right 210, top 100 gives dest (10,0,210,100), a scale of 2 in
                    // both axes and a shift of 10 in x.
                    RectF destRect = new RectF(this.imageSource.targetRect.left, this.imageSource.targetRect.bottom, this.imageSource.targetRect.right, this.imageSource.targetRect.top);
                    matrix.setRectToRect(sourceRect, destRect, Matrix.ScaleToFit.FILL);
                    // An explicit rect places the image through the matrix alone, so no relative
                    // position is passed.
                    nativeItemRelativePosition = null;
                } else {
                    // Public enums are mapped to native ones by ordinal, so both must declare
                    // their constants in the same order.
                    nativeItemRelativePosition = NativeItemRelativePosition.values()[this.imageSource.relativePosition.ordinal()];
                }
                // Without a target rect the matrix stays identity and the relative position does
                // the placing.
                nativeNewPageConfiguration.setItem(new NativeItemConfiguration(image.first, null, null, nativeItemRelativePosition, NativeItemZPosition.values()[this.imageSource.zPosition.ordinal()], matrix));
            } catch (IOException e) {
                // Only the message is carried over; the IOException itself is not attached as the
                // cause.
                throw new PdfProcessorException(e.getMessage());
            }
        } else if (this.dataItem != null) {
            // The relative position may be null here, but zPosition is dereferenced
            // unconditionally and must be set.
            nativeNewPageConfiguration.setItem(new NativeItemConfiguration(null, this.dataItem.toDescriptor(), this.dataItem.index, this.dataItem.relativePosition != null ? NativeItemRelativePosition.values()[this.dataItem.relativePosition.ordinal()] : null, NativeItemZPosition.values()[this.dataItem.zPosition.ordinal()], this.dataItem.matrix));
        } else if (this.item != null) {
            nativeNewPageConfiguration.setItem(this.item.build());
        }
        return nativeNewPageConfiguration;
    }

    @Override
    public final String toString() {
        // Only size, margins, rotation and the background color are printed; the source, pattern
        // and items are left out.
        return v.a("NewPage{pageSize=").append(this.pageSize).append(", margins=").append(this.margins).append(", rotation=").append(this.rotation).append(", thumbnailBarBackgroundColor=").append(this.backgroundColor).append('}').toString();
    }

    private NewPage(Size size, EdgeInsets pageMargins, int rotation, int backgroundColor, DocumentSource documentSource, int pageIndex, PagePattern pattern, ImageItems.ImageSource imageSource, DataItem dataItem, ItemFactory.Item item) {
        this.pageSize = size;
        this.margins = pageMargins;
        this.rotation = rotation;
        this.backgroundColor = backgroundColor;
        // A non-null DocumentSource must be an ld instance, or this cast throws
        // ClassCastException.
        this.document = (ld) documentSource;
        this.pageIndex = pageIndex;
        this.pattern = pattern;
        this.imageSource = imageSource;
        this.dataItem = dataItem;
        this.item = item;
    }

    /**
     * Builder class to construct configuration for a new page.
     */
    public static final class Builder {
        private final DocumentSource document;
        private final int pageIndex;
        private final PagePattern pattern;
        private final Size pageSize;
        /**
         * Defaults to a fresh EdgeInsets, so the page configuration never receives null margins
         * from this builder.
         */
        private EdgeInsets margins = new EdgeInsets();
        public int rotation = 0;
        /**
         * Starts at 0, which toNativeConfiguration treats as no background color.
         */
        public int backgroundColor;
        private ImageItems.ImageSource imageSource;
        private DataItem dataItem;
        private ItemFactory.Item item;

        private Builder(Size size, PagePattern pattern) {
            this.document = null;
            // Unused when there is no source document, since toNativeConfiguration only reads
            // pageIndex in the document branch.
            this.pageIndex = 0;
            this.pageSize = size;
            this.pattern = pattern;
        }

        private Builder(DocumentSource documentSource, int pageIndex) {
            this.document = documentSource;
            this.pageIndex = pageIndex;
            // The size is taken from the source page once, when the builder is created.
            this.pageSize = this.document.getPageSize(this.pageIndex);
            this.pattern = null;
        }

        public final NewPage build() {
            // The page is built with the rotation set on this builder.
            return new NewPage(this.pageSize, this.margins, this.rotation, this.backgroundColor, this.document, this.pageIndex, this.pattern, this.imageSource, this.dataItem, this.item);
        }
    }
}
