/*
 * Receives search results from the native searcher page by page and turns each raw hit into a
 * SearchHit for a SearchCallback. For each result it builds an optional preview. It then makes
 * either a plain page match through SearchMatch.forPage or, for a hit inside an annotation that
 * resolves to an annotation object, a match whose text is cut from the annotation's contents or,
 * for widgets, from form field text. The owning DocumentSearcher supplies the document and
 * configuration. Cancellation on the callback stops all native searches, and searchCompleteHandler
 * reports the end of the query.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.datastructures.Range;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.jni.NativeAnnotation;
import com.pspdfkit.internal.jni.NativeDocumentSearcher;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQueryResultHandler;
import com.pspdfkit.internal.jni.NativeDocumentSearcherResult;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.p5;
import com.pspdfkit.internal.s1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class SearchResultHandler extends NativeDocumentSearcherQueryResultHandler {
    private DocumentSearcher owner;
    private SearchCallback callback;
    private NativeDocumentSearcher nativeSearcher;
    /**
     * When false, every hit carries a null preview.
     */
    private boolean withPreview;

    SearchResultHandler(DocumentSearcher documentSearcher, SearchCallback resultCallback, NativeDocumentSearcher searcher, boolean withPreview) {
        this.owner = documentSearcher;
        this.callback = resultCallback;
        this.nativeSearcher = searcher;
        this.withPreview = withPreview;
    }

    @Override
    public final void pageResultHandler(NativeDocumentSearcherQuery query, String searchTerm, long pageIndex, ArrayList<NativeDocumentSearcherResult> results) {
        int intPageIndex;
        SearchHit.Preview searchResultPreview;
        // Pages with no hits return at once, so cancellation is only checked when a page has hits.
        if (!results.isEmpty()) {
            if (this.callback.isCancelled()) {
                // Cancelling stops every search on the native searcher, and this page's hits are
                // never delivered.
                this.nativeSearcher.cancelSearches();
                return;
            }
            for (NativeDocumentSearcherResult result : results) {
                intPageIndex = (int) result.getPageIndex();
                if (this.withPreview) {
                    searchResultPreview = new SearchHit.Preview(result.getPreviewText(), result.getRangeInPreviewText());
                } else {
                    searchResultPreview = null;
                }
                Range rangeInText = result.getRangeInText();
                SearchMatch searchResult;
                DocumentAnnotation pdfAnnotation = null;
                if (result.getIsAnnotation()) {
                    // Annotation hits are skipped entirely, not downgraded to page matches, when
                    // the collection p5.a returns for the configuration contains NOTE.
                    if (p5.a(this.owner.configuration).contains(AnnotationType.NOTE)) {
                        continue;
                    }
                    NativeAnnotation annotation = result.getAnnotation();
                    // A native annotation missing its page index or id cannot be looked up, so the
                    // hit falls back to a plain page match below.
                    if (annotation == null || annotation.getAbsolutePageIndex() == null || annotation.getAnnotationId() == null) {
                        pdfAnnotation = null;
                    } else {
                        pdfAnnotation = ((s1) this.owner.document.c()).getAnnotation(annotation.getAbsolutePageIndex().intValue(), (int) annotation.getAnnotationId().longValue());
                    }
                    if (pdfAnnotation != null) {
                        DocumentModel document = this.owner.document;
                        ik.a(rangeInText, "range");
                        ik.a(pdfAnnotation, "annotation");
                        ik.a(rangeInText, "range");
                        // The integer under key 1 in properties is used here as the annotation's
                        // page index; a detached annotation or a negative index throws
                        // IllegalArgumentException out of the page callback, and the page's
                        // remaining results are not delivered.
                        if (!pdfAnnotation.isAttached() || pdfAnnotation.properties.a(1, Integer.MIN_VALUE).intValue() < 0) {
                            throw new IllegalArgumentException(String.format(Locale.getDefault(),
                                    "annotation is not attached to the document: %s", pdfAnnotation));
                        }
                        if (pdfAnnotation.properties.a(1, Integer.MIN_VALUE).intValue() >= document.getPageCount()) {
                            throw new IllegalArgumentException(String.format(Locale.getDefault(),
                                    "annotation pageIndex %d exceeds document page count of %d.",
                                    pdfAnnotation.properties.a(1, Integer.MIN_VALUE).intValue(), document.getPageCount()));
                        }
                        // Widgets without contents are searched through their form field text
                        String contents = pdfAnnotation.getContents();
                        if (contents == null && pdfAnnotation.getType() == AnnotationType.WIDGET) {
                            WidgetAnnotationItem widget = (WidgetAnnotationItem) pdfAnnotation;
                            ld widgetDocument = widget.document;
                            // formElement stays null when the widget has no document, which leaves
                            // contents null and triggers the exception below.
                            FormElementItem formElement;
                            if (widgetDocument == null) {
                                formElement = null;
                            } else {
                                formElement = widgetDocument.e().getFormElement(widget);
                            }
                            if (formElement != null && formElement.getType() == FormType.TEXT) {
                                contents = ((TextFormElementItem) formElement).formField.nativeFormField.getNativeFormControl().getText();
                            } else if (formElement != null && formElement.getType() == FormType.COMBOBOX) {
                                ChoiceFormElementItem choiceElement = (ComboBoxFormElementItem) formElement;
                                StringBuilder builder = new StringBuilder();
                                // Combo box text is every option label, each followed by a
                                // newline, so options Red and Blue give a 9-character text in
                                // which range 4 to 8 selects Blue.
                                for (ChoiceOption option : choiceElement.getFormField().getOptions()) {
                                    builder.append(option.label);
                                    builder.append('\n');
                                }
                                contents = builder.toString();
                            } else if (formElement != null && formElement.getType() == FormType.LISTBOX) {
                                // List boxes use the same option-label text as combo boxes; other
                                // form types leave contents null.
                                ChoiceFormElementItem choiceElement = (ListBoxFormElementItem) formElement;
                                StringBuilder builder = new StringBuilder();
                                for (ChoiceOption option : choiceElement.getFormField().getOptions()) {
                                    builder.append(option.label);
                                    builder.append('\n');
                                }
                                contents = builder.toString();
                            }
                        }
                        if (contents == null) {
                            throw new IllegalArgumentException(String.format(Locale.getDefault(),
                                    "annotation has empty contents: %s", pdfAnnotation));
                        }
                        // The whole annotation bounding box is the single highlight rectangle,
                        // whatever part of the text matched.
                        List boundingBoxes = Collections.singletonList(pdfAnnotation.getBoundingBox(null));
                        // The range must lie within contents, or substring throws
                        // StringIndexOutOfBoundsException.
                        String matchedText = contents.substring(rangeInText.getStartPosition(), rangeInText.getEndPosition());
                        searchResult = new SearchMatch(matchedText, pdfAnnotation.properties.a(1, Integer.MIN_VALUE).intValue(),
                                rangeInText, boundingBoxes, pdfAnnotation);
                    } else {
                        // An annotation hit whose annotation could not be resolved is reported as
                        // a page match, and pdfAnnotation stays null in the SearchHit.
                        searchResult = SearchMatch.forPage(this.owner.document, intPageIndex, rangeInText);
                    }
                } else {
                    searchResult = SearchMatch.forPage(this.owner.document, intPageIndex, rangeInText);
                }
                // The page index comes from the native result itself, narrowed from long to int.
                this.callback.onResult(new SearchHit(intPageIndex, searchResult, searchResultPreview, pdfAnnotation));
            }
        }
    }

    @Override
    public final void searchCompleteHandler(NativeDocumentSearcherQuery query, String searchterm) {
        // Forwards completion to the callback without checking isCancelled, unlike page results.
        this.callback.onComplete();
    }
}
