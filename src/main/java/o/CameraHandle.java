/*
 * Exposes a camera's control, its CameraInternal set in insertion order, its info and a settable
 * ExtendedConfig, and checks whether given use cases can be combined.
 */
package o;

import androidx.camera.core.CameraControl;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInternal;

import java.util.LinkedHashSet;

public interface CameraHandle {
    CameraControl getCameraControl();

    LinkedHashSet<CameraInternal> getCameraInternals();

    CameraInfoData getCameraInfo();

    ExtendedConfig getExtendedConfig();

    boolean isUseCasesCombinationSupported(UseCase... useCases);

    void setExtendedConfig(ExtendedConfig config);
}
