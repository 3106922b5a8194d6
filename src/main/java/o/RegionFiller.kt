package o

object RegionFiller {

    /**
     * Fills the range from [left] up to [right] and then the range from [top] up to [bottom]
     * on [target]; empty ranges are skipped.
     */
    @JvmStatic
    fun fill(target: FillTarget, right: Int, top: Int, left: Int, bottom: Int, value:Any?) {
        // For example, left 2 and right 5 fill 3 slots starting at 2, while right <= left fills
        // nothing.
        val fH = right - left
        if (fH > 0) {
            target.fill(left, fH, value)
        }
        val fV = bottom - top
        if (fV > 0) {
            target.fill(top, fV, value)
        }

    }
}
