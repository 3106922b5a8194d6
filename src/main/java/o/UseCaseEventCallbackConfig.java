/*
 * Config mixin for a CameraX use case event callback, stored under the option id
 * camerax.core.useCaseEventCallback, with an accessor that takes a default callback.
 */
package o;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;

public interface UseCaseEventCallbackConfig extends BaseConfig {
    public static final Config.Option<UseCase.EventCallback> USE_CASE_EVENT_CALLBACK = new ConfigOptionImpl<>("camerax.core.useCaseEventCallback", UseCase.EventCallback.class, null);

    UseCase.EventCallback onUseCaseEvent(UseCase.EventCallback defaultCallback);
}
