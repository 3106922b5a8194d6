/*
 * Removes preview sizes that compare below 320x240 under SizeComparator, only when a
 * PreviewSizeQuirk is registered and enabled.
 */
package app;

import android.util.Size;

import java.util.ArrayList;
import java.util.Comparator;

public final class PreviewSizeFilter {
    private static final Size MIN_PREVIEW_SIZE = new Size(320, 240);
    private static final Comparator<Size> SIZE_COMPARATOR = new SizeComparator();
    private final PreviewSizeQuirk provider = DeviceQuirks.get(PreviewSizeQuirk.class);

    public final Size[] filterSizes(Size[] sizeArr) {
        if (this.provider != null && PreviewSizeQuirk.isEnabled()) {
            ArrayList arrayList = new ArrayList();
            for (Size size : sizeArr) {
                if (SIZE_COMPARATOR.compare(size, MIN_PREVIEW_SIZE) >= 0) {
                    arrayList.add(size);
                }
            }
            // Otherwise the input array itself is returned unchanged; an empty input gives an
            // empty result either way.
            sizeArr = (Size[]) arrayList.toArray(new Size[0]);
        }
        return sizeArr;
    }
}
