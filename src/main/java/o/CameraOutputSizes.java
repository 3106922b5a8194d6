/*
 * Reads a camera's supported output sizes once, at construction, into a list, and offers a static
 * check of the reported hardware level. The size query depends on the platform version. A missing
 * configuration map or size array yields an empty list.
 */
package o;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Size;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CameraOutputSizes implements CameraProperty {
    public static boolean isLegacyHardwareLevel(CameraCharacteristicsWrapper characteristics) {
        Integer hardwareLevel = (Integer)characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // True only when the level entry exists and equals 2; a missing entry gives false.
        return hardwareLevel != null && ((int)hardwareLevel) == 2;
    }

    public final List<Size> supportedSizes;

    public CameraOutputSizes(CameraCharacteristicsWrapper characteristics) {
        StreamConfigurationMap configurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // 0x22 is the private image format, only queryable from API 23 on.
        Size[] sizes = Build.VERSION.SDK_INT < 23 ? (configurationMap != null ? configurationMap.getOutputSizes(SurfaceTexture.class) : null) : (configurationMap != null ? configurationMap.getOutputSizes(0x22) : null);
        // Wrapping a clone gives a fixed-size list that does not share the array returned by the
        // map.
        List<Size> sizeList = sizes != null ? Arrays.asList(sizes.clone()) : Collections.emptyList();
        this.supportedSizes = sizeList;
    }
}
