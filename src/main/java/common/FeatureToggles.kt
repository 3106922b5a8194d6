package common

/** Switches of the app's screens that a build may turn off; this build turns none off. */
class FeatureToggles private constructor(private val composeDisabled: Boolean) {

    /** The screens draw their compose parts (a build without compose turns them off). */
    fun isComposeDisabled(): Boolean = composeDisabled

    companion object {
        private val INSTANCE = FeatureToggles(composeDisabled = false)

        @JvmStatic
        fun getInstance(): FeatureToggles = INSTANCE
    }
}
