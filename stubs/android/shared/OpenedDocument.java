package shared;

import android.net.Uri;

import common.NavigableAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF library (not served): an opened PDF document. It knows its page count, read
 * from the file (its page objects), and keeps its annotations: added, edited, removed and listed
 * by page; whoever shows the pages is told which page's annotations changed.
 */
public final class OpenedDocument {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Uri uri;
    private final int pageCount;
    private final List<NavigableAnnotation> annotations = new ArrayList<>();
    private IntConsumer onPageAnnotationsChanged;

    private OpenedDocument(Uri uri, int pageCount) {
        this.uri = uri;
        this.pageCount = pageCount;
    }

    /** Reads the PDF file of [in]: one that does not start as a PDF does is refused. */
    public static OpenedDocument read(Uri uri, InputStream in) throws IOException {
        String text;
        try (InputStream stream = in) {
            text = new String(stream.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        if (!text.startsWith("%PDF-")) {
            throw new IOException(uri + " is no PDF document");
        }
        int pages = 0;
        Matcher matcher = PAGE_OBJECT.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        return new OpenedDocument(uri, pages);
    }

    public Uri getUri() {
        return uri;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setOnPageAnnotationsChangedListener(IntConsumer listener) {
        this.onPageAnnotationsChanged = listener;
    }

    /** The annotations of the page [pageIndex], in the order added. */
    public List<NavigableAnnotation> getAnnotations(int pageIndex) {
        List<NavigableAnnotation> onPage = new ArrayList<>();
        for (NavigableAnnotation annotation : annotations) {
            if (annotation.getPageIndex() == pageIndex) {
                onPage.add(annotation);
            }
        }
        return onPage;
    }

    public void addAnnotation(NavigableAnnotation annotation) {
        if (annotation.getPageIndex() < 0 || annotation.getPageIndex() >= pageCount) {
            throw new IllegalArgumentException("No page " + annotation.getPageIndex() + " in " + uri);
        }
        annotations.add(annotation);
        changed(annotation);
    }

    public void editAnnotation(NavigableAnnotation annotation, String contents) {
        annotation.setContents(contents);
        changed(annotation);
    }

    public void removeAnnotation(NavigableAnnotation annotation) {
        if (annotations.remove(annotation)) {
            changed(annotation);
        }
    }

    private void changed(NavigableAnnotation annotation) {
        if (onPageAnnotationsChanged != null) {
            onPageAnnotationsChanged.accept(annotation.getPageIndex());
        }
    }
}
