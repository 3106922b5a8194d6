package common

/** A check mark on a filled circle: the mark of a chosen entry. */
class CheckmarkDrawable(check: Int?, background: Int?) : LineIconDrawable(check, background) {
    override fun points() = floatArrayOf(0.28f, 0.52f, 0.44f, 0.68f, 0.74f, 0.36f)
}
