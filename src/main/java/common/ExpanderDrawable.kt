package common

/** The down chevron of a section that expands. */
class ExpanderDrawable(color: Int?) : LineIconDrawable(color, null) {
    override fun points() = floatArrayOf(0.25f, 0.4f, 0.5f, 0.65f, 0.75f, 0.4f)
}
