/*
 * Configuration listing the selectable icon names and the default one.
 */
package o;

import java.util.List;

public interface IconNameProvider extends AnnotationConfig {
    List<String> getAvailableIconNames();

    String getDefaultIconName();
}
