package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.pdf.loading.LoadPdfFragment
import com.samsara.beyond23.R

/**
 * The screen of a document nav doc opened as a nav screen: the PDF screen (LoadPdfFragment) of
 * its document, under the screen's toolbar.
 */
open class DocumentNavFragment : NavFragment<DocumentNavDoc, View>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        hasToolbar = !isSpotmanFragment && !(navDoc?.isFullscreen ?: false)
        val rootView = inflateFragmentView(inflater, container, R.layout.fragment_document_nav)!!
        navView = rootView
        val doc = navDoc
        if (doc != null && savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container_with_spinner, LoadPdfFragment::class.java, LoadPdfFragment.newBundleWithNavDoc(doc))
                .commit()
        }
        return rootView
    }

    override fun onReloadTriggered() {
    }
}
