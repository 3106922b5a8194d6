/*
 * Holds the method behind HoverListenerProvider.FACTORY, which returns null on every call. Its
 * static block reads FACTORY, which triggers the interface's initialization.
 */
package app;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "")
public final class HoverListenerProviderDefaults {
    public static HoverListener createHoverListener() {
        return null;
    }

    static {
        HoverListenerProvider provider = HoverListenerProvider.FACTORY;
    }
}
