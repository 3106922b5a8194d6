/*
 * Analytics event share_document_evt whose DocumentShareProperties carry the document_id taken
 * from the shared document's analytic params.
 */
package com.prirero.android.utils.analytics.events;

import com.prirero.android.models.navdoc.DocumentNavDoc;

import common.DocumentShareProperties;
import shared.ErrorLogger;

public class ShareDocumentEvent extends Event {

    private static final String SHARE_DOCUMENT_EVENT = "share_document_evt";

    public ShareDocumentEvent(DocumentNavDoc doc) {
        super(SHARE_DOCUMENT_EVENT);
        initProperty(doc);
    }

    private void initProperty(DocumentNavDoc document) {
        DocumentShareProperties navProperty = new DocumentShareProperties();
        if (document != null) {
            if (document.getAnalyticParams() != null) {
                // If the params lack document_id, the id stays null; a non-string value throws
                // ClassCastException.
                navProperty.setDocumentId((String) document.getAnalyticParams().get("document_id"));
            }
        } else {
            // With a null document, it still sets an empty DocumentShareProperties below.
            ErrorLogger.warn("navDocument is NULL");
        }

        super.setProperty(navProperty);
    }
}
