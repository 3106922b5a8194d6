package core

object AnimationDefaults {
    /**
     * Shared spec; its arguments are fixed, so every caller animates identically.
     */
    @JvmStatic
    val animationSpec: MotionSpec<Float> = UiUtils.motionSpec(0.0f, 400.0f, null, 5)

    /**
     * Ignores the layout info and always returns Float.MAX_VALUE.
     */
    @JvmStatic
    val floatMax: (LayoutInfo) -> Float = { _: LayoutInfo ->
        Float.MAX_VALUE
    }

    init {
        // Built once when the object loads; the result is not kept.
        val indexSelector: (LayoutInfo, Any?, Int) -> Int = {
                _, _, i -> i
        }
    }
}
