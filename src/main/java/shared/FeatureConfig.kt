package shared

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Which of its screens the app shows in their classic (view) form rather than their Compose form.
 * [provider] holds the configuration in force.
 */
class FeatureConfig(private val classicNavEnabled: Boolean = false) {

    /** Whether feeds open in the classic blocks nav instead of the Compose one. */
    fun isClassicNavEnabled(): Boolean = classicNavEnabled

    companion object {
        private val current = MutableStateFlow(FeatureConfig())

        @JvmStatic
        val provider: StateFlow<FeatureConfig> = current
    }
}
