/*
 * Builds a native search query from the stored options and text when subscribed, then runs a new
 * native searcher over the document, with a result handler that passes results on to the emitter.
 */
package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeCompareOptionsFlags;
import com.pspdfkit.internal.jni.NativeDocumentSearcher;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.internal.jq;
import com.pspdfkit.internal.uf;

import java.util.EnumSet;

/**
 * Searches the given text in the document and returns the results through {@link Emitter}.
 */
public final class SearchOnSubscribe implements OnSubscribe {

  private final SearchContext context;
  private final SearchOptions options;
  private final String text;

  public SearchOnSubscribe(SearchContext context, SearchOptions options, String text) {
    this.context = context;
    this.options = options;
    this.text = text;
  }

  @Override
  public final void subscribe(Emitter emitter) {
    final SearchContext context = this.context;
    final SearchOptions options = this.options;
    final String text = this.text;

    // The option flags are converted to the native compare-flag set the query expects.
    final EnumSet<NativeCompareOptionsFlags> optionsFlags = eg.a(options.flags);
    // Case handling is inverted here, so caseSensitive false becomes true in the query, and a
    // positive maxResults also sets the query's third argument.
    final NativeDocumentSearcherQuery query =
        new NativeDocumentSearcherQuery(text, optionsFlags, options.maxResults > 0, options.wholeWords,
            uf.j().b(context.feature), options.contextLength,
            !options.caseSensitive, false, jq.a(options.ranges),
            new Range(20, options.maxResults));

    NativeDocumentSearcher searcher = NativeDocumentSearcher.create();
    // The handler gets the searcher and the same maxResults > 0 check that the query uses.
    SearchResultHandler resultHandler = new SearchResultHandler(context, emitter, searcher, options.maxResults > 0);

    // Results reach the emitter only through resultHandler.
    searcher.searchDocument(context.document.i(), query, resultHandler);
  }
}
