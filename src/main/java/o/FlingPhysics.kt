package o

object FlingPhysics {
    /**
     * log(0.78)/log(0.9) is about 2.358.
     */
    @JvmStatic
    val decay = (Math.log(0.78) / Math.log(0.9)).toFloat()

    // Deceleration coefficient: gravity in inches/s^2, times pixels per inch and a friction factor.
    @JvmStatic
    fun scale(density: Float): Float {
        // At density 1.0 this is about 51,890.
        return density * 386.0878f * 160.0f * 0.84f
    }
}
