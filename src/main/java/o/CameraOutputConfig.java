/*
 * Wraps a camera2 OutputConfiguration behind OutputConfigBase. The stored object is cast back on
 * each access, and getOutputConfiguration throws IllegalArgumentException for anything else, which
 * setPhysicalCameraId then also throws.
 */
package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

/**
 * Output configuration backed by the framework {@link OutputConfiguration}.
 */
class CameraOutputConfig extends OutputConfigBase {

    CameraOutputConfig(Surface surface) {
        super(new OutputConfiguration(surface));
    }

    /**
     * Accepts any object; a value that is not an OutputConfiguration fails only when it is later
     * read back.
     */
    CameraOutputConfig(Object frameworkObject) {
        super(frameworkObject);
    }

    static CameraOutputConfig wrap(OutputConfiguration outputConfig) {
        return new CameraOutputConfig(outputConfig);
    }

    @Override
    public String getPhysicalCameraId() {
        return null;
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputConfiguration) getOutputConfiguration()).setPhysicalCameraId(physicalCameraId);
    }

    @Override
    public Object getOutputConfiguration() {
        if (!(outputConfiguration instanceof OutputConfiguration)) {
            throw new IllegalArgumentException();
        }
        return outputConfiguration;
    }
}
