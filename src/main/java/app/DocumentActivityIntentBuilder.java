/*
 * Builds the Intent that launches the document activity from the shared ActivityIntentBuilder
 * state. createIntent fills in a default activity class and configuration when none was set. It
 * then attaches or checks the document source and stores buildExtras() under one extra key. The
 * with methods and the overridden apply methods route to each other, so callers chaining calls get
 * this subtype back.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFKitException;

import java.util.List;

public final class DocumentActivityIntentBuilder extends ActivityIntentBuilder {
    public Class<? extends DocumentActivity> activityClass;

    DocumentActivityIntentBuilder(Context context, Uri uri, DocumentDataProvider imageDataProvider) {
        super(context, uri, imageDataProvider);
    }

    public DocumentActivityIntentBuilder(Context context, List list, List list2) {
        super(context, list, list2);
    }

    @Override
    protected final ActivityIntentBuilder self() {
        return this;
    }

    public final DocumentActivityIntentBuilder withDataProviders(String... values) {
        // Calls the base implementation directly; calling applyDataProviders here would dispatch
        // back to the override below and recurse without end.
        return (DocumentActivityIntentBuilder) super.applyDataProviders(values);
    }

    public final DocumentActivityIntentBuilder withConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return (DocumentActivityIntentBuilder) super.applyConfiguration(pdfActivityConfiguration);
    }

    public final Intent createIntent() {
        // Defaults are written back into the builder's fields, so a second createIntent call
        // reuses them.
        if (this.activityClass == null) {
            this.activityClass = DocumentActivity.class;
        }
        if (this.configuration == null) {
            this.configuration = new PdfActivityConfiguration.Builder(this.context).build();
        }
        Intent intent = new Intent(this.context, this.activityClass);
        List<Uri> list;
        // Runs only when no documentSource is set, and then at most one branch runs, in the order:
        // URIs, data providers, image URI, image data provider.
        if (this.documentSource == null) {
            if (this.uris != null) {
                list = this.uris;
                if (list != null && !list.isEmpty()) {
                    // Only the first URI becomes the intent data; an empty list sets none.
                    intent.setData(this.uris.get(0));
                }
            } else if (this.dataProviders != null) {
                List<DocumentDataProvider> list2 = this.dataProviders;
                if (!(list2 == null || list2.isEmpty())) {
                    for (DocumentDataProvider dataProvider : this.dataProviders) {
                        // The first provider that is not Parcelable aborts the build with an
                        // exception.
                        if (!(dataProvider instanceof Parcelable)) {
                            throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                        }
                    }
                }
            } else if (this.imageUri != null) {
                intent.setData(this.imageUri);
            } else if (this.imageDataProvider != null && !(this.imageDataProvider instanceof Parcelable)) {
                throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
            }
        }
        // Runs after the defaults above, so buildExtras sees a non-null configuration and activity
        // class.
        intent.putExtra("PSPDF.InternalExtras", buildExtras());
        return intent;
    }

    @Override
    public final ActivityIntentBuilder applyConfiguration(PdfActivityConfiguration pdfActivityConfiguration) {
        return withConfiguration(pdfActivityConfiguration);
    }

    @Override
    public final ActivityIntentBuilder applyDataProviders(String[] values) {
        return withDataProviders(values);
    }
}
