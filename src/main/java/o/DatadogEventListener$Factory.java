/*
 * Outline color settings contract: whether a custom picker is allowed, which colors are offered
 * and which one is the default.
 */
package o;

import java.util.List;

public interface DatadogEventListener$Factory extends connectEnd {
    boolean customColorPickerEnabled();

    List<Integer> getAvailableOutlineColors();

    int getDefaultOutlineColor();
}
