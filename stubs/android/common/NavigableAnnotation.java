package common;

import com.pspdfkit.annotations.AnnotationType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the PDF library (not served): an annotation of a document, of one of the tools, on
 * a page, with its text. Its properties are kept by number, as common.PdfFragmentNavigator reads
 * them: property 1 is the page index.
 */
public final class NavigableAnnotation {
    public static final int PAGE_INDEX = 1;

    public final Properties properties = new Properties();
    private final AnnotationType type;
    private String contents;

    public NavigableAnnotation(AnnotationType type, int pageIndex, String contents) {
        this.type = type;
        this.contents = contents;
        properties.values.put(PAGE_INDEX, pageIndex);
    }

    public AnnotationType getType() {
        return type;
    }

    public int getPageIndex() {
        return properties.a(PAGE_INDEX, -1);
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public static final class Properties {
        private final Map<Integer, Object> values = new HashMap<>();

        /** The property [key], or [fallback] when the annotation has none. */
        @SuppressWarnings("unchecked")
        public <T> T a(int key, T fallback) {
            Object value = values.get(key);
            return value != null ? (T) value : fallback;
        }
    }
}
