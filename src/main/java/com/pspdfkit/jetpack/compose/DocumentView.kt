/*
 * Shows a PDF document in Compose by hosting a fragment from PdfUiFragmentBuilder inside a
 * FragmentContainerView. The Uri overload wraps the Uri and a default configuration in a saveable
 * DocumentState, then delegates to the DocumentState overload. That overload keeps one fragment
 * per Uri and configuration and commits it into the container. It keeps the fragment's page and
 * currentPage in step both ways: view updates push the stored page in, and once the fragment
 * starts, page changes are written back. The host context must be a FragmentActivity.
 */
package com.pspdfkit.jetpack.compose

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import app.DocumentState
import com.pspdfkit.R
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PdfUiFragmentBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun DocumentView(
    uri: Uri,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val configuration = PdfActivityConfiguration.Builder(context).build()
    // DocumentState.Saver lets the state be restored after recreation, and a new state is made
    // whenever uri or configuration changes.
    val documentArgs = rememberSaveable(uri, configuration, saver = DocumentState.Saver) {
        DocumentState(uri, configuration)
    }
    DocumentView(documentArgs, modifier)
}

/**
 * Only onPageChanged is overridden, so every other DocumentListener callback keeps the interface's
 * default behaviour.
 */
fun PdfFragment.addOnPageChangedListener(onPageChange: (Int) -> Unit) {
    addDocumentListener(object : DocumentListener {
        override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
            onPageChange(pageIndex)
        }
    })
}

@Composable
fun DocumentView(
    documentArgs: DocumentState,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The fragment transaction below needs supportFragmentManager, so any other context type fails
    // here.
    val activity = context as? FragmentActivity ?: throw NonFragmentActivityException()
    val uri = documentArgs.uri
    val configuration = documentArgs.configuration
    // Recompositions reuse this fragment, and a new uri or configuration builds a new one, which
    // restarts the LaunchedEffect keyed on it.
    val fragment = remember(uri, configuration) {
        PdfUiFragmentBuilder.fromUri(activity, uri)
            .configuration(configuration)
            .build()
    }
    val scope = rememberCoroutineScope()

    AndroidView(
        factory = { viewContext ->
            FragmentContainerView(viewContext).apply { id = R.id.pspdf__compose_fragment_container }
        },
        modifier = modifier,
        update = {
            // The page can only be applied once the fragment has been created.
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                fragment.setPageIndex(documentArgs.currentPage.value)
            }
        },
    )

    LaunchedEffect(fragment) {
        // Replace swaps out any earlier fragment held in the container.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.pspdf__compose_fragment_container, fragment)
            .commit()
        fragment.lifecycle.withStarted {
            // Page changes made in the viewer are written back to the document state.
            fragment.requirePdfFragment().addOnPageChangedListener { pageIndex ->
                scope.launch {
                    documentArgs.currentPage.value = pageIndex
                }
            }
        }
    }
}
