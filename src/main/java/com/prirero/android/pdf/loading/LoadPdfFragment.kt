package com.prirero.android.pdf.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.prirero.android.models.navdoc.DocumentNavDoc

/**
 * The screen shown while a PDF document loads; its arguments carry the document nav doc and/or
 * the PDF document (written as far as the open-nav function needs it to open).
 */
class LoadPdfFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ProgressBar(inflater.context)

    companion object {
        const val NAV_DOC_ARG = "nav_doc"
        const val PDF_DOCUMENT_ARG = "pdf_document"

        @JvmStatic
        fun newBundleWithNavDoc(navDoc: DocumentNavDoc): Bundle = bundleOf(NAV_DOC_ARG to navDoc)

        @JvmStatic
        fun newInstance(navDoc: DocumentNavDoc?, document: PDFDocument): Bundle =
            bundleOf(NAV_DOC_ARG to navDoc, PDF_DOCUMENT_ARG to document)
    }
}
