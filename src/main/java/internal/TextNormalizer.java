package internal;

import java.text.Normalizer;

/** Makes texts comparable for the list search: accents are dropped, so "Café" matches "cafe". */
public final class TextNormalizer {

    private TextNormalizer() {
    }

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
