/*
 * Loads the source's document on a worker thread and builds one placeholder per page on the main
 * thread. Page changes and annotation mode changes go to the listeners registered here.
 */
package com.pspdfkit.ui;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pspdfkit.configuration.PdfConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.DocumentAction;
import common.NavigableAnnotation;
import common.PdfFragmentNavigator;
import shared.AnnotationModeEvents;
import shared.CreationModeController;
import shared.DocumentEventListener;
import shared.EditingModeController;
import shared.OpenedDocument;
import shared.PdfSource;
import shared.SearchHighlighter;
import shared.TextSelectionEvents;

/**
 * Stand-in for the PDF library's document fragment (the library is served by no registry, and a
 * renderer is not rebuilt here). Own code, written from the app's calls (ShowPdfFragment and
 * common.PdfFragmentNavigator). It opens the document of its source, reads the page count from the
 * file and shows one page at a time as a plain placeholder: the page's number, and the page's
 * annotations listed under it; a tap on a listed annotation goes to it through
 * common.PdfFragmentNavigator, which selects it for editing. It keeps the document's annotations
 * (OpenedDocument), and tells its listeners about the loaded document and about the annotation
 * creation and editing modes. The configuration comes in the arguments ("PSPDFKit.Configuration").
 */
public class PdfFragment extends Fragment {
    private static final String TAG = "PdfFragment";
    private static final String CONFIGURATION_ARG = "PSPDFKit.Configuration";

    private final List<DocumentEventListener> documentListeners = new ArrayList<>();
    private final List<AnnotationModeEvents.CreationModeListener> creationModeListeners = new ArrayList<>();
    private final List<AnnotationModeEvents.EditingModeListener> editingModeListeners = new ArrayList<>();
    private final List<TextSelectionEvents.ModeListener> textSelectionModeListeners = new ArrayList<>();
    private final List<SearchHighlighter> drawableProviders = new ArrayList<>();
    private final PdfFragmentNavigator navigator = new PdfFragmentNavigator(this);

    private PdfSource source;
    private OpenedDocument document;
    private LinearLayout pages;
    private int pageIndex;
    private CreationModeController creationMode;
    private EditingModeController editingMode;

    public void setCustomPdfSource(PdfSource source) {
        this.source = source;
    }

    public PdfConfiguration getConfiguration() {
        PdfConfiguration configuration = getArguments() == null ? null : getArguments().getParcelable(CONFIGURATION_ARG);
        return configuration != null ? configuration : new PdfConfiguration.Builder().build();
    }

    public OpenedDocument getDocument() {
        return document;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        pages = new LinearLayout(requireContext());
        root.addView(pages, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (source == null) {
            return;
        }
        android.content.Context context = requireContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                OpenedDocument opened = OpenedDocument.read(source.getDataProvider().getUri(), source.getDataProvider().open(context));
                main.post(() -> onDocumentOpened(opened));
            } catch (Exception e) {
                // A document that fails to open is only logged, and no listener hears of it; the
                // library reports a load failure to its document listeners.
                Log.e(TAG, "Unable to open " + source.getDataProvider().getUri(), e);
            }
        }, TAG).start();
    }

    private void onDocumentOpened(OpenedDocument opened) {
        if (getView() == null) {
            return;
        }
        document = opened;
        document.setOnPageAnnotationsChangedListener(this::listAnnotations);
        for (int page = 0; page < document.getPageCount(); page++) {
            LinearLayout placeholder = new LinearLayout(requireContext());
            placeholder.setOrientation(LinearLayout.VERTICAL);
            placeholder.setBackgroundColor(0xffeeeeee);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setPadding(32, 32, 32, 32);
            TextView number = new TextView(requireContext());
            number.setText((page + 1) + " / " + document.getPageCount());
            number.setTextColor(Color.DKGRAY);
            placeholder.addView(number);
            placeholder.setVisibility(page == pageIndex ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(24, 24, 24, 24);
            pages.addView(placeholder, params);
        }
        for (DocumentEventListener listener : new ArrayList<>(documentListeners)) {
            listener.onDocumentLoaded(document);
        }
    }

    /** The placeholder of [page] lists the page's annotations under its number, each one's text. */
    private void listAnnotations(int page) {
        if (pages == null || page >= pages.getChildCount()) {
            return;
        }
        LinearLayout placeholder = (LinearLayout) pages.getChildAt(page);
        placeholder.removeViews(1, placeholder.getChildCount() - 1);
        for (NavigableAnnotation annotation : document.getAnnotations(page)) {
            TextView row = new TextView(requireContext());
            row.setText(annotation.getContents());
            row.setTextColor(Color.BLACK);
            row.setBackgroundColor(0xfffff59d);
            row.setPadding(16, 16, 16, 16);
            row.setOnClickListener(view -> navigator.showAnnotation(annotation));
            placeholder.addView(row);
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        setPageIndex(pageIndex, false);
    }

    /** Shows the page [pageIndex]; the placeholders switch at once, animated or not. */
    public void setPageIndex(int pageIndex, boolean animated) {
        if (document == null || pageIndex < 0 || pageIndex >= document.getPageCount()) {
            return;
        }
        this.pageIndex = pageIndex;
        for (int page = 0; page < pages.getChildCount(); page++) {
            pages.getChildAt(page).setVisibility(page == pageIndex ? View.VISIBLE : View.GONE);
        }
    }

    /** Goes to the page of a search result; the placeholders show no rectangles to zoom to. */
    public void scrollTo(RectF rect, int pageIndex, long duration, boolean zoom) {
        setPageIndex(pageIndex, duration > 0);
    }

    public void executeAction(DocumentAction action) {
        setPageIndex(action.pageIndex, true);
    }

    /** A navigation's page change and selection come as one; the placeholders need no batching. */
    public void beginNavigation() {
    }

    public void endNavigation() {
    }

    /** Selects [annotation] for editing: the editing mode begins (a creation mode ends first). */
    public void setSelectedAnnotation(NavigableAnnotation annotation) {
        exitCurrentlyActiveMode();
        editingMode = new EditingModeController(this, annotation);
        for (AnnotationModeEvents.EditingModeListener listener : new ArrayList<>(editingModeListeners)) {
            listener.onEnterAnnotationEditingMode(editingMode);
        }
    }

    public void enterAnnotationCreationMode() {
        exitCurrentlyActiveMode();
        creationMode = new CreationModeController(this, Collections.unmodifiableList(getConfiguration().getEnabledAnnotationTools()));
        for (AnnotationModeEvents.CreationModeListener listener : new ArrayList<>(creationModeListeners)) {
            listener.onEnterAnnotationCreationMode(creationMode);
        }
    }

    public void exitCurrentlyActiveMode() {
        CreationModeController creation = creationMode;
        creationMode = null;
        if (creation != null) {
            for (AnnotationModeEvents.CreationModeListener listener : new ArrayList<>(creationModeListeners)) {
                listener.onExitAnnotationCreationMode(creation);
            }
        }
        EditingModeController editing = editingMode;
        editingMode = null;
        if (editing != null) {
            for (AnnotationModeEvents.EditingModeListener listener : new ArrayList<>(editingModeListeners)) {
                listener.onExitAnnotationEditingMode(editing);
            }
        }
    }

    public void addDrawableProvider(SearchHighlighter provider) {
        // The providers are only kept in a list and never drawn; the library draws a provider's
        // drawables over the rendered pages.
        drawableProviders.add(provider);
    }

    public void removeDrawableProvider(SearchHighlighter provider) {
        drawableProviders.remove(provider);
    }

    public void addDocumentListener(DocumentEventListener listener) {
        documentListeners.add(listener);
        if (document != null) {
            listener.onDocumentLoaded(document);
        }
    }

    public void removeDocumentListener(DocumentEventListener listener) {
        documentListeners.remove(listener);
    }

    public void addOnAnnotationCreationModeChangeListener(AnnotationModeEvents.CreationModeListener listener) {
        creationModeListeners.add(listener);
    }

    public void removeOnAnnotationCreationModeChangeListener(AnnotationModeEvents.CreationModeListener listener) {
        creationModeListeners.remove(listener);
    }

    public void addOnAnnotationEditingModeChangeListener(AnnotationModeEvents.EditingModeListener listener) {
        editingModeListeners.add(listener);
    }

    public void removeOnAnnotationEditingModeChangeListener(AnnotationModeEvents.EditingModeListener listener) {
        editingModeListeners.remove(listener);
    }

    public void addOnTextSelectionModeChangeListener(TextSelectionEvents.ModeListener listener) {
        // These listeners are never called, because the placeholders hold no text to select; the
        // library calls them when text selection starts and ends.
        textSelectionModeListeners.add(listener);
    }

    public void removeOnTextSelectionModeChangeListener(TextSelectionEvents.ModeListener listener) {
        textSelectionModeListeners.remove(listener);
    }
}
