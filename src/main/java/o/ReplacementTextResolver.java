package o;

/**
 * A class to resolve the replacement text for embedded elements.
 */
public final class ReplacementTextResolver {
    /**
     * Calculates the replacement text for an element based on its tag name and attributes.
     */
    public static String getReplacementText(HtmlElement element) {
        String text = null;
        final String name = element.getTagName();
        // Any other tag, including a null name, yields null.
        if ("br".equals(name)) {
            text = "\n";
        } else if ("img".equals(name)) {
            final String attr = element.getAttributes().get("alt");
            // A missing or empty alt gives U+FFFC, the Unicode object replacement character, so
            // the image still takes one character.
            text = (attr == null || attr.length() == 0) ? "\uFFFC" : attr;
        } else if ("iframe".equals(name)) {
            text = "\u00A0";
        }
        return text;
    }
}
