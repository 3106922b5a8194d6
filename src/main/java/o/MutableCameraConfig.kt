package o

import androidx.camera.core.impl.Config

/**
 * A camera configuration's members that stood in EmailActivation.kt under the same name (out of the
 * build: androidx.camera.core.impl.Config stands nowhere here).
 */
interface MutableCameraConfig : Config {

    /**
     * Overload without a priority; the other form takes an explicit OptionPriority.
     */
    fun <ValueT : Any?> insertOption(config: Config.Option<ValueT>, value: ValueT)

    fun <ValueT : Any?> insertOption(
        option: Config.Option<ValueT>,
        priority: Config.OptionPriority,
        value: ValueT
    )
}
