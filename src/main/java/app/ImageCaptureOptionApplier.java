/*
 * Extends the base capture-option step for image capture. After the base class writes its options,
 * this step turns the capture mode setting into the camera2 zero-shutter-lag request flag and
 * applies the result to the builder. One shared INSTANCE is used.
 */
package app;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;

final class ImageCaptureOptionApplier extends CaptureOptionApplier {
    static final ImageCaptureOptionApplier INSTANCE = new ImageCaptureOptionApplier(new OptionDelegate());
    private final OptionDelegate delegate;

    private ImageCaptureOptionApplier(OptionDelegate optionDelegate) {
        this.delegate = optionDelegate;
    }

    @Override
    public final void write(UseCaseSettings<?> settings, CaptureSettings.Builder builder) {
        // Base options are written first, so the options applied below come after them on the
        // builder.
        super.write(settings, builder);
        if (settings instanceof ImageCaptureSettings) {
            ImageCaptureSettings imageCaptureSettings = (ImageCaptureSettings) settings;
            CaptureRequestOptions.Builder optionsBuilder = new CaptureRequestOptions.Builder();
            if (imageCaptureSettings.hasOption(ImageCaptureSettings.MODE_OPTION)) {
                int intValue = imageCaptureSettings.getOptions().getValue(ImageCaptureSettings.MODE_OPTION).intValue();
                // ZSL is set only when ZslFeature is registered; otherwise an empty option set is
                // still applied.
                if (FeatureRegistry.find(ZslFeature.class) != null) {
                    // Mode 0 enables ZSL and mode 1 disables it; any other value, such as 2,
                    // leaves it unset.
                    if (intValue != 0) {
                        if (intValue == 1) {
                            CaptureRequest.Key<Boolean> key = CaptureRequest.CONTROL_ENABLE_ZSL;
                            Boolean valueOf = Boolean.valueOf(false);
                            Config.Option option = CaptureRequestOptions.optionFor(key);
                            optionsBuilder.options.insertOption(option, valueOf);
                        }
                    } else {
                        CaptureRequest.Key<Boolean> key2 = CaptureRequest.CONTROL_ENABLE_ZSL;
                        Boolean valueOf2 = Boolean.valueOf(true);
                        Config.Option option2 = CaptureRequestOptions.optionFor(key2);
                        optionsBuilder.options.insertOption(option2, valueOf2);
                    }
                }
            }
            // The options are copied into a snapshot, so later edits to optionsBuilder do not
            // reach the applied request.
            builder.applyOptions(new CaptureRequestOptions(ConfigSnapshots.copyOf(optionsBuilder.options)));
            return;
        }
        // Any other settings type is rejected, but only after super.write has already run on it.
        throw new IllegalArgumentException("config is not ImageCaptureConfig");
    }
}
