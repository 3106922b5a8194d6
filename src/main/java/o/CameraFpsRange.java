/*
 * Picks a preferred auto-exposure frame-rate range from a camera's characteristics once, at
 * construction, and keeps it in a public field. A separate static check reports whether the
 * camera's supported hardware level is 2, which is the camera2 LEGACY level.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public class CameraFpsRange implements CameraQuirk {
    /**
     * Null when the camera lists no ranges or none of them ends at 30 fps after scaling.
     */
    public final Range<Integer> fpsRange;

    public CameraFpsRange(CameraCharacteristicsSource cameraCharacteristics) {
        this.fpsRange = selectFpsRange(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
    }

    public static boolean isLegacyDevice(CameraCharacteristicsSource cameraCharacteristics) {
        Integer num = (Integer) cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing hardware level counts as not legacy.
        return num != null && num.intValue() == 2;
    }

    // Picks the range ending at 30 fps with the lowest lower bound; values given in 1/1000 fps are scaled down.
    private static Range<Integer> selectFpsRange(Range<Integer>[] ranges) {
        if (ranges == null || ranges.length == 0) {
            return null;
        }
        Range<Integer> range = null;
        for (Range<Integer> candidate : ranges) {
            // Each bound is scaled on its own. For example, [15000, 30000] becomes [15, 30], while
            // [7, 30] stays as it is.
            Range<Integer> scaled = new Range<>(Integer.valueOf(candidate.getLower().intValue() >= 1000 ? candidate.getLower().intValue() / 1000 : candidate.getLower().intValue()), Integer.valueOf(candidate.getUpper().intValue() >= 1000 ? candidate.getUpper().intValue() / 1000 : candidate.getUpper().intValue()));
            if (((Integer) scaled.getUpper()).intValue() == 30) {
                if (range == null) {
                    range = scaled;
                } else {
                    // The comparison is strict, so when two candidates tie on the lower bound, the
                    // first one is kept.
                    if (((Integer) scaled.getLower()).intValue() < ((Integer) range.getLower()).intValue()) {
                        range = scaled;
                    }
                }
            }
        }
        return range;
    }
}
