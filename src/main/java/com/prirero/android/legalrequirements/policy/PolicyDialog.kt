/*
 * Shows a legal document in a full-screen dialog and leaves every choice to a PolicyPresenterImpl
 * built from the fragment's arguments; the dialog only carries out PolicyView calls. The order is
 * fixed by the fragment lifecycle: onCreate builds the presenter, onCreateView builds the toolbar,
 * a hidden share item and a web view whose link taps go to the presenter, and onViewCreated then
 * lets the presenter fill them. The view references are dropped in onDestroyView, and each view
 * method reaches them through a null check, so presenter calls made without a view do nothing.
 */
package com.prirero.android.legalrequirements.policy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.samsara.beyond23.R
import java.io.File
import o.ServiceLocator

/**
 * A legal document in a full-screen dialog: its page in a web view under a toolbar with its title,
 * and, when the document's PDF is cached, a share button. Its arguments are the title, the text
 * and the address that PrireRoPolicyCreator puts in.
 */
class PolicyDialog : DialogFragment(), PolicyContract.PolicyView {

    /**
     * Set in onCreate, before any view exists, so it is ready when the listeners and onViewCreated
     * use it.
     */
    private lateinit var presenter: PolicyContract.PolicyPresenter
    /**
     * Nullable because these live only between onCreateView and onDestroyView.
     */
    private var toolbar: Toolbar? = null
    private var webView: WebView? = null
    private var shareItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        // Lives as long as the fragment, not the view; the arguments are handed over as they are,
        // null included.
        presenter = PolicyPresenterImpl(this, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_policy, container, false)
        val toolbar = view.requireViewById<Toolbar>(R.id.policy_toolbar)
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
        // The close icon dismisses the whole dialog; no presenter call is made.
        toolbar.setNavigationOnClickListener { dismiss() }
        shareItem = toolbar.menu.add(ServiceLocator.translations().translate("general.share")).apply {
            setIcon(android.R.drawable.ic_menu_share)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // Stays hidden until the presenter calls showPdfSharingIcon, which it can do only
            // after onViewCreated.
            isVisible = false
            setOnMenuItemClickListener {
                presenter.shareMenuItemClicked()
                // Returning true marks the click as handled.
                true
            }
        }
        this.toolbar = toolbar
        webView = view.requireViewById<WebView>(R.id.policy_web_view).apply {
            webViewClient = object : WebViewClient() {
                // True from the presenter keeps the web view from loading the link (the presenter
                // opened it itself); false lets the web view load it.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    presenter.onOverrideUrlLoading(request.url.toString())
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned, so toolbar, webView and shareItem are set when the
        // presenter first calls the view.
        presenter.policyViewCreated()
    }

    override fun onDestroyView() {
        // Cleared before the view is destroyed; later presenter calls then find null and change
        // nothing.
        webView = null
        toolbar = null
        shareItem = null
        super.onDestroyView()
    }

    override fun showToolbarTitle(title: String) {
        toolbar?.title = title
    }

    override fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun loadUrlWithData(baseUrl: String?, data: String) {
        // Relative links in the cached HTML resolve against baseUrl; no history URL is given.
        webView?.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null)
    }

    override fun loadUrlInCustomTabs(url: String) {
        // Opens the link outside this dialog; requireContext throws if the fragment is no longer
        // attached.
        CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url))
    }

    override fun showPdfSharingIcon() {
        shareItem?.isVisible = true
    }

    override fun hidePdfSharingIcon() {
        shareItem?.isVisible = false
    }

    override fun showOfflineAlertDialog(title: String, message: String, ok: String) {
        // The OK button closes this whole dialog, not only the alert.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(ok) { _, _ -> dismiss() }
            .show()
    }

    override fun sharePdfFile(pdfFile: File) {
        val context = requireContext()
        // FileProvider returns a content URI; the file must lie under a path the provider is set
        // up for, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, pdfFile)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A chooser with no title lets the user pick the app each time.
        startActivity(Intent.createChooser(intent, null))
    }

    private companion object {
        /** The app's file provider (the manifest's), through which shared files are handed out. */
        const val FILE_PROVIDER_AUTHORITY = "com.example.eventapp.fileprovider"
    }
}
