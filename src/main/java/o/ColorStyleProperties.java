/*
 * Extends annotation style properties with a default color, an available palette and a
 * custom-picker flag.
 */
package o;

import java.util.List;

public interface ColorStyleProperties extends AnnotationStyleProperties {
    boolean customColorPickerEnabled();

    int getDefaultColor();

    List<Integer> getAvailableColors();

    public interface ColorBuilder<T> extends Builder<T> {
        T setDefaultColor(int i);
    }
}
