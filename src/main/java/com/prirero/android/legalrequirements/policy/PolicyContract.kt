package com.prirero.android.legalrequirements.policy

import java.io.File

/** A legal document's screen: its page (online, or the copy cached for offline use) and its PDF to share. */
interface PolicyContract {

    interface PolicyView {
        fun showToolbarTitle(title: String)
        fun loadUrl(url: String)
        fun loadUrlWithData(baseUrl: String?, data: String)
        fun loadUrlInCustomTabs(url: String)
        fun showPdfSharingIcon()
        fun hidePdfSharingIcon()
        fun showOfflineAlertDialog(title: String, message: String, ok: String)
        fun sharePdfFile(pdfFile: File)
    }

    interface PolicyPresenter {
        fun policyViewCreated()

        /** @return true when the presenter opened the link itself. */
        fun onOverrideUrlLoading(url: String): Boolean

        fun shareMenuItemClicked()
    }
}
