package o;

import androidx.camera.core.impl.Config;

/**
 * Configuration containing target information.
 *
 * @param <T> the type of the config.
 */
public interface TargetInfoConfig<T> extends ReadableConfigSource {
    // Option Declarations:

    /**
     * Optional config value for the target name.
     */
    Config.read<String> TARGET_NAME_OPTION =
            new ConfigOption<>("camerax.core.target.name", String.class, null);

    /**
     * Optional config for the target class.
     */
    public static final Config.read<Class<?>> TARGET_CLASS_OPTION =
            new ConfigOption<>("camerax.core.target.class", Class.class, null);

    String resolveName(String valueIfMissing);
}
