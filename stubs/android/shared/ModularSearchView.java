package shared;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;

import java.util.ArrayList;

/**
 * Stand-in for the PDF library (not served): the search over a document's text, a field over the
 * pages. The stand-in's placeholder pages hold no text, so a search finds nothing: its listener
 * hears of no results, and of the search being cleared when the field is.
 */
public class ModularSearchView extends LinearLayout implements DocumentEventListener {
    private SearchViewListener listener;
    private OpenedDocument document;

    public ModularSearchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        EditText field = new EditText(context);
        field.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable text) {
                if (listener == null) {
                    return;
                }
                if (text.length() == 0) {
                    listener.onSearchCleared();
                } else if (document != null) {
                    listener.onMoreSearchResults(new ArrayList<>());
                }
            }
        });
        addView(field);
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public void setDocument(OpenedDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    @Override
    public void onDocumentLoaded(OpenedDocument document) {
        this.document = document;
    }

    public boolean isDisplayed() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
