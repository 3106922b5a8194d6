package com.prirero.android.pdf.loading

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.showpdf.ShowPdfFragment
import com.samsara.beyond23.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import o.AppLog
import o.ServiceLocator
import java.io.File
import java.net.URI

/**
 * The PDF screen: the document that the arguments carry (a PDF document, or the one of a document
 * nav doc) is loaded into the cache folder (a cached copy is used when the document allows it)
 * and handed on to the screen that shows its pages, ShowPdfFragment.
 */
class LoadPdfFragment : CoreFragment() {

    lateinit var document: PDFDocument
        private set

    private var navDoc: DocumentNavDoc? = null

    /** The loaded file, once there is one. */
    var file: File? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        val navDoc = args.getSerializable(NAV_DOC_ARG) as DocumentNavDoc?
        this.navDoc = navDoc
        document = args.getParcelable(PDF_DOCUMENT_ARG)
            ?: PDFDocument(navDoc?.id.orEmpty(), navDoc?.url.orEmpty(), navDoc?.title.orEmpty())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_load_pdf, container, false)
        viewLifecycleOwner.lifecycleScope.launch {
            val loaded = withContext(Dispatchers.IO) { load() }
            file = loaded
            rootView.findViewById<View>(R.id.progressBar)!!.visibility = View.GONE
            if (loaded == null) {
                rootView.findViewById<View>(R.id.pdf_error)!!.visibility = View.VISIBLE
            } else {
                rootView.findViewById<View>(R.id.pdf_pages)!!.visibility = View.VISIBLE
                childFragmentManager.beginTransaction()
                    .replace(R.id.pdf_pages, ShowPdfFragment::class.java,
                        ShowPdfFragment.newBundleWithPdfFileUriAndNavDoc(Uri.fromFile(loaded), navDoc))
                    .commit()
            }
        }
        return rootView
    }

    /** The document's file: a file URL as it is, a web one downloaded into the cache folder. */
    private fun load(): File? = try {
        val url = document.url
        if (url.startsWith("file:")) {
            File(URI(url)).also { if (!it.isFile) throw java.io.FileNotFoundException(url) }
        } else {
            val context = requireContext()
            val cacheFolder = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.externalCacheDir ?: context.cacheDir
            } else {
                context.cacheDir
            }
            val target = File(cacheFolder, pdfFileName(url, document.name))
            if (!(target.exists() && document.cacheable)) {
                ServiceLocator.httpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code} for $url")
                    val part = File(cacheFolder, "${target.name}.part")
                    part.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
                    if (!part.renameTo(target)) throw java.io.IOException("Unable to store $target")
                }
            }
            target
        }
    } catch (e: Exception) {
        AppLog.error(TAG, "Unable to load ${document.url}", e)
        null
    }

    companion object {
        private const val TAG = "LoadPdfFragment"
        const val NAV_DOC_ARG = "nav_doc"
        const val PDF_DOCUMENT_ARG = "pdf_document"

        @JvmStatic
        fun newBundleWithNavDoc(navDoc: DocumentNavDoc): Bundle = bundleOf(NAV_DOC_ARG to navDoc)

        @JvmStatic
        fun newInstance(navDoc: DocumentNavDoc?, document: PDFDocument): Bundle =
            bundleOf(NAV_DOC_ARG to navDoc, PDF_DOCUMENT_ARG to document)

        /**
         * The cache file's name: whitespace, dots, slashes, backslashes and dashes of the URL become
         * underscores, then the name (its slashes as underscores) and ".pdf" follow ("pdf_file.pdf" without a URL).
         */
        @JvmStatic
        fun pdfFileName(documentUrl: String?, documentName: String?): String =
            documentUrl?.takeIf { it.isNotEmpty() }?.let {
                "${documentUrl.replace("[\\s./\\\\\\p{Pd}]".toRegex(), "_")}${(documentName ?: "").replace('/', '_')}.pdf"
            } ?: "pdf_file.pdf"
    }
}
